/*
 * Holds a humidity level and a temperature as shorts, plus a fan speed and a current trigger as
 * bytes, with plain accessors and no unit conversion.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

public class XFLPResponseSensorData {
    /**
     * Shorts are signed, so raw values above 32767 read back negative; mask them with & 0xFFFF to
     * get 0 to 65535.
     */
    private short humidityLevel;
    private short temperature;
    private byte fanSpeed;
    private byte currentTrigger;

    public short getHumidityLevel() {
        return humidityLevel;
    }

    public void setHumidityLevel(short humidityLevel) {
        this.humidityLevel = humidityLevel;
    }

    public short getTemperature() {
        return temperature;
    }

    public void setTemperature(short temperature) {
        this.temperature = temperature;
    }

    public byte getFanSpeed() {
        return fanSpeed;
    }

    public void setFanSpeed(byte fanSpeed) {
        this.fanSpeed = fanSpeed;
    }

    public byte getCurrentTrigger() {
        return currentTrigger;
    }

    public void setCurrentTrigger(byte currentTrigger) {
        this.currentTrigger = currentTrigger;
    }
}
