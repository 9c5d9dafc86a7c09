package com.component.kinetic.fragment.magraUserFragment;

/**
 * The user screen's tabs, in tab order.
 */
public enum MagnaUserFragmentModes {
    STATUS,
    PERFORMANCE,
    MAINTENANCE
}
