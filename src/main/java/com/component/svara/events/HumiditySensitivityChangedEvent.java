/*
 * Immutable event with one sensitivity level; DraftShutterModePresenter marks the humidity sensor
 * active for any nonzero value.
 */
package com.component.svara.events;

/**
 * Humidity sensitivity level (0 = off).
 */
public class HumiditySensitivityChangedEvent {

    private final int sensitivity;

    public HumiditySensitivityChangedEvent(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public int getSensitivity() {
        return sensitivity;
    }
}
