/*
 * Fills eight view fields of a ventilation slot row from one root and sets all eight back to null
 * on unbind(). There are three texts, four images and a plain click area. Construction stops with
 * IllegalStateException at the first id that is missing or has the wrong class, so the row's
 * layout must contain every id.
 */
package com.component.zirconia.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.zirconia.R;

/**
 * Binds the time, level, days, icons and click area of one slot row.
 */
public class VentilationProfileDetailsViewItem_ViewBinding implements Unbinder {
  private VentilationProfileDetailsViewItem target;

  public VentilationProfileDetailsViewItem_ViewBinding(VentilationProfileDetailsViewItem target) {
    // With the row as its own root, all eight ids must be in the row's own hierarchy.
    this(target, target);
  }

  public VentilationProfileDetailsViewItem_ViewBinding(final VentilationProfileDetailsViewItem target, View source) {
    this.target = target;

    target.mVentProfileTime = Utils.findRequiredViewAsType(source, R.id.vent_profile_time, "field 'mVentProfileTime'", TextView.class);
    target.mVentProfileLevel = Utils.findRequiredViewAsType(source, R.id.vent_profile_level, "field 'mVentProfileLevel'", TextView.class);
    // The selector is kept as a plain View, so any view class under this id is accepted.
    target.mSelector = Utils.findRequiredViewAsType(source, R.id.selector, "field 'mSelector'", View.class);
    target.mTimerImage = Utils.findRequiredViewAsType(source, R.id.timer_image, "field 'mTimerImage'", ImageView.class);
    target.mCalendarImage = Utils.findRequiredViewAsType(source, R.id.calendar_image, "field 'mCalendarImage'", ImageView.class);
    target.mFanImage = Utils.findRequiredViewAsType(source, R.id.fan_image, "field 'mFanImage'", ImageView.class);
    target.mModeIcon = Utils.findRequiredViewAsType(source, R.id.mode_icon, "field 'mModeIcon'", ImageView.class);
    target.mActivePeriod = Utils.findRequiredViewAsType(source, R.id.active_period, "field 'mActivePeriod'", TextView.class);
  }

  @Override
  public void unbind() {
    VentilationProfileDetailsViewItem target = this.target;
    // Only the first call passes; a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes the check above fail on any later call.
    this.target = null;

    target.mVentProfileTime = null;
    target.mVentProfileLevel = null;
    target.mSelector = null;
    target.mTimerImage = null;
    target.mCalendarImage = null;
    target.mFanImage = null;
    target.mModeIcon = null;
    target.mActivePeriod = null;
  }
}
