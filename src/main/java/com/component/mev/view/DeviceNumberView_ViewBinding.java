/*
 * Binds two child views of a DeviceNumberView into its fields by id, and unbind nulls them so the
 * binding holds neither view nor target.
 */
package com.component.mev.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.mev.R;

/**
 * Binds the image and number of a DeviceNumberView. unbind clears them and throws if called twice.
 */
public class DeviceNumberView_ViewBinding implements Unbinder {
  private DeviceNumberView target;

  public DeviceNumberView_ViewBinding(DeviceNumberView target) {
    // The view is its own source, so ids are looked up among its children.
    this(target, target);
  }

  public DeviceNumberView_ViewBinding(DeviceNumberView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another class, and the
    // quoted text names the field in that message.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceNumberView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
  }
}
