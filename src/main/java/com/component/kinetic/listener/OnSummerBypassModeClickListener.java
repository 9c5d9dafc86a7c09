package com.component.kinetic.listener;

/**
 * Told the go-to mode picked for summer bypass (the unit's go-to value).
 */
public interface OnSummerBypassModeClickListener {
    void onSummerBypassModeClicked(double value);
}
