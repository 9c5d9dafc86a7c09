/*
 * Immutable event with one sensitivity level; DraftShutterModePresenter writes any nonzero value
 * as the presence level and marks the sensor active.
 */
package com.component.svara.events;

/**
 * Presence sensitivity level (0 = off).
 */
public class PresenceSensitivityChangedEvent {

    private final int sensitivity;

    public PresenceSensitivityChangedEvent(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public int getSensitivity() {
        return sensitivity;
    }
}
