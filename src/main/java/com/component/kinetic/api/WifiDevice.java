/*
 * Keeps a unit's last-read state in plain fields that subclass setters fill, and turns the user's
 * edits into writes through abstract hooks that the subclass implements. The airflow percent
 * setters change the stored FanModeSettings and then call writeFanModeAirflowSettings. Silent
 * hours are written through a listener attached to the TimeSlot when it first arrives. Scheduled
 * modes are kept in a list keyed by slot index; adding, replacing or deleting one updates the list
 * before calling writeScheduledMode or clearScheduledMode. The plain setters only store values and
 * send nothing.
 */
package com.component.kinetic.api;

import android.content.Context;
import android.text.TextUtils;

import com.component.kinetic.R;
import com.component.kinetic.model.FanMode;
import com.component.kinetic.model.FanModeSettings;
import com.component.kinetic.model.ScheduledMode;
import com.component.kinetic.model.TimeSlot;
import com.component.kinetic.model.WifiAccessPoint;
import com.component.kinetic.model.WifiDeviceInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * A WiFi unit as the screens see it: the state last read from the unit, and its commands. Changes
 * the user makes to silent hours, scheduled modes and airflow rates are written to the unit at once.
 * Temperatures are in degrees Celsius, null while the unit has no reading.
 */
public abstract class WifiDevice {
    /**
     * The override source the unit reports while an airflow requested over WiFi runs.
     */
    public static final int OVERRIDE_SOURCE_WIFI = 1;

    /**
     * Fixed at construction and returned as is by getDeviceInfo; nothing else in this class reads
     * it.
     */
    private final WifiDeviceInfo deviceInfo;
    /**
     * The EnumMap holds at most one entry per mode, and get returns null for a mode never put. The
     * percent setters therefore need an entry for the mode first, from the constructor's seeding
     * or from setFanModeSettings.
     */
    private final Map<FanMode, FanModeSettings> fanModeSettings = new EnumMap<>(FanMode.class);

    /**
     * The mode the unit reports; null until a subclass sets it.
     */
    private FanMode currentFanMode;
    /**
     * Kept apart from currentFanMode. isOverrideSourceWiFi compares overrideSource with
     * OVERRIDE_SOURCE_WIFI.
     */
    private FanMode overrideFanMode;
    private int overrideSource;
    private long currentTime;
    /**
     * Both boost counters start at 0 and change only through their setters.
     */
    private long remainingBoostSeconds;
    private long requestedBoostSeconds;
    private boolean switchingMode;
    private double filterHoursRemaining;
    private double serviceHoursRemaining;
    private String servicePhone;
    private Integer pin;
    /**
     * The readings below are boxed so that null marks a value not yet given; each starts null.
     */
    private Double extractHumidity;
    private Double intakeHumidity;
    private Double exhaustTemperature;
    private Double extractFlow;
    private Double supplyFlow;
    private Double supplyTemperature;
    private Double outdoorTemperature;
    private Double extractTemperature;
    private SummerBypass summerBypass;
    private double stepSize;
    private double minScaled;
    private double maxScaled;
    private String airflowUnits;
    private double airflowSupply;
    private double airflowExhaust;
    private Calendar calendar;
    private int connectionType;
    /**
     * Null until the first updateSilentHours; from then on it is the same object, carrying the
     * saveSilentHours listener.
     */
    private TimeSlot silentHours;
    /**
     * 0 until set; while it is 0, addScheduleMode finds no slot and adds nothing.
     */
    private int maxScheduledModesNumber;
    /**
     * Starts empty. setScheduledModes swaps in the caller's list itself, so that list must accept
     * add, set and remove for the schedule methods below to work.
     */
    private List<ScheduledMode> scheduledModes = new ArrayList<>();

    public WifiDevice(WifiDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        // Seeds every configurable mode with zero supply and extract, so getFanModeSettings and
        // the percent setters find an entry for each one from the start.
        for (FanMode mode : FanMode.CONFIGURABLE_MODES) {
            fanModeSettings.put(mode, new FanModeSettings(0, 0));
        }
    }

