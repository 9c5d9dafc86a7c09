/*
 * Holds the views of the activity_calima_wallswitch_runtime layout: a RelativeLayout root, the
 * frame with ID calima_walls_witch_mode_root_frame and the included toolbar. Construction runs
 * through bind, which both inflate overloads call and which fails fast with a NullPointerException
 * naming the first ID it cannot find.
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

public final class ActivityCalimaWallswitchRuntimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout calimaWallsWitchModeRootFrame;

  @NonNull
  public final ToolbarCoreBinding toolbar;

  /**
   * All arguments come from bind after its null checks, so the final fields stay non-null for the
   * binding's life.
   */
  private ActivityCalimaWallswitchRuntimeBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout calimaWallsWitchModeRootFrame, @NonNull ToolbarCoreBinding toolbar) {
    this.rootView = rootView;
    this.calimaWallsWitchModeRootFrame = calimaWallsWitchModeRootFrame;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalimaWallswitchRuntimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalimaWallswitchRuntimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_calima_wallswitch_runtime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalimaWallswitchRuntimeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // The labeled block lets every missing view share one error path below; the block's end can
    // only be left by returning or breaking out.
    missingId: {
      id = R.id.calima_walls_witch_mode_root_frame;
      FrameLayout calimaWallsWitchModeRootFrame = ViewBindings.findChildViewById(rootView, id);
      if (calimaWallsWitchModeRootFrame == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wrapping happens only after the toolbar view is known to be non-null, since the check
      // above breaks out first.
      ToolbarCoreBinding binding_toolbar = ToolbarCoreBinding.bind(toolbar);

      return new ActivityCalimaWallswitchRuntimeBinding((RelativeLayout) rootView,
          calimaWallsWitchModeRootFrame, binding_toolbar);
    }
    // The message uses the resource name, so it matches the ID as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
