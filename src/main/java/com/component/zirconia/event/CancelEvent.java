package com.component.zirconia.event;

/**
 * Cancel of the active pause or boost asked for one zone.
 */
public class CancelEvent {

    private final int mZoneId;

    public CancelEvent(int zoneId) {
        this.mZoneId = zoneId;
    }

    public int getZoneId() {
        return mZoneId;
    }
}
