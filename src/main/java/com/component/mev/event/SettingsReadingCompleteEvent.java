package com.component.mev.event;

/**
 * The system settings were read. Carries no data; only its type tells it apart from other events.
 */
public class SettingsReadingCompleteEvent {
}
