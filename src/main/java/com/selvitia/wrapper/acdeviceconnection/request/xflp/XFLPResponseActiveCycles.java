/*
 * Holds four byte values (active, interval, fan speed, time active) with plain getters and setters
 * and no checks.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

public class XFLPResponseActiveCycles {
    /**
     * Java bytes are signed, so a raw value above 127 reads back negative; mask it with & 0xFF to
     * get 0 to 255.
     */
    private byte active;
    private byte interval;
    private byte fanSpeed;
    private byte timeActive;

    public byte getActive() {
        return active;
    }

    public void setActive(byte active) {
        this.active = active;
    }

    public byte getInterval() {
        return interval;
    }

    public void setInterval(byte interval) {
        this.interval = interval;
    }

    public byte getFanSpeed() {
        return fanSpeed;
    }

    public void setFanSpeed(byte fanSpeed) {
        this.fanSpeed = fanSpeed;
    }

    public byte getTimeActive() {
        return timeActive;
    }

    public void setTimeActive(byte timeActive) {
        this.timeActive = timeActive;
    }
}
