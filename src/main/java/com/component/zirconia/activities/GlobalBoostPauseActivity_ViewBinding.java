/*
 * Wires GlobalBoostPauseActivity's seek bars, labels, image and Save button to the views with
 * matching ids under the given root, throwing if any is missing or has another type. Save clicks
 * go through a debouncing listener to onSaveClicked. unbind clears the target's fields and that
 * listener, and may be called only once.
 */
package com.component.zirconia.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.zirconia.R;

public class GlobalBoostPauseActivity_ViewBinding implements Unbinder {
  private GlobalBoostPauseActivity target;

  /**
   * Held so unbind can detach the Save button's listener.
   */
  private View view149;

  public GlobalBoostPauseActivity_ViewBinding(GlobalBoostPauseActivity target) {
    // Uses the decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GlobalBoostPauseActivity_ViewBinding(final GlobalBoostPauseActivity target, View source) {
    this.target = target;

    View view;
    target.mBoostSeekbar = Utils.findRequiredViewAsType(source, R.id.seekBar_fan_boost, "field 'mBoostSeekbar'", SeekBar.class);
    target.mPauseSeekbar = Utils.findRequiredViewAsType(source, R.id.seekBar_fan_pause, "field 'mPauseSeekbar'", SeekBar.class);
    target.mBoostValue = Utils.findRequiredViewAsType(source, R.id.fan_boost_value, "field 'mBoostValue'", TextView.class);
    target.mPauseValue = Utils.findRequiredViewAsType(source, R.id.fan_pause_value, "field 'mPauseValue'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onSaveClicked'");
    view149 = view;
    // Debouncing drops rapid repeat taps, so one burst of clicks saves and toasts only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GlobalBoostPauseActivity target = this.target;
    // Because target is cleared just after this check, a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBoostSeekbar = null;
    target.mPauseSeekbar = null;
    target.mBoostValue = null;
    target.mPauseValue = null;
    target.mImageView = null;

    view149.setOnClickListener(null);
    view149 = null;
  }
}
