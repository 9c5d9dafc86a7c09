package com.component.zirconia.event;

/**
 * The link to the device was lost. Carries no data; only its type tells it apart from other events.
 */
public class ConnectionLostEvent {
}
