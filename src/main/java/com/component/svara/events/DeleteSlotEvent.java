/*
 * Event carrying a single row id that is set at construction and read with getRowId.
 */
package com.component.svara.events;

public class DeleteSlotEvent {

    int mRowId;

    public DeleteSlotEvent(int rowId) {
        this.mRowId = rowId;
    }

    public int getRowId() {
        return mRowId;
    }
}
