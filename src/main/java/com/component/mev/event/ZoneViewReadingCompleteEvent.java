package com.component.mev.event;

/**
 * The zone information (fan state, speed, sensors, status) was read. Carries no data; only its type tells it apart from other events.
 */
public class ZoneViewReadingCompleteEvent {
}
