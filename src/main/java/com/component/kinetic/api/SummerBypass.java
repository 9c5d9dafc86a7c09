package com.component.kinetic.api;

import android.content.Context;
import android.text.TextUtils;

import com.component.kinetic.R;
import com.component.kinetic.model.BypassMode;

/**
 * The unit's summer bypass: its mode as the unit words it, whether the bypass is open, the
 * machine status, the indoor and outdoor thresholds (tenths of a degree Celsius) and the go-to
 * airflow. A mode chosen in the app waits in setupBypassMode until it is written.
 */
public class SummerBypass {
    private String bypassMode;
    private double bypass;
    private String machineStatus;
    private double indoorTemperature;
    private double outdoorTemperature;
    private double goToMode;
    private BypassMode setupBypassMode;

    public void setBypassMode(String bypassMode) {
        this.bypassMode = bypassMode;
    }

    public String getBypassModeInDeviceFormat() {
        return bypassMode;
    }

    /**
     * The mode as shown to the user: the unit's wording, or "not available" when it gave none.
     */
    public String convertToUserFormat(String deviceFormat, Context context) {
        return TextUtils.isEmpty(deviceFormat) ? context.getString(R.string.value_not_available) : deviceFormat;
    }

    public double getBypass() {
        return bypass;
    }

    public void setBypass(double bypass) {
        this.bypass = bypass;
    }

    public String getMachineStatus() {
        return machineStatus;
    }

    public void setMachineStatus(String machineStatus) {
        this.machineStatus = machineStatus;
    }

    public double getIndoorTemperature() {
        return indoorTemperature;
    }

    public void setIndoorTemperature(double indoorTemperature) {
        this.indoorTemperature = indoorTemperature;
    }

    public double getOutdoorTemperature() {
        return outdoorTemperature;
    }

    public void setOutdoorTemperature(double outdoorTemperature) {
        this.outdoorTemperature = outdoorTemperature;
    }

    public double getGoToMode() {
        return goToMode;
    }

    public void setGoToMode(double goToMode) {
        this.goToMode = goToMode;
    }

    public BypassMode getSetupBypassMode() {
        return setupBypassMode;
    }

    public void setupBypassMode(BypassMode mode) {
        setupBypassMode = mode;
    }
}
