/*
 * Binds a FanSpeedView's annotated fields to the views found by id under a root view, and sends
 * clicks on the options button to optionsButtonClick through a debouncing listener. Each lookup is
 * required, so a missing id or a view of the wrong type throws during construction instead of
 * leaving a null field. unbind undoes everything: it nulls all twelve bound fields, removes the
 * click listener, and rejects a second call.
 */
package com.component.svara.views;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.svara.R;
import com.component.svara.views.discreteseekbar.DiscreteSeekBar;

import pl.droidsonroids.gif.GifImageView;

public class FanSpeedView_ViewBinding implements Unbinder {
  private FanSpeedView target;

  private View view1f6;

  /**
   * Uses the target itself as the search root, so the bound views must be findable under the
   * target.
   */
  public FanSpeedView_ViewBinding(FanSpeedView target) {
    this(target, target);
  }

  public FanSpeedView_ViewBinding(final FanSpeedView target, View source) {
    this.target = target;

    View view;
    target.mFanAnimation1ImageView = Utils.findRequiredViewAsType(source, R.id.fan_speed_animation_image_animation, "field 'mFanAnimation1ImageView'", GifImageView.class);
    target.mFanSpeedSeekBar = Utils.findRequiredViewAsType(source, R.id.fan_speed_seek_bar, "field 'mFanSpeedSeekBar'", DiscreteSeekBar.class);
    // The button is looked up once and shared by the field cast and the click wiring.
    view = Utils.findRequiredView(source, R.id.fan_speed_options_button, "field 'mFanSpeedOptionsButton' and method 'optionsButtonClick'");
    target.mFanSpeedOptionsButton = Utils.castView(view, R.id.fan_speed_options_button, "field 'mFanSpeedOptionsButton'", Button.class);
    // Kept so unbind can detach the listener after the target's fields are nulled.
    view1f6 = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so a rapid double tap
    // does not call optionsButtonClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.optionsButtonClick();
      }
    });
    target.mFanSpeedTextView = Utils.findRequiredViewAsType(source, R.id.fan_speed_text, "field 'mFanSpeedTextView'", TextView.class);
    target.mLowestAmountTextView = Utils.findRequiredViewAsType(source, R.id.heat_distribution_above_seek_bar_lowest_amount_text, "field 'mLowestAmountTextView'", TextView.class);
    target.mHighestAmountTextView = Utils.findRequiredViewAsType(source, R.id.heat_distribution_above_seek_bar_highest_amount_text, "field 'mHighestAmountTextView'", TextView.class);
    target.mLiveTestingTextView = Utils.findRequiredViewAsType(source, R.id.fan_speed_live_testing_text, "field 'mLiveTestingTextView'", PulsatingTextView.class);
    target.mFanSpeedViewPax = Utils.findRequiredViewAsType(source, R.id.fan_speed_view_pax, "field 'mFanSpeedViewPax'", RelativeLayout.class);
    target.mFanSpeedViewLevante = Utils.findRequiredViewAsType(source, R.id.fan_speed_view_levante, "field 'mFanSpeedViewLevante'", RelativeLayout.class);
    target.mFanSpeedValue = Utils.findRequiredViewAsType(source, R.id.fan_speed_value, "field 'mFanSpeedValue'", TextView.class);
    target.mSensorTitle = Utils.findRequiredViewAsType(source, R.id.sensor_title, "field 'mSensorTitle'", TextView.class);
    target.mSensorRadioGroup = Utils.findRequiredViewAsType(source, R.id.sensor_radio_group, "field 'mSensorRadioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    FanSpeedView target = this.target;
    // Clearing target first makes a repeated unbind throw here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFanAnimation1ImageView = null;
    target.mFanSpeedSeekBar = null;
    target.mFanSpeedOptionsButton = null;
    target.mFanSpeedTextView = null;
    target.mLowestAmountTextView = null;
    target.mHighestAmountTextView = null;
    target.mLiveTestingTextView = null;
    target.mFanSpeedViewPax = null;
    target.mFanSpeedViewLevante = null;
    target.mFanSpeedValue = null;
    target.mSensorTitle = null;
    target.mSensorRadioGroup = null;

    view1f6.setOnClickListener(null);
    view1f6 = null;
  }
}
