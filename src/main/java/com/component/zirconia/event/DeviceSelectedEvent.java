package com.component.zirconia.event;

/**
 * A row of the radio performance list was chosen (its position in the list).
 */
public class DeviceSelectedEvent {

    private final int mPosition;

    public DeviceSelectedEvent(int position) {
        this.mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }
}
