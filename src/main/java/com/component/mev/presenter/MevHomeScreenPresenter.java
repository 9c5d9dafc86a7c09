package com.component.mev.presenter;

import android.util.Log;

import com.component.mev.activities.MevHomeScreenActivity;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.wrapper.acdeviceconnection.device.MevDevice;

import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

/**
 * Home screen: the unit's status, the phone's clock sent to the unit, and the user override of
 * the fan mode. After a mode is set or cancelled the status is read again.
 */
public class MevHomeScreenPresenter extends MevBasePresenter<MevHomeScreenActivity> {

    private final Action1<Void> onFanModeChanged = nothing -> readZoneInfo(activeView);

    private final Action1<Throwable> onError = throwable -> {
        Log.e("MevHomeScreenPresenter", "Command to the unit failed", throwable);
    };

    @Subscribe
    @Override
    public void onTakeView(MevHomeScreenActivity activity) {
        super.onTakeView(activity);
        this.activeView = activity;
    }

    /**
     * Sends the phone's local time in seconds (UTC plus the zone's offset).
     */
    public void setTimestamp() {
        MevDevice device = getDevice();
        if (device != null) {
            long now = System.currentTimeMillis();
            device.setParam(MevDevice.Param.SYSTEM_TIME.getName(),
                    (int) ((now + TimeZone.getDefault().getOffset(now)) / 1000L));
            sendUpdateCommand(MevDevice.COMMAND_UPDATE_SYSTEM_TIME, onError);
        }
    }

    /**
     * Runs the fan in this mode (1 Low ... 4 Purge) as a user override lasting the override
     * duration chosen in the settings, in minutes.
     */
    public void updateFanMode(MevHomeScreenActivity.FanMode fanMode) {
        MevDevice device = getDevice();
        if (device != null) {
            device.setParam(MevDevice.Param.FAN_MODE.getName(), fanMode.ordinal() + 1);
            device.setParam(MevDevice.Param.FAN_TIME.getName(), SharedPreferencesManager.getInstance().getOverrideDurationTime());
            sendUpdateCommandWithResponse(MevDevice.COMMAND_CHANGE_FAN_MODE, onFanModeChanged, onError);
        }
    }

    /**
     * Ends the user override, whichever mode it runs.
     */
    public void updateFanCancelMode(MevHomeScreenActivity.FanMode fanMode) {
        sendUpdateCommandWithResponse(MevDevice.COMMAND_CANCEL_ACTIVE, onFanModeChanged, onError);
    }
}
