package com.component.svara.events;

/**
 * Delayed start of the presence sensor, in minutes.
 */
public class DelayedStartChangedEvent {

    private final int delayedStart;

    public DelayedStartChangedEvent(int delayedStart) {
        this.delayedStart = delayedStart;
    }

    public int getDelayedStart() {
        return delayedStart;
    }
}
