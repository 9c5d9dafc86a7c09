package com.component.kinetic.event;

/**
 * A message dialog was closed; carries the id the dialog was shown with.
 */
public class DialogDismissedEvent {

    private final String mId;

    public DialogDismissedEvent(String id) {
        this.mId = id;
    }
}
