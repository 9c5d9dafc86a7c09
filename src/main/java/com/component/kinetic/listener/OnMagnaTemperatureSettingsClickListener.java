package com.component.kinetic.listener;

/**
 * Implemented by the control activity: open the temperature units screen.
 */
public interface OnMagnaTemperatureSettingsClickListener {
    void onMagnaTemperatureSettingsClicked();
}
