package com.component.mev.event;

/**
 * The toolbar button was pressed. Carries no data; only its type tells it apart from other events.
 */
public class ButtonClickedEvent {
}
