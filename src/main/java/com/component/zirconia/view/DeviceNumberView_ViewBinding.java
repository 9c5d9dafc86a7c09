/*
 * Fills the badge image and number text of a device-type indicator from the given root and sets
 * both to null on unbind().
 */
package com.component.zirconia.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.zirconia.R;

/**
 * Binds the badge and the number of one device-type indicator.
 */
public class DeviceNumberView_ViewBinding implements Unbinder {
  private DeviceNumberView target;

  public DeviceNumberView_ViewBinding(DeviceNumberView target) {
    this(target, target);
  }

  public DeviceNumberView_ViewBinding(final DeviceNumberView target, View source) {
    this.target = target;

    // The lookup searches only below source, so the generic ids image and text need to be unique
    // only inside this indicator.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceNumberView target = this.target;
    // A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
  }
}
