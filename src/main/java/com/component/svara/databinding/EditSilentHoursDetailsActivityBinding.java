/*
 * Binds the edit_silent_hours_details_activity layout, whose root is a LinearLayout, to typed
 * references: a days row with its text, start and end hour pickers, and a toolbar. The toolbar is
 * held as a nested ToolbarCoreBinding rather than a raw view. inflate creates the layout and
 * delegates to bind. bind finds the children in order, failing with a NullPointerException that
 * names the first missing id, and binds the toolbar view last.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class EditSilentHoursDetailsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout daysLayout;

  @NonNull
  public final TextView daysValues;

  @NonNull
  public final NumberPicker endHourPicker;

  @NonNull
  public final NumberPicker startHourPicker;

  /**
   * This field is a nested binding built from the view at R.id.toolbar, so callers reach the
   * toolbar's children through it rather than through this class.
   */
  @NonNull
  public final ToolbarCoreBinding toolbar;

  private EditSilentHoursDetailsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout daysLayout, @NonNull TextView daysValues,
      @NonNull NumberPicker endHourPicker, @NonNull NumberPicker startHourPicker,
      @NonNull ToolbarCoreBinding toolbar) {
    this.rootView = rootView;
    this.daysLayout = daysLayout;
    this.daysValues = daysValues;
    this.endHourPicker = endHourPicker;
    this.startHourPicker = startHourPicker;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditSilentHoursDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditSilentHoursDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes layout params from parent but returns the layout's own root, because
    // attachment is handled separately below.
    View root = inflater.inflate(R.layout.edit_silent_hours_details_activity, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditSilentHoursDetailsActivityBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found when the block is left early.
    int id;
    missingId: {
      id = R.id.days_layout;
      RelativeLayout daysLayout = ViewBindings.findChildViewById(rootView, id);
      if (daysLayout == null) {
        break missingId;
      }

      id = R.id.days_values;
      TextView daysValues = ViewBindings.findChildViewById(rootView, id);
      if (daysValues == null) {
        break missingId;
      }

      id = R.id.end_hour_picker;
      NumberPicker endHourPicker = ViewBindings.findChildViewById(rootView, id);
      if (endHourPicker == null) {
        break missingId;
      }

      id = R.id.start_hour_picker;
      NumberPicker startHourPicker = ViewBindings.findChildViewById(rootView, id);
      if (startHourPicker == null) {
        break missingId;
      }

      // The toolbar is fetched as a plain View because its typed children are resolved by
      // ToolbarCoreBinding.bind, not here.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check above. Any exception thrown by ToolbarCoreBinding.bind
      // propagates as is, because it does not pass through the missing-id message below.
      ToolbarCoreBinding binding_toolbar = ToolbarCoreBinding.bind(toolbar);

      // The cast requires the root to be a LinearLayout and throws a ClassCastException otherwise.
      return new EditSilentHoursDetailsActivityBinding((LinearLayout) rootView, daysLayout,
          daysValues, endHourPicker, startHourPicker, binding_toolbar);
    }
    // id still holds the last id assigned before the break, so the message names the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
