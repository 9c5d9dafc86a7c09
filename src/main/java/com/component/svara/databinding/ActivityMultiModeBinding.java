/*
 * Gives typed access to the activity_multi_mode layout, whose root and content area are both
 * RelativeLayouts, plus its included toolbar. Callers obtain an instance from inflate, which loads
 * and optionally attaches the layout, or from bind on a tree they already hold; bind checks
 * multi_mode_content_frame before toolbar and refuses to build a partial binding.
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

public final class ActivityMultiModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as RelativeLayout; the lookup below casts to this type, so the layout must declare the
   * view as one.
   */
  @NonNull
  public final RelativeLayout multiModeContentFrame;

  @NonNull
  public final ToolbarCoreBinding toolbar;

  private ActivityMultiModeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout multiModeContentFrame, @NonNull ToolbarCoreBinding toolbar) {
    this.rootView = rootView;
    this.multiModeContentFrame = multiModeContentFrame;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_multi_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiModeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.multi_mode_content_frame;
      RelativeLayout multiModeContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (multiModeContentFrame == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCoreBinding binding_toolbar = ToolbarCoreBinding.bind(toolbar);

      return new ActivityMultiModeBinding((RelativeLayout) rootView, multiModeContentFrame,
          binding_toolbar);
    }
    // The message carries the full resource name of the first ID that returned null, such as the
    // toolbar entry when the content frame exists but the toolbar does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
