/*
 * Puts the home menu view, found by the id home_screen_element_grid, into a
 * ZirconiaSelectViewActivity field and nulls it on unbind; a second unbind throws.
 */
package com.component.zirconia.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.zirconia.R;
import com.component.zirconia.view.HomeScreenView;

/**
 * Binds the home menu.
 */
public class ZirconiaSelectViewActivity_ViewBinding implements Unbinder {
  private ZirconiaSelectViewActivity target;

  public ZirconiaSelectViewActivity_ViewBinding(ZirconiaSelectViewActivity target) {
    // Looks the view up in the whole window, which contains it only once the activity's layout is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ZirconiaSelectViewActivity_ViewBinding(final ZirconiaSelectViewActivity target, View source) {
    this.target = target;

    target.mHomeScreenView = Utils.findRequiredViewAsType(source, R.id.home_screen_element_grid, "field 'mHomeScreenView'", HomeScreenView.class);
  }

  @Override
  public void unbind() {
    ZirconiaSelectViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field, so the check above catches every later call.
    this.target = null;

    target.mHomeScreenView = null;
  }
}
