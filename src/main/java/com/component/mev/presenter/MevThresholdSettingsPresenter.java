/*
 * Sends the threshold settings of one screen (temperature, CO2 or humidity) to the connected
 * device as a chain of system_settings commands, and also sends CO2 calibration. sendSettings
 * records the settings object, screen type and command count, then sends the first setting.
 * onSettingsSendComplete counts each acknowledgement and either notifies the view or sends the
 * screen's next setting. The counter, count and screen type are shared fields, so only one chain
 * runs at a time, and sendCalibrationVal's completion passes through the same callback.
 */
package com.component.mev.presenter;

import android.util.Log;

import com.component.mev.activities.BaseActivity;
import com.component.mev.activities.MevThresholdSettingsActivity;
import com.component.mev.models.MevSystemSettings;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.MevDevice;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

public class MevThresholdSettingsPresenter extends MevBasePresenter<MevThresholdSettingsActivity> {

    /**
     * Screen whose settings are being sent.
     */
    private BaseActivity.ScreenType mScreenType;
    /**
     * Respective object to get setting parameters from.
     */
    private MevSystemSettings mSystemSettings;

    /**
     * Number of commands acknowledged in the current chain; sendSettings resets it to 0.
     */
    private int mSettingId = 0;

    /**
     * Total settings count that needs to go to device.
     */
    private int mSettingsCount = 0;

    @Subscribe
    @Override
    public void onTakeView(MevThresholdSettingsActivity activity) {
        super.onTakeView(activity);
        this.activeView = activity;

    }

    /**
     * This method sends setting params to device.
     *
     * @param systemSettings System Settings which needs to go to device.
     * @param screenType     Setting type from application.
     */
    public void sendSettings(MevSystemSettings systemSettings, BaseActivity.ScreenType screenType) {
        this.mSystemSettings = systemSettings;
        this.mScreenType = screenType;
        this.mSettingId = 0;
        // Command counts per screen: temperature 4 (low action, high action, low temp, high temp),
        // CO2 2 (boost, purge), humidity 3 (threshold, ambient response, rapid response).
        switch (screenType) {
            case TEMPERATURE:
                mSettingsCount = 4;
                sendSetting(mSystemSettings.getLowThrAction(),
                        SystemSettingsFields.LOW_THR_ACTION.ordinal());
                break;

            case CO2:
                mSettingsCount = 2;
                sendSetting(mSystemSettings.getCo2BoostThreshold(),
                        SystemSettingsFields.CO2_BOOST_THR.ordinal());
                break;

            case HUMIDITY:
                mSettingsCount = 3;
                sendSetting(mSystemSettings.getHumidity(),
                        SystemSettingsFields.HUMIDITY_THRESHOLD.ordinal());
                break;
        }
    }

    /**
     * Sends Settings To Device
     *
     * @param value     value of the setting
     * @param settingId id of the setting
     */
    private void sendSetting(int value, int settingId) {
        // Stages the value and the enum-ordinal id on the device before the update is sent;
        // reordering SystemSettingsFields changes the id sent for each field.
        ACDeviceConnectionManager.getInstance().getDevice().setParam(MevDevice.Param.SETTING_VALUE.getName(), value);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(MevDevice.Param.SETTING_ID.getName(), settingId);
        sendUpdateCommandWithResponse("system_settings", onSettingsSendComplete, onError);
    }

    /**
     * Callback after Error received on sending Settings
     */
    protected Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // Only logs the error; mSettingId is not advanced, so the rest of the chain is not
            // sent and the view gets no completion call.
            Log.e("MevThresholdSettings", "Sending settings to device failed", throwable);
        }
    };

    /**
     * call back after setting written and device command got complete.
     */
    private Action1<Void> onSettingsSendComplete = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            mSettingId++;
            try {
                // Short pause between consecutive commands.
                Thread.sleep(100);
            } catch (Exception e) {
            }

            // Checked before the switch, so the final ack ends the chain. Example for CO2: ack 1
            // (1 < 2) sends the purge threshold, and ack 2 (2 >= 2) notifies the view. If
            // sendSettings was never called, mSettingsCount is 0, so this check returns before a
            // null mScreenType can reach the switch.
            if (mSettingId >= mSettingsCount) {
                if (getView() != null) {
                    getView().onSettingsSendComplete();
                }
                return;
            }

            switch (mScreenType) {
                case TEMPERATURE:
                    switch (mSettingId) {
                        case 1:
                            sendSetting(mSystemSettings.getHighThrAction(),
                                    SystemSettingsFields.HIGH_THR_ACTION.ordinal());
                            break;

                        case 2:
                            sendSetting(mSystemSettings.getLowTemperatureThreshold(),
                                    SystemSettingsFields.LOW_TEMP_THR.ordinal());
                            break;

                        case 3:
                            sendSetting(mSystemSettings.getHighTemperatureThreshold(),
                                    SystemSettingsFields.HIGH_TEMP_THR.ordinal());
                            break;
                    }
                    break;

                case HUMIDITY:
                    switch (mSettingId) {
                        case 1:
                            // Booleans go to the device as 1 or 0 through the same int path as the
                            // other settings.
                            sendSetting(mSystemSettings.isAmbientResponseEnabled() ? 1 : 0,
                                    SystemSettingsFields.AMBIENT_RESPONSE_ENABLE.ordinal());
                            break;

                        case 2:
                            sendSetting(mSystemSettings.isRapidResponseEnabled() ? 1 : 0,
                                    SystemSettingsFields.RAPID_RESPONSE_ENABLE.ordinal());
                            break;
                    }

                    break;

                case CO2:
                    // CO2 has one follow-up setting, so it needs no inner switch on mSettingId; it
                    // runs only at ack 1, because ack 2 returns above.
                    sendSetting(mSystemSettings.getCo2PurgeThreshold(),
                            SystemSettingsFields.CO2_PURGE_THR.ordinal());
                    break;
            }
        }
    };

    /**
     * Sends Command For CO2 Calibration
     *
     * @param value   CO2 calibration value
     * @param enabled ASC enable flag
     */
    public void sendCalibrationVal(int value, boolean enabled) {

        // The ASC flag is set as a boolean param here, unlike the int values staged by
        // sendSetting.
        ACDeviceConnectionManager.getInstance().getDevice().setParam(MevDevice.Param.CO2_CALIBER_VAL.getName(), value);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(MevDevice.Param.CO2_ASC_ENABLE.getName(), enabled);
        // Completion reuses onSettingsSendComplete, which increments mSettingId against whatever
        // count and screen the last sendSettings left. After a finished CO2 chain (2 of 2), this
        // ack makes the counter 3, and the view is notified again.
        this.sendUpdateCommandWithResponse("change_co2_caliber", onSettingsSendComplete, onError);
    }
}
