/*
 * Pushes the four threshold settings of one analogue input, or the two digital input settings, to
 * the connected device one command at a time. sendSettings stores the settings object and the
 * chosen input, fixes how many commands the run needs, and sends the first one. Each later command
 * is sent from onSettingsSendComplete, which advances mSettingId and picks the next getter and
 * field. The counter, count and input are shared fields, so only one run can be in progress: a new
 * sendSettings call resets them. The view's onSettingsSendComplete fires once the counter reaches
 * mSettingsCount.
 */
package com.component.mev.presenter;

import com.component.mev.activities.MevIOFunctionActivity;
import com.component.mev.models.MevSystemSettings;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.MevDevice;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

public class MevIOFunctionPresenter extends MevBasePresenter<MevIOFunctionActivity> {

    /**
     * Inputs whose settings can be sent to the device.
     */
    private static final int ANALOGUE_INPUT_1 = 0;
    private static final int ANALOGUE_INPUT_2 = 1;
    /**
     * Selects the two-command run (digital input 1, then input 2); a currentItem other than 0, 1
     * or 2 matches no switch case, so no command is sent at all.
     */
    private static final int DIGITAL_ANALOGUE_INPUT = 2;
    /**
     * Respective object to get setting parameters from.
     */
    private MevSystemSettings mSystemSettings;

    /**
     * Number of commands already acknowledged in the current run; it is 0 while the first command
     * is in flight, and the completion callback uses it as the index of the next setting.
     */
    private int mSettingId = 0;
    private int mCurrentItem = 0;

    /**
     * Total settings count that needs to go to device.
     */
    private int mSettingsCount = 0;

    @Subscribe
    @Override
    public void onTakeView(MevIOFunctionActivity activity) {
        super.onTakeView(activity);
        this.activeView = activity;
    }


    /**
     * This method sends setting params to device for IO function.
     *
     * @param systemSettings System Settings which needs to go to device.
     * @param currentItem    Input whose settings are sent.
     */
    public void sendSettings(MevSystemSettings systemSettings, int currentItem) {
        this.mSystemSettings = systemSettings;
        this.mSettingId = 0;
        this.mCurrentItem = currentItem;
        // Example: input 1 gives 4 (low action, high action, low value, high value), while the
        // digital input gives 2 (input 1, then input 2).
        mSettingsCount = currentItem == DIGITAL_ANALOGUE_INPUT ? 2
                : 4;
        switch (currentItem) {
            case ANALOGUE_INPUT_1:
                // The device setting id is the enum constant's ordinal, so reordering
                // SystemSettingsFields changes which id is sent for each field.
                sendSetting(mSystemSettings.getAnInp1LowThrAction(),
                        SystemSettingsFields.ANA_INP_1_LOW_THR_ACTION.ordinal());
                break;
            case ANALOGUE_INPUT_2:
                sendSetting(mSystemSettings.getAnInp2LowThrAction(),
                        SystemSettingsFields.ANA_INP_2_LOW_THR_ACTION.ordinal());
                break;
            case DIGITAL_ANALOGUE_INPUT:
                sendSetting(mSystemSettings.getDigitalInput1(),
                        SystemSettingsFields.DIGITAL_INPUT_1.ordinal());
                break;
        }
    }

    /**
     * Sends IO function Of Analog Settings To Device
     *
     * @param value     value of the setting
     * @param settingId id of the setting
     */
    private void sendSetting(int value, int settingId) {
        // Stages the value and the id on the device object before the system_settings update is
        // issued; the update's completion is routed to onSettingsSendComplete, which drives the
        // next step.
        ACDeviceConnectionManager.getInstance().getDevice().setParam(MevDevice.Param.SETTING_VALUE.getName(),
                value);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(MevDevice.Param.SETTING_ID.getName(),
                settingId);
        sendUpdateCommandWithResponse("system_settings", onSettingsSendComplete, onError);
    }

    /**
     * Callback after Error received on sending Settings
     */
    protected Action1<Throwable> onError = new Action1<Throwable>() {
        // A failure does not advance mSettingId, so the run stops here and the view is not told it
        // finished.
        @Override
        public void call(Throwable throwable) {
            //TODO:Handle Connection Error.
        }
    };
    /**
     * call back after setting written and device command got complete.
     */
    private Action1<Void> onSettingsSendComplete = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            // Counts the command just acknowledged before choosing the next one, so a value of 1
            // here means the first command (the one sent by sendSettings) succeeded.
            mSettingId++;
            try {
                // Short pause between consecutive commands.
                Thread.sleep(100);
            } catch (Exception e) {
            }

            switch (mCurrentItem) {

                case ANALOGUE_INPUT_1:
                    // Trace for input 1: acks 1, 2 and 3 send the high action, low value and high
                    // value; at ack 4 no case matches, and only the completion check below runs.
                    switch (mSettingId) {
                        case 1:
                            sendSetting(mSystemSettings.getAnInp1HighThrAction(),
                                    SystemSettingsFields.ANA_INP_1_HIGH_THR_ACTION.ordinal());
                            break;

                        case 2:
                            sendSetting(mSystemSettings.getAnInp1LowThrValue(),
                                    SystemSettingsFields.ANA_INP_1_LOW_THR_VALUE.ordinal());
                            break;

                        case 3:
                            sendSetting(mSystemSettings.getAnInp1HighThrValue(),
                                    SystemSettingsFields.ANA_INP_1_HIGH_THR_VALUE.ordinal());
                            break;
                    }
                    break;

                case ANALOGUE_INPUT_2:
                    switch (mSettingId) {
                        case 1:
                            sendSetting(mSystemSettings.getAnInp2HighThrAction(),
                                    SystemSettingsFields.ANA_INP_2_HIGH_THR_ACTION.ordinal());
                            break;

                        case 2:
                            sendSetting(mSystemSettings.getAnInp2LowThrValue(),
                                    SystemSettingsFields.ANA_INP_2_LOW_THR_VALUE.ordinal());
                            break;

                        case 3:
                            sendSetting(mSystemSettings.getAnInp2HighThrValue(),
                                    SystemSettingsFields.ANA_INP_2_HIGH_THR_VALUE.ordinal());
                            break;
                    }
                    break;

                case DIGITAL_ANALOGUE_INPUT:
                    // Digital run: ack 1 sends input 2; at ack 2 nothing is sent, and the
                    // completion check passes because 2 >= 2.
                    if (mSettingId == 1) {
                        sendSetting(mSystemSettings.getDigitalInput2(),
                                SystemSettingsFields.DIGITAL_INPUT_2.ordinal());
                    }
                    break;
            }

            // Uses >= so the view is notified once the last ack arrives; the null check covers the
            // case where no view is attached.
            if (mSettingId >= mSettingsCount) {
                if (getView() != null)
                    getView().onSettingsSendComplete();
            }
        }
    };
}
