package com.component.zirconia.event;

/**
 * Removal of a slave device asked for, by its address.
 */
public class DeleteDeviceEvent {

    private final int mDeviceAddr;

    public DeleteDeviceEvent(int deviceAddr) {
        this.mDeviceAddr = deviceAddr;
    }

    public int getDeviceAddr() {
        return mDeviceAddr;
    }
}
