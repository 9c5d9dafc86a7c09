package com.component.zirconia.models;

/**
 * One slot of a custom ventilation profile: when it starts (seconds after midnight), on which days
 * (bit 0 = Monday ... bit 6 = Sunday), and the level and mode it runs.
 */
public class VentilationProfile {

    private int profileID;
    private int rowID;
    private int startTime;
    private int endTime;
    private int dayBitMask;
    private int eventMode;
    private int eventValue;
    private int eventType;

    public VentilationProfile() {
    }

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

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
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

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
