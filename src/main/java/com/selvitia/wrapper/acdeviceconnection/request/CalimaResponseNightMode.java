/*
 * Immutable holder for the five night mode bytes in wire order, as CalimaRequestNightModeRead
 * decodes them and CalimaRequestNightModeWrite encodes them.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

/**
 * The night mode state and period, as read from the unit.
 */
public class CalimaResponseNightMode {

    /**
     * Raw flag byte; no value is interpreted as on or off here.
     */
    private final byte active;
    /**
     * Start and end are separate hour and minute bytes with no range check.
     */
    private final byte startHour;
    private final byte startMinute;
    private final byte endHour;
    private final byte endMinute;

    CalimaResponseNightMode(byte active, byte startHour, byte startMinute, byte endHour, byte endMinute) {
        this.active = active;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    public byte getActive() {
        return active;
    }

    public byte getStartHour() {
        return startHour;
    }

    public byte getStartMinute() {
        return startMinute;
    }

    public byte getEndHour() {
        return endHour;
    }

    public byte getEndMinute() {
        return endMinute;
    }
}
