package com.component.zirconia.event;

/**
 * The repeater option of a device was asked for. getDeviceAddr() returns the device address given.
 */
public class RadioPerformanceEvent {

    private final int mDeviceAddr;

    public RadioPerformanceEvent(int deviceAddr) {
        this.mDeviceAddr = deviceAddr;
    }

    public int getDeviceAddr() {
        return mDeviceAddr;
    }
}
