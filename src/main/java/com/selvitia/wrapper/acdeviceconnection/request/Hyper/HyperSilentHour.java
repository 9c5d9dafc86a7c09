package com.selvitia.wrapper.acdeviceconnection.request.Hyper;

/**
 * One silent-hour entry made of index and total-count bytes, a days byte, and start and end ints;
 * HyperSilentRead fills it from offsets 0, 1, 2, 3 and 7, and HyperSIlentHourWrite writes it back
 * in index, count, days, start, end order.
 */
public class HyperSilentHour {

    byte totalcount;
    byte index;
    int start_time;
    int end_time;
    byte days;

    public byte getIndex() {
        return index;
    }

    public void setIndex(byte curr) {
        index = curr;
    }

    public byte getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(byte totalcnt) {
        totalcount = totalcnt;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start) {
        start_time = start;
    }

    public void setEnd_time(int end) {
        end_time = end;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setDays(byte day) {
        days = day;
    }

    public byte getDays() {
        return days;
    }

}
