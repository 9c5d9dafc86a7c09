package com.component.zirconia.event;

/**
 * Deletion of a ventilation profile slot asked for, by its row id.
 */
public class DeleteSlotEvent {

    private final int mRowId;

    public DeleteSlotEvent(int rowId) {
        this.mRowId = rowId;
    }

    public int getRowId() {
        return mRowId;
    }
}
