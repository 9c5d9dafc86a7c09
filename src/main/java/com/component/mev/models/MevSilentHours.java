package com.component.mev.models;

/**
 * One silent-hours slot: start and end in seconds after midnight, days as a mask
 * (bit 0 = Monday ... bit 6 = Sunday).
 */
public class MevSilentHours {

    private int rowID;
    private int startTime;
    private int endTime;
    private int dayBitMask;

    public MevSilentHours() {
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
}
