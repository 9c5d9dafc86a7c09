package com.component.svara.events;

/**
 * Silent hours switched on (true) or off (false).
 */
public class SilentHoursCheckedEvent {

    private final boolean checked;

    public SilentHoursCheckedEvent(boolean checked) {
        this.checked = checked;
    }

    public boolean getChecked() {
        return checked;
    }
}
