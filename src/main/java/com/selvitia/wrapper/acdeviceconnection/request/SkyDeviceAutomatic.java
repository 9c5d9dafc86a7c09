/*
 * Immutable holder for the five-byte automatic cycles read: three single bytes, then a short at
 * offsets 3 and 4, as SkyDeviceRequestAutomaticRead decodes them.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

/**
 * The automatic cycles function, as read from the unit.
 */
public class SkyDeviceAutomatic {

    /**
     * Raw flag byte; nothing here treats a value as on or off.
     */
    private final byte automatictimeActive;
    private final byte automaticHour;
    private final byte automaticTimeMin;
    /**
     * Signed short, so a raw 40000 reads back as -25536.
     */
    private final short fanSpeed;

    SkyDeviceAutomatic(byte automatictimeActive, byte automaticHour, byte automaticTimeMin, short fanSpeed) {
        this.automatictimeActive = automatictimeActive;
        this.automaticHour = automaticHour;
        this.automaticTimeMin = automaticTimeMin;
        this.fanSpeed = fanSpeed;
    }

    public byte getAutomatictimeActive() {
        return automatictimeActive;
    }

    public byte getAutomaticHour() {
        return automaticHour;
    }

    public byte getAutomaticTimeMin() {
        return automaticTimeMin;
    }

    public short getFanSpeed() {
        return fanSpeed;
    }
}
