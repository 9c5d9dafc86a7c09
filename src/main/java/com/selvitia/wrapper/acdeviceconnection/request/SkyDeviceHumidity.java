/*
 * Immutable holder for the humidity function: flag and level as bytes, fan speed as a short, built
 * only within this package.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

/**
 * The humidity function, as read from the unit.
 */
public class SkyDeviceHumidity {

    private final byte humidityActive;
    /**
     * Level is a raw signed byte; values above 127 read back negative.
     */
    private final byte humidityLvl;
    private final short fanSpeed;

    SkyDeviceHumidity(byte humidityActive, byte humidityLvl, short fanSpeed) {
        this.humidityActive = humidityActive;
        this.humidityLvl = humidityLvl;
        this.fanSpeed = fanSpeed;
    }

    public byte getHumidityActive() {
        return humidityActive;
    }

    public byte getHumidityLvl() {
        return humidityLvl;
    }

    public short getFanSpeed() {
        return fanSpeed;
    }
}
