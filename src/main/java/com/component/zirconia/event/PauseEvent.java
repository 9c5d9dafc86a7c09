package com.component.zirconia.event;

/**
 * Pause asked for one zone.
 */
public class PauseEvent {

    private final int mZoneId;

    public PauseEvent(int zoneId) {
        this.mZoneId = zoneId;
    }

    public int getZoneId() {
        return mZoneId;
    }
}
