/*
 * Fills the list field of the ventilation slot view from the given root and sets it back to null
 * on unbind().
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
public class VentilationProfileDetailsView_ViewBinding implements Unbinder {
  private VentilationProfileDetailsView target;

  public VentilationProfileDetailsView_ViewBinding(VentilationProfileDetailsView target) {
    this(target, target);
  }

  public VentilationProfileDetailsView_ViewBinding(final VentilationProfileDetailsView target, View source) {
    this.target = target;

    // Throws IllegalStateException when source has no such id, or when the view found there is not
    // a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.option_select_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VentilationProfileDetailsView target = this.target;
    // Repeated calls throw here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
