package com.component.zirconia.event;

/**
 * The toolbar settings icon was pressed. Carries no data; only its type tells it apart from other events.
 */
public class ShowSettingsEvent {
}
