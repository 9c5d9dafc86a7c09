package com.component.kinetic.event;

/**
 * Posted when the unit's values may have changed (every tick of the session, and when a requested
 * mode was taken): the WifiDevice should read its state again.
 */
public class MagnaChangedVarsEvent {
}
