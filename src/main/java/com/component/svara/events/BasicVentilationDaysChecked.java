/*
 * Mutable event value holding two independent flags, one for week days and one for weekends. The
 * constructor sets both, and each setter changes only its own flag.
 */
package com.component.svara.events;

public class BasicVentilationDaysChecked {

    private boolean weekDays;

    private boolean weekends;

    public BasicVentilationDaysChecked(boolean weekDays, boolean weekends) {
        this.weekDays = weekDays;
        this.weekends = weekends;
    }

    public boolean getWeekDaysChecked() {
        return weekDays;
    }

    public boolean getWeekendsChecked() {
        return weekends;
    }

    public void setWeekDaysChecked(boolean isWeekDaysChecked) {
        this.weekDays = isWeekDaysChecked;
    }

    public void setWeekendsChecked(boolean isWeekendsChecked) {
        this.weekends = isWeekendsChecked;
    }
}
