/*
 * Writes the four fan speeds to the connected unit one by one, each write started by the reply to
 * the one before. sendSettings resets the counter and sends speed 1. onSettingsSendComplete sends
 * speeds 2 to 4 on the next three replies and tells the view it is done on the fourth.
 */
package com.component.mev.presenter;

import com.component.mev.activities.FanSpeedSettingsActivity;
import com.component.mev.models.MevSystemSettings;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.MevDevice;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

/**
 * Writes the fan speeds of the four modes, each sent only after the previous write is
 * acknowledged.
 */
public class FanSpeedSettingsPresenter extends MevBasePresenter<FanSpeedSettingsActivity> {

    private MevSystemSettings mSystemSettings;
    /**
     * Counts the acknowledged writes of the current run: 0 after sendSettings and 4 once all are
     * confirmed.
     */
    private int mSettingId = 0;

    /**
     * Does nothing, so a failed write ends the run: no further speed is sent and the view is not
     * notified.
     */
    private final Action1<Throwable> onError = throwable -> {
    };

    private final Action1<Void> onSettingsSendComplete = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            mSettingId++;
            // Trace: reply 1 makes it 1 and sends speed 2, replies 2 and 3 send speeds 3 and 4,
            // and reply 4 makes it 4 and reaches default.
            switch (mSettingId) {
                case 1:
                    sendSetting(mSystemSettings.getFanSpeed2(), SystemSettingsFields.FAN_SPEED_2.ordinal());
                    break;
                case 2:
                    sendSetting(mSystemSettings.getFanSpeed3(), SystemSettingsFields.FAN_SPEED_3.ordinal());
                    break;
                case 3:
                    sendSetting(mSystemSettings.getFanSpeed4(), SystemSettingsFields.FAN_SPEED_4.ordinal());
                    break;
                default:
                    // The view may be gone by the last reply, and then the completion is dropped.
                    if (getView() != null) {
                        getView().onSettingsSendComplete();
                    }
                    break;
            }
        }
    };

    @Subscribe
    @Override
    public void onTakeView(FanSpeedSettingsActivity activity) {
        super.onTakeView(activity);
        this.activeView = activity;
    }

    public void sendSettings(MevSystemSettings systemSettings) {
        mSystemSettings = systemSettings;
        mSettingId = 0;
        sendSetting(mSystemSettings.getFanSpeed1(), SystemSettingsFields.FAN_SPEED_1.ordinal());
    }

    private void sendSetting(int value, int settingId) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(MevDevice.Param.SETTING_VALUE.getName(), value);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(MevDevice.Param.SETTING_ID.getName(), settingId);
        sendUpdateCommandWithResponse(MevDevice.COMMAND_UPDATE_SYSTEM_SETTINGS, onSettingsSendComplete, onError);
    }
}
