/*
 * Puts the weekday ListView, found by id, into a VentilationProfileDayPicker field and sets it
 * back to null on unbind; a second unbind throws IllegalStateException.
 */
package com.component.zirconia.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.zirconia.R;

/**
 * Binds the weekday list.
 */
public class VentilationProfileDayPicker_ViewBinding implements Unbinder {
  private VentilationProfileDayPicker target;

  public VentilationProfileDayPicker_ViewBinding(VentilationProfileDayPicker target) {
    this(target, target.getWindow().getDecorView());
  }

  public VentilationProfileDayPicker_ViewBinding(final VentilationProfileDayPicker target, View source) {
    this.target = target;

    // Throws if source has no view with this id or the view found is not a ListView.
    target.mWeekdaysListView = Utils.findRequiredViewAsType(source, R.id.weekdays_list_view, "field 'mWeekdaysListView'", ListView.class);
  }

  @Override
  public void unbind() {
    VentilationProfileDayPicker target = this.target;
    // Target was nulled by the first unbind, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeekdaysListView = null;
  }
}
