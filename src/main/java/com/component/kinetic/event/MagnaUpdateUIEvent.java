package com.component.kinetic.event;

/**
 * Posted after a WifiDevice took in the unit's state: the screens show it again.
 */
public class MagnaUpdateUIEvent {
}
