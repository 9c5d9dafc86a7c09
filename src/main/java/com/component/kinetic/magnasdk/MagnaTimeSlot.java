package com.component.kinetic.magnasdk;

/**
 * One time slot of the unit, packed into the single int the unit stores for it:
 * bits 0-6 the days (Monday at bit 0), bits 7-17 the start minute of the day, bits 18-28 the end
 * minute, bits 29-31 the airflow number. A value of 0 is an empty slot.
 */
public class MagnaTimeSlot {
    private static final int DAYS_SHIFT = 0;
    private static final int DAYS_BITS = 7;
    private static final int ON_SHIFT = 7;
    private static final int OFF_SHIFT = 18;
    private static final int MINUTES_BITS = 11;
    private static final int AIRFLOW_SHIFT = 29;
    private static final int AIRFLOW_BITS = 3;

    private int value;

    public MagnaTimeSlot() {
        this(0);
    }

    public MagnaTimeSlot(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getAirflow() {
        return field(AIRFLOW_SHIFT, AIRFLOW_BITS);
    }

    public void setAirflow(int airflow) {
        setField(AIRFLOW_SHIFT, AIRFLOW_BITS, airflow);
    }

    public int getOnMins() {
        return field(ON_SHIFT, MINUTES_BITS);
    }

    public void setOnMins(int minutes) {
        setField(ON_SHIFT, MINUTES_BITS, minutes);
    }

    public int getOffMins() {
        return field(OFF_SHIFT, MINUTES_BITS);
    }

    public void setOffMins(int minutes) {
        setField(OFF_SHIFT, MINUTES_BITS, minutes);
    }

    public int getDaysMask() {
        return field(DAYS_SHIFT, DAYS_BITS);
    }

    public void setDaysMask(int mask) {
        setField(DAYS_SHIFT, DAYS_BITS, mask);
    }

    private int field(int shift, int bits) {
        return (value >>> shift) & ((1 << bits) - 1);
    }

    private void setField(int shift, int bits, int fieldValue) {
        int mask = ((1 << bits) - 1) << shift;
        value = (value & ~mask) | ((fieldValue << shift) & mask);
    }
}
