/*
 * Fills the list field of the device list view and sets it back to null on unbind(). It uses the
 * same list id that the option views use.
 */
package com.component.zirconia.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.zirconia.R;

/**
 * Binds the list of the device list layout.
 */
public class SlaveDevicesView_ViewBinding implements Unbinder {
  private SlaveDevicesView target;

  public SlaveDevicesView_ViewBinding(SlaveDevicesView target) {
    this(target, target);
  }

  public SlaveDevicesView_ViewBinding(final SlaveDevicesView target, View source) {
    this.target = target;

    // Throws IllegalStateException if source lacks the id, or if the view found there is of
    // another class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.option_select_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SlaveDevicesView target = this.target;
    // A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
