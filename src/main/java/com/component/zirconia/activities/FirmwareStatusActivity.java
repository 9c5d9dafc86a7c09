/*
 * Shows firmware status for the master unit and its slave devices, and lets the user start or
 * retry an update. refreshData resets the screen and asks the presenter for firmware file and
 * master image info. onMasterImageInfoComplete stores the image statuses and continues into
 * readDeviceViewHeader, which fills from stored devices or leaves that to
 * onDeviceReadingCompleted. fillDeviceInfo rates each device against the matching firmware files:
 * the first device fills the master views and the rest fill the slave list, while
 * sUpdateDeviceTypesMap collects the types that need an update. apply either resends apply
 * commands or opens FirmwareUpdateStatusActivity.
 */
package com.component.zirconia.activities;

import com.selvitia.wrapper.activity.DeviceListActivity;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.zirconia.R;
import com.component.zirconia.R2;
import com.component.zirconia.event.CloseActivityEvent;
import com.component.zirconia.event.DeviceReadingCompleteEvent;
import com.component.zirconia.event.FirmwareUpdateEvent;
import com.component.zirconia.models.DeviceItem;
import com.component.zirconia.models.UpdateStatus;
import com.component.zirconia.models.ZirconiaDeviceFirmware;
import com.component.zirconia.presenter.FirmwareStatusPresenter;
import com.component.zirconia.utils.Constants;
import com.component.zirconia.utils.Utils;
import com.component.zirconia.utils.ZirconiaDatabaseStorage;
import com.component.zirconia.view.FWDeviceInfoViewItem;
import com.component.zirconia.view.FWDevicesInfoView;
import com.selvitia.utils.dialogs.ProgressDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@RequiresPresenter(FirmwareStatusPresenter.class)
public class FirmwareStatusActivity extends BaseActivity<FirmwareStatusPresenter> {
    /**
     * Matched in onRequestPermissionsResult so only the answer to this storage permission prompt
     * triggers a reload or finish.
     */
    private static final int WRITE_PERMISSION_REQUEST_CODE = 1;

    @BindView(R2.id.swipeRefreshLayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R2.id.slave_header)
    protected TextView mSlaveHeader;

    @BindView(R2.id.fw_devices_view)
    protected FWDevicesInfoView mFWDevicesInfoView;

    @BindView(R2.id.master_device_stm_view)
    protected FWDeviceInfoViewItem mMasterDeviceStmInfoViewItem;

    @BindView(R2.id.master_device_esp_view)
    protected FWDeviceInfoViewItem mMasterDeviceEspInfoViewItem;

    @BindView(R2.id.apply_btn)
    protected LinearLayout mApplyBtn;

    @BindView(R2.id.apply_image)
    protected ImageView mApplyImage;

    @BindView(R2.id.scrollView)
    protected NestedScrollView mScrollView;

    /**
     * Assigned only when a load shows progress; completeShowingProgress dismisses whatever
     * instance this field holds at that time.
     */
    private DialogFragment mProgressDialog;

    /**
     * Holds the image checksum and version entries passed to onMasterImageInfoComplete;
     * fillDeviceInfo looks up each firmware file's CRC here. An empty list leaves the image
     * version at 0.
     */
    private List<UpdateStatus> mUpdateStatusList = new ArrayList<>();

    /**
     * Turned on by fillDeviceInfo when a device needs an update, or when a failed update can be
     * retried; completeShowingProgress reads it to show or hide the apply button.
     */
    private boolean mIsShowApplyBtn;

    /**
     * True when a failed update's file version equals the recorded image version, which switches
     * apply to its resend path.
     */
    private boolean mIsResendApplyCommand;

