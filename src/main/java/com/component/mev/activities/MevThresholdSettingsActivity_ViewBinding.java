/*
 * Binds the views of the threshold-settings layout to fields on the activity and attaches click
 * handlers for the save button and the low and high temperature fan-mode layouts. The constructor
 * runs all lookups in order, stores the three clickable views in its own fields, and points each
 * listener at one activity method. unbind() reverses this: it nulls every bound field, then
 * detaches the three listeners. unbind() works once per instance, and a second call throws because
 * the stored target is already cleared.
 */
package com.component.mev.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.mev.R;

public class MevThresholdSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here to detect bindings that
   * were already cleared.
   */
  private MevThresholdSettingsActivity target;

  /**
   * Kept apart from the activity's mSaveBtn field because unbind() nulls that field before it
   * removes the listener, so it needs its own reference to reach the view.
   */
  private View saveBtnView;

  private View lowTempSpeedLayoutView;

  private View highTempSpeedLayoutView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set, or
   * every required lookup below fails.
   */
  public MevThresholdSettingsActivity_ViewBinding(MevThresholdSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: ButterKnife's Utils throws IllegalStateException when an id is
   * missing or, for the typed lookups, when the view has the wrong class. The quoted description
   * only goes into that error message, so a bad id fails at bind time instead of later as a
   * NullPointerException.
   */
  public MevThresholdSettingsActivity_ViewBinding(final MevThresholdSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // Fetched as a plain View first and cast second, because the listener below attaches to the
    // raw view while the field needs the typed TextView.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'saveBtnClicked'");
    target.mSaveBtn = Utils.castView(view, R.id.save_btn, "field 'mSaveBtn'", TextView.class);
    saveBtnView = view;
    // The anonymous listener captures target, so the view keeps a reference to the activity until
    // unbind() detaches it. The debouncing base class drops a repeat click that arrives before the
    // first one is handled, so one quick double tap calls saveBtnClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveBtnClicked();
      }
    });
    // Bound under its id and field name exactly as declared in the activity and layout.
    target.abc_Switch = Utils.findRequiredViewAsType(source, R.id.abc_Switch, "field 'abc_Switch'", Switch.class);
    target.mHumView = Utils.findRequiredViewAsType(source, R.id.mev_hum_view, "field 'mHumView'", RelativeLayout.class);
    target.mTemperatureView = Utils.findRequiredViewAsType(source, R.id.mev_temp_view, "field 'mTemperatureView'", ConstraintLayout.class);
    target.mCO2View = Utils.findRequiredViewAsType(source, R.id.mev_co2_view, "field 'mCO2View'", ConstraintLayout.class);
    // The CO2 section has its own switch, value label and slider. They bind like the other plain
    // views, with no listener here, so any change handling must be attached by the activity
    // itself.
    target.co2CaliberSliderLayout = Utils.findRequiredViewAsType(source, R.id.co2CaliberSliderLayout, "field 'co2CaliberSliderLayout'", RelativeLayout.class);
    target.co2Switch = Utils.findRequiredViewAsType(source, R.id.co2Switch, "field 'co2Switch'", Switch.class);
    target.c02TextView = Utils.findRequiredViewAsType(source, R.id.c02Value, "field 'c02TextView'", TextView.class);
    target.co2CaliberSlider = Utils.findRequiredViewAsType(source, R.id.co2CaliberSlider, "field 'co2CaliberSlider'", SeekBar.class);
    target.co2CaliberSliderVal = Utils.findRequiredViewAsType(source, R.id.co2CaliberSliderVal, "field 'co2CaliberSliderVal'", TextView.class);
    target.co2FirstSeekbarLayout = Utils.findRequiredViewAsType(source, R.id.mev_co2_view_first_seekbar_layout, "field 'co2FirstSeekbarLayout'", RelativeLayout.class);
    target.co2SecondSeekbarLayout = Utils.findRequiredViewAsType(source, R.id.mev_co2_view_second_seekbar_layout, "field 'co2SecondSeekbarLayout'", RelativeLayout.class);
    target.co2FirstSeekbarTitle = Utils.findRequiredViewAsType(source, R.id.mev_co2_view_first_seekbar_title, "field 'co2FirstSeekbarTitle'", TextView.class);
    target.co2FirstSeekbarValue = Utils.findRequiredViewAsType(source, R.id.mev_co2_view_first_seekbar_value, "field 'co2FirstSeekbarValue'", TextView.class);
    target.co2FirstSeekbar = Utils.findRequiredViewAsType(source, R.id.mev_co2_view_first_seekbar, "field 'co2FirstSeekbar'", SeekBar.class);
    target.co2SecondSeekbarTitle = Utils.findRequiredViewAsType(source, R.id.mev_co2_view_second_seekbar_title, "field 'co2SecondSeekbarTitle'", TextView.class);
    target.co2SecondSeekbarValue = Utils.findRequiredViewAsType(source, R.id.mev_co2_view_second_seekbar_value, "field 'co2SecondSeekbarValue'", TextView.class);
    target.co2SecondSeekbar = Utils.findRequiredViewAsType(source, R.id.mev_co2_view_second_seekbar, "field 'co2SecondSeekbar'", SeekBar.class);
    // The humidity section binds only a first seekbar group. The CO2 and temperature sections each
    // bind a first and a second group.
    target.humFirstSeekbarLayout = Utils.findRequiredViewAsType(source, R.id.mev_hum_view_first_seekbar_layout, "field 'humFirstSeekbarLayout'", RelativeLayout.class);
    target.humFirstSeekbarTitle = Utils.findRequiredViewAsType(source, R.id.mev_hum_view_first_seekbar_title, "field 'humFirstSeekbarTitle'", TextView.class);
    target.humFirstSeekbarValue = Utils.findRequiredViewAsType(source, R.id.mev_hum_view_first_seekbar_value, "field 'humFirstSeekbarValue'", TextView.class);
    target.humFirstSeekbar = Utils.findRequiredViewAsType(source, R.id.mev_hum_view_first_seekbar, "field 'humFirstSeekbar'", SeekBar.class);
    // Both checkboxes and their container are bound without handlers, so reading or reacting to
    // their state is left to the activity.
    target.mRiseLayout = Utils.findRequiredViewAsType(source, R.id.rise_layout, "field 'mRiseLayout'", LinearLayout.class);
    target.mAmbientRise = Utils.findRequiredViewAsType(source, R.id.ambient_rise, "field 'mAmbientRise'", CheckBox.class);
    target.mRapidRise = Utils.findRequiredViewAsType(source, R.id.rapid_rise, "field 'mRapidRise'", CheckBox.class);
    target.tempFirstSeekbarLayout = Utils.findRequiredViewAsType(source, R.id.mev_temp_view_first_seekbar_layout, "field 'tempFirstSeekbarLayout'", RelativeLayout.class);
    target.tempSecondSeekbarLayout = Utils.findRequiredViewAsType(source, R.id.mev_temp_view_second_seekbar_layout, "field 'tempSecondSeekbarLayout'", RelativeLayout.class);
    target.tempFirstSeekbarTitle = Utils.findRequiredViewAsType(source, R.id.mev_temp_view_first_seekbar_title, "field 'tempFirstSeekbarTitle'", TextView.class);
    target.tempFirstSeekbarValue = Utils.findRequiredViewAsType(source, R.id.mev_temp_view_first_seekbar_value, "field 'tempFirstSeekbarValue'", TextView.class);
    target.tempFirstSeekbar = Utils.findRequiredViewAsType(source, R.id.mev_temp_view_first_seekbar, "field 'tempFirstSeekbar'", SeekBar.class);
    target.tempSecondSeekbarTitle = Utils.findRequiredViewAsType(source, R.id.mev_temp_view_second_seekbar_title, "field 'tempSecondSeekbarTitle'", TextView.class);
    target.tempSecondSeekbarValue = Utils.findRequiredViewAsType(source, R.id.mev_temp_view_second_seekbar_value, "field 'tempSecondSeekbarValue'", TextView.class);
    target.tempSecondSeekbar = Utils.findRequiredViewAsType(source, R.id.mev_temp_view_second_seekbar, "field 'tempSecondSeekbar'", SeekBar.class);
    // The whole RelativeLayout is bound and made clickable, not just its label, so a tap anywhere
    // in the row calls lowTempSpeedClick.
    view = Utils.findRequiredView(source, R.id.low_temp_fan_mode_layout, "field 'mLowTempSpeedLayout' and method 'lowTempSpeedClick'");
    target.mLowTempSpeedLayout = Utils.castView(view, R.id.low_temp_fan_mode_layout, "field 'mLowTempSpeedLayout'", RelativeLayout.class);
    lowTempSpeedLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lowTempSpeedClick();
      }
    });
    // Same pattern as the low-temperature layout: one view serves as both the typed field and the
    // listener host, and its reference is kept for unbind().
    view = Utils.findRequiredView(source, R.id.high_temp_fan_mode_layout, "field 'mHighTempSpeedLayout' and method 'highTempSpeedClick'");
    target.mHighTempSpeedLayout = Utils.castView(view, R.id.high_temp_fan_mode_layout, "field 'mHighTempSpeedLayout'", RelativeLayout.class);
    highTempSpeedLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.highTempSpeedClick();
      }
    });
    // These labels get no listener. Taps on them reach a handler only through the enclosing
    // clickable layout, if they sit inside it.
    target.mLowTempFanMode = Utils.findRequiredViewAsType(source, R.id.low_fan_speed_mode, "field 'mLowTempFanMode'", TextView.class);
    target.mHighTempFanMode = Utils.findRequiredViewAsType(source, R.id.high_fan_speed_mode, "field 'mHighTempFanMode'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing, so a repeated
    // call hits the exception below instead of running the clearing twice.
    MevThresholdSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, activity code that reads any of these fields gets null, so such code must
    // not run after unbind().
    target.mImageView = null;
    target.mTitle = null;
    target.mSaveBtn = null;
    target.abc_Switch = null;
    target.mHumView = null;
    target.mTemperatureView = null;
    target.mCO2View = null;
    target.co2CaliberSliderLayout = null;
    target.co2Switch = null;
    target.c02TextView = null;
    target.co2CaliberSlider = null;
    target.co2CaliberSliderVal = null;
    target.co2FirstSeekbarLayout = null;
    target.co2SecondSeekbarLayout = null;
    target.co2FirstSeekbarTitle = null;
    target.co2FirstSeekbarValue = null;
    target.co2FirstSeekbar = null;
    target.co2SecondSeekbarTitle = null;
    target.co2SecondSeekbarValue = null;
    target.co2SecondSeekbar = null;
    target.humFirstSeekbarLayout = null;
    target.humFirstSeekbarTitle = null;
    target.humFirstSeekbarValue = null;
    target.humFirstSeekbar = null;
    target.mRiseLayout = null;
    target.mAmbientRise = null;
    target.mRapidRise = null;
    target.tempFirstSeekbarLayout = null;
    target.tempSecondSeekbarLayout = null;
    target.tempFirstSeekbarTitle = null;
    target.tempFirstSeekbarValue = null;
    target.tempFirstSeekbar = null;
    target.tempSecondSeekbarTitle = null;
    target.tempSecondSeekbarValue = null;
    target.tempSecondSeekbar = null;
    target.mLowTempSpeedLayout = null;
    target.mHighTempSpeedLayout = null;
    target.mLowTempFanMode = null;
    target.mHighTempFanMode = null;

    // Removing the listeners breaks the view-to-activity reference held by the anonymous
    // listeners, and nulling the stored views drops the binding's own references as well.
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    lowTempSpeedLayoutView.setOnClickListener(null);
    lowTempSpeedLayoutView = null;
    highTempSpeedLayoutView.setOnClickListener(null);
    highTempSpeedLayoutView = null;
  }
}