    /**
     * Reads the unit's state again.
     */
    public abstract void updateState();

    /**
     * Runs the mode for the given minutes (0: until changed); OFF ends a running one.
     */
    public abstract void switchToMode(FanMode mode, int minutes);

    /**
     * Gets only the mode; the values to write are the ones the percent setters have just stored in
     * fanModeSettings.
     */
    protected abstract void writeFanModeAirflowSettings(FanMode mode);

    public abstract void applyCommissionAirflowsToMode(FanMode mode);

    /**
     * The commissioner base screen calls this, then runFanModeAsCommissioner for NORMAL; it calls
     * stopCommissionerMode to leave.
     */
    public abstract void requestCommissionerMode();

    public abstract void stopCommissionerMode();

    public abstract void startFanModeAsCommissioner(FanMode mode);

    /**
     * Attached by updateSilentHours as the TimeSlot's update listener, so it runs when that slot
     * reports a change.
     */
    protected abstract void saveSilentHours();

    /**
     * Called by addScheduleMode and updateScheduledMode after the mode is in the list with its
     * slot index set.
     */
    protected abstract void writeScheduledMode(ScheduledMode scheduledMode);

    /**
     * Called by deleteScheduledMode with the freed slot index, after the entry has left the list.
     */
    protected abstract void clearScheduledMode(int index);

    public abstract void prepareFilterReplacing();

    public abstract void resetFilter();

    public abstract boolean isConnected();

    public abstract void disconnect();

    public abstract void writeWifiConfig(WifiAccessPoint accessPoint, Runnable onSuccess, Runnable onError);

    public abstract void setupSummerBypass(SummerBypass summerBypass);

    public abstract void setupCalendar(Calendar calendar);

    /**
     * Renames the unit; a device that cannot does nothing.
     */
    public void setupDisplayName(String displayName) {
    }

    /**
     * Public entry for commissioner runs; it only forwards to the abstract start method.
     */
    public void runFanModeAsCommissioner(FanMode mode) {
        startFanModeAsCommissioner(mode);
    }

    public WifiDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * The unit's own name for the mode, else the app's.
     */
    public String getFanModeName(Context context, FanMode mode) {
        // A null or empty stored name falls through to the app's own strings.
        FanModeSettings settings = fanModeSettings.get(mode);
        if (settings != null && !TextUtils.isEmpty(settings.getName())) {
            return settings.getName();
        }
        // mode must not be null: EnumMap.get tolerates a null key, but the switch throws
        // NullPointerException.
        switch (mode) {
            case OFF:
                return context.getString(R.string.mode_off);
            case NORMAL:
                return context.getString(R.string.mode_normal);
            case MAXIMUM:
                return context.getString(R.string.mode_maximum);
            default:
                // Modes other than the three above use the msdk_airflow_d string with the mode's
                // sdkId filled in.
                return context.getString(R.string.msdk_airflow_d, mode.sdkId);
        }
    }

    public FanModeSettings getFanModeSettings(FanMode mode) {
        return fanModeSettings.get(mode);
    }

    /**
     * Only stores; unlike setSupplyPercent and setExtractPercent, this sends nothing to the unit.
     */
    public void setFanModeSettings(FanMode mode, FanModeSettings settings) {
        fanModeSettings.put(mode, settings);
    }

    /**
     * The in-memory value must change before the write, because the write hook receives only the
     * mode.
     */
    public void setSupplyPercent(FanMode mode, int percent) {
        fanModeSettings.get(mode).setSupplyPercent(percent);
        writeFanModeAirflowSettings(mode);
    }

    public void setExtractPercent(FanMode mode, int percent) {
        fanModeSettings.get(mode).setExtractPercent(percent);
        writeFanModeAirflowSettings(mode);
    }

    public TimeSlot getSilentHours() {
        return silentHours;
    }

