/*
 * Connects the silent-hours editor's two hour pickers and its days label to their views, and sends
 * clicks on the days row to onDaysLayoutClick. unbind clears those fields and removes the
 * listener; calling it a second time throws.
 */
package com.component.mev.activities;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.mev.R;

public class MevEditSilentHoursDetailsActivity_ViewBinding implements Unbinder {
  private MevEditSilentHoursDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener from the days row.
   */
  private View viewDaysLayout;

  public MevEditSilentHoursDetailsActivity_ViewBinding(MevEditSilentHoursDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type, so a layout
   * without these views fails when the activity binds.
   */
  public MevEditSilentHoursDetailsActivity_ViewBinding(
      final MevEditSilentHoursDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mStartHourPicker = Utils.findRequiredViewAsType(source, R.id.start_hour_picker, "field 'mStartHourPicker'", NumberPicker.class);
    target.mEndHourPicker = Utils.findRequiredViewAsType(source, R.id.end_hour_picker, "field 'mEndHourPicker'", NumberPicker.class);
    target.mDaysValues = Utils.findRequiredViewAsType(source, R.id.days_values, "field 'mDaysValues'", TextView.class);
    view = Utils.findRequiredView(source, R.id.days_layout, "method 'onDaysLayoutClick'");
    viewDaysLayout = view;
    // The debouncing listener drops repeated taps in quick succession, so the day picker is not
    // started twice from one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDaysLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    MevEditSilentHoursDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a later unbind throw rather than clear the fields twice.
    this.target = null;

    target.mStartHourPicker = null;
    target.mEndHourPicker = null;
    target.mDaysValues = null;

    viewDaysLayout.setOnClickListener(null);
    viewDaysLayout = null;
  }
}
