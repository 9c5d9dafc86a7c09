/*
 * Holds the decoded reply of XFLPRequestSystemDataRead, which sets each field in declaration order
 * from a 15-byte little-endian layout.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

public class XFLPResponseSystemData {
    private byte fanSpeedPercent;
    /**
     * Read from a 2-byte little-endian short, so an RPM above 32767 reads back negative; mask it
     * with & 0xFFFF, for example -30536 & 0xFFFF = 35000.
     */
    private short fanSpeedRPM;
    private short systemStatus;
    /**
     * Temperature and humidity are taken as raw 4-byte IEEE 754 floats, and the decoder applies no
     * scaling.
     */
    private float temperature;
    private float humidity;
    private short boostTimeLeft;

    public byte getFanSpeedPercent() {
        return fanSpeedPercent;
    }

    public void setFanSpeedPercent(byte fanSpeedPercent) {
        this.fanSpeedPercent = fanSpeedPercent;
    }

    public short getFanSpeedRPM() {
        return fanSpeedRPM;
    }

    public void setFanSpeedRPM(short fanSpeedRPM) {
        this.fanSpeedRPM = fanSpeedRPM;
    }

    public short getSystemStatus() {
        return systemStatus;
    }

    public void setSystemStatus(short systemStatus) {
        this.systemStatus = systemStatus;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public float getHumidity() {
        return humidity;
    }

    public void setHumidity(float humidity) {
        this.humidity = humidity;
    }

    public short getBoostTimeLeft() {
        return boostTimeLeft;
    }

    public void setBoostTimeLeft(short boostTimeLeft) {
        this.boostTimeLeft = boostTimeLeft;
    }
}
