/*
 * Shows how the MEV device's firmware compares with the firmware file the presenter holds, and
 * offers an update when the file is newer. Creation shows a progress dialog and asks the presenter
 * for file and master-image info. onMasterImageInfoComplete then schedules a device read. The
 * resulting DeviceReadingCompleteEvent, delivered over EventBus, sets the device's update status,
 * fills the device view and dismisses the dialog. Tapping apply confirms the target version and
 * opens FirmwareUpdateStatusActivity, while a FirmwareUpdateEvent disconnects and returns to the
 * device list.
 */
package com.component.mev.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.mev.R;
import com.component.mev.event.CloseActivityEvent;
import com.component.mev.event.DeviceReadingCompleteEvent;
import com.component.mev.event.FirmwareUpdateEvent;
import com.component.mev.models.MevDeviceFirmware;
import com.component.mev.models.MevDeviceItem;
import com.component.mev.models.UpdateStatus;
import com.component.mev.presenter.MevFirmwareStatusPresenter;
import com.component.mev.utils.Constants;
import com.component.mev.view.FWDeviceInfoViewItem;
import com.selvitia.wrapper.activity.DeviceListActivity;
import com.selvitia.utils.dialogs.ProgressDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Nucleus creates the presenter class named here, and getPresenter() returns that instance.
 */
@RequiresPresenter(MevFirmwareStatusPresenter.class)
public class MevFirmwareStatusActivity extends BaseActivity<MevFirmwareStatusPresenter> {
    @BindView(R.id.master_device_view)
    protected FWDeviceInfoViewItem mMasterDeviceInfoViewItem;
    @BindView(R.id.apply_btn)
    protected LinearLayout mApplyBtn;
    @BindView(R.id.apply_image)
    protected ImageView mApplyImage;
    @BindView(R.id.scrollView)
    protected NestedScrollView mScrollView;
    /**
     * The first device reading that finds an update needed sets this to true, and nothing resets
     * it, so the apply button stays visible once shown.
     */
    private boolean mIsShowApplyBtn;
    /**
     * Shown from readMasterImageInfo until completeShowingProgress dismisses it.
     */
    private DialogFragment mProgressDialog;

    /**
     * Starts empty and is replaced by the list passed to onMasterImageInfoComplete.
     */
    private List<UpdateStatus> mUpdateStatusList = new ArrayList<>();

    public MevFirmwareStatusActivity() {
        super(R.layout.mev_firmware_status_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The device view and the apply button stay hidden until the first device reading fills
        // them in.
        mMasterDeviceInfoViewItem.setVisibility(View.GONE);

        mApplyBtn.setVisibility(View.GONE);
        mApplyImage.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);

        mToolbar.setTitle(getString(R.string.TxtMevSystemUpdate));
        mToolbar.setTitleTextColor(Color.WHITE);

        // Runs after ButterKnife.bind, so the later callbacks find the views already bound.
        readMasterImageInfo();
    }

