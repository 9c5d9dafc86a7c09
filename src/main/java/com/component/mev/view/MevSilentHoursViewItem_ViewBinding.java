/*
 * Copies the time, days and selector views of a MevSilentHoursViewItem out of a source view into
 * its fields. unbind nulls them, and it throws if the binding is already cleared.
 */
package com.component.mev.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.mev.R;

/**
 * Binds the time, days and selector of a silent-hours row. Every id is required.
 */
public class MevSilentHoursViewItem_ViewBinding implements Unbinder {
  private MevSilentHoursViewItem target;

  public MevSilentHoursViewItem_ViewBinding(MevSilentHoursViewItem target) {
    this(target, target);
  }

  public MevSilentHoursViewItem_ViewBinding(MevSilentHoursViewItem target, View source) {
    this.target = target;

    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mDays = Utils.findRequiredViewAsType(source, R.id.days, "field 'mDays'", TextView.class);
    // mSelector takes a plain View, so any view type under item_selector passes; only the two text
    // fields are checked against TextView.
    target.mSelector = Utils.findRequiredView(source, R.id.item_selector, "field 'mSelector'");
  }

  @Override
  public void unbind() {
    MevSilentHoursViewItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mDays = null;
    target.mSelector = null;
  }
}
