package com.component.kinetic.event;

import com.component.kinetic.model.Days;

/**
 * Days picked in the days-of-week dialog.
 */
public class DaysSelectedEvent {
    private final Days days;

    public DaysSelectedEvent(Days days) {
        this.days = days;
    }

    public Days getDays() {
        return days;
    }
}
