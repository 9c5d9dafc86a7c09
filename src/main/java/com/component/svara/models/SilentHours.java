/*
 * Plain mutable holder for one scheduled entry, made up of profile and row ids, start and end
 * times, a day bit mask, and event mode, value and type. Setters store each value exactly as given
 * and apply no checks across fields.
 */
package com.component.svara.models;

public class SilentHours {
    private int profileID;
    private int rowID;
    /**
     * Both times are plain ints, so nothing here makes the end come after the start.
     */
    private int startTime;
    private int endTime;
    /**
     * Day flags are packed as bits into one int and stored as given.
     */
    private int dayBitMask;
    private int crc;

    private int eventMode;
    private int eventValue;
    private int eventType;

    public int getProfileID() {
        return profileID;
    }

    public void setProfileID(int profileID) {
        this.profileID = profileID;
    }

    public int getRowID() {
        return rowID;
    }

    public void setRowID(int rowID) {
        this.rowID = rowID;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getDayBitMask() {
        return dayBitMask;
    }

    public void setDayBitMask(int dayBitMask) {
        this.dayBitMask = dayBitMask;
    }

    public int getEventMode() {
        return eventMode;
    }

    public void setEventMode(int eventMode) {
        this.eventMode = eventMode;
    }

    public int getEventValue() {
        return eventValue;
    }

    public void setEventValue(int eventValue) {
        this.eventValue = eventValue;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}
