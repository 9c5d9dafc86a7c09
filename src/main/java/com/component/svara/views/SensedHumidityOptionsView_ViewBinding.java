/*
 * Ties the sensitivity radio group and its four buttons (no detection, plus low, medium and high
 * sensitivity) to fields of a SensedHumidityOptionsView. SensedPresenceOptionsView binds the same
 * five ids with the same field names.
 */
package com.component.svara.views;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;

/**
 * Assigns the bound views of a SensedHumidityOptionsView from its layout; unbind clears them again.
 */
public class SensedHumidityOptionsView_ViewBinding implements Unbinder {
    private SensedHumidityOptionsView target;

    /**
     * Passes the view itself as the search root, so the radio buttons must already be children of
     * the SensedHumidityOptionsView.
     */
    public SensedHumidityOptionsView_ViewBinding(SensedHumidityOptionsView target) {
        this(target, target);
    }

    public SensedHumidityOptionsView_ViewBinding(SensedHumidityOptionsView target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is absent or the view is not of the
        // requested class, so binding stops at the first missing view.
        target.mSensorRadioGroup = Utils.findRequiredViewAsType(source, R.id.sensor_radio_group, "field 'mSensorRadioGroup'", RadioGroup.class);
        target.mNoDetectionRadioButton = Utils.findRequiredViewAsType(source, R.id.no_detection_radio_button, "field 'mNoDetectionRadioButton'", RadioButton.class);
        target.mLowSensitivityRadioButton = Utils.findRequiredViewAsType(source, R.id.low_sensitivity_radio_button, "field 'mLowSensitivityRadioButton'", RadioButton.class);
        target.mMediumSensitivityRadioButton = Utils.findRequiredViewAsType(source, R.id.medium_sensitivity_radio_button, "field 'mMediumSensitivityRadioButton'", RadioButton.class);
        target.mHighSensitivityRadioButton = Utils.findRequiredViewAsType(source, R.id.high_sensitivity_radio_button, "field 'mHighSensitivityRadioButton'", RadioButton.class);
    }

    @Override
    public void unbind() {
        SensedHumidityOptionsView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is nulled before the fields, so a repeated call fails at once.
        this.target = null;

        target.mSensorRadioGroup = null;
        target.mNoDetectionRadioButton = null;
        target.mLowSensitivityRadioButton = null;
        target.mMediumSensitivityRadioButton = null;
        target.mHighSensitivityRadioButton = null;
    }
}
