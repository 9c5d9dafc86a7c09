/*
 * Puts the WarningDeviceInfoView, found by id, into a WarningActivity field and nulls it on
 * unbind; unbind throws if the binding was already cleared.
 */
package com.component.zirconia.activities;

import android.view.View;


import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.zirconia.R;
import com.component.zirconia.view.WarningDeviceInfoView;

/**
 * Binds the list of devices with a warning or notification.
 */
public class WarningActivity_ViewBinding implements Unbinder {
  private WarningActivity target;

  public WarningActivity_ViewBinding(WarningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WarningActivity_ViewBinding(final WarningActivity target, View source) {
    this.target = target;

    // Throws if source has no view with this id or it is not a WarningDeviceInfoView, so a layout
    // without it fails at bind time rather than on first use.
    target.mWarningDeviceInfoView = Utils.findRequiredViewAsType(source, R.id.warning_device_info_view, "field 'mWarningDeviceInfoView'", WarningDeviceInfoView.class);
  }

  @Override
  public void unbind() {
    WarningActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWarningDeviceInfoView = null;
  }
}
