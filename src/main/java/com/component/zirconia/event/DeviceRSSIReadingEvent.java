package com.component.zirconia.event;

/**
 * The signal strengths of the devices were read. Carries no data; only its type tells it apart from other events.
 */
public class DeviceRSSIReadingEvent {
}
