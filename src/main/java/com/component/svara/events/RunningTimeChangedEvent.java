package com.component.svara.events;

/**
 * Running time after a trigger, in minutes.
 */
public class RunningTimeChangedEvent {

    private final int runningTime;

    public RunningTimeChangedEvent(int runningTime) {
        this.runningTime = runningTime;
    }

    public int getRunningTime() {
        return runningTime;
    }
}
