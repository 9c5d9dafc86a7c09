/*
 * Lists the master device and its slaves from ZirconiaDatabaseStorage and refreshes them through
 * the presenter, with results arriving as EventBus events. onResume fills the list from stored
 * devices, or starts a device read with a progress dialog when none are stored. Pull-to-refresh
 * clears the stored device info and reads the global banner first. The banner's completion event
 * starts the device read, and DeviceReadingCompleteEvent refills the list from the database and
 * dismisses any progress dialog. isGlobalReadingInProgress links these steps so onResume does not
 * start a second read while the banner read runs.
 */
package com.component.zirconia.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;
import com.component.zirconia.event.CancelSearchDeviceEvent;
import com.component.zirconia.event.DeviceReadingCompleteEvent;
import com.component.zirconia.event.GlobalBannerReadingCompleteEvent;
import com.component.zirconia.event.OpenDeviceInfoEvent;
import com.component.zirconia.models.DeviceItem;
import com.component.zirconia.presenter.DeviceViewPresenter;
import com.component.zirconia.utils.ZirconiaDatabaseStorage;
import com.component.zirconia.view.DeviceViewItem;
import com.component.zirconia.view.SlaveDevicesView;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.utils.dialogs.ProgressDialogFragment;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@RequiresPresenter(DeviceViewPresenter.class)
public class DeviceViewActivity extends BaseActivity<DeviceViewPresenter> {

    @BindView(R.id.header_dev_name)
    protected DeviceViewItem mMasterDeviceViewItem;

    @BindView(R.id.device_view_item_spinner_relay_map_text)
    protected TextView mSlaveDeviceTitle;

    @BindView(R.id.slave_device_view)
    protected SlaveDevicesView mSlaveDevicesView;

    @BindView(R.id.device_view_pull_to_refresh)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    private DialogFragment mProgressDialog;

    /**
     * True from a pull-to-refresh until the global banner read completes; while it is set, an
     * empty database in onResume is filled as is instead of starting another read.
     */
    private boolean isGlobalReadingInProgress = false;

