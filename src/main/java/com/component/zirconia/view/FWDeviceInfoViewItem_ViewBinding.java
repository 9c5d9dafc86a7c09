/*
 * Looks up five views of a firmware row under one root and writes them straight into the row's
 * fields; unbind() sets the same five back to null. Construction stops with IllegalStateException
 * at the first id that is missing or has the wrong class, and the fields after it are left unset.
 */
package com.component.zirconia.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.zirconia.R;

/**
 * Binds the name, firmware version and the device, status and info icons of one firmware row.
 */
public class FWDeviceInfoViewItem_ViewBinding implements Unbinder {
  private FWDeviceInfoViewItem target;

  public FWDeviceInfoViewItem_ViewBinding(FWDeviceInfoViewItem target) {
    // Binding the row to itself requires the row's own hierarchy to contain all five ids.
    this(target, target);
  }

  public FWDeviceInfoViewItem_ViewBinding(final FWDeviceInfoViewItem target, View source) {
    this.target = target;

    target.mDeviceNameTextView = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceNameTextView'", TextView.class);
    target.mDeviceIcon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'mDeviceIcon'", ImageView.class);
    target.mFWVersionTextView = Utils.findRequiredViewAsType(source, R.id.fw_version, "field 'mFWVersionTextView'", TextView.class);
    target.mStatusIcon = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'mStatusIcon'", ImageView.class);
    target.mInfoIcon = Utils.findRequiredViewAsType(source, R.id.info_icon, "field 'mInfoIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    FWDeviceInfoViewItem target = this.target;
    // A repeated call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceNameTextView = null;
    target.mDeviceIcon = null;
    target.mFWVersionTextView = null;
    target.mStatusIcon = null;
    target.mInfoIcon = null;
  }
}