    public FirmwareStatusActivity() {
        super(R.layout.firmware_status_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (header != null) header.setVisibility(View.GONE);

        // All status sections start hidden and are revealed only once device data has been filled
        // in.
        mMasterDeviceStmInfoViewItem.setVisibility(View.GONE);
        mMasterDeviceEspInfoViewItem.setVisibility(View.GONE);
        mSlaveHeader.setVisibility(View.GONE);
        mFWDevicesInfoView.setVisibility(View.GONE);
        mApplyBtn.setVisibility(View.GONE);

        mApplyImage.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);

        mToolbar.setTitle(getString(R.string.TextSystemUpdate));
        mToolbar.setTitleTextColor(Color.WHITE);

        // Cleared before the first load so update entries from an earlier load don't decide what
        // this screen shows or queues.
        sUpdateDeviceTypesMap.clear();

        // The first load shows a progress dialog; pull-to-refresh passes false because the swipe
        // indicator already shows progress and is stopped in completeShowingProgress.
        refreshData(true);

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshData(false);
                    }
                }
        );
    }

    /**
     * Both flags are reset here because fillDeviceInfo never turns them off once set, so without
     * this, stale values would survive a refresh.
     */
    private void refreshData(boolean isShowProgress) {
        mMasterDeviceStmInfoViewItem.setVisibility(View.GONE);
        mMasterDeviceEspInfoViewItem.setVisibility(View.GONE);
        mSlaveHeader.setVisibility(View.GONE);
        mFWDevicesInfoView.setVisibility(View.GONE);
        mApplyBtn.setVisibility(View.GONE);

        mIsShowApplyBtn = false;
        mIsResendApplyCommand = false;

        readMasterImageInfo(isShowProgress);
    }

    private boolean isWritePermissionGranted() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED);
    }

    private void requestWritePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_PERMISSION_REQUEST_CODE);
    }

    /**
     * A grant reloads with progress. A denial, or an empty result from a cancelled prompt, closes
     * the screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("value", "Permission Granted");
                refreshData(true);
            } else {
                Log.e("value", "Permission Denied");
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        // onResume runs on every return to the foreground, but unregistering happens only in
        // onDestroy, so registration is guarded against a second register call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Only the progress variant creates a new dialog. The two presenter requests are issued in
     * this order, and readDeviceViewHeader requests the file info again later.
     */
    private void readMasterImageInfo(boolean isShowProgress) {
        if (isShowProgress) {
            mProgressDialog = new ProgressDialogFragment();
            mProgressDialog.show(getSupportFragmentManager(), "ProgressDialogFragment");
        }

        getPresenter().getFWFilesInfo();
        getPresenter().readMasterImageInfo();
    }

    public void onMasterImageInfoComplete(List<UpdateStatus> updateStatusList) {
        mUpdateStatusList = updateStatusList;

        // The argument is not read by readDeviceViewHeader; the call only continues the load.
        readDeviceViewHeader(false);
    }

    public void readDeviceViewHeader(boolean isFromInstall) {
        // After 500 ms, the file info is refreshed and stored devices are read. An empty list
        // hands the read to the presenter and leaves filling to onDeviceReadingCompleted;
        // otherwise filling and finishing happen right here.
        new Handler().postDelayed(() -> {
            getPresenter().getFWFilesInfo();

            List<DeviceItem> devices = ZirconiaDatabaseStorage.getInstance(getApplicationContext()).readAddedDevices();

            if(devices.isEmpty()) {
                getPresenter().readDeviceInfo(FirmwareStatusActivity.this);
            } else {
                fillDeviceInfo(devices);

                completeShowingProgress();
            }
        }, 500);
    }

    /**
     * Each device is rated on a DeviceItem.copy that carries the presenter's ESP32 version. The
     * list order decides the roles: index 0 becomes the master, and every later index goes to the
     * slave list.
     */
    private void fillDeviceInfo(List<DeviceItem> devices) {
        List<ZirconiaDeviceFirmware> zirconiaDeviceFirmwares = getPresenter().getFWFilesInfoList();

        for(int index=0; index<devices.size(); index++) {
            DeviceItem device = DeviceItem.copy(devices.get(index));
            device.setFwVersionEsp(getPresenter().getESP32FWVersion());

            int deviceType = device.getDeviceType();

            // An MZCU device matches MZCU, ESP32 and STM32 files, so it can be rated several
            // times. ESP32 results go to the ESP status, the others to the main status, and a
            // later match overwrites an earlier one. Any type at or above the internal
            // temperature/humidity sensor matches sensor files.
            for (ZirconiaDeviceFirmware firmware : zirconiaDeviceFirmwares) {
                int firmwareType = firmware.getDeviceType();
                // Only firmware files matching the device type are evaluated
                if ((firmwareType == Constants.HW_TYPE_MZCU && deviceType == Constants.DEVICE_TYPE_MZCU) ||
                        (firmwareType == Constants.HW_TYPE_MZCU_ESP32 && deviceType == Constants.DEVICE_TYPE_MZCU) ||
                        (firmwareType == Constants.HW_TYPE_MZCU_STM32 && deviceType == Constants.DEVICE_TYPE_MZCU_STM32) ||
                        (firmwareType == Constants.HW_TYPE_MZCU_STM32 && deviceType == Constants.DEVICE_TYPE_MZCU) ||
                        (firmwareType == Constants.HW_TYPE_FCU && (deviceType == Constants.DEVICE_TYPE_FCU || deviceType == Constants.DEVICE_TYPE_FCU_SLAVE_ONLY)) ||
                        (firmwareType == Constants.HW_TYPE_SENSOR && deviceType >= Constants.DEVICE_TYPE_INTERNAL_TEMP_HUM_SENSOR)) {

                    int fwVersion = device.getFwVersion();
                    int fwVersionESP = device.getFwVersionEsp();
                    int fwVersionFile = firmware.getFwVersion();
                    int crc = firmware.getCrc();
                    int status = device.getDeviceStatus();
                    int imageVersion = 0;
                    // With duplicate checksums, the last matching entry wins. With no match the
                    // image version stays 0, so a newer file reads as needing an update rather
                    // than pending distribution.
                    for(UpdateStatus item : mUpdateStatusList) {
                        if(item.getImageChecksum() == crc) {
                            imageVersion = item.getImageVersion();
                        }
                    }

                    int deviceFwVersion = fwVersion;
                    // ESP32 files are compared against the ESP version; every other file type uses
                    // the main firmware version.
                    if(firmwareType == Constants.HW_TYPE_MZCU_ESP32) deviceFwVersion = fwVersionESP;

                    int fwStatus;
                    // Example: the file is 2003001 and the device is 2002005, with no in-progress
                    // bit. If the image version is 2003001 the status is distribution pending; if
                    // it is 0 the status is need update. A file older than the device, or a status
                    // exactly equal to the failed value, gives UPDATE_FAILED.
                    if (fwVersionFile >= deviceFwVersion && status != Constants.DEVICE_STATUS_FIRMWARE_UPDATE_FAILED) {
                        // In-progress is a bit test, so it wins over the version comparison
                        // whatever other status bits are set.
                        if ((status & Constants.DEVICE_STATUS_FIRMWARE_UPDATE_IN_PROGRESS) != 0x00) {
                            fwStatus = Constants.FIRMWARE_UPDATE_IN_PROGRESS;
                        } else {
                            if(fwVersionFile > deviceFwVersion && (fwVersionFile == imageVersion)) {
                                fwStatus = Constants.FIRMWARE_DISTRIBUTION_PENDING;
                            } else if(fwVersionFile > deviceFwVersion && (fwVersionFile > imageVersion)) {
                                fwStatus = Constants.FIRMWARE_NEED_UPDATE;
                            } else if(fwVersionFile == deviceFwVersion) {
                                fwStatus = Constants.FIRMWARE_OK;
                            } else {
                                // Reached when the file is newer than the device but older than
                                // the recorded image, for example file 5, device 4, image 6.
                                fwStatus = 0x00;
                            }
                        }
                    } else {
                        fwStatus = Constants.FIRMWARE_UPDATE_FAILED;
                    }

                    if(firmwareType == Constants.HW_TYPE_MZCU_ESP32) {
                        device.setFwUpdateStatusESP(fwStatus);
                    } else {
                        device.setFwUpdateStatus(fwStatus);
                    }

                    // Only results seen while the button is still off can change it, so once one
                    // device turns it on, later devices cannot turn it off. A failed status whose
                    // file is already the image version also selects the resend path.
                    if(!mIsShowApplyBtn) {
                        mIsShowApplyBtn = (fwStatus == Constants.FIRMWARE_NEED_UPDATE);
                        if(fwStatus == Constants.FIRMWARE_UPDATE_FAILED && (fwVersionFile == imageVersion)) {
                            mIsShowApplyBtn = true;
                            mIsResendApplyCommand = true;
                        }
                    }
                }
            }

            if(index == 0) {
                fillMasterDeviceInfo(device);
            } else {
                fillSlaveDeviceInfo(device);
            }
        }
    }

    /**
     * Completes the load when readDeviceViewHeader found no stored devices: storage is read again
     * and filled and finished the same way.
     */
    @Subscribe
    public void onDeviceReadingCompleted(DeviceReadingCompleteEvent event) {
        List<DeviceItem> devices = ZirconiaDatabaseStorage.getInstance(getApplicationContext()).readAddedDevices();
        fillDeviceInfo(devices);

        completeShowingProgress();
    }

    /**
     * The ESP views appear only on the ESP hardware revision. The update map is cleared here, so
     * the master must be filled before any slave. The master's own type is stored as true, the
     * ESP32 type is added when its status needs an update, and the slave list is emptied before
     * slaves are added.
     */
    public void fillMasterDeviceInfo(DeviceItem device) {
        int deviceType = device.getDeviceType();
        mMasterDeviceStmInfoViewItem.setVisibility(View.VISIBLE);
        mMasterDeviceStmInfoViewItem.setDeviceName(device.getDeviceName());
        mMasterDeviceStmInfoViewItem.setDeviceFWVersion(device.getFwVersion());
        mMasterDeviceStmInfoViewItem.setDeviceType(deviceType);
        mMasterDeviceStmInfoViewItem.setUpdateStatus(device.getFwUpdateStatus());

        if(Utils.isEspMzcuHardwareRevision()) {
            mMasterDeviceEspInfoViewItem.setVisibility(View.VISIBLE);
            mMasterDeviceEspInfoViewItem.setDeviceName(device.getDeviceName());
            mMasterDeviceEspInfoViewItem.setDeviceESP32FWVersion(device.getFwVersionEsp());
            mMasterDeviceEspInfoViewItem.setDeviceType(deviceType);
            mMasterDeviceEspInfoViewItem.setUpdateStatus(device.getFwUpdateStatusESP());
        }

        sUpdateDeviceTypesMap.clear();
        if (device.getFwUpdateStatus() == Constants.FIRMWARE_NEED_UPDATE) {
            sUpdateDeviceTypesMap.put(deviceType, true);
        }
        if (device.getFwUpdateStatusESP() == Constants.FIRMWARE_NEED_UPDATE) {
            sUpdateDeviceTypesMap.put(Constants.DEVICE_TYPE_MZCU_ESP32, true);
        }

        mFWDevicesInfoView.clear();
    }

    /**
     * A slave needing an update adds its type, mapped to false, only if no type from its group is
     * already in the map. This keeps at most one entry per checked group; the master's true entry
     * counts too.
     */
    public void fillSlaveDeviceInfo(DeviceItem deviceItem) {
        int deviceType = deviceItem.getDeviceType();

        if((deviceItem.getFwUpdateStatus() == Constants.FIRMWARE_NEED_UPDATE) && !isDeviceAdded(deviceType)) {
            sUpdateDeviceTypesMap.put(deviceType, false);
        }

        mFWDevicesInfoView.addDevice(deviceItem);
    }

    // Checks whether a device of the same group is already queued for update
    private boolean isDeviceAdded(int deviceType) {
        // Three groups are checked: the MZCU type alone, the two FCU types, and the seven sensor
        // and module types. A type outside these groups always returns false.
        boolean isLinakExist = false;
        boolean isMotorExist = false;
        boolean isPedalExist = false;

        if(deviceType == Constants.DEVICE_TYPE_MZCU) {
            if(sUpdateDeviceTypesMap.containsKey(Constants.DEVICE_TYPE_MZCU)) {
                isLinakExist = true;
            }

        }

        if(deviceType == Constants.DEVICE_TYPE_FCU || deviceType == Constants.DEVICE_TYPE_FCU_SLAVE_ONLY) {
            if(sUpdateDeviceTypesMap.containsKey(Constants.DEVICE_TYPE_FCU) || sUpdateDeviceTypesMap.containsKey(Constants.DEVICE_TYPE_FCU_SLAVE_ONLY)) {
                isMotorExist = true;
            }
        }

        if(deviceType == Constants.DEVICE_TYPE_INTERNAL_TEMP_HUM_SENSOR || deviceType == Constants.DEVICE_TYPE_EXTERNAL_TEMP_HUM_SENSOR
                || deviceType == Constants.DEVICE_TYPE_INTERNAL_CO2_SENSOR || deviceType == Constants.DEVICE_TYPE_INTERNAL_ENV_SENSOR
                || deviceType == Constants.DEVICE_TYPE_ALARM_INTERFACE_MODULE || deviceType == Constants.DEVICE_TYPE_INTERNAL_POWERED_TEMP_HUM_SENSOR
                || deviceType == Constants.DEVICE_TYPE_VOC_SENSOR) {
            if(sUpdateDeviceTypesMap.containsKey(Constants.DEVICE_TYPE_INTERNAL_TEMP_HUM_SENSOR) || sUpdateDeviceTypesMap.containsKey(Constants.DEVICE_TYPE_EXTERNAL_TEMP_HUM_SENSOR)
                    || sUpdateDeviceTypesMap.containsKey(Constants.DEVICE_TYPE_INTERNAL_CO2_SENSOR) || sUpdateDeviceTypesMap.containsKey(Constants.DEVICE_TYPE_INTERNAL_ENV_SENSOR)
                    || sUpdateDeviceTypesMap.containsKey(Constants.DEVICE_TYPE_ALARM_INTERFACE_MODULE) || sUpdateDeviceTypesMap.containsKey(Constants.DEVICE_TYPE_INTERNAL_POWERED_TEMP_HUM_SENSOR)
                    || sUpdateDeviceTypesMap.containsKey(Constants.DEVICE_TYPE_VOC_SENSOR)) {
                isPedalExist = true;
            }
        }

        return isLinakExist || isMotorExist || isPedalExist;
    }

    public void completeShowingProgress() {
        // After 200 ms the progress dialog is dismissed and the slave section is revealed. The
        // apply button follows mIsShowApplyBtn, and the swipe indicator stops. An empty update map
        // means no device needs an update, so the inherited update-progress state is switched off.
        new Handler().postDelayed(() -> {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }

            if (sUpdateDeviceTypesMap.isEmpty()) {
                setUpdateStateProgress(false);
            }

            mScrollView.getParent().requestChildFocus(mScrollView, mScrollView);

            mSlaveHeader.setVisibility(View.VISIBLE);
            mFWDevicesInfoView.setVisibility(View.VISIBLE);
            mApplyBtn.setVisibility(mIsShowApplyBtn ? View.VISIBLE : View.GONE);

            mSwipeRefreshLayout.setRefreshing(false);
        }, 200);
    }

    @Subscribe
    public void onEvent(FirmwareUpdateEvent event) {
        new Handler().postDelayed(() -> {
            getPresenter().disconnect();
            EventBus.getDefault().post(new CloseActivityEvent());
            startActivity(new Intent(getApplicationContext(), DeviceListActivity.class));
            finish();
        }, 500);
    }

    private void updateSlaveDevicesState(int deviceState) {
        for(DeviceItem item : mFWDevicesInfoView.getDevices()) {
            int type = item.getDeviceType();
            if(isDeviceAdded(type)) {
                item.setFwUpdateStatus(deviceState);
                mFWDevicesInfoView.updateDevice(item);
            }
        }
    }

    @OnClick(R2.id.apply_btn)
    public void apply() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // In resend mode, confirming sends apply with 0x9F and then 0x00, in that order, without
        // leaving this screen.
        if(mIsResendApplyCommand) {
            builder.setMessage(getString(R.string.FirmwareUpdateReattemptMsg))
                    .setPositiveButton(R.string.TextConfirm, (dialog, which) -> {
                        getPresenter().sendApply(0x9F);
                        getPresenter().sendApply(0x00);

                        dialog.dismiss();
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setCancelable(false);
        } else {
            List<ZirconiaDeviceFirmware> zirconiaDeviceFirmwares = getPresenter().getFWFilesInfoList();

            // Sorting ascending and then reversing puts the highest firmware version first, so the
            // dialog offers the newest file among all types.
            Collections.sort(zirconiaDeviceFirmwares, (fs1, fs2) -> Integer.compare(fs1.getFwVersion(), fs2.getFwVersion()));
            Collections.reverse(zirconiaDeviceFirmwares);

            ZirconiaDeviceFirmware firmware = zirconiaDeviceFirmwares.get(0);
            int fwVersion = firmware.getFwVersion();

            // Versions pack three decimal fields: 2003015 gives major 2 (2003015 / 1000000), minor
            // 3 (2003 % 1000) and patch 15.
            int major = fwVersion / 1000000;
            int minor = (fwVersion / 1000) % 1000;
            int patchLevel = fwVersion % 1000;

            builder.setMessage(String.format(Locale.getDefault(), getString(R.string.FirmwareUpdateMsg), major, minor, patchLevel))
                    .setPositiveButton(R.string.TextConfirm, (dialog, which) -> {
                        Intent intent = new Intent(this, FirmwareUpdateStatusActivity.class);
                        // The packed version is passed unchanged under the key FWVersion.
                        intent.putExtra("FWVersion", fwVersion);
                        startActivity(intent);

                        dialog.dismiss();
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setCancelable(false);
        }

        AlertDialog dialog = builder.create();
        dialog.show();

        // The dialog's buttons are styled only after show, because getButton is read after the
        // dialog has been shown.
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

        positiveButton.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        positiveButton.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));

        negativeButton.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        negativeButton.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
    }

    public void applyCompleted() {
        // The update-progress state is set before FirmwareUpdateEvent is posted; this activity's
        // own onEvent then leaves the screen.
        setUpdateStateProgress(true);

        EventBus.getDefault().post(new FirmwareUpdateEvent());
    }
}
