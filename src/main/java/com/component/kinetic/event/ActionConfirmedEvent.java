package com.component.kinetic.event;

/**
 * The user confirmed the question of a confirmation dialog. Carries no data; only its type tells it apart from other events.
 */
public class ActionConfirmedEvent {
}
