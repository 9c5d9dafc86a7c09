package com.component.svara.events;

public class DeleteSlotEvent {

    int mRowId;

    /**
     * The rawId argument is stored unchanged as the row id.
     */
    public DeleteSlotEvent(int rawId) {
        this.mRowId = rawId;
    }

    public int getRowId() {
        return mRowId;
    }
}
