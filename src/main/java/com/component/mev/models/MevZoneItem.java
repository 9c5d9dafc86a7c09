package com.component.mev.models;

/**
 * The unit's live state as read from zone_information: fan state (0 blackout, 1 silent hours,
 * 2 user override, 3 LS, other = running), fan speed 1 to 4, fan RPM, sensor values and the
 * device status bits (utils/Constants.DEVICE_STATUS_*).
 */
public class MevZoneItem {

    private int deviceStatus;
    private int fanState;
    private int fanSpeed;
    private int fanSpeedRPM;
    private float temperatureValue;
    private float humidityValue;
    private int co2Value;

    public MevZoneItem() {
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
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

    public int getCo2Value() {
        return co2Value;
    }

    public void setCo2Value(int co2Value) {
        this.co2Value = co2Value;
    }
}
