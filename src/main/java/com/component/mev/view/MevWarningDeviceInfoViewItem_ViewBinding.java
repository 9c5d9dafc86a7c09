/*
 * Takes the icon, name and status views of a MevWarningDeviceInfoViewItem from a source view,
 * storing each in its field, and nulls all three on unbind. A second unbind throws
 * IllegalStateException because the target reference is cleared first.
 */
package com.component.mev.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.mev.R;

/**
 * Binds the icon, name and status text of a warning row. Every id is required.
 */
public class MevWarningDeviceInfoViewItem_ViewBinding implements Unbinder {
  private MevWarningDeviceInfoViewItem target;

  public MevWarningDeviceInfoViewItem_ViewBinding(MevWarningDeviceInfoViewItem target) {
    this(target, target);
  }

  public MevWarningDeviceInfoViewItem_ViewBinding(MevWarningDeviceInfoViewItem target, View source) {
    this.target = target;

    // The icon is looked up under the generic id icon; a missing view, or one that is not an
    // ImageView, throws during construction.
    target.mDeviceIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mDeviceIcon'", ImageView.class);
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceName'", TextView.class);
    target.mDeviceStatusTextView = Utils.findRequiredViewAsType(source, R.id.device_status, "field 'mDeviceStatusTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MevWarningDeviceInfoViewItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceIcon = null;
    target.mDeviceName = null;
    target.mDeviceStatusTextView = null;
  }
}
