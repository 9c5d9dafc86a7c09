/*
 * Holds an active byte, a fan speed byte and a short time remaining. XFLPRequestSystemStatusRead
 * returns it without calling any setter, so all three stay 0.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

public class XFLPResponseSystemStatus {

    public byte getActive() {
        return active;
    }

    public void setActive(byte active) {
        this.active = active;
    }

    public byte getFanSpeed() {
        return fanSpeed;
    }

    public void setFanSpeed(byte fanSpeed) {
        this.fanSpeed = fanSpeed;
    }

    public short getTimeRemaining() {
        return timeRemaining;
    }

    public void setTimeRemaining(short timeRemaining) {
        this.timeRemaining = timeRemaining;
    }

    private byte active;
    private byte fanSpeed;
    private short timeRemaining;
}
