/*
 * Binds the base activity layout: a LinearLayout root holding a content frame and an included
 * toolbar, whose inner views are reached through a nested ToolbarBinding. inflate builds the tree
 * and passes its root to bind; bind can also wrap a tree inflated elsewhere. bind throws if either
 * the content frame or the toolbar cannot be found below the root.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class HyperActivityBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final FrameLayout activityContent;

  /**
   * Refers to the same LinearLayout object as rootView_ and getRoot(); it is the root itself, not
   * a child found by lookup.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding toolbar;

  private HyperActivityBaseBinding(@NonNull LinearLayout rootView_,
      @NonNull FrameLayout activityContent, @NonNull LinearLayout rootView,
      @NonNull ToolbarBinding toolbar) {
    this.rootView_ = rootView_;
    this.activityContent = activityContent;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static HyperActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyperActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root, not the parent; attaching
    // happens in the next step.
    View root = inflater.inflate(R.layout.hyper_activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyperActivityBaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      id = R.id.activityContent;
      FrameLayout activityContent = ViewBindings.findChildViewById(rootView, id);
      if (activityContent == null) {
        break missingId;
      }

      // The root is reused here rather than searched for, so this field cannot be missing; the
      // cast fails only if the root is not a LinearLayout.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The included toolbar gets its own binding built from the found view; checking the views
      // inside it is left to ToolbarBinding.bind.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new HyperActivityBaseBinding((LinearLayout) rootView, activityContent, rootView2,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
