/*
 * Immutable holder for a decoded boost function read: one flag byte and two shorts, built only
 * within this package.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

/**
 * The boost function, as read from the unit.
 */
public class SkyDeviceBoost {

    private final byte boostActive;
    private final short fanSpeed;
    /**
     * Signed short: raw values above 32767 come back negative.
     */
    private final short boostMin;

    SkyDeviceBoost(byte boostActive, short fanSpeed, short boostMin) {
        this.boostActive = boostActive;
        this.fanSpeed = fanSpeed;
        this.boostMin = boostMin;
    }

    public byte getBoostActive() {
        return boostActive;
    }

    public short getFanSpeed() {
        return fanSpeed;
    }

    public short getBoostMin() {
        return boostMin;
    }
}
