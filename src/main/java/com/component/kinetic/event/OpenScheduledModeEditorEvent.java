package com.component.kinetic.event;

import com.component.kinetic.model.ScheduledMode;

/**
 * Asks for the editor of a scheduled mode; a null mode asks for a new one.
 */
public class OpenScheduledModeEditorEvent {
    private final ScheduledMode scheduledMode;

    public OpenScheduledModeEditorEvent(ScheduledMode scheduledMode) {
        this.scheduledMode = scheduledMode;
    }

    public ScheduledMode getScheduledMode() {
        return scheduledMode;
    }
}
