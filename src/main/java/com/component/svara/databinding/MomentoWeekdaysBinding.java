/*
 * Gives typed access to the momento_weekdays layout: a RelativeLayout root holding one ListView
 * and an included toolbar that is exposed as its own binding. Both inflate methods end in bind,
 * which needs both ids present and throws with the name of the first one missing.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class MomentoWeekdaysBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listView;

  /**
   * Callers reach the toolbar's children through this nested binding, not through a raw View.
   */
  @NonNull
  public final ToolbarCoreBinding toolbar;

  private MomentoWeekdaysBinding(@NonNull RelativeLayout rootView, @NonNull ListView listView,
      @NonNull ToolbarCoreBinding toolbar) {
    this.rootView = rootView;
    this.listView = listView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentoWeekdaysBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with no parent, so the root is not attached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentoWeekdaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the return value is always the layout root that
    // bind expects.
    View root = inflater.inflate(R.layout.momento_weekdays, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentoWeekdaysBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // This is checked after listView, so a layout lacking both views reports listView.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCoreBinding binding_toolbar = ToolbarCoreBinding.bind(toolbar);

      // The root has to be a RelativeLayout, otherwise this cast throws a ClassCastException.
      return new MomentoWeekdaysBinding((RelativeLayout) rootView, listView, binding_toolbar);
    }
    // For example, a missing toolbar leaves id at R.id.toolbar and the message ends with its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
