/*
 * Immutable event naming one sensor type; DraftShutterModePresenter switches on it to open that
 * sensor's fan speed screen with its stored speed.
 */
package com.component.svara.events;

import com.component.svara.views.FanSpeedView;

/**
 * Row whose fan speed screen should open.
 */
public class FanSpeedItemClicked {

    private final FanSpeedView.SENSOR_TYPE sensorType;

    public FanSpeedItemClicked(FanSpeedView.SENSOR_TYPE sensorType) {
        this.sensorType = sensorType;
    }

    public FanSpeedView.SENSOR_TYPE getSensorType() {
        return sensorType;
    }
}
