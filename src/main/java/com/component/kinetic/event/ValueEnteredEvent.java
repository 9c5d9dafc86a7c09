package com.component.kinetic.event;

/**
 * Text entered in an input dialog.
 */
public class ValueEnteredEvent {

    private final String mValue;

    public ValueEnteredEvent(String value) {
        this.mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
