/*
 * Gives typed access to the activity_calima_heat_distribution layout: its root RelativeLayout, the
 * mode root frame and the included toolbar. inflate creates the tree from the layout resource and
 * passes it to bind, and bind can also be called on an existing tree; either way a missing child
 * ends in an exception rather than a null field.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class ActivityCalimaHeatDistributionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout calimaHeatDistributionModeRootFrame;

  @NonNull
  public final ToolbarCoreBinding toolbar;

  private ActivityCalimaHeatDistributionBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout calimaHeatDistributionModeRootFrame,
      @NonNull ToolbarCoreBinding toolbar) {
    this.rootView = rootView;
    this.calimaHeatDistributionModeRootFrame = calimaHeatDistributionModeRootFrame;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalimaHeatDistributionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not derived from any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalimaHeatDistributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_calima_heat_distribution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalimaHeatDistributionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.calima_heat_distribution_mode_root_frame;
      // The generic lookup casts to the assigned type, so a view with this ID but another class
      // throws ClassCastException instead of returning null.
      FrameLayout calimaHeatDistributionModeRootFrame = ViewBindings.findChildViewById(rootView, id);
      if (calimaHeatDistributionModeRootFrame == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCoreBinding binding_toolbar = ToolbarCoreBinding.bind(toolbar);

      // rootView is cast to RelativeLayout, the type getRoot promises; any other root type throws
      // ClassCastException here.
      return new ActivityCalimaHeatDistributionBinding((RelativeLayout) rootView,
          calimaHeatDistributionModeRootFrame, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
