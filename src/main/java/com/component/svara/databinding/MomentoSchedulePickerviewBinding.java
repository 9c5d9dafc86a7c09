/*
 * Gives typed access to the views of the momento_schedule_pickerview layout: a RelativeLayout root
 * with start and end hour TextViews, a ListView, a LinearLayout, a ProgressBar, a save Button, two
 * TimePickers and an included toolbar. Callers obtain an instance through either inflate method,
 * both of which end in bind, or by calling bind on an existing root. bind checks the nine ids one
 * after another and throws at the first one missing, naming it. Only a tree that contains all of
 * the ids yields an instance.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class MomentoSchedulePickerviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * endHourTxtView and startHourTxtView are separate TextViews with their own ids; nothing here
   * links them to the two TimePickers.
   */
  @NonNull
  public final TextView endHourTxtView;

  @NonNull
  public final ListView listViewPicker;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final TimePicker simpleTimePicker;

  @NonNull
  public final TimePicker simpleTimePicker2;

  @NonNull
  public final TextView startHourTxtView;

  @NonNull
  public final ToolbarCoreBinding toolbar;

  /**
   * The constructor is private, so bind is the single place where an instance is assembled and
   * every argument has already been null-checked.
   */
  private MomentoSchedulePickerviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView endHourTxtView, @NonNull ListView listViewPicker, @NonNull LinearLayout ll,
      @NonNull ProgressBar progressBar2, @NonNull Button saveBtn,
      @NonNull TimePicker simpleTimePicker, @NonNull TimePicker simpleTimePicker2,
      @NonNull TextView startHourTxtView, @NonNull ToolbarCoreBinding toolbar) {
    this.rootView = rootView;
    this.endHourTxtView = endHourTxtView;
    this.listViewPicker = listViewPicker;
    this.ll = ll;
    this.progressBar2 = progressBar2;
    this.saveBtn = saveBtn;
    this.simpleTimePicker = simpleTimePicker;
    this.simpleTimePicker2 = simpleTimePicker2;
    this.startHourTxtView = startHourTxtView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentoSchedulePickerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // This forwards a null parent with attachment off, so the returned root stands alone until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentoSchedulePickerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, which keeps its return value as the layout root;
    // attachment, if requested, is done explicitly after this.
    View root = inflater.inflate(R.layout.momento_schedule_pickerview, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentoSchedulePickerviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow field order; if endHourTxtView is absent, nothing after it is checked and
      // the error names endHourTxtView.
      id = R.id.endHourTxtView;
      TextView endHourTxtView = ViewBindings.findChildViewById(rootView, id);
      if (endHourTxtView == null) {
        break missingId;
      }

      id = R.id.listViewPicker;
      ListView listViewPicker = ViewBindings.findChildViewById(rootView, id);
      if (listViewPicker == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.simpleTimePicker;
      TimePicker simpleTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (simpleTimePicker == null) {
        break missingId;
      }

      id = R.id.simpleTimePicker2;
      TimePicker simpleTimePicker2 = ViewBindings.findChildViewById(rootView, id);
      if (simpleTimePicker2 == null) {
        break missingId;
      }

      id = R.id.startHourTxtView;
      TextView startHourTxtView = ViewBindings.findChildViewById(rootView, id);
      if (startHourTxtView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // A plain View is enough here, since it is immediately wrapped by ToolbarCoreBinding.bind
      // and only that binding is stored.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCoreBinding binding_toolbar = ToolbarCoreBinding.bind(toolbar);

      // If the root passed to bind is not a RelativeLayout, this cast throws a ClassCastException
      // even though every lookup succeeded.
      return new MomentoSchedulePickerviewBinding((RelativeLayout) rootView, endHourTxtView,
          listViewPicker, ll, progressBar2, saveBtn, simpleTimePicker, simpleTimePicker2,
          startHourTxtView, binding_toolbar);
    }
    // id still holds the lookup that broke out, so a missing progressBar2 produces a message
    // ending in its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
