/*
 * Shows the advanced settings menu and routes each choice. onCreate fills the option view with six
 * labels and their icon paths. A tap arrives as an OpenOptionEvent whose position either picks
 * another screen to start or, for the last entry, opens a rename dialog. A new name received
 * through callback is written to the local device database, shown in the toolbar, set as a device
 * parameter and then pushed to the device over RxJava, connecting first when needed.
 */
package com.component.mev.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.mev.R;
import com.component.mev.R2;
import com.component.mev.event.OpenOptionEvent;
import com.component.mev.view.MevSettingsOptionSelectView;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.utils.dialogs.ChangeDeviceNameDialog;
import com.selvitia.utils.listeners.GenericCallbackWithString;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.MevDevice;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MevSettingsActivity extends BaseActivity implements GenericCallbackWithString {

    /**
     * Maximum name length handed to the rename dialog.
     */
    private static final int SYSTEM_NAME_LENGTH_MAX = 24;

    /**
     * These positions must match the order in which the labels are added in onCreate, since the
     * event carries only an index.
     */
    private static final int SETTING_OPTION_FIRMWARE_UPDATE = 0;
    private static final int SETTING_OPTION_USER_OVERRIDE_DURATION = 1;
    private static final int SETTING_OPTION_LS = 2;
    private static final int SETTING_OPTION_IO_FUNCTIONS = 3;
    private static final int SETTING_OPTION_SILENT_HOURS = 4;
    private static final int SETTING_OPTION_RENAME_DEVICE = 5;

    @BindView(R2.id.option_select_view)
    protected MevSettingsOptionSelectView mOptionSelectView;
    /**
     * Both result handlers are empty, so the outcome of a parameter update is not reported to the
     * user.
     */
    protected Action1 onSuccess = response -> {
    };
    private Action1<Throwable> onError = response -> {
    };


    public MevSettingsActivity() {
        super(R.layout.mev_settings_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The label order here sets each option's position; the icon paths are passed alongside in
        // the array resource's order.
        ArrayList<String> options = new ArrayList<String>() {{
            add(getString(R.string.TxtMevFirmwares));
            add(getString(R.string.TxtMevUserOverrideDuration));
            add(getString(R.string.TxtMevLS));
            add(getString(R.string.TxtMevInputFunc));
            add(getString(R.string.TxtMevSilentHours));
            add(getString(R.string.TxtMevRenameDevice));
        }};

        mOptionSelectView.updateOptionsList(options,
                Arrays.asList(getResources().getStringArray(R.array.mev_settings_view_icon_path_array)));
        mToolbar.setTitle(getString(R.string.TxtMevAdvanceSettings));
        mToolbar.setTitleTextColor(Color.WHITE);
    }

    @Override
    protected void onResume() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Registered only between onResume and onPause, so option taps are handled only while this
        // menu is in front.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe
    public void openOption(OpenOptionEvent event) {
        int position = event.getPosition();

        // A position that matches no constant falls through the switch and does nothing.
        switch (position) {
        case SETTING_OPTION_FIRMWARE_UPDATE:
            startActivity(new Intent(this, MevFirmwareStatusActivity.class));
            break;
        case SETTING_OPTION_USER_OVERRIDE_DURATION:
            startActivity(new Intent(this, MevOverrideDurationActivity.class));
            break;
        case SETTING_OPTION_LS:
            startActivity(new Intent(this, MevLSActionActivity.class));
            break;
        case SETTING_OPTION_SILENT_HOURS:
            startActivity(new Intent(this, MevSilentHoursActivity.class));
            break;
        case SETTING_OPTION_IO_FUNCTIONS:
            startActivity(new Intent(this, MevIOFunctionActivity.class));
            break;
        case SETTING_OPTION_RENAME_DEVICE:
            changeDeviceName();
            break;
        }
    }

    public void changeDeviceName() {
        ChangeDeviceNameDialog dialog = new ChangeDeviceNameDialog(SYSTEM_NAME_LENGTH_MAX);
        // Pre-fills the dialog with the display name stored for the currently active device id.
        dialog.setOldName(SvaraDatabaseStorage.getInstance(MevSettingsActivity.this)
                .readAddedDevice(
                        SvaraDatabaseStorage.getInstance(MevSettingsActivity.this).getActiveDeviceId())
                .getDisplayName());
        dialog.show(getSupportFragmentManager(), ChangeDeviceNameDialog.TAG);
    }

    @Override
    public void callback(String newName) {

        // The steps run in order inside one try, so if a later step throws, the earlier ones stay
        // done. For example, the database and toolbar can show the new name while the device was
        // never updated. The exception is only printed.
        try {
            SvaraDatabaseStorage.getInstance(this).updateDisplayName(
                    SvaraDatabaseStorage.getInstance(MevSettingsActivity.this).getActiveDeviceId(), newName);
            mToolbar.setTitle(newName);

            // The parameter is set on the device object before the update command for it is
            // issued.
            ACDeviceConnectionManager.getInstance().getDevice()
                    .setParam(MevDevice.Param.FAN_DESCRIPTION.getName(), newName);
            sendUpdateCommand("fan_description", onError);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * command carries the parameter name to push, here "fan_description". With no device, nothing
     * is sent.
     */
    private void sendUpdateCommand(final String command, final Action1<Throwable> onError) {
        final MevDevice device = (MevDevice) ACDeviceConnectionManager.getInstance().getDevice();

        if (device != null) {
            // A disconnected device is connected first, and the update is chained inside the
            // connect success callback. A connect failure is swallowed by the empty error handler,
            // so no update is attempted.
            if (!device.isConnected()) {
                device.connect()
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribeOn(Schedulers.io())
                      .subscribe(response -> {
                          device.updateParam(command)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(onSuccess, onError);

                      }, throwable -> {

                      });
            } else {
                // Both paths run the work on the io scheduler and deliver results on the main
                // thread.
                device.updateParam(command)
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribeOn(Schedulers.io())
                      .subscribe(onSuccess, onError);
            }
        }
    }
}
