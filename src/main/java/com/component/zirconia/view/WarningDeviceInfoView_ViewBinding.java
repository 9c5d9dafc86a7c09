/*
 * Fills the list field of the warning view from the given root and sets it back to null on
 * unbind().
 */
package com.component.zirconia.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.zirconia.R;

/**
 * Binds the list of the shared option layout.
 */
public class WarningDeviceInfoView_ViewBinding implements Unbinder {
  private WarningDeviceInfoView target;

  public WarningDeviceInfoView_ViewBinding(WarningDeviceInfoView target) {
    this(target, target);
  }

  public WarningDeviceInfoView_ViewBinding(final WarningDeviceInfoView target, View source) {
    this.target = target;

    // Throws IllegalStateException during construction if the id is absent under source, or if its
    // view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.option_select_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WarningDeviceInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second call fail at the check above.
    this.target = null;

    target.mRecyclerView = null;
  }
}