    private boolean isWritePermissionGranted() {
        return ContextCompat.checkSelfPermission(
                this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestWritePermission() {
        ActivityCompat.requestPermissions(
                this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_PERMISSION_REQUEST_CODE);
    }


    private static final int WRITE_PERMISSION_REQUEST_CODE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_PERMISSION_REQUEST_CODE: {
                // An empty result array, as from a cancelled request, counts as a denial and
                // closes the screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Permission Granted");
                    readDeviceViewHeader(false);
                } else {
                    Log.e("value", "Permission Denied");
                    finish();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // onResume runs on every return to the foreground, but unregistering only happens in
        // onDestroy, and EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onResume, so no events reach the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void readMasterImageInfo() {
        mProgressDialog = new ProgressDialogFragment();
        mProgressDialog.show(getSupportFragmentManager(), "ProgressDialogFragment");
        // readDeviceViewHeader repeats this call, so the file info is refreshed again before every
        // device read.
        getPresenter().getFWFilesInfo();
        getPresenter().readMasterImageInfo();
    }

    public void onMasterImageInfoComplete(List<UpdateStatus> updateStatusList) {
        mUpdateStatusList = updateStatusList;
        readDeviceViewHeader(false);
    }

    /**
     * After 500 ms on the current thread's looper, refreshes the file info and starts the device
     * read; its completion arrives as a DeviceReadingCompleteEvent.
     */
    public void readDeviceViewHeader(boolean isRefresh) {
        new Handler().postDelayed(() -> {
            getPresenter().getFWFilesInfo();
            getPresenter().readDeviceInfo(this);
        }, 500L);
    }

    @OnClick(R.id.apply_btn)
    public void apply() {
        int fileVersion = getPresenter().getFWFileInfo().getFwVersion();
        // Version is packed as major * 1000000 + minor * 1000 + patch
        int firstVersion = fileVersion / 1000000;
        // Example: 1002003 gives 1002003 / 1000000 = 1, (1002003 / 1000) % 1000 = 2 and 1002003 %
        // 1000 = 3, shown as 1, 2, 3 in the message.
        int secondVersion = (fileVersion / 1000) % 1000;
        int thirdVersion = (fileVersion % 1000);

        String formatMessage = String.format(Locale.getDefault(), getString(R.string.FirmwareUpdateMsg),
                firstVersion, secondVersion, thirdVersion);

        new AlertDialog.Builder(this)
                .setMessage(formatMessage)
                .setPositiveButton(R.string.TextConfirm, (dialog, which) -> {
                    Intent activityIntent = new Intent(MevFirmwareStatusActivity.this, FirmwareUpdateStatusActivity.class);
                    // The packed form is passed, not the three split parts.
                    activityIntent.putExtra("FWVersion", fileVersion);
                    startActivity(activityIntent);
                    dialog.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setCancelable(false)
                .show();
    }

    @Subscribe
    public void onDeviceReadingCompleted(DeviceReadingCompleteEvent event) {
        MevDeviceItem deviceItem = getPresenter().getDeviceItem();
        MevDeviceFirmware updateFile = getPresenter().getFWFileInfo();

        int deviceFwVersion = deviceItem.getFwVersion();
        int fWFileVersion = updateFile.getFwVersion();
        // Every branch below assigns a value, so 0 never reaches setFwUpdateStatus. Example:
        // device 1002003 with file 1003000 and the failed bit clear gives FIRMWARE_NEED_UPDATE. A
        // file of 1001000 gives FIRMWARE_UPDATE_FAILED whatever the status bits are.
        int updateStatus = 0;
        // The status is a float and is truncated to int before the bit test.
        float deviceStatus = deviceItem.getDeviceStatus();

        // 5: error, 2: update available, 1: up to date
        if (fWFileVersion < deviceFwVersion || ((int) deviceStatus & Constants.DEVICE_STATUS_FIRMWARE_UPDATE_FAILED) != 0) {
            updateStatus = Constants.FIRMWARE_UPDATE_FAILED;
        } else {
            // Reached only when the file is not older than the device and the firmware-failed bit
            // (512) is clear.
            if (fWFileVersion > deviceFwVersion) {
                updateStatus = Constants.FIRMWARE_NEED_UPDATE;
            } else if (fWFileVersion == deviceFwVersion) {
                updateStatus = Constants.FIRMWARE_OK;
            }
        }
        deviceItem.setFwUpdateStatus(updateStatus);

        // Once true, this is not recomputed, so a later reading that finds the device up to date
        // still leaves the button shown.
        if (!mIsShowApplyBtn)
            mIsShowApplyBtn = updateStatus == Constants.FIRMWARE_NEED_UPDATE;

        fillMasterDeviceInfo(deviceItem);
        completeShowingProgress();
    }

    /**
     * Fills the view with a fixed name and a device type of 0. It also mirrors the item's update
     * status into isUpdateNeeded, which completeShowingProgress reads.
     */
    public void fillMasterDeviceInfo(MevDeviceItem deviceItem) {
        mMasterDeviceInfoViewItem.setVisibility(View.VISIBLE);
        mMasterDeviceInfoViewItem.setDeviceName("MEV");
        mMasterDeviceInfoViewItem.setDeviceFWVersion(deviceItem.getFwVersion());
        mMasterDeviceInfoViewItem.setDeviceType(0);
        mMasterDeviceInfoViewItem.setUpdateStatus(deviceItem.getFwUpdateStatus());

        if (deviceItem.getFwUpdateStatus() == Constants.FIRMWARE_NEED_UPDATE) {
            isUpdateNeeded = true;
        } else {
            isUpdateNeeded = false;
        }
    }

    /**
     * After 200 ms, dismisses the dialog and resets the update progress state when no update is
     * needed. It then asks the scroll view's parent to give the scroll view focus, and shows apply
     * only if mIsShowApplyBtn was set.
     */
    public void completeShowingProgress() {
        new Handler().postDelayed(() -> {

            // The null check covers a call made before readMasterImageInfo has created the dialog.
            if (mProgressDialog != null)
                mProgressDialog.dismiss();

            if (!isUpdateNeeded)
                setUpdateStateProgress(false);

            mScrollView.getParent().requestChildFocus(mScrollView, mScrollView);
            mApplyBtn.setVisibility(mIsShowApplyBtn ? View.VISIBLE : View.GONE);
        }, 200L);
    }


    @Subscribe
    public void onEvent(FirmwareUpdateEvent event) {
        // After 500 ms, disconnects from the device and posts CloseActivityEvent so subscribed
        // screens can close. It then opens DeviceListActivity and finishes this activity.
        new Handler().postDelayed(() -> {

            getPresenter().disconnect();
            EventBus.getDefault().post(new CloseActivityEvent());
            startActivity(new Intent(getApplicationContext(), DeviceListActivity.class));
            finish();
        }, 500L);
    }
}
