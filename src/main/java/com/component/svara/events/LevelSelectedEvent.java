package com.component.svara.events;

/**
 * Spinner position of the automatic cycles level.
 */
public class LevelSelectedEvent {

    private final int selection;

    public LevelSelectedEvent(int selection) {
        this.selection = selection;
    }

    public int getSelection() {
        return selection;
    }
}
