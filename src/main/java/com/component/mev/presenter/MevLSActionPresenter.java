package com.component.mev.presenter;

import com.component.mev.activities.MevLSActionActivity;
import com.component.mev.models.MevSystemSettings;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.MevDevice;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

/**
 * Writes the three LS action settings in order 1, 2, 3, each sent only after the previous write is
 * acknowledged.
 */
public class MevLSActionPresenter extends MevBasePresenter<MevLSActionActivity> {

    private MevSystemSettings mSystemSettings;
    private int mSettingId = 0;

    @Subscribe
    @Override
    public void onTakeView(MevLSActionActivity activity) {
        super.onTakeView(activity);
        this.activeView = activity;
    }

    /**
     * This method sends LS Action settings to device.
     *
     * @param systemSettings System Settings which needs to go to device.
     */
    public void sendSettings(MevSystemSettings systemSettings) {
        this.mSystemSettings = systemSettings;
        mSettingId = 0;
        // Only LS 1 is sent here; LS 2 and LS 3 follow from onSettingsSendComplete.
        sendSetting(mSystemSettings.getLs1Action(),
                SystemSettingsFields.LS_1_ACTION.ordinal());
    }

    /**
     * Sends LS Action Settings To Device
     * @param value     value of the setting
     * @param settingId id of the setting
     */
    private void sendSetting(int value, int settingId) {
        // Value and id go into the shared device params before the command that reads them.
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
            //TODO:Handle Connection Error.
        }
    };
    /**
     * call back after settings command got complete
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

            // Ack 1 sends LS 2 and ack 2 sends LS 3. After ack 3 the counter is 3, nothing is
            // sent, and 3 > 2 reports completion.
            switch (mSettingId) {
                case 1:
                    sendSetting(mSystemSettings.getLs2Action(),
                            SystemSettingsFields.LS_2_ACTION.ordinal());
                    break;

                case 2:
                    sendSetting(mSystemSettings.getLs3Action(),
                            SystemSettingsFields.LS_3_ACTION.ordinal());
                    break;
            }

            if (mSettingId > 2) {
                if (getView() != null)
                    getView().onSettingsSendComplete();
            }
        }
    };
}
