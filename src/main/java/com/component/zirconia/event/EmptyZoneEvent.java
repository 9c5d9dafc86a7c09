package com.component.zirconia.event;

/**
 * A zone card with no device was tapped. Carries no data; only its type tells it apart from other events.
 */
public class EmptyZoneEvent {
}