    public DeviceViewActivity() {
        super(R.layout.device_view_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        final String activeDeviceDisplayName = SvaraDatabaseStorage.getInstance(this).readAddedDevice(SvaraDatabaseStorage.getInstance(this).getActiveDeviceId()).getDisplayName();
        mToolbar.setTitle(activeDeviceDisplayName);
        mToolbar.setTitleTextColor(Color.WHITE);

        // The spinner is stopped only in fillMasterDeviceInfo, so a refresh that ends with no
        // stored devices keeps it spinning.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSlaveDeviceTitle.setVisibility(View.INVISIBLE);
                mMasterDeviceViewItem.setVisibility(View.INVISIBLE);
                mSlaveDevicesView.setVisibility(View.GONE);
                mSlaveDevicesView.clear();
                // Stored device info is cleared before the read, so the list is rebuilt only from
                // what the new read stores.
                ZirconiaDatabaseStorage.getInstance(getApplicationContext()).clearDeviceInfo();
                isGlobalReadingInProgress = true;
                getPresenter().readGlobalBannerInfo();

            }
        });
    }

    @Subscribe
    public void onGlobalBannerReadingCompleted(GlobalBannerReadingCompleteEvent event) {
        // The header is set up again now that banner data has been read.
        header.init(this);
        isGlobalReadingInProgress = false;
        // No progress dialog here, since the pull-to-refresh spinner is already showing.
        refreshData(false);
    }

    private void refreshData(boolean isShowProgress) {
        readDeviceViewHeader(isShowProgress);

    }

    @Override
    protected void onResume() {
        // EventBus throws on a second registration, and the activity stays registered until
        // onDestroy, so each later resume skips this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        List<DeviceItem> devices = ZirconiaDatabaseStorage.getInstance(getApplicationContext()).readAddedDevices();
        // Cleared so the fill below starts from an empty slave list each time the screen returns.
        mSlaveDevicesView.clear();

        // For example, a first launch with nothing stored shows the progress dialog and asks the
        // presenter to read device info; with three stored devices the list is filled from them
        // and nothing is read.
        if (devices.isEmpty() && !isGlobalReadingInProgress) {
            mSlaveDeviceTitle.setVisibility(View.INVISIBLE);
            mMasterDeviceViewItem.setVisibility(View.INVISIBLE);
            mSlaveDevicesView.setVisibility(View.GONE);
            refreshData(true);

        } else {
            fillDeviceInfo(devices);
        }

        super.onResume();
    }

    /**
     * The screen stays registered while paused, so a read that completes meanwhile still ends the
     * refresh.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void readDeviceViewHeader(boolean isShowProgress) {
        // Only shows progress when asked; the path after a pull-to-refresh passes false.
        if (isShowProgress) {
            mProgressDialog = new ProgressDialogFragment();
            mProgressDialog.show(getSupportFragmentManager(), "ProgressDialogFragment");
        }
        getPresenter().readDeviceInfo(this);

    }

    @Subscribe
    public void onDeviceReadingCompleted(DeviceReadingCompleteEvent event) {
        ZirconiaDatabaseStorage db = ZirconiaDatabaseStorage.getInstance(getApplicationContext());
        // The event's contents are not used; the list is read back from the database.
        List<DeviceItem> deviceItems = db.readAddedDevices();

        fillDeviceInfo(deviceItems);
        onCompletedDeviceView();
    }

    private void fillDeviceInfo(List<DeviceItem> deviceItems) {
        int deviceSize = deviceItems.size();
        // For example, three devices with none acting as repeater clear the repeater flag, while
        // one repeater among them leaves it as it was. An empty list also clears it, since 0
        // equals 0. The flag is never set to true here.
        int nonRepeaterCount = 0;

        for (DeviceItem device : deviceItems) {
            if (!device.isDeviceRepeater()) {
                nonRepeaterCount++;
            }
        }
        // No device acts as a repeater
        if (nonRepeaterCount == deviceSize) {
            SharedPreferencesManager.getInstance().setRepeaterEnabled(false);
        }
        // The first device is the master, the rest are slaves
        for (int i = 0; i < deviceItems.size(); i++) {
            // An empty list fills nothing, so the views keep whatever visibility they had.
            if (i == 0) {
                DeviceItem masterDevice = deviceItems.get(i);
                fillMasterDeviceInfo(masterDevice);
            } else {
                DeviceItem slaveDevice = deviceItems.get(i);
                fillSlaveDeviceInfo(slaveDevice);
            }
        }

    }

    public void fillMasterDeviceInfo(DeviceItem masterDevice) {
        mMasterDeviceViewItem.setDeviceName(masterDevice.getDeviceName());
        mMasterDeviceViewItem.setDeviceIcon(masterDevice.getDeviceType());
        mMasterDeviceViewItem.setZoneSpinnerEnable(false);
        mMasterDeviceViewItem.setTemperatureViewVisibility(masterDevice.getDeviceType());
        mMasterDeviceViewItem.setTemperatureValue(masterDevice.getTemperatureValue());
        mMasterDeviceViewItem.setHumidityValue(masterDevice.getHumidityValue());
        // Position 0 matches the master's position in DeviceInfoActivity's deviceId extra.
        mMasterDeviceViewItem.setItemClickListener(v -> EventBus.getDefault().post(new OpenDeviceInfoEvent(0)));
        // Showing the master also reveals the slave title and list hidden during loading.
        mMasterDeviceViewItem.setVisibility(View.VISIBLE);
        mSlaveDeviceTitle.setVisibility(View.VISIBLE);
        mSlaveDevicesView.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void fillSlaveDeviceInfo(DeviceItem slaveDevice) {
        mSlaveDevicesView.updateDeviceList(slaveDevice);
    }

    public void onCompletedDeviceView() {
        if (mProgressDialog != null) {
            // Dismissal waits 100 ms on the current thread's looper; the field is then cleared so
            // the next progress request creates a new dialog.
            new Handler().postDelayed(() -> {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }, 100);
        }
        // Runs on every completion, with or without a progress dialog.
        mSlaveDevicesView.onViewUpdated();
    }

    /**
     * The user must pick a button. Both buttons post CancelSearchDeviceEvent. The rename button
     * also opens DeviceInfoActivity with the list position of the device of that address as
     * "deviceId" and the rename dialog requested.
     */
    public void showSearchDeviceDialog(final int deviceAddr) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View inflatedView = inflater.inflate(R.layout.identify_device_layout, null);
        ImageView imageView = inflatedView.findViewById(R.id.dialog_imageview);
        imageView.setBackgroundResource(R.drawable.color_transition);
        AlertDialog searchDeviceDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.TextLookForDevice))
                .setMessage(getString(R.string.TextIdentifyDevice))
                .setPositiveButton(android.R.string.cancel, (dialog, which) -> EventBus.getDefault().post(new CancelSearchDeviceEvent()))
                .setNegativeButton(R.string.TextRenameDevice, (dialog, which) -> {
                    EventBus.getDefault().post(new CancelSearchDeviceEvent());
                    Intent deviceInfoIntent = new Intent(DeviceViewActivity.this, DeviceInfoActivity.class);
                    List<DeviceItem> devices = ZirconiaDatabaseStorage.getInstance(this).readAddedDevices();
                    int position = 0;
                    // The search stops at the last index, so an address not in the list yields the
                    // last position. For example, with addresses 10, 20 and 30, address 20 gives 1
                    // and address 99 gives 2; an empty list gives 0.
                    while (position < devices.size() - 1 && devices.get(position).getDeviceAddr() != deviceAddr) {
                        position++;
                    }
                    deviceInfoIntent.putExtra("deviceId", position);
                    deviceInfoIntent.putExtra("isShowRenameDialog", true);
                    startActivity(deviceInfoIntent);
                }).setCancelable(false)
                .setView(inflatedView)
                .create();
        searchDeviceDialog.show();

        // Buttons are fetched after show(), because AlertDialog has none before it is created.
        Button posButton = searchDeviceDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negButton = searchDeviceDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        posButton.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        posButton.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));

        negButton.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        negButton.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));

        // The color_transition background is cast to AnimationDrawable and started once the dialog
        // is on screen.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();

    }

    public void removeDevice(int searchDeviceAddr) {
        List<DeviceItem> list = mSlaveDevicesView.getAvailableDevices();
        // If the address is not among the slave view's devices, pos stays 0: the database removes
        // by address while the view removes its first entry.
        int pos = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDeviceAddr() == searchDeviceAddr) {
                pos = i;
                break;
            }
        }
        ZirconiaDatabaseStorage.getInstance(this).removeDevice(searchDeviceAddr);
        mSlaveDevicesView.removeDevice(pos);
    }

    public void showRadioPerformanceScreen(int searchDeviceAddr) {
        Intent intent = new Intent(DeviceViewActivity.this, RadioPerformanceActivity.class);
        // Opens the radio performance screen outside setup mode for the given device address.
        intent.putExtra("IsRadioSetupMode", false);
        intent.putExtra("SearchDeviceAddr", searchDeviceAddr);
        startActivity(intent);
    }

    public void showRadioPerformanceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.TxtRepeaterChangesEnabled));
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            dialog.dismiss();
        });
        // The OK button only dismisses, and the dialog cannot be cancelled any other way.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();
        final Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        okButton.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
    }
}
