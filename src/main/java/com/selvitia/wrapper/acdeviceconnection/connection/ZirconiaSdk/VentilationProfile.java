/*
 * A plain holder for one event row of a ventilation profile: which profile and row it is, the
 * event's type, value and mode, and when it runs. Each field is an int with a getter and setter,
 * and no value is checked or converted here.
 */
package com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk;

/**
 * One row (event) of a ventilation profile as the controller stores it.
 */
public class VentilationProfile {
    private int profileID;
    private int rowID;
    private int eventType;
    /**
     * Example: 07:15 is 7*3600 + 15*60 = 26100 seconds after midnight.
     */
    private int startTime;
    /**
     * An event for Monday only has mask 1, with just bit 0 set.
     */
    private int dayBitMask;
    private int eventValue;
    private int eventMode;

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

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    /**
     * Seconds after midnight.
     */
    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    /**
     * Bit 0 is Monday.
     */
    public int getDayBitMask() {
        return dayBitMask;
    }

    public void setDayBitMask(int dayBitMask) {
        this.dayBitMask = dayBitMask;
    }

    public int getEventValue() {
        return eventValue;
    }

    public void setEventValue(int eventValue) {
        this.eventValue = eventValue;
    }

    public int getEventMode() {
        return eventMode;
    }

    public void setEventMode(int eventMode) {
        this.eventMode = eventMode;
    }
}
