/*
 * A plain holder for one silent-hours row: its row index, the row count, start and end times and a
 * day mask, each an int with a getter and setter and no range checks.
 */
package com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk;

/**
 * One silent-hours row of the extract unit as it is written to it.
 */
public class MevSilentHours {
    private int rowID;
    private int rowCount;
    /**
     * Example: 22:30 is 22*3600 + 30*60 = 81000 seconds after midnight.
     */
    private int startTime;
    private int endTime;
    /**
     * A row for Monday only has mask 1, with just bit 0 set.
     */
    private int dayBitMask;

    public int getRowID() {
        return rowID;
    }

    public void setRowID(int rowID) {
        this.rowID = rowID;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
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

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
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
}
