/*
 * Binds MevSilentHoursActivity to its views. The constructor stores the required silent-hours view
 * in the activity field and routes clicks on the add-slot button to fabOnClick. unbind clears both
 * and can run only once per binding.
 */
package com.component.mev.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.mev.R;
import com.component.mev.view.MevSilentHoursView;

public class MevSilentHoursActivity_ViewBinding implements Unbinder {
  private MevSilentHoursActivity target;

  private View addSlotFabView;

  public MevSilentHoursActivity_ViewBinding(MevSilentHoursActivity target) {
    // For an activity, the window's decor view is the root that both view lookups search under.
    this(target, target.getWindow().getDecorView());
  }

  public MevSilentHoursActivity_ViewBinding(final MevSilentHoursActivity target, View source) {
    this.target = target;

    target.mMevSilentHoursView = Utils.findRequiredViewAsType(source, R.id.silent_hours_details_view, "field 'mMevSilentHoursView'", MevSilentHoursView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_slot_fab, "method 'fabOnClick'");
    addSlotFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fabOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    MevSilentHoursActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMevSilentHoursView = null;

    // Removing the listener drops the click path that still points to the activity.
    addSlotFabView.setOnClickListener(null);
    addSlotFabView = null;
  }
}