    /**
     * Takes in silent hours read from the unit. The object handed out by getSilentHours stays the
     * same, and a change made to it is written to the unit.
     */
    public void updateSilentHours(TimeSlot timeSlot) {
        // On first arrival the given object is adopted and wired to saveSilentHours; it must not
        // be null here, or setUpdateListener throws.
        if (silentHours == null) {
            silentHours = timeSlot;
            silentHours.setUpdateListener(this::saveSilentHours);
        } else {
            // Later arrivals copy into the adopted object rather than replace it, so whoever holds
            // it from getSilentHours sees the new values.
            silentHours.copyDataFrom(timeSlot);
        }
    }

    public List<ScheduledMode> getScheduledModes() {
        return scheduledModes;
    }

    public void setScheduledModes(List<ScheduledMode> scheduledModes) {
        this.scheduledModes = scheduledModes;
    }

    /**
     * The scheduled mode in slot index, or null.
     */
    public ScheduledMode getScheduledModeWithIndex(int index) {
        // Linear scan; if two entries share an index, the first one in list order wins.
        for (ScheduledMode mode : scheduledModes) {
            if (mode.getIndex() == index) {
                return mode;
            }
        }
        return null;
    }

    /**
     * Puts the mode in the first free slot and writes it; nothing happens when every slot is used.
     */
    public void addScheduleMode(ScheduledMode mode) {
        // Tries indexes from 0 up to maxScheduledModesNumber - 1. For example, with a maximum of 4
        // and slots 0 and 2 taken, the mode gets index 1. Any index the mode already carried is
        // overwritten.
        for (int index = 0; index < maxScheduledModesNumber; index++) {
            if (getScheduledModeWithIndex(index) == null) {
                mode.setIndex(index);
                scheduledModes.add(mode);
                writeScheduledMode(mode);
                return;
            }
        }
    }

    public void updateScheduledMode(ScheduledMode mode) {
        // Matches by slot index, not by identity; a mode whose index has no entry is ignored, so
        // this never adds.
        ScheduledMode old = getScheduledModeWithIndex(mode.getIndex());
        if (old != null) {
            // Puts the new object at the old one's list position, keeping list order.
            scheduledModes.set(scheduledModes.indexOf(old), mode);
            writeScheduledMode(mode);
        }
    }

    public void deleteScheduledMode(ScheduledMode mode) {
        // Removes whatever entry holds that index, even if it is a different object from the one
        // passed.
        ScheduledMode old = getScheduledModeWithIndex(mode.getIndex());
        if (old != null) {
            scheduledModes.remove(old);
            clearScheduledMode(mode.getIndex());
        }
    }

    public int getMaxScheduledModesNumber() {
        return maxScheduledModesNumber;
    }

    public void setMaxScheduledModesNumber(int maxScheduledModesNumber) {
        this.maxScheduledModesNumber = maxScheduledModesNumber;
    }

    public FanMode getCurrentFanMode() {
        return currentFanMode;
    }

    public void setCurrentFanMode(FanMode currentFanMode) {
        this.currentFanMode = currentFanMode;
    }

    public FanMode getOverrideFanMode() {
        return overrideFanMode;
    }

    public void setOverrideFanMode(FanMode overrideFanMode) {
        this.overrideFanMode = overrideFanMode;
    }

    public void setOverrideSource(int overrideSource) {
        this.overrideSource = overrideSource;
    }

    /**
     * True only for source 1; the field starts at 0, so this is false until a subclass sets it.
     */
    public boolean isOverrideSourceWiFi() {
        return overrideSource == OVERRIDE_SOURCE_WIFI;
    }

