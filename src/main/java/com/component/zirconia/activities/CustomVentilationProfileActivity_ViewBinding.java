/*
 * Assigns a CustomVentilationProfileActivity's VentilationProfileView by id and clears it on
 * unbind.
 */
package com.component.zirconia.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.zirconia.R;
import com.component.zirconia.view.VentilationProfileView;

/**
 * Binds the profile list of the screen.
 */
public class CustomVentilationProfileActivity_ViewBinding implements Unbinder {
  private CustomVentilationProfileActivity target;

  public CustomVentilationProfileActivity_ViewBinding(CustomVentilationProfileActivity target) {
    // For an activity the search root is the window's decor view, so the content view must be set
    // before binding or the required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public CustomVentilationProfileActivity_ViewBinding(final CustomVentilationProfileActivity target, View source) {
    this.target = target;

    // Throws if custom_ventilation_view is missing or is not a VentilationProfileView; the field
    // name is used as the activity declares it.
    target.mVentProvileView = Utils.findRequiredViewAsType(source, R.id.custom_ventilation_view, "field 'mVentProvileView'", VentilationProfileView.class);
  }

  @Override
  public void unbind() {
    CustomVentilationProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail.
    this.target = null;

    target.mVentProvileView = null;
  }
}
