package com.selvitia.wrapper.acdeviceconnection.request;

/**
 * The delayed start and running time, as read from the unit.
 */
public class CalimaResponseTimeFunctions {

    private final byte delayedStart;
    private final byte runningTime;

    CalimaResponseTimeFunctions(byte delayedStart, byte runningTime) {
        this.delayedStart = delayedStart;
        this.runningTime = runningTime;
    }

    public byte getDelayedStart() {
        return delayedStart;
    }

    public byte getRunningTime() {
        return runningTime;
    }
}
