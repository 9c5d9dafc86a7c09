/*
 * Immutable event holding a temperature limit as a whole number, set once and returned unchanged
 * by getTemperature.
 */
package com.component.svara.events;

/**
 * Temperature limit chosen for heat distribution.
 */
public class TemperatureLimitSelectedEvent {

    private final int temperature;

    public TemperatureLimitSelectedEvent(int temperature) {
        this.temperature = temperature;
    }

    public int getTemperature() {
        return temperature;
    }
}
