package com.selvitia.wrapper.acdeviceconnection.request;

/**
 * The basic ventilation on weekdays and weekends, as read from the unit.
 */
public class CalimaResponseBasicVentilation {

    private final byte weekDays;
    private final byte weekEnds;

    CalimaResponseBasicVentilation(byte weekDays, byte weekEnds) {
        this.weekDays = weekDays;
        this.weekEnds = weekEnds;
    }

    public byte getWeekDays() {
        return weekDays;
    }

    public byte getWeekEnds() {
        return weekEnds;
    }
}
