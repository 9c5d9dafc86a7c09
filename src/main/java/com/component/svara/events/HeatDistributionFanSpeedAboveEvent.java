/*
 * Immutable event holding a single fan speed value, fixed at construction and returned unchanged
 * by getAboveFanSpeed.
 */
package com.component.svara.events;

/**
 * Fan speed above the temperature limit.
 */
public class HeatDistributionFanSpeedAboveEvent {

    private final int aboveFanSpeed;

    public HeatDistributionFanSpeedAboveEvent(int aboveFanSpeed) {
        this.aboveFanSpeed = aboveFanSpeed;
    }

    public int getAboveFanSpeed() {
        return aboveFanSpeed;
    }
}
