package com.component.zirconia.event;

/**
 * Identify (blink) asked for a device: its address and its stored id.
 */
public class SearchDeviceEvent {

    private final int mDeviceAddr;
    private final int mDeviceId;

    public SearchDeviceEvent(int deviceAddr, int deviceId) {
        this.mDeviceAddr = deviceAddr;
        this.mDeviceId = deviceId;
    }

    public int getDeviceAddr() {
        return mDeviceAddr;
    }

    public int getDeviceId() {
        return mDeviceId;
    }
}
