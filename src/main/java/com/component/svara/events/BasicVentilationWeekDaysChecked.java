/*
 * Event value carrying whether the basic ventilation weekdays option is checked; the flag is fixed
 * at construction.
 */
package com.component.svara.events;

/**
 * Whether basic ventilation runs on weekdays.
 */
public class BasicVentilationWeekDaysChecked {

    private final boolean checked;

    public BasicVentilationWeekDaysChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean getChecked() {
        return checked;
    }
}
