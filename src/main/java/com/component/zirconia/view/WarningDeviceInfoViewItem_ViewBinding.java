/*
 * Fills the name, status text and icon fields of a warning row from the given root and sets them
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
 * Binds the icon, name and status message of one warning row.
 */
public class WarningDeviceInfoViewItem_ViewBinding implements Unbinder {
  private WarningDeviceInfoViewItem target;

  public WarningDeviceInfoViewItem_ViewBinding(WarningDeviceInfoViewItem target) {
    // The row is its own root, so all three ids must be inside it.
    this(target, target);
  }

  public WarningDeviceInfoViewItem_ViewBinding(final WarningDeviceInfoViewItem target, View source) {
    this.target = target;

    // The lookups run in this order, so a missing or mistyped id throws IllegalStateException and
    // leaves the fields after it unset.
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.warning_device_name, "field 'mDeviceName'", TextView.class);
    target.mDeviceStatusTextView = Utils.findRequiredViewAsType(source, R.id.warning_status, "field 'mDeviceStatusTextView'", TextView.class);
    target.mDeviceIcon = Utils.findRequiredViewAsType(source, R.id.deviceIcon, "field 'mDeviceIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    WarningDeviceInfoViewItem target = this.target;
    // A repeated call throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceName = null;
    target.mDeviceStatusTextView = null;
    target.mDeviceIcon = null;
  }
}
