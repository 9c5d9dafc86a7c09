/*
 * Fills the icon, name and click-area fields of a ventilation profile row and sets them back to
 * null on unbind().
 */
package com.component.zirconia.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.zirconia.R;

/**
 * Binds the icon, name and click area of one profile row.
 */
public class VentilationProfileViewItem_ViewBinding implements Unbinder {
  private VentilationProfileViewItem target;

  public VentilationProfileViewItem_ViewBinding(VentilationProfileViewItem target) {
    // The row is its own search root.
    this(target, target);
  }

  public VentilationProfileViewItem_ViewBinding(final VentilationProfileViewItem target, View source) {
    this.target = target;

    // Each lookup searches only below source. It throws IllegalStateException if the id is missing
    // or the view's class differs.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTextView'", TextView.class);
    // The click area is a plain View, so any view class is accepted.
    target.mSelector = Utils.findRequiredViewAsType(source, R.id.selector, "field 'mSelector'", View.class);
  }

  @Override
  public void unbind() {
    VentilationProfileViewItem target = this.target;
    // A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mNameTextView = null;
    target.mSelector = null;
  }
}
