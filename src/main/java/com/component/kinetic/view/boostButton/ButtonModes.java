package com.component.kinetic.view.boostButton;

/**
 * The face a boost button shows.
 */
public enum ButtonModes {
    ACTIVE,
    CANCEL,
    TIME_SELECTION,
    BUTTON
}
