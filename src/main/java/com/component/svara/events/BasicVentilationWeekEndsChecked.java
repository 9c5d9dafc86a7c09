/*
 * Immutable event carrying a single weekend flag, set once in the constructor and returned
 * unchanged by getChecked.
 */
package com.component.svara.events;

/**
 * Whether basic ventilation runs on weekends.
 */
public class BasicVentilationWeekEndsChecked {

    private final boolean checked;

    public BasicVentilationWeekEndsChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean getChecked() {
        return checked;
    }
}
