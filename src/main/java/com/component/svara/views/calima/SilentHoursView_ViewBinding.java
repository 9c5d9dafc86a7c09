/*
 * Finds a SilentHoursView's single recycler view by id and clears it again on unbind.
 */
package com.component.svara.views.calima;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;

/**
 * Assigns the list of a SilentHoursView from its inflated settings_option_select_view.
 */
public class SilentHoursView_ViewBinding implements Unbinder
{
  private SilentHoursView target;

  public SilentHoursView_ViewBinding(SilentHoursView target)
  {
    // The view itself is the search root, so its layout must be inflated first.
    this(target, target);
  }

  public SilentHoursView_ViewBinding(SilentHoursView target, View source)
  {
    this.target = target;

    // Throws if option_select_recyclerView is missing from the source or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.option_select_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind()
  {
    SilentHoursView target = this.target;
    // Unbinding twice throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