    /**
     * The unit's clock, in seconds.
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public long getRemainingBoostSeconds() {
        return remainingBoostSeconds;
    }

    public void setRemainingBoostSeconds(long remainingBoostSeconds) {
        this.remainingBoostSeconds = remainingBoostSeconds;
    }

    public long getRequestedBoostSeconds() {
        return requestedBoostSeconds;
    }

    public void setRequestedBoostSeconds(long requestedBoostSeconds) {
        this.requestedBoostSeconds = requestedBoostSeconds;
    }

    /**
     * Set from a mode request until the unit reports that mode.
     */
    public void setSwitchingMode(boolean switchingMode) {
        this.switchingMode = switchingMode;
    }

    public double getFilterHoursRemaining() {
        return filterHoursRemaining;
    }

    public void setFilterHoursRemaining(double filterHoursRemaining) {
        this.filterHoursRemaining = filterHoursRemaining;
    }

    public double getServiceHoursRemaining() {
        return serviceHoursRemaining;
    }

    public void setServiceHoursRemaining(double serviceHoursRemaining) {
        this.serviceHoursRemaining = serviceHoursRemaining;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    /**
     * The commissioner PIN, null while unknown.
     */
    public Integer getPin() {
        return pin;
    }

    public void setPin(Integer pin) {
        this.pin = pin;
    }

    public Double getExtractHumidity() {
        return extractHumidity;
    }

    public void setExtractHumidity(Double extractHumidity) {
        this.extractHumidity = extractHumidity;
    }

    public Double getIntakeHumidity() {
        return intakeHumidity;
    }

    public void setIntakeHumidity(Double intakeHumidity) {
        this.intakeHumidity = intakeHumidity;
    }

    public Double getExhaustTemperature() {
        return exhaustTemperature;
    }

    public void setExhaustTemperature(Double exhaustTemperature) {
        this.exhaustTemperature = exhaustTemperature;
    }

    public Double getExtractFlow() {
        return extractFlow;
    }

    public void setExtractFlow(Double extractFlow) {
        this.extractFlow = extractFlow;
    }

    public Double getSupplyFlow() {
        return supplyFlow;
    }

    public void setSupplyFlow(Double supplyFlow) {
        this.supplyFlow = supplyFlow;
    }

    public Double getSupplyTemperature() {
        return supplyTemperature;
    }

    public void setSupplyTemperature(Double supplyTemperature) {
        this.supplyTemperature = supplyTemperature;
    }

    public Double getOutdoorTemperature() {
        return outdoorTemperature;
    }

    public void setOutdoorTemperature(Double outdoorTemperature) {
        this.outdoorTemperature = outdoorTemperature;
    }

    public Double getExtractTemperature() {
        return extractTemperature;
    }

    public void setExtractTemperature(Double extractTemperature) {
        this.extractTemperature = extractTemperature;
    }

    public SummerBypass getSummerBypass() {
        return summerBypass;
    }

    /**
     * setSummerBypass and setCalendar only store. Sending goes through the abstract
     * setupSummerBypass and setupCalendar, which nothing here calls.
     */
    public void setSummerBypass(SummerBypass summerBypass) {
        this.summerBypass = summerBypass;
    }

    /**
     * stepSize, minScaled and maxScaled are stored and returned unchanged; this class does no
     * arithmetic with them.
     */
    public double getStepSize() {
        return stepSize;
    }

    public void setStepSize(double stepSize) {
        this.stepSize = stepSize;
    }

    public double getMinScaled() {
        return minScaled;
    }

    public void setMinScaled(double minScaled) {
        this.minScaled = minScaled;
    }

    public double getMaxScaled() {
        return maxScaled;
    }

    public void setMaxScaled(double maxScaled) {
        this.maxScaled = maxScaled;
    }

    public String getAirflowUnits() {
        return airflowUnits;
    }

    public void setAirflowUnits(String airflowUnits) {
        this.airflowUnits = airflowUnits;
    }

    public void setAirflowSupply(double airflowSupply) {
        this.airflowSupply = airflowSupply;
    }

    public void setAirflowExhaust(double airflowExhaust) {
        this.airflowExhaust = airflowExhaust;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public int getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(int connectionType) {
        this.connectionType = connectionType;
    }
}
