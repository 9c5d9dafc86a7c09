package com.component.kinetic.event;

import com.component.kinetic.model.FanMode;

/**
 * A fan mode picked in the fan mode dialog.
 */
public class FanModeSelectedEvent {
    private final FanMode fanMode;

    public FanModeSelectedEvent(FanMode fanMode) {
        this.fanMode = fanMode;
    }

    public FanMode getFanMode() {
        return fanMode;
    }
}
