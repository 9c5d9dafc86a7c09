/*
 * Immutable event naming a sensor type; DraftShutterModePresenter uses it to choose between
 * presence options, with running time and delayed start, and humidity options.
 */
package com.component.svara.events;

import com.component.svara.views.FanSpeedView;

/**
 * Fan speed screen whose options should open.
 */
public class OptionsClickedEvent {

    private final FanSpeedView.SENSOR_TYPE sensorType;

    public OptionsClickedEvent(FanSpeedView.SENSOR_TYPE sensorType) {
        this.sensorType = sensorType;
    }

    public FanSpeedView.SENSOR_TYPE getSensorType() {
        return sensorType;
    }
}
