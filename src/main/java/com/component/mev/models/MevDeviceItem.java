/*
 * A plain mutable holder for one reading of the unit, filled through its setters and read back
 * through its getters, with nothing derived or checked in between. Until a setter runs, each int
 * reads 0 and each float 0.0f, so an item that was never filled cannot be told apart from one
 * whose readings were all zero.
 */
package com.component.mev.models;

/**
 * The unit as a device: fan state and speed, RPM, firmware version (major * 1000000 +
 * minor * 1000 + patch), sensor values, device status and the firmware update status
 * (utils/Constants.FIRMWARE_*). The warning list uses one item per warning bit.
 */
public class MevDeviceItem {

    private int fanState;
    private int fanSpeed;
    private int fanSpeedRPM;
    private int fwVersion;
    /**
     * The sensor readings are floats; the other fields are plain ints stored as given, negative
     * values included.
     */
    private float temperatureValue;
    private float humidityValue;
    private int deviceStatus;
    private int fwUpdateStatus;

    public MevDeviceItem() {
    }

    public int getFanState() {
        return fanState;
    }

    public void setFanState(int fanState) {
        this.fanState = fanState;
    }

    public int getFanSpeed() {
        return fanSpeed;
    }

    public void setFanSpeed(int fanSpeed) {
        this.fanSpeed = fanSpeed;
    }

    public int getFanSpeedRPM() {
        return fanSpeedRPM;
    }

    public void setFanSpeedRPM(int fanSpeedRPM) {
        this.fanSpeedRPM = fanSpeedRPM;
    }

    public int getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(int fwVersion) {
        this.fwVersion = fwVersion;
    }

    public float getTemperatureValue() {
        return temperatureValue;
    }

    public void setTemperatureValue(float temperatureValue) {
        this.temperatureValue = temperatureValue;
    }

    public float getHumidityValue() {
        return humidityValue;
    }

    public void setHumidityValue(float humidityValue) {
        this.humidityValue = humidityValue;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        // MevWarningInfoListAdapter shows this value as each warning row's status.
        this.deviceStatus = deviceStatus;
    }

    public int getFwUpdateStatus() {
        return fwUpdateStatus;
    }

    public void setFwUpdateStatus(int fwUpdateStatus) {
        // Stored as given; nothing here limits it to a known set of values.
        this.fwUpdateStatus = fwUpdateStatus;
    }
}
