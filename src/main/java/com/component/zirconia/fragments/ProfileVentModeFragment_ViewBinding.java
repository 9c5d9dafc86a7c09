/*
 * Connects a ProfileVentModeFragment to the icon view in its inflated layout and later disconnects
 * it, following ButterKnife's Unbinder contract: the constructor fills the field and unbind clears
 * it, once.
 */
package com.component.zirconia.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.zirconia.R;

/**
 * Binds the mode icon of one page.
 */
public class ProfileVentModeFragment_ViewBinding implements Unbinder {
  private ProfileVentModeFragment target;

  public ProfileVentModeFragment_ViewBinding(final ProfileVentModeFragment target, View source) {
    this.target = target;

    // Fails at once with an exception naming mModeIcon if the layout has no image_view_mode view
    // of type ImageView.
    target.mModeIcon = Utils.findRequiredViewAsType(source, R.id.image_view_mode, "field 'mModeIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProfileVentModeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mModeIcon = null;
  }
}
