package com.component.svara.events;

/**
 * Boost switched on (true) or off (false).
 */
public class BoostEvent {

    private final boolean active;

    public BoostEvent(boolean active) {
        this.active = active;
    }

    public boolean getActive() {
        return active;
    }
}
