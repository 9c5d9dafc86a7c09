/*
 * Shows the advanced settings menu as a list of twelve labelled options and acts on the option the
 * user picks. While the screen is resumed, it listens on the default EventBus for an
 * OpenOptionEvent and uses the event's position to start a sub-screen, open the rename dialog, or
 * ask for two confirmations before a hard reset or a factory restore. A new name received through
 * callback is saved to local storage, shown in the toolbar, set on the connected device's fan
 * description parameter and sent to the device. The device is connected first when it is not
 * already connected.
 */
package com.component.zirconia.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;
import com.component.zirconia.event.OpenOptionEvent;
import com.component.zirconia.presenter.SettingsPresenter;
import com.component.zirconia.view.SettingsOptionSelectView;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.utils.dialogs.ChangeDeviceNameDialog;
import com.selvitia.utils.listeners.GenericCallbackWithString;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.ZirconiaDevice;

import java.util.ArrayList;
import java.util.Arrays;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@RequiresPresenter(SettingsPresenter.class)
public class SettingsActivity extends BaseActivity<SettingsPresenter> implements GenericCallbackWithString {

    /**
     * These positions must match the order of the labels added in onCreate, because openOption
     * compares the event position against them; for example, position 9 is the tenth label,
     * TxtRenameSystem, and it opens the rename dialog.
     */
    private static final int SETTING_OPTION_FIRMWARE_UPDATE = 0;
    private static final int SETTING_OPTION_CUSTOM_VENT_PROFILE = 1;
    private static final int SETTING_OPTION_DATA_MONITOR = 2;
    private static final int SETTING_OPTION_FAN_SPEED_SETTINGS = 3;
    private static final int SETTING_OPTION_GLOBAL_BOOST_PAUSE = 4;
    private static final int SETTING_OPTION_FILTER_MANAGER = 5;
    private static final int SETTING_OPTION_MAINTENANCE_MANAGER = 6;
    private static final int SETTING_OPTION_RADIO_PERFORMANCE = 7;
    private static final int SETTING_OPTION_WIFI_SETTINGS = 8;
    private static final int SETTING_OPTION_RENAME_DEVICE = 9;
    private static final int SETTING_OPTION_HARD_RESET = 10;
    private static final int SETTING_OPTION_RESTORE_DEFAULT_SETTINGS = 11;
    /**
     * Passed to ChangeDeviceNameDialog as the maximum length allowed for a name.
     */
    private static final int SYSTEM_NAME_LENGTH_MAX = 24;

    @BindView(R.id.options_select_view)
    protected SettingsOptionSelectView mOptionSelectView;

