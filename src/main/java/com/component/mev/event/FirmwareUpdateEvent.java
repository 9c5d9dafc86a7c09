package com.component.mev.event;

/**
 * A firmware update was applied. Carries no data; only its type tells it apart from other events.
 */
public class FirmwareUpdateEvent {
}
