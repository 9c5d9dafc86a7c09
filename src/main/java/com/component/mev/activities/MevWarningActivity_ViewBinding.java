/*
 * Puts the layout's warning-device view into the activity's field and empties it in unbind; with
 * no root given, lookup starts from the window's decor view.
 */
package com.component.mev.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.mev.R;
import com.component.mev.view.MevWarningDeviceInfoView;

/**
 * Binds the warning list. unbind clears it and throws if called twice.
 */
public class MevWarningActivity_ViewBinding implements Unbinder {
  private MevWarningActivity target;

  public MevWarningActivity_ViewBinding(MevWarningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MevWarningActivity_ViewBinding(MevWarningActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view there is not a MevWarningDeviceInfoView.
    target.mWarningDeviceInfoView = Utils.findRequiredViewAsType(source, R.id.warning_devices_view, "field 'mWarningDeviceInfoView'", MevWarningDeviceInfoView.class);
  }

  @Override
  public void unbind() {
    MevWarningActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWarningDeviceInfoView = null;
  }
}
