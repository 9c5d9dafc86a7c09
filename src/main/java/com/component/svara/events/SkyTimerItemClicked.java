package com.component.svara.events;

import com.component.svara.views.SkyTimerView;

/**
 * The timer row of the Sky mode list was tapped.
 */
public class SkyTimerItemClicked {

    private final SkyTimerView.SENSOR_TYPE sensorType;

    public SkyTimerItemClicked(SkyTimerView.SENSOR_TYPE sensorType) {
        this.sensorType = sensorType;
    }
}
