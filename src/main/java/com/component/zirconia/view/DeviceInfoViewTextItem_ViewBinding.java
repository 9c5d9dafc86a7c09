/*
 * Fills the single text field of a text-only device info row and sets it back to null on unbind().
 */
package com.component.zirconia.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.zirconia.R;

/**
 * Binds the text of one row.
 */
public class DeviceInfoViewTextItem_ViewBinding implements Unbinder {
  private DeviceInfoViewTextItem target;

  public DeviceInfoViewTextItem_ViewBinding(DeviceInfoViewTextItem target) {
    // The row is its own search root, so the text id must be a descendant of the row.
    this(target, target);
  }

  public DeviceInfoViewTextItem_ViewBinding(final DeviceInfoViewTextItem target, View source) {
    this.target = target;

    target.mTextItem = Utils.findRequiredViewAsType(source, R.id.device_info_text_item, "field 'mTextItem'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceInfoViewTextItem target = this.target;
    // Repeated calls throw here, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextItem = null;
  }
}
