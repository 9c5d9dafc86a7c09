package com.component.kinetic.event;

/**
 * Posted when the unit refused a mode switch or gave no receipt in time.
 */
public class MagnaDidErrorEvent {
}
