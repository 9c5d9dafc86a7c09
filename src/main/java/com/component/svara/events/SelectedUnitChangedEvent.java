package com.component.svara.events;

/**
 * Unit for fan speeds picked in the device settings.
 */
public class SelectedUnitChangedEvent {

    private final int unit;

    public SelectedUnitChangedEvent(int unit) {
        this.unit = unit;
    }

    public int getUnit() {
        return unit;
    }
}
