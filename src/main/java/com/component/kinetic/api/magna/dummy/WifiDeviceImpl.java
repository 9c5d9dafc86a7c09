/*
 * Simulates a WifiDevice without hardware: it fills the base class with fixed starting values,
 * models only the fan-mode boost countdown, and treats most write or command methods as empty. The
 * constructor starts a Repeater that posts MagnaChangedVarsEvent to the EventBus, and disconnect
 * stops it and marks the device disconnected. switchToMode records the start time and the
 * requested boost length. updateState later derives the remaining seconds from that and falls back
 * to NORMAL when time runs out.
 */
package com.component.kinetic.api.magna.dummy;

import android.os.SystemClock;

import com.component.kinetic.api.SummerBypass;
import com.component.kinetic.api.WifiDevice;
import com.component.kinetic.event.MagnaChangedVarsEvent;
import com.component.kinetic.model.Days;
import com.component.kinetic.model.FanMode;
import com.component.kinetic.model.FanModeSettings;
import com.component.kinetic.model.ScheduledMode;
import com.component.kinetic.model.Time;
import com.component.kinetic.model.TimeSlot;
import com.component.kinetic.model.WifiAccessPoint;
import com.component.kinetic.model.WifiDeviceInfo;
import com.selvitia.utils.utils.Repeater;
import com.selvitia.utils.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WifiDeviceImpl extends WifiDevice {

    /**
     * Built with notifyAboutChanges and a 1000 ms period. It is started at the end of the
     * constructor and stopped by disconnect.
     */
    private final Repeater updateRepeater = new Repeater(this::notifyAboutChanges, 1000L);

    /**
     * Only disconnect sets this, and nothing clears it, so isConnected stays false afterwards.
     */
    private boolean mDisconnected;

    /**
     * SystemClock.elapsedRealtime() at the last switchToMode, the base time for the boost
     * countdown.
     */
    private long mFanModeStarted;

    public WifiDeviceImpl(WifiDeviceInfo deviceInfo) {
        super(deviceInfo);
        updateSilentHours(DEFAULT_SILENT_HOURS);
        // The defaults come from Arrays.asList, which is fixed-size and shared by every instance.
        // Copying them into an ArrayList gives each device its own list.
        setScheduledModes(new ArrayList<>(DEFAULT_SCHEDULED_MODES));
        setMaxScheduledModesNumber(MAX_SCHEDULED_MODES_NUMBER);
        setOutdoorTemperature(DEFAULT_OUTDOOR_TEMPERATURE);
        setSupplyTemperature(DEFAULT_SUPPLY_TEMPERATURE);
        setExtractTemperature(DEFAULT_EXTRACT_TEMPERATURE);
        setCurrentFanMode(FanMode.NORMAL);
        setFanModeSettings(FanMode.NORMAL, DEFAULT_SETTINGS_NORMAL);
        setFanModeSettings(FanMode.USER1, DEFAULT_SETTINGS_USER1);
        setFanModeSettings(FanMode.USER2, DEFAULT_SETTINGS_USER2);
        setFanModeSettings(FanMode.USER3, DEFAULT_SETTINGS_USER3);
        setFilterHoursRemaining(DEFAULT_FILTER_HOURS_REMAINING);
        setServiceHoursRemaining(DEFAULT_SERVICE_HOURS_REMAINING);
        setServicePhone(DEFAULT_SERVICE_PHONE);

        setPin(DEFAULT_PIN);
        setSupplyFlow(DEFAULT_SUPPLY_FLOW);
        setExtractFlow(DEFAULT_EXTRACT_FLOW);
        setExhaustTemperature(DEFAULT_EXHAUSTED_TEMPERATURE);
        setIntakeHumidity(DEFAULT_INTAKE_HUMIDITY);
        setExtractHumidity(DEFAULT_EXTRACT_HUMIDITY);

        SummerBypass bypass = new SummerBypass();
        // Fixed simulated temperatures for the summer bypass: 40.0 indoor and 5.0 outdoor.
        bypass.setIndoorTemperature(40.0);
        bypass.setOutdoorTemperature(5.0);
        bypass.setGoToMode(DEFAULT_SUMMER_BYPASS_GO_TO_MODE);
        bypass.setBypassMode(DEFAULT_SUMMER_BYPASS_SET_BYPASS_MODE);
        bypass.setBypass(DEFAULT_BYPASS);
        bypass.setMachineStatus(DEFAULT_MACHINE_STATUS);
        setSummerBypass(bypass);

        // Started last, so the first event is posted only after every value above is set.
        updateRepeater.start();
    }

    @Override
    public void disconnect() {
        mDisconnected = true;
        updateRepeater.stop();
    }

    @Override
    public void writeWifiConfig(WifiAccessPoint accessPoint, Runnable onSuccess, Runnable onError) {
        // Always reports success after 1 second on the main thread. The access point is not used
        // and onError is never called.
        ThreadUtils.getMainThreadHandler().postDelayed(onSuccess, 1000L);
    }

    @Override
    public void updateState() {
        // The countdown runs only while a boost length is set. A value of 0 leaves the current
        // mode as it is.
        long boostSeconds = getRequestedBoostSeconds();

        if (boostSeconds > 0L) {
            // Elapsed time is rounded up to whole seconds. Example: a 600 s boost with 90.4 s
            // elapsed gives 91 elapsed and 509 remaining. Once elapsed reaches 600, the request is
            // reset to 0 and the mode returns to NORMAL.
            long elapsedSeconds = (long) Math.ceil((SystemClock.elapsedRealtime() - mFanModeStarted) / 1000.0D);
            long remainingSeconds = boostSeconds - elapsedSeconds;
            if (remainingSeconds > 0) {
                setRemainingBoostSeconds(remainingSeconds);
            } else {
                setRequestedBoostSeconds(0L);
                setCurrentFanMode(FanMode.NORMAL);
            }
        }
    }

    @Override
    protected void writeFanModeAirflowSettings(FanMode fanMode) {
        // do nothing here
    }

    @Override
    public void switchToMode(FanMode mode, int minutes) {
        setCurrentFanMode(mode);
        mFanModeStarted = SystemClock.elapsedRealtime();
        // Example: 10 minutes gives 600 s. With 0 minutes the mode changes, but updateState never
        // returns it to NORMAL.
        setRequestedBoostSeconds(MINUTE_IN_SECONDS * minutes);
        // Posted at once so listeners see the switch without waiting for the next Repeater tick.
        EventBus.getDefault().post(new MagnaChangedVarsEvent());
    }

    @Override
    protected void clearScheduledMode(int index) {
        // do nothing here
    }

    @Override
    protected void writeScheduledMode(ScheduledMode scheduledMode) {
        // do nothing here
    }

    @Override
    protected void saveSilentHours() {
        // do nothing here
    }

    @Override
    public boolean isConnected() {
        return !mDisconnected;
    }

    @Override
    public void resetFilter() {
        // do nothing here
    }

    @Override
    public void prepareFilterReplacing() {
        // do nothing here
    }

    @Override
    public void setupSummerBypass(SummerBypass summerBypass) {
        // do nothing here
    }

    @Override
    public void setupCalendar(Calendar calendar) {
        // do nothing here
    }

    @Override
    public void requestCommissionerMode() {
        // do nothing here
    }

    @Override
    public void stopCommissionerMode() {
        // do nothing here
    }

    @Override
    public void startFanModeAsCommissioner(FanMode fanMode) {
        // do nothing here
    }

    @Override
    public void applyCommissionAirflowsToMode(FanMode fanMode) {
        // do nothing here
    }

    private void notifyAboutChanges() {
        EventBus.getDefault().post(new MagnaChangedVarsEvent());
    }

    private static final long MINUTE_IN_SECONDS = 60L;

    private static final FanModeSettings DEFAULT_SETTINGS_NORMAL = new FanModeSettings(5, 0);
    private static final FanModeSettings DEFAULT_SETTINGS_USER1 = new FanModeSettings(20, 20);
    private static final FanModeSettings DEFAULT_SETTINGS_USER2 = new FanModeSettings(30, 50);
    private static final FanModeSettings DEFAULT_SETTINGS_USER3 = new FanModeSettings(50, 100);
    private static final String DEFAULT_SERVICE_PHONE = "12345678";
    private static final double DEFAULT_FILTER_HOURS_REMAINING = 1000.0;
    private static final double DEFAULT_SERVICE_HOURS_REMAINING = 30.0;

    private static final int MAX_SCHEDULED_MODES_NUMBER = 30;
    /**
     * Three schedules, indices 0 to 2. For example, USER2 runs from 11:00 to 12:00 on all days,
     * and USER1 runs from 21:00 to 22:00 on Wednesday only. MAX_SCHEDULED_MODES_NUMBER caps the
     * list at 30.
     */
    private static final List<ScheduledMode> DEFAULT_SCHEDULED_MODES =
            Arrays.asList(
                    new ScheduledMode(0, FanMode.USER2, new Time(11, 0), new Time(12, 0), Days.allDays()),
                    new ScheduledMode(1, FanMode.USER3, new Time(12, 0), new Time(13, 0), new Days(Days.MONDAY | Days.FRIDAY)),
                    new ScheduledMode(2, FanMode.USER1, new Time(21, 0), new Time(22, 0), new Days(Days.WEDNESDAY))
            );

    /**
     * Silent hours run in NORMAL from 00:00 to 06:00 on every day.
     */
    private static final TimeSlot DEFAULT_SILENT_HOURS = new TimeSlot(FanMode.NORMAL, new Time(0, 0), new Time(6, 0), Days.allDays());

    private static final double DEFAULT_SUPPLY_TEMPERATURE = 16.0;
    private static final double DEFAULT_OUTDOOR_TEMPERATURE = 16.0;
    private static final double DEFAULT_EXTRACT_TEMPERATURE = 20.0;

    private static final Integer DEFAULT_PIN = 0;
    private static final Double DEFAULT_SUPPLY_FLOW = 0.5;
    /**
     * These null defaults are passed unchanged to their setters in the constructor.
     */
    private static final Double DEFAULT_EXTRACT_FLOW = null;
    private static final Double DEFAULT_EXHAUSTED_TEMPERATURE = null;
    private static final Double DEFAULT_INTAKE_HUMIDITY = 50.0;
    private static final Double DEFAULT_EXTRACT_HUMIDITY = null;

    private static final int DEFAULT_SUMMER_BYPASS_GO_TO_MODE = 1;
    private static final String DEFAULT_SUMMER_BYPASS_SET_BYPASS_MODE = "default";
    private static final double DEFAULT_BYPASS = 0.0;
    private static final String DEFAULT_MACHINE_STATUS = "Normal";
}