    public SettingsActivity() {
        super(R.layout.settings_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        //Hide device header
        header.setVisibility(View.GONE);

        // The order of the add calls sets each option's position, so reordering them also means
        // changing the SETTING_OPTION constants and the icon path array that is passed with this
        // list.
        ArrayList<String> list = new ArrayList<String>() {
            {
                add(SettingsActivity.this.getResources().getString(R.string.TextSystemUpdate));
                add(SettingsActivity.this.getResources().getString(R.string.TxtCustVentiProfile));
                add(SettingsActivity.this.getResources().getString(R.string.TextDataMonitor));
                add(SettingsActivity.this.getResources().getString(R.string.TxtFanSpeedSettings));
                add(SettingsActivity.this.getResources().getString(R.string.TextGlobalBoostPause));
                add(SettingsActivity.this.getResources().getString(R.string.TxtFilterManager));
                add(SettingsActivity.this.getResources().getString(R.string.TextMaintenanceManager));
                add(SettingsActivity.this.getResources().getString(R.string.TxtRadioPerformance));
                add(SettingsActivity.this.getResources().getString(R.string.TxtWiFiSettings));
                add(SettingsActivity.this.getResources().getString(R.string.TxtRenameSystem));
                add(SettingsActivity.this.getResources().getString(R.string.TextResetSystem));
                add(SettingsActivity.this.getResources().getString(R.string.TextResetFactoryDefaults));
            }
        };
        // The labels and the icon paths from settings_view_icon_path_array are handed to the view
        // together as two separate lists.
        mOptionSelectView.updateOptionsList(list, Arrays.asList(getResources().getStringArray(R.array.settings_view_icon_path_array)));

        mToolbar.setTitle(getString(R.string.LabelAdvanceSettingsView));
        mToolbar.setTitleTextColor(Color.WHITE);
    }

    @Override
    protected void onResume() {
        // EventBus throws if an object registers twice, so the check keeps a second onResume
        // without a matching unregister from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Because registration is undone here, option events are only handled while this screen is
        // in the foreground.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * With the default thread mode, this handler runs on whatever thread posts the
     * OpenOptionEvent.
     */
    @Subscribe
    public void openOption(OpenOptionEvent event) {
        switch (event.getPosition()) {
            case SETTING_OPTION_FIRMWARE_UPDATE:
                startActivity(new Intent(this, FirmwareStatusActivity.class));
                break;
            case SETTING_OPTION_CUSTOM_VENT_PROFILE:
                startActivity(new Intent(this, CustomVentilationProfileActivity.class));
                break;
            case SETTING_OPTION_DATA_MONITOR:
                startActivity(new Intent(this, DataMonitorActivity.class));
                break;
            case SETTING_OPTION_FAN_SPEED_SETTINGS:
                startActivity(new Intent(this, FanSpeedSettingsActivity.class));
                break;
            case SETTING_OPTION_GLOBAL_BOOST_PAUSE:
                startActivity(new Intent(this, GlobalBoostPauseActivity.class));
                break;
            // Both options open the same activity, and the boolean extra tells it which mode to
            // use: true only for position 5 and false for position 6.
            case SETTING_OPTION_FILTER_MANAGER:
            case SETTING_OPTION_MAINTENANCE_MANAGER:
                Intent intent = new Intent(this, FilterMaintenanceManagerActivity.class);
                intent.putExtra("isFilterManager", event.getPosition() == SETTING_OPTION_FILTER_MANAGER);
                startActivity(intent);
                break;
            case SETTING_OPTION_RADIO_PERFORMANCE:
                startActivity(new Intent(this, RadioPerformanceActivity.class));
                break;

            case SETTING_OPTION_WIFI_SETTINGS:
                startActivity(new Intent(this, WiFiSettingsActivity.class));
                break;
            case SETTING_OPTION_RENAME_DEVICE:
                changeDeviceName();
                break;
            case SETTING_OPTION_HARD_RESET:
                showConfirmationDialog(true);
                break;
            case SETTING_OPTION_RESTORE_DEFAULT_SETTINGS:
                showConfirmationDialog(false);
                break;
            // Any position outside 0 to 11 is ignored.
            default:
                break;
        }
    }

    /**
     * Looks up the active device id, loads that stored device and uses its display name as the old
     * name the dialog starts from.
     */
    public void changeDeviceName() {
        ChangeDeviceNameDialog deviceNameDialog = new ChangeDeviceNameDialog(SYSTEM_NAME_LENGTH_MAX);
        deviceNameDialog.setOldName(SvaraDatabaseStorage.getInstance(this).readAddedDevice(SvaraDatabaseStorage.getInstance(this).getActiveDeviceId()).getDisplayName());
        deviceNameDialog.show(getSupportFragmentManager(), ChangeDeviceNameDialog.TAG);
    }


    /**
     * The steps run in a fixed order: save locally, retitle the toolbar, set the device parameter,
     * then send it. Any exception is caught and printed, so if a later step throws, the earlier
     * ones still take effect; for example, the name stays saved and shown even if the device step
     * fails.
     */
    @Override
    public void callback(String string) {
        try {
            SvaraDatabaseStorage.getInstance(this).updateDisplayName(SvaraDatabaseStorage.getInstance(this).getActiveDeviceId(), string);
            mToolbar.setTitle(string);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(ZirconiaDevice.Param.FAN_DESCRIPTION.getName(), string);
            // The parameter name is passed as a literal string, not as FAN_DESCRIPTION.getName().
            sendUpdateCommand("fan_description", onError);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null device means nothing is sent. A connected device gets the update at once. Otherwise
     * the update is chained to a successful connect, and a connect error goes to an empty handler.
     * The work is subscribed on the io scheduler, and results are delivered on the Android main
     * thread.
     */
    private void sendUpdateCommand(final String paramName, final Action1<Throwable> onError) {
        ZirconiaDevice zirconiaDevice = (ZirconiaDevice) ACDeviceConnectionManager.getInstance().getDevice();
        if (zirconiaDevice != null) {
            if (zirconiaDevice.isConnected()) {
                zirconiaDevice.updateParam(paramName).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
            } else {
                zirconiaDevice.connect().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(connectResult ->
                        zirconiaDevice.updateParam(paramName).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError), error -> {
                });

            }
        }

    }

    /**
     * Field initialisers run when the object is constructed, so this handler exists before
     * callback can pass it along.
     */
    private Action1<Throwable> onError = throwable -> {
    };

    protected Action1 onSuccess = new Action1() {
        @Override
        public void call(Object o) {

        }
    };


    /**
     * isReset chooses both the message texts and the request: true leads to sendHardResetRequest
     * and false to sendRestoreSettingsRequest. Pressing OK on the first dialog only dismisses it
     * and opens a second dialog. Only the positive button of the second dialog sends the request.
     * Both dialogs are non-cancelable, so the user can only close them with a button.
     */
    private void showConfirmationDialog(boolean isReset) {
        AlertDialog.Builder firstConDialogBuilder = new AlertDialog.Builder(this)
                .setMessage(isReset ? R.string.TextResetConfirm : R.string.TextRestoreFactorySettingsConfirm)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    AlertDialog secondConDialog = new AlertDialog.Builder(this)
                            .setMessage(isReset ? R.string.TextResetSecondConfirm : R.string.TextRestoreSecondFactorySettingsConfirm)
                            .setPositiveButton(android.R.string.yes, (dialog1, which1) -> {
                                if (isReset) {
                                    getPresenter().sendHardResetRequest();
                                } else {
                                    getPresenter().sendRestoreSettingsRequest();
                                }
                                dialog1.dismiss();
                            })
                            .setNegativeButton(android.R.string.no, (dialog12, which12) -> dialog12.dismiss())
                            .setCancelable(false)
                            .create();
                    // getButton gives usable buttons only after show, so the buttons are coloured
                    // after this call.
                    secondConDialog.show();
                    Button positiveBtn1 = secondConDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button negativeBtn1 = secondConDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    positiveBtn1.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
                    positiveBtn1.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
                    negativeBtn1.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
                    negativeBtn1.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
                });
        firstConDialogBuilder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
            dialog.dismiss();
        });
        firstConDialogBuilder.setCancelable(false);
        AlertDialog firstConDialog = firstConDialogBuilder.create();
        // As with the second dialog, the buttons are coloured only after show has created them.
        firstConDialog.show();
        Button positiveBtn = firstConDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeBtn = firstConDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        positiveBtn.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        positiveBtn.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
        negativeBtn.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        negativeBtn.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));

    }

}
