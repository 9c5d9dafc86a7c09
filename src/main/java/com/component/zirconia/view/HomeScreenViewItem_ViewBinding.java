/*
 * Fills the icon, name and click-area fields of a home menu row from the given root and sets them
 * back to null on unbind().
 */
package com.component.zirconia.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.zirconia.R;

/**
 * Binds the icon, name and click area of one menu row.
 */
public class HomeScreenViewItem_ViewBinding implements Unbinder {
  private HomeScreenViewItem target;

  public HomeScreenViewItem_ViewBinding(HomeScreenViewItem target) {
    // The row is searched as its own root.
    this(target, target);
  }

  public HomeScreenViewItem_ViewBinding(final HomeScreenViewItem target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTextView'", TextView.class);
    // The selector is kept as a plain View, so any view class under row_selector is accepted.
    target.mSelector = Utils.findRequiredViewAsType(source, R.id.row_selector, "field 'mSelector'", View.class);
  }

  @Override
  public void unbind() {
    HomeScreenViewItem target = this.target;
    // Throws if unbind() has already run, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mNameTextView = null;
    target.mSelector = null;
  }
}
