/*
 * Finds the four required views of a SkyFanSpeedView inside a source view by id, checks each one's
 * type and stores it in the matching field of the target. unbind sets those fields back to null
 * and can run only once per binding.
 */
package com.component.svara.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;
import com.component.svara.views.discreteseekbar.DiscreteSeekBar;

import pl.droidsonroids.gif.GifImageView;

public class SkyFanSpeedView_ViewBinding implements Unbinder {
  private SkyFanSpeedView target;

  public SkyFanSpeedView_ViewBinding(SkyFanSpeedView target) {
    // Here the target view is also the view searched for its child views.
    this(target, target);
  }

  public SkyFanSpeedView_ViewBinding(SkyFanSpeedView target, View source) {
    this.target = target;

    // A missing view or a view of another type makes findRequiredViewAsType throw, and the quoted
    // field name appears in that error.
    target.mFanAnimation1ImageView = Utils.findRequiredViewAsType(source, R.id.fan_speed_animation_image_animation, "field 'mFanAnimation1ImageView'", GifImageView.class);
    target.mFanSpeedSeekBar = Utils.findRequiredViewAsType(source, R.id.fan_speed_seek_bar, "field 'mFanSpeedSeekBar'", DiscreteSeekBar.class);
    target.mLowestAmountTextView = Utils.findRequiredViewAsType(source, R.id.heat_distribution_above_seek_bar_lowest_amount_text, "field 'mLowestAmountTextView'", TextView.class);
    target.mHighestAmountTextView = Utils.findRequiredViewAsType(source, R.id.heat_distribution_above_seek_bar_highest_amount_text, "field 'mHighestAmountTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SkyFanSpeedView target = this.target;
    // A second unbind throws because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFanAnimation1ImageView = null;
    target.mFanSpeedSeekBar = null;
    target.mLowestAmountTextView = null;
    target.mHighestAmountTextView = null;
  }
}
