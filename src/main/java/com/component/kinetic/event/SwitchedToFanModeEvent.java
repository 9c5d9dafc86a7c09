package com.component.kinetic.event;

import com.component.kinetic.model.FanMode;

/**
 * The user chose a fan mode on a boost button, for some minutes (0 when none were chosen, as on
 * cancel).
 */
public class SwitchedToFanModeEvent {
    private final FanMode fanMode;
    private final int selectedTimeInMinutes;

    public SwitchedToFanModeEvent(FanMode fanMode) {
        this(fanMode, 0);
    }

    public SwitchedToFanModeEvent(FanMode fanMode, int selectedTimeInMinutes) {
        this.fanMode = fanMode;
        this.selectedTimeInMinutes = selectedTimeInMinutes;
    }

    public FanMode getFanMode() {
        return fanMode;
    }

    public int getSelectedTimeInMinutes() {
        return selectedTimeInMinutes;
    }
}
