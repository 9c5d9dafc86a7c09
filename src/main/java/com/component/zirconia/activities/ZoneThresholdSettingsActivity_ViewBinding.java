/*
 * Binds the threshold screen's seven views into the activity's fields by id and routes clicks on
 * the save button to saveBtnClicked. unbind clears those fields and removes the listener. It may
 * run only once, because the first call drops the activity reference that a second call checks
 * for.
 */
package com.component.zirconia.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.zirconia.R;

public class ZoneThresholdSettingsActivity_ViewBinding implements Unbinder {
  private ZoneThresholdSettingsActivity target;

  /**
   * Kept only so unbind can detach the save button's listener.
   */
  private View saveBtnClickView;

  public ZoneThresholdSettingsActivity_ViewBinding(ZoneThresholdSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of the wrong class makes a lookup throw with the quoted field name,
   * which stops binding at that view.
   */
  public ZoneThresholdSettingsActivity_ViewBinding(final ZoneThresholdSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
    target.mThresholdStartValue = Utils.findRequiredViewAsType(source, R.id.threshold_start_value, "field 'mThresholdStartValue'", TextView.class);
    target.mThresholdEndValue = Utils.findRequiredViewAsType(source, R.id.threshold_end_value, "field 'mThresholdEndValue'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.threshold_seekbar_value, "field 'mSeekBar'", SeekBar.class);
    target.mThresholdValue = Utils.findRequiredViewAsType(source, R.id.threshold_value, "field 'mThresholdValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'saveBtnClicked'");
    target.mSaveBtn = Utils.castView(view, R.id.save_btn, "field 'mSaveBtn'", TextView.class);
    saveBtnClickView = view;
    // The debouncing listener lets only one click of a fast double tap through, so one tap leads
    // to one saveBtnClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ZoneThresholdSettingsActivity target = this.target;
    // A second unbind throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mContentLayout = null;
    target.mThresholdStartValue = null;
    target.mThresholdEndValue = null;
    target.mSeekBar = null;
    target.mThresholdValue = null;
    target.mSaveBtn = null;

    saveBtnClickView.setOnClickListener(null);
    saveBtnClickView = null;
  }
}
