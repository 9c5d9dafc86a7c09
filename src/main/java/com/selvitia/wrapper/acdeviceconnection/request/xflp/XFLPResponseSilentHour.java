package com.selvitia.wrapper.acdeviceconnection.request.xflp;

/**
 * One silent hours entry, as read from the unit: its index among totalCount entries, the day
 * mask and the start and end times.
 */
public class XFLPResponseSilentHour {

    private byte itemIndex;
    private byte totalCount;
    private byte days;
    private int startTime;
    private int endTime;

    public byte getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(byte itemIndex) {
        this.itemIndex = itemIndex;
    }

    public byte getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(byte totalCount) {
        this.totalCount = totalCount;
    }

    public byte getDays() {
        return days;
    }

    public void setDays(byte days) {
        this.days = days;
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
}
