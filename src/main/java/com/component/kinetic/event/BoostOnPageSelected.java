package com.component.kinetic.event;

/**
 * A mode page of the status pager was selected (its position).
 */
public class BoostOnPageSelected {

    private final int mPosition;

    public BoostOnPageSelected(int position) {
        this.mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }
}
