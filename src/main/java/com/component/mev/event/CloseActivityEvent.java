package com.component.mev.event;

/**
 * Screens that stay on the back stack close themselves. Carries no data; only its type tells it apart from other events.
 */
public class CloseActivityEvent {
}
