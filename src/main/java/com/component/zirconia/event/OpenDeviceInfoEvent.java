package com.component.zirconia.event;

/**
 * The info screen of a device was asked for: its list position, 0 for the master, i + 1 for slave i.
 */
public class OpenDeviceInfoEvent {

    private final int mListPosition;

    public OpenDeviceInfoEvent(int listPosition) {
        this.mListPosition = listPosition;
    }

    public int getListPosition() {
        return mListPosition;
    }
}
