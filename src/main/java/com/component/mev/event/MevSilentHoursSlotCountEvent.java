/*
 * Holds one int slot count, set at construction and read through getSlotCount.
 */
package com.component.mev.event;

public class MevSilentHoursSlotCountEvent {

    int mSlotCount;

    public MevSilentHoursSlotCountEvent(int slotCount) {
        this.mSlotCount = slotCount;
    }

    public int getSlotCount() {
        return mSlotCount;
    }
}
