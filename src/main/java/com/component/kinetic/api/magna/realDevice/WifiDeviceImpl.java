/*
 * Adapts the abstract WifiDevice operations to a MagnaSdkAdapter, and nearly every override
 * forwards to one adapter call, reading cached settings from the base class where a call needs
 * values. The object also tracks a pending mode switch. switchToMode records the requested mode
 * and sets the switching flag. updateState asks the adapter to refresh this object, then clears
 * the flag once the reported current mode is the one that was requested.
 */
package com.component.kinetic.api.magna.realDevice;

import com.component.kinetic.api.MagnaSdkAdapter;
import com.component.kinetic.api.SummerBypass;
import com.component.kinetic.api.WifiDevice;
import com.component.kinetic.event.MagnaChangedVarsEvent;
import com.component.kinetic.model.FanMode;
import com.component.kinetic.model.FanModeSettings;
import com.component.kinetic.model.ScheduledMode;
import com.component.kinetic.model.WifiAccessPoint;
import com.component.kinetic.model.WifiDeviceInfo;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * WiFi device implementation backed by the Magna SDK adapter.
 */
public class WifiDeviceImpl extends WifiDevice {
    private final String deviceId;
    private static final String TAG = "WifiDeviceImpl";
    private final MagnaSdkAdapter magna;
    /**
     * Mode asked for by the last switchToMode and not yet reported back by the device; null when
     * no switch is pending.
     */
    private FanMode modeToWait;


    public WifiDeviceImpl(WifiDeviceInfo deviceInfo, MagnaSdkAdapter magna) {
        super(deviceInfo);
        this.deviceId = deviceInfo.getDeviceId();
        this.magna = magna;
        // Fills this object's state from the adapter as soon as it is built.
        updateState();
    }

    @Override
    public void updateState() {
        magna.updateWifiDeviceState(this);
        // Identity comparison of FanMode values. For example, switchToMode(NORMAL, t) followed by
        // a refresh that reports NORMAL turns switching off and resets modeToWait to null.
        if (getCurrentFanMode() == modeToWait) {
            setSwitchingMode(false);
            modeToWait = null;
        }
    }

    @Override
    public void switchToMode(FanMode mode, int time) {
        modeToWait = mode;
        setSwitchingMode(true);
        // The switching flag stays set until a later updateState sees the new mode; the completion
        // callback only posts a MagnaChangedVarsEvent on the default EventBus.
        magna.switchToMode(mode, time, () -> EventBus.getDefault()
                .post(new MagnaChangedVarsEvent()));
    }

    @Override
    protected void writeFanModeAirflowSettings(FanMode mode) {
        FanModeSettings settings = getFanModeSettings(mode);
        // Sends the supply and extract percentages currently held for this mode by the base class.
        magna.saveAirflowSettings(mode,
                settings.getSupplyPercent(),
                settings.getExtractPercent());
    }

    @Override
    public void applyCommissionAirflowsToMode(FanMode mode) {
        magna.applyCommissionAirflowsToMode(mode);
    }

    @Override
    public void requestCommissionerMode() {
        magna.setCommissionerModeEnabled(true);
    }

    @Override
    public void stopCommissionerMode() {
        magna.setCommissionerModeEnabled(false);
    }

    @Override
    public void startFanModeAsCommissioner(FanMode mode) {
        magna.beginCommissionAirflowMode(mode);
    }

    @Override
    protected void saveSilentHours() {
        magna.writeSilentHours(getSilentHours());
    }

    @Override
    protected void writeScheduledMode(ScheduledMode schedule) {
        magna.writeScheduledMode(schedule);
    }

    @Override
    protected void clearScheduledMode(int index) {
        magna.clearScheduledModeSlot(index);
    }

    @Override
    public void prepareFilterReplacing() {
        // Sets supply and extract to 0 on the NORMAL settings, then writes NORMAL through
        // writeFanModeAirflowSettings, which fetches the settings for that mode again.
        FanModeSettings settings = getFanModeSettings(FanMode.NORMAL);
        settings.setExtractPercent(0);
        settings.setSupplyPercent(0);
        writeFanModeAirflowSettings(FanMode.NORMAL);
    }

    @Override
    public void resetFilter() {
        magna.resetFilter();
    }

    @Override
    public boolean isConnected() {
        // Asks the adapter about the id captured at construction.
        return magna.isDeviceConnected(deviceId);
    }

    @Override
    public void disconnect() {
        magna.disconnectDevice();
    }

    @Override
    public void writeWifiConfig(WifiAccessPoint accessPoint,
                                Runnable successCallback,
                                Runnable errorCallback) {
        magna.writeWifiConfig(accessPoint, successCallback, errorCallback);
    }

    @Override
    public void setupSummerBypass(SummerBypass summerBypass) {
        magna.setupSummerBypass(summerBypass);
    }

    @Override
    public void setupCalendar(Calendar calendar) {
        magna.setupCalendar(calendar);
    }

    @Override
    public void setupDisplayName(String displayName) {
        magna.setupMagnaName(displayName);
    }
}
