package com.component.zirconia.event;

/**
 * A zone ventilation mode was chosen and saved. Carries no data; only its type tells it apart from other events.
 */
public class UpdateVentModeEvent {
}
