/*
 * Fills the single icon field of an image-only device info row and sets it back to null on
 * unbind().
 */
package com.component.zirconia.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.zirconia.R;

/**
 * Binds the image of one row.
 */
public class DeviceInfoViewImageItem_ViewBinding implements Unbinder {
  private DeviceInfoViewImageItem target;

  public DeviceInfoViewImageItem_ViewBinding(DeviceInfoViewImageItem target) {
    this(target, target);
  }

  public DeviceInfoViewImageItem_ViewBinding(final DeviceInfoViewImageItem target, View source) {
    this.target = target;

    // The combined row binds its image by this same id. A missing id, or a view that is not an
    // ImageView, throws IllegalStateException.
    target.mDeviceIcon = Utils.findRequiredViewAsType(source, R.id.device_info_image_item, "field 'mDeviceIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceInfoViewImageItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceIcon = null;
  }
}
