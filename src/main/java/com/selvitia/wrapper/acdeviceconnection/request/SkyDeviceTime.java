package com.selvitia.wrapper.acdeviceconnection.request;

/**
 * The timer function, as read from the unit.
 */
public class SkyDeviceTime {

    private final byte presenceTimeMin;
    private final byte timeActive;
    private final byte timeMin;
    private final short fanSpeed;

    SkyDeviceTime(byte presenceTimeMin, byte timeActive, byte timeMin, short fanSpeed) {
        this.presenceTimeMin = presenceTimeMin;
        this.timeActive = timeActive;
        this.timeMin = timeMin;
        this.fanSpeed = fanSpeed;
    }

    public byte getPresenceTimeMin() {
        return presenceTimeMin;
    }

    public byte getTimeActive() {
        return timeActive;
    }

    public byte getTimeMin() {
        return timeMin;
    }

    public short getFanSpeed() {
        return fanSpeed;
    }
}
