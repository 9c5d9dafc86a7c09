/*
 * Holds three byte values (trickle speed, boost speed, boost time) with plain accessors, and its
 * fields match XFLPResponseFanSettings one for one.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

public class XFLPResponseFanSpeedSettings {
    /**
     * Values above 127 come back negative unless masked with & 0xFF.
     */
    private byte trickleSpeed;
    private byte boostSpeed;
    private byte boostTime;

    public byte getTrickleSpeed() {
        return trickleSpeed;
    }

    public void setTrickleSpeed(byte trickleSpeed) {
        this.trickleSpeed = trickleSpeed;
    }

    public byte getBoostSpeed() {
        return boostSpeed;
    }

    public void setBoostSpeed(byte boostSpeed) {
        this.boostSpeed = boostSpeed;
    }

    public byte getBoostTime() {
        return boostTime;
    }

    public void setBoostTime(byte boostTime) {
        this.boostTime = boostTime;
    }
}
