/*
 * Immutable holder for one decoded clock read, four raw bytes created only within this package.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

/**
 * The unit clock (weekday Monday = 1 to Sunday = 7), as read from the unit.
 */
public class CalimaResponseClock {

    private final byte weekDay;
    private final byte hour;
    private final byte minute;
    private final byte second;

    CalimaResponseClock(byte weekDay, byte hour, byte minute, byte second) {
        this.weekDay = weekDay;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    /**
     * Returned as read; nothing here checks the 1 to 7 range, nor the hour, minute or second
     * ranges.
     */
    public byte getWeekDay() {
        return weekDay;
    }

    public byte getHour() {
        return hour;
    }

    public byte getMinute() {
        return minute;
    }

    public byte getSecond() {
        return second;
    }
}
