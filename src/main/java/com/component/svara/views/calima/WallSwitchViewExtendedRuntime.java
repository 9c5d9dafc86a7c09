package com.component.svara.views.calima;

import android.content.Context;
import android.util.AttributeSet;

import com.component.svara.views.FanSpeedView;

/**
 * The wall-switch fan speed screen of the extended-runtime mode: the fan speed slider with its
 * live test, and the options button that opens the running-time choice.
 */
public class WallSwitchViewExtendedRuntime extends FanSpeedView {

    public WallSwitchViewExtendedRuntime(Context context) {
        super(context);
    }

    public WallSwitchViewExtendedRuntime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallSwitchViewExtendedRuntime(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
