package com.component.zirconia.event;

/**
 * A device moved to another zone: its address and the zone spinner position (0 = zone 1).
 */
public class ChangeDeviceZoneEvent {

    private final int mDeviceAddr;
    private final int mSpinnerPosition;

    public ChangeDeviceZoneEvent(int deviceAddr, int spinnerPosition) {
        this.mDeviceAddr = deviceAddr;
        this.mSpinnerPosition = spinnerPosition;
    }

    public int getDeviceAddr() {
        return mDeviceAddr;
    }

    public int getSpinnerPosition() {
        return mSpinnerPosition;
    }
}
