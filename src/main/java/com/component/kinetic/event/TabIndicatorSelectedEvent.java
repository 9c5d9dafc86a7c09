package com.component.kinetic.event;

/**
 * A tab of the tab indicator was selected (its position).
 */
public class TabIndicatorSelectedEvent {

    private final int mNewPosition;

    public TabIndicatorSelectedEvent(int newPosition) {
        this.mNewPosition = newPosition;
    }

    public int getNewPosition() {
        return mNewPosition;
    }
}
