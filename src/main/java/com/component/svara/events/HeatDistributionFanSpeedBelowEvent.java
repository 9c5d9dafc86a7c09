/*
 * Immutable event holding a single fan speed value, fixed at construction and returned unchanged
 * by getBelowFanSpeed.
 */
package com.component.svara.events;

/**
 * Fan speed below the temperature limit.
 */
public class HeatDistributionFanSpeedBelowEvent {

    private final int belowFanSpeed;

    public HeatDistributionFanSpeedBelowEvent(int belowFanSpeed) {
        this.belowFanSpeed = belowFanSpeed;
    }

    public int getBelowFanSpeed() {
        return belowFanSpeed;
    }
}
