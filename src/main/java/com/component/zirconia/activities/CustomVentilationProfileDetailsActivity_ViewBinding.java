/*
 * Connects CustomVentilationProfileDetailsActivity to its views. It looks up the slot list view by
 * id and wires the add-slot button to fabOnClick, and unbind clears both so the activity and the
 * button no longer reference each other.
 */
package com.component.zirconia.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.zirconia.R;
import com.component.zirconia.view.VentilationProfileDetailsView;

public class CustomVentilationProfileDetailsActivity_ViewBinding implements Unbinder {
  private CustomVentilationProfileDetailsActivity target;

  private View addSlotFabView;

  public CustomVentilationProfileDetailsActivity_ViewBinding(
      CustomVentilationProfileDetailsActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public CustomVentilationProfileDetailsActivity_ViewBinding(
      final CustomVentilationProfileDetailsActivity target, View source) {
    this.target = target;

    target.mVentProvileDetailsView = Utils.findRequiredViewAsType(source, R.id.vent_profile_details_view, "field 'mVentProvileDetailsView'", VentilationProfileDetailsView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_slot_fab, "method 'fabOnClick'");
    addSlotFabView = view;
    // The debouncing listener suppresses a second click in quick succession, so one tap reaches
    // fabOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fabOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    CustomVentilationProfileDetailsActivity target = this.target;
    // A second unbind is rejected, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVentProvileDetailsView = null;

    addSlotFabView.setOnClickListener(null);
    addSlotFabView = null;
  }
}
