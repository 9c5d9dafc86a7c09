package com.component.kinetic.view.boostButton;

/**
 * The boost times a boost button offers.
 */
public enum ButtonTimes {
    UNKNOWN,
    MINUTES_15,
    MINUTES_30,
    MINUTES_45,
    MINUTES_60
}
