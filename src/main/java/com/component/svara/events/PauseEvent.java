package com.component.svara.events;

/**
 * Pause switched on (true) or off (false).
 */
public class PauseEvent {

    private final boolean active;

    public PauseEvent(boolean active) {
        this.active = active;
    }

    public boolean getActive() {
        return active;
    }
}
