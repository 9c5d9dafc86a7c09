/*
 * Binds the RecyclerView of a MevOptionSelectView by id and releases it again in unbind.
 */
package com.component.mev.view;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.mev.R;

/**
 * Binds the option list of MevOptionSelectView. unbind clears it and throws if called twice.
 */
public class MevOptionSelectView_ViewBinding implements Unbinder {
  private MevOptionSelectView target;

  public MevOptionSelectView_ViewBinding(MevOptionSelectView target) {
    this(target, target);
  }

  public MevOptionSelectView_ViewBinding(MevOptionSelectView target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view found is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.option_select_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MevOptionSelectView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the view holds no reference to its list until it is bound again.
    target.mRecyclerView = null;
  }
}
