/*
 * Binds the day_picker_activity layout: a LinearLayout root with an included toolbar and a
 * ListView of weekdays. bind finds the toolbar view and wraps it in its own ToolbarCoreBinding, so
 * the toolbar's children are reached through that nested holder. It then finds the list and builds
 * the holder. The inflate overloads produce the root and defer to bind.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class DayPickerActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarCoreBinding toolbar;

  @NonNull
  public final ListView weekdayView;

  private DayPickerActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarCoreBinding toolbar, @NonNull ListView weekdayView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.weekdayView = weekdayView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayPickerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayPickerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.day_picker_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayPickerActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is built before weekday_view is looked up, so anything
      // ToolbarCoreBinding.bind throws surfaces ahead of a missing list.
      ToolbarCoreBinding binding_toolbar = ToolbarCoreBinding.bind(toolbar);

      id = R.id.weekday_view;
      ListView weekdayView = ViewBindings.findChildViewById(rootView, id);
      if (weekdayView == null) {
        break missingId;
      }

      // If both views exist but the root is not a LinearLayout, the cast throws ClassCastException
      // instead of the missing-view error.
      return new DayPickerActivityBinding((LinearLayout) rootView, binding_toolbar, weekdayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
