package com.component.svara.events;

/**
 * Device mode picked in the professional mode selection.
 */
public class ProfessionalModeSelectedEvent {

    private final int mode;

    public ProfessionalModeSelectedEvent(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
