/*
 * Immutable holder for a decoded boost read, built only inside this package: a one-byte state and
 * two shorts for speed and remaining time.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

/**
 * The boost state, speed and remaining time, as read from the unit.
 */
public class CalimaResponseBoost {

    private final byte active;
    private final short fanSpeed;
    private final short timeRemaining;

    CalimaResponseBoost(byte active, short fanSpeed, short timeRemaining) {
        this.active = active;
        this.fanSpeed = fanSpeed;
        this.timeRemaining = timeRemaining;
    }

    public byte getActive() {
        return active;
    }

    public short getFanSpeed() {
        return fanSpeed;
    }

    public short getTimeRemaining() {
        return timeRemaining;
    }
}
