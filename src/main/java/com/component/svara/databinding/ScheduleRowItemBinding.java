/*
 * Holds direct references to the twelve child views of the schedule_row_item layout: a
 * RelativeLayout root with eleven TextViews and one ImageView, so row text can be set without
 * repeated lookups. Both inflate overloads end in bind, and bind can also wrap a view that was
 * inflated elsewhere. bind resolves every ID before it builds the object, so a returned binding
 * has all its fields set. The fields are final, and the binding keeps no other state.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class ScheduleRowItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView EndTime;

  @NonNull
  public final TextView activeTime;

  @NonNull
  public final TextView activeTimeHr;

  @NonNull
  public final TextView colon;

  @NonNull
  public final TextView colon2;

  @NonNull
  public final TextView endTimeHr;

  @NonNull
  public final TextView endTimeMin;

  /**
   * Bound from R.id.item_info, while EndTime keeps the exact spelling of its ID.
   */
  @NonNull
  public final ImageView itemInfo;

  @NonNull
  public final TextView startMinHr;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView startTimeHr;

  @NonNull
  public final TextView weekdays;

  /**
   * Private, so instances come only from bind, which checks every argument for null before calling
   * here.
   */
  private ScheduleRowItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView EndTime,
      @NonNull TextView activeTime, @NonNull TextView activeTimeHr, @NonNull TextView colon,
      @NonNull TextView colon2, @NonNull TextView endTimeHr, @NonNull TextView endTimeMin,
      @NonNull ImageView itemInfo, @NonNull TextView startMinHr, @NonNull TextView startTime,
      @NonNull TextView startTimeHr, @NonNull TextView weekdays) {
    this.rootView = rootView;
    this.EndTime = EndTime;
    this.activeTime = activeTime;
    this.activeTimeHr = activeTimeHr;
    this.colon = colon;
    this.colon2 = colon2;
    this.endTimeHr = endTimeHr;
    this.endTimeMin = endTimeMin;
    this.itemInfo = itemInfo;
    this.startMinHr = startMinHr;
    this.startTime = startTime;
    this.startTimeHr = startTimeHr;
    this.weekdays = weekdays;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and is attached
    // nowhere; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, but passing parent still lets the
    // inflater create layout params that match the parent's type. Calling this with attachToParent
    // true and a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.schedule_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleRowItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching, so when a break leaves the block, id names
    // the first missing view. Example: if EndTime through endTimeMin are found but item_info is
    // absent, the break at the itemInfo check leaves id = R.id.item_info, and the three later
    // lookups never run.
    missingId: {
      id = R.id.EndTime;
      TextView EndTime = ViewBindings.findChildViewById(rootView, id);
      if (EndTime == null) {
        break missingId;
      }

      id = R.id.activeTime;
      TextView activeTime = ViewBindings.findChildViewById(rootView, id);
      if (activeTime == null) {
        break missingId;
      }

      id = R.id.activeTimeHr;
      TextView activeTimeHr = ViewBindings.findChildViewById(rootView, id);
      if (activeTimeHr == null) {
        break missingId;
      }

      id = R.id.colon;
      TextView colon = ViewBindings.findChildViewById(rootView, id);
      if (colon == null) {
        break missingId;
      }

      id = R.id.colon2;
      TextView colon2 = ViewBindings.findChildViewById(rootView, id);
      if (colon2 == null) {
        break missingId;
      }

      id = R.id.endTimeHr;
      TextView endTimeHr = ViewBindings.findChildViewById(rootView, id);
      if (endTimeHr == null) {
        break missingId;
      }

      id = R.id.endTimeMin;
      TextView endTimeMin = ViewBindings.findChildViewById(rootView, id);
      if (endTimeMin == null) {
        break missingId;
      }

      id = R.id.item_info;
      ImageView itemInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemInfo == null) {
        break missingId;
      }

      id = R.id.startMinHr;
      TextView startMinHr = ViewBindings.findChildViewById(rootView, id);
      if (startMinHr == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.startTimeHr;
      TextView startTimeHr = ViewBindings.findChildViewById(rootView, id);
      if (startTimeHr == null) {
        break missingId;
      }

      id = R.id.weekdays;
      TextView weekdays = ViewBindings.findChildViewById(rootView, id);
      if (weekdays == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups succeed, so a root that is not a
      // RelativeLayout fails here with a ClassCastException rather than with the missing-view
      // error.
      return new ScheduleRowItemBinding((RelativeLayout) rootView, EndTime, activeTime,
          activeTimeHr, colon, colon2, endTimeHr, endTimeMin, itemInfo, startMinHr, startTime,
          startTimeHr, weekdays);
    }
    // Reached only through a break. Turns the numeric ID into its full resource name, for example
    // one ending in id/item_info, so the message says which view is absent; only the first missing
    // view is reported, even if several are.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
