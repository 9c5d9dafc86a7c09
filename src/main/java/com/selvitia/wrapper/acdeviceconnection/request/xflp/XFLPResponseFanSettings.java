/*
 * Holds three byte values (trickle speed, boost speed, boost time) with plain accessors, and has
 * the same fields as XFLPResponseFanSpeedSettings.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

public class XFLPResponseFanSettings {
    /**
     * Signed byte, so raw values above 127 read back negative.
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
