/*
 * Binds the activity_calima_multi_mode layout to fields for its content frame and toolbar. inflate
 * loads the layout and always delegates to bind, which resolves calima_multi_mode_root_frame and
 * then toolbar, wrapping the toolbar's view in its own ToolbarCoreBinding; the object is built
 * only when both are found.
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

public final class ActivityCalimaMultiModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout calimaMultiModeRootFrame;

  @NonNull
  public final ToolbarCoreBinding toolbar;

  private ActivityCalimaMultiModeBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout calimaMultiModeRootFrame, @NonNull ToolbarCoreBinding toolbar) {
    this.rootView = rootView;
    this.calimaMultiModeRootFrame = calimaMultiModeRootFrame;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same view that was passed to bind, so it is the layout root and never the parent
   * given to inflate.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalimaMultiModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalimaMultiModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_calima_multi_mode, parent, false);
    // Adding happens here rather than in the inflate call, which always receives false; a true
    // flag with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalimaMultiModeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.calima_multi_mode_root_frame;
      FrameLayout calimaMultiModeRootFrame = ViewBindings.findChildViewById(rootView, id);
      if (calimaMultiModeRootFrame == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCoreBinding binding_toolbar = ToolbarCoreBinding.bind(toolbar);

      return new ActivityCalimaMultiModeBinding((RelativeLayout) rootView, calimaMultiModeRootFrame,
          binding_toolbar);
    }
    // getResourceName turns the failing int ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
