/*
 * Connects the day picker's single bound field, the weekday list, to its view and clears it on
 * unbind. Calling unbind a second time throws.
 */
package com.component.mev.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.mev.R;

public class MevDayPickerActivity_ViewBinding implements Unbinder {
  private MevDayPickerActivity target;

  public MevDayPickerActivity_ViewBinding(MevDayPickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MevDayPickerActivity_ViewBinding(MevDayPickerActivity target, View source) {
    this.target = target;

    // Throws if weekday_view is missing from the layout or is not a ListView.
    target.mWeekdaysListView = Utils.findRequiredViewAsType(source, R.id.weekday_view, "field 'mWeekdaysListView'", ListView.class);
  }

  @Override
  public void unbind() {
    MevDayPickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeekdaysListView = null;
  }
}
