/*
 * Binds one row of the silent_hours_view_item layout, exposing the days and time text views and an
 * item selector view under a RelativeLayout root. inflate creates the row, optionally attaching it
 * to parent. bind then checks the three children by ID and throws a NullPointerException naming
 * the first absent one.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class SilentHoursViewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView days;

  @NonNull
  public final View itemSelector;

  @NonNull
  public final TextView time;

  private SilentHoursViewItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView days,
      @NonNull View itemSelector, @NonNull TextView time) {
    this.rootView = rootView;
    this.days = days;
    this.itemSelector = itemSelector;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SilentHoursViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SilentHoursViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take parent's layout parameters without being
    // added. The addView below attaches it only when asked, and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.silent_hours_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SilentHoursViewItemBinding bind(@NonNull View rootView) {
    // start missingId block
    int id;
    // The checks run days, item_selector, then time. The first null leaves the block with id set
    // to that ID, and getResourceName turns it into the package:type/entry form used in the
    // message.
    missingId: {
      id = R.id.days;
      TextView days = ViewBindings.findChildViewById(rootView, id);
      if (days == null) {
        break missingId;
      }

      id = R.id.item_selector;
      View itemSelector = ViewBindings.findChildViewById(rootView, id);
      if (itemSelector == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new SilentHoursViewItemBinding((RelativeLayout) rootView, days, itemSelector, time);
    }
    // end missingId block
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
