package com.component.zirconia.event;

/**
 * A row of the ventilation profile list was chosen (its position in the list).
 */
public class ClickProfileEvent {

    private final int mPosition;

    public ClickProfileEvent(int position) {
        this.mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }
}
