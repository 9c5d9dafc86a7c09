/*
 * Immutable holder for one schedule slot read by MomentoRequestSlotDataRead.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

/**
 * One heating schedule slot, as read from the heater.
 */
public class MomentoResponseSlotData {

    /**
     * Key for matching slots in Control's list; two reads with equal numbers are treated as the
     * same slot.
     */
    private final byte slotNum;
    private final byte active;
    private final byte weekdays;
    /**
     * Start and end times are separate hour and minute bytes, unchecked.
     */
    private final byte strHour;
    private final byte strMin;
    private final byte endHour;
    private final byte endMin;

    /**
     * Takes the first seven bytes of the value; the visible byte that follows in the wire layout
     * is not kept.
     */
    MomentoResponseSlotData(byte slotNum, byte active, byte weekdays, byte strHour, byte strMin, byte endHour, byte endMin) {
        this.slotNum = slotNum;
        this.active = active;
        this.weekdays = weekdays;
        this.strHour = strHour;
        this.strMin = strMin;
        this.endHour = endHour;
        this.endMin = endMin;
    }

    public byte getSlotNum() {
        return slotNum;
    }

    public byte getActive() {
        return active;
    }

    /**
     * Bit mask of the days the slot runs on.
     */
    public byte getWeekdays() {
        return weekdays;
    }

    public byte getStrHour() {
        return strHour;
    }

    public byte getStrMin() {
        return strMin;
    }

    public byte getEndHour() {
        return endHour;
    }

    public byte getEndMin() {
        return endMin;
    }
}
