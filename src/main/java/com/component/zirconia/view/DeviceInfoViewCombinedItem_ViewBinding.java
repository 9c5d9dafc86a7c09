/*
 * Fills the image and text fields of a combined device info row, looking each one up by id under
 * the given root, and sets both to null on unbind().
 */
package com.component.zirconia.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.zirconia.R;

/**
 * Binds the image and text of one row.
 */
public class DeviceInfoViewCombinedItem_ViewBinding implements Unbinder {
  private DeviceInfoViewCombinedItem target;

  public DeviceInfoViewCombinedItem_ViewBinding(DeviceInfoViewCombinedItem target) {
    this(target, target);
  }

  public DeviceInfoViewCombinedItem_ViewBinding(final DeviceInfoViewCombinedItem target, View source) {
    this.target = target;

    target.mImageItem = Utils.findRequiredViewAsType(source, R.id.device_info_image_item, "field 'mImageItem'", ImageView.class);
    // The text-only row binds this same id, so each of the two row layouts must define it.
    target.mTextItem = Utils.findRequiredViewAsType(source, R.id.device_info_text_item, "field 'mTextItem'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceInfoViewCombinedItem target = this.target;
    // Only the first call gets past this check; later calls throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageItem = null;
    target.mTextItem = null;
  }
}
