package com.selvitia.wrapper.event;

/**
 * A product row of the product picker was clicked.
 */
public class OpenProductEvent {
    private final int mPosition;

    public OpenProductEvent(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }
}
