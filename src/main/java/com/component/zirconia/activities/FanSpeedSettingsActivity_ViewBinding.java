/*
 * Fills the eight view fields of a FanSpeedSettingsActivity with views found by id: a SeekBar and
 * a value TextView for each of four fan speeds. It sets them back to null on unbind. One of the
 * two constructors must run before the activity reads the fields, and unbind may run only once per
 * binding.
 */
package com.component.zirconia.activities;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.zirconia.R;

/**
 * Binds the four fan speed bars and their values.
 */
public class FanSpeedSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind uses this to detect a second call.
   */
  private FanSpeedSettingsActivity target;

  public FanSpeedSettingsActivity_ViewBinding(FanSpeedSettingsActivity target) {
    // Searches the whole window, so the activity's layout must already be set, or the required
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public FanSpeedSettingsActivity_ViewBinding(final FanSpeedSettingsActivity target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with this id or the view found is not of the given
    // class; the quoted field name is only used in that error message.
    target.mFanSpeed1 = Utils.findRequiredViewAsType(source, R.id.seekBar_fan_speed1, "field 'mFanSpeed1'", SeekBar.class);
    target.mFanSpeed2 = Utils.findRequiredViewAsType(source, R.id.seekBar_fan_speed2, "field 'mFanSpeed2'", SeekBar.class);
    target.mFanSpeed3 = Utils.findRequiredViewAsType(source, R.id.seekBar_fan_speed3, "field 'mFanSpeed3'", SeekBar.class);
    target.mFanSpeed4 = Utils.findRequiredViewAsType(source, R.id.seekBar_fan_speed4, "field 'mFanSpeed4'", SeekBar.class);
    target.mFanSpeedValue1 = Utils.findRequiredViewAsType(source, R.id.fan_speed_value1, "field 'mFanSpeedValue1'", TextView.class);
    target.mFanSpeedValue2 = Utils.findRequiredViewAsType(source, R.id.fan_speed_value2, "field 'mFanSpeedValue2'", TextView.class);
    target.mFanSpeedValue3 = Utils.findRequiredViewAsType(source, R.id.fan_speed_value3, "field 'mFanSpeedValue3'", TextView.class);
    target.mFanSpeedValue4 = Utils.findRequiredViewAsType(source, R.id.fan_speed_value4, "field 'mFanSpeedValue4'", TextView.class);
  }

  @Override
  public void unbind() {
    FanSpeedSettingsActivity target = this.target;
    // A second unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFanSpeed1 = null;
    target.mFanSpeed2 = null;
    target.mFanSpeed3 = null;
    target.mFanSpeed4 = null;
    target.mFanSpeedValue1 = null;
    target.mFanSpeedValue2 = null;
    target.mFanSpeedValue3 = null;
    target.mFanSpeedValue4 = null;
  }
}
