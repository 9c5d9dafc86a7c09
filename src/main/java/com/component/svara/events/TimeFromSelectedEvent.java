package com.component.svara.events;

/**
 * Spinner position of the silent hours start time.
 */
public class TimeFromSelectedEvent {

    private final int selection;

    public TimeFromSelectedEvent(int selection) {
        this.selection = selection;
    }

    public int getSelection() {
        return selection;
    }
}
