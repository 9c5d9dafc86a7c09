/*
 * Finds the settings option list view by id and puts it into a field of a SettingsActivity, then
 * clears that field on unbind, which throws if called a second time.
 */
package com.component.zirconia.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.zirconia.R;
import com.component.zirconia.view.SettingsOptionSelectView;

/**
 * Binds the settings option list.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // The decor view holds the content only after the layout is set, so this constructor must run
    // after that.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    target.mOptionSelectView = Utils.findRequiredViewAsType(source, R.id.options_select_view, "field 'mOptionSelectView'", SettingsOptionSelectView.class);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOptionSelectView = null;
  }
}
