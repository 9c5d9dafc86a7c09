package com.component.svara.events;

/**
 * Live test of a fan speed: started (with the speed) or stopped.
 */
public class TestEvent {

    private final boolean active;
    private final int fanSpeed;

    public TestEvent(boolean active, int fanSpeed) {
        this.active = active;
        this.fanSpeed = fanSpeed;
    }

    public boolean getActive() {
        return active;
    }

    public int getFanSpeed() {
        return fanSpeed;
    }
}
