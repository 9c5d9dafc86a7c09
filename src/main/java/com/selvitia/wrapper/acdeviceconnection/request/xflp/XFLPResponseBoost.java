/*
 * Holds one byte and two short values with plain accessors and no validation.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

public class XFLPResponseBoost {
    private byte active;
    /**
     * Shorts are signed, so raw values above 32767 read back negative unless masked with & 0xFFFF.
     */
    private short fanSpeed;
    private short timeRemaining;

    public byte getActive() {
        return active;
    }

    public void setActive(byte active) {
        this.active = active;
    }

    public short getFanSpeed() {
        return fanSpeed;
    }

    public void setFanSpeed(short fanSpeed) {
        this.fanSpeed = fanSpeed;
    }

    public short getTimeRemaining() {
        return timeRemaining;
    }

    public void setTimeRemaining(short timeRemaining) {
        this.timeRemaining = timeRemaining;
    }
}
