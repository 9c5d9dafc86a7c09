package com.component.svara.views.calima;

import android.content.Context;
import android.util.AttributeSet;

import com.component.svara.views.FanSpeedView;

/**
 * The wall-switch fan speed screen without extended runtime: the fan speed slider with its live
 * test. This mode has no running time to choose, so the options button is hidden.
 */
public class WallSwitchViewNoExtendedRuntime extends FanSpeedView {

    public WallSwitchViewNoExtendedRuntime(Context context) {
        super(context);
    }

    public WallSwitchViewNoExtendedRuntime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallSwitchViewNoExtendedRuntime(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setup(SENSOR_TYPE sensorType, int fanSpeed, int unit, int lowestValue, int highestValue) {
        super.setup(sensorType, fanSpeed, unit, lowestValue, highestValue);
        setOptionsButtonVisibility();
    }
}
