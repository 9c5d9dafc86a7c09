package com.component.zirconia.event;

/**
 * A row of an option list was chosen (its position in the list).
 */
public class OpenOptionEvent {

    private final int mPosition;

    public OpenOptionEvent(int position) {
        this.mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }
}
