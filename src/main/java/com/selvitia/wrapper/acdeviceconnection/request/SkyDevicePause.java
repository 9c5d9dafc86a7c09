/*
 * Immutable holder for the pause flag and pause length, two raw bytes built only within this
 * package.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

/**
 * The pause function, as read from the unit.
 */
public class SkyDevicePause {

    private final byte pauseActive;
    /**
     * Signed byte, so 200 reads as -56.
     */
    private final byte pauseMin;

    SkyDevicePause(byte pauseActive, byte pauseMin) {
        this.pauseActive = pauseActive;
        this.pauseMin = pauseMin;
    }

    public byte getPauseActive() {
        return pauseActive;
    }

    public byte getPauseMin() {
        return pauseMin;
    }
}
