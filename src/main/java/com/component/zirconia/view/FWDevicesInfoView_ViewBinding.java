/*
 * Fills the list field of the firmware info view from the given root and sets it back to null on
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
public class FWDevicesInfoView_ViewBinding implements Unbinder {
  private FWDevicesInfoView target;

  public FWDevicesInfoView_ViewBinding(FWDevicesInfoView target) {
    this(target, target);
  }

  public FWDevicesInfoView_ViewBinding(final FWDevicesInfoView target, View source) {
    this.target = target;

    // Fails with IllegalStateException when source has no view with this id, or when the view
    // found is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.option_select_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FWDevicesInfoView target = this.target;
    // Each binding can be used once: a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
