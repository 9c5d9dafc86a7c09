package com.component.zirconia.event;

/**
 * Boost asked for one zone.
 */
public class BoostEvent {

    private final int mZoneId;

    public BoostEvent(int zoneId) {
        this.mZoneId = zoneId;
    }

    public int getZoneId() {
        return mZoneId;
    }
}
