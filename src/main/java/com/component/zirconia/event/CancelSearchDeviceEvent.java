package com.component.zirconia.event;

/**
 * The identify (blinking) dialog was closed. Carries no data; only its type tells it apart from other events.
 */
public class CancelSearchDeviceEvent {
}
