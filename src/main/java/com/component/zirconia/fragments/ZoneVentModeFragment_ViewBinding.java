/*
 * Connects a ZoneVentModeFragment's mModeView to the image_view_mode view of its layout; unbind
 * drops the target and then the field, and a second unbind throws.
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
public class ZoneVentModeFragment_ViewBinding implements Unbinder {
  private ZoneVentModeFragment target;

  public ZoneVentModeFragment_ViewBinding(final ZoneVentModeFragment target, View source) {
    this.target = target;

    // Throws, naming mModeView, if image_view_mode is absent or is not an ImageView.
    target.mModeView = Utils.findRequiredViewAsType(source, R.id.image_view_mode, "field 'mModeView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ZoneVentModeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mModeView = null;
  }
}
