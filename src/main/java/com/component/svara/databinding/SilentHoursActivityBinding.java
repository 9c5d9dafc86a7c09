/*
 * Gives typed access to the silent_hours_activity layout: a floating add button, a SilentHoursView
 * and a toolbar, which is wrapped in its own ToolbarCoreBinding. inflate builds the view tree and
 * hands it to bind. bind resolves each child by ID in a fixed order and stops at the first absent
 * one, reporting its resource name in a NullPointerException.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;
import com.component.svara.views.calima.SilentHoursView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class SilentHoursActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addSlotFab;

  @NonNull
  public final SilentHoursView silentHoursDetailsView;

  @NonNull
  public final ToolbarCoreBinding toolbar;

  private SilentHoursActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addSlotFab,
      @NonNull SilentHoursView silentHoursDetailsView, @NonNull ToolbarCoreBinding toolbar) {
    this.rootView = rootView;
    this.addSlotFab = addSlotFab;
    this.silentHoursDetailsView = silentHoursDetailsView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SilentHoursActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SilentHoursActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root that parent's layout parameters.
    // addView runs only on request, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.silent_hours_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SilentHoursActivityBinding bind(@NonNull View rootView) {
    // start missingId block
    int id;
    // The lookups run add_slot_fab, then silent_hours_details_view, then toolbar. For example, if
    // the FAB is found but the details view is not, the block is left with id equal to
    // R.id.silent_hours_details_view, and that name goes into the message.
    missingId: {
      id = R.id.add_slot_fab;
      FloatingActionButton addSlotFab = ViewBindings.findChildViewById(rootView, id);
      if (addSlotFab == null) {
        break missingId;
      }

      id = R.id.silent_hours_details_view;
      SilentHoursView silentHoursDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (silentHoursDetailsView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is bound through ToolbarCoreBinding, so callers reach its children
      // through the nested binding. Any lookup failure inside that bind is raised there, not by
      // this method's block.
      ToolbarCoreBinding binding_toolbar = ToolbarCoreBinding.bind(toolbar);

      return new SilentHoursActivityBinding((RelativeLayout) rootView, addSlotFab,
          silentHoursDetailsView, binding_toolbar);
    }
    // end missingId block
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
