package com.component.mev.event;

/**
 * The device information was read. Carries no data; only its type tells it apart from other events.
 */
public class DeviceReadingCompleteEvent {
}
