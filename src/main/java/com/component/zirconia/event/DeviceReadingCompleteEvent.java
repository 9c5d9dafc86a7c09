package com.component.zirconia.event;

/**
 * The device list was read and stored. Carries no data; only its type tells it apart from other events.
 */
public class DeviceReadingCompleteEvent {
}
