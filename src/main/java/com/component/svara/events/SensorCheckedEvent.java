package com.component.svara.events;

/**
 * Sensors switched on (true) or off (false).
 */
public class SensorCheckedEvent {

    private final boolean checked;

    public SensorCheckedEvent(boolean checked) {
        this.checked = checked;
    }

    public boolean getChecked() {
        return checked;
    }
}
