package com.component.svara.events;

/**
 * Spinner position of the silent hours end time.
 */
public class TimeToSelectedEvent {

    private final int selection;

    public TimeToSelectedEvent(int selection) {
        this.selection = selection;
    }

    public int getSelection() {
        return selection;
    }
}
