/*
 * Binds three radio groups of a SensedPresenceOptionsView together with their buttons: sensor
 * sensitivity with four choices, running time with five choices from five to sixty minutes, and
 * delayed start with three choices from none to ten minutes. All fifteen fields are set in the
 * constructor and cleared in unbind in the same order. The first five ids and field names match
 * those bound for SensedHumidityOptionsView.
 */
package com.component.svara.views;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;

/**
 * Assigns the bound views of a SensedPresenceOptionsView from its layout; unbind clears them again.
 */
public class SensedPresenceOptionsView_ViewBinding implements Unbinder {
    private SensedPresenceOptionsView target;

    /**
     * Uses the view as its own search root, so the layout has to be inflated into it before this
     * binding is created.
     */
    public SensedPresenceOptionsView_ViewBinding(SensedPresenceOptionsView target) {
        this(target, target);
    }

    /**
     * If any lookup throws, the fields assigned before it keep their views while later ones stay
     * unset, since the exception leaves the constructor midway.
     */
    public SensedPresenceOptionsView_ViewBinding(SensedPresenceOptionsView target, View source) {
        this.target = target;

        // Sensor sensitivity group and its four buttons, under the same ids and field names as in
        // the humidity options binding.
        target.mSensorRadioGroup = Utils.findRequiredViewAsType(source, R.id.sensor_radio_group, "field 'mSensorRadioGroup'", RadioGroup.class);
        target.mNoDetectionRadioButton = Utils.findRequiredViewAsType(source, R.id.no_detection_radio_button, "field 'mNoDetectionRadioButton'", RadioButton.class);
        target.mLowSensitivityRadioButton = Utils.findRequiredViewAsType(source, R.id.low_sensitivity_radio_button, "field 'mLowSensitivityRadioButton'", RadioButton.class);
        target.mMediumSensitivityRadioButton = Utils.findRequiredViewAsType(source, R.id.medium_sensitivity_radio_button, "field 'mMediumSensitivityRadioButton'", RadioButton.class);
        target.mHighSensitivityRadioButton = Utils.findRequiredViewAsType(source, R.id.high_sensitivity_radio_button, "field 'mHighSensitivityRadioButton'", RadioButton.class);
        // Running time group, with one button per duration: five, ten, fifteen, thirty and sixty
        // minutes.
        target.mRunningTimeRadioGroup = Utils.findRequiredViewAsType(source, R.id.running_time_radio_group, "field 'mRunningTimeRadioGroup'", RadioGroup.class);
        target.mRunningTimeFiveMinutesRadioButton = Utils.findRequiredViewAsType(source, R.id.running_time_five_minutes_radio_button, "field 'mRunningTimeFiveMinutesRadioButton'", RadioButton.class);
        target.mRunningTimeTenMinutesRadioButton = Utils.findRequiredViewAsType(source, R.id.running_time_ten_minutes_radio_button, "field 'mRunningTimeTenMinutesRadioButton'", RadioButton.class);
        target.mRunningTimeFifteenMinutesRadioButton = Utils.findRequiredViewAsType(source, R.id.running_time_fifteen_minutes_radio_button, "field 'mRunningTimeFifteenMinutesRadioButton'", RadioButton.class);
        target.mRunningTimeThirtyMinutesRadioButton = Utils.findRequiredViewAsType(source, R.id.running_time_thirty_minutes_radio_button, "field 'mRunningTimeThirtyMinutesRadioButton'", RadioButton.class);
        target.mRunningTimeSixtyMinutesRadioButton = Utils.findRequiredViewAsType(source, R.id.running_time_sixty_minutes_radio_button, "field 'mRunningTimeSixtyMinutesRadioButton'", RadioButton.class);
        // Delayed start group: no delay, five minutes or ten minutes.
        target.mDelayedStartRadioGroup = Utils.findRequiredViewAsType(source, R.id.delayed_start_radio_group, "field 'mDelayedStartRadioGroup'", RadioGroup.class);
        target.mDelayedStartNoDelayRadioButton = Utils.findRequiredViewAsType(source, R.id.delayed_start_no_delay_radio_button, "field 'mDelayedStartNoDelayRadioButton'", RadioButton.class);
        target.mDelayedStartFiveMinutesRadioButton = Utils.findRequiredViewAsType(source, R.id.delayed_start_five_minutes_radio_button, "field 'mDelayedStartFiveMinutesRadioButton'", RadioButton.class);
        target.mDelayedStartTenMinutesRadioButton = Utils.findRequiredViewAsType(source, R.id.delayed_start_ten_minutes_radio_button, "field 'mDelayedStartTenMinutesRadioButton'", RadioButton.class);
    }

    @Override
    public void unbind() {
        SensedPresenceOptionsView target = this.target;
        // After the first unbind, target is null, so a second call throws IllegalStateException
        // instead of repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All fifteen fields set in the constructor are cleared, so the view no longer holds its
        // radio groups or buttons, and any later access through these fields gets null.
        target.mSensorRadioGroup = null;
        target.mNoDetectionRadioButton = null;
        target.mLowSensitivityRadioButton = null;
        target.mMediumSensitivityRadioButton = null;
        target.mHighSensitivityRadioButton = null;
        target.mRunningTimeRadioGroup = null;
        target.mRunningTimeFiveMinutesRadioButton = null;
        target.mRunningTimeTenMinutesRadioButton = null;
        target.mRunningTimeFifteenMinutesRadioButton = null;
        target.mRunningTimeThirtyMinutesRadioButton = null;
        target.mRunningTimeSixtyMinutesRadioButton = null;
        target.mDelayedStartRadioGroup = null;
        target.mDelayedStartNoDelayRadioButton = null;
        target.mDelayedStartFiveMinutesRadioButton = null;
        target.mDelayedStartTenMinutesRadioButton = null;
    }
}
