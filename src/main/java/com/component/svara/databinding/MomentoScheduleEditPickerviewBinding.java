/*
 * Gives typed access to the views of the momento_schedule_edit_pickerview layout: a RelativeLayout
 * root with a ListView, a LinearLayout, a save Button, two TimePickers, four TextViews and an
 * included toolbar. The two inflate methods create the tree and hand its root to bind, and bind
 * can also wrap a tree inflated elsewhere. bind resolves the ten ids in field order and stops at
 * the first one it cannot find. A returned instance therefore holds every view, and the public
 * final fields let callers read the views directly but not replace them.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class MomentoScheduleEditPickerviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listViewPicker;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final Button saveBtn;

  /**
   * simpleTimePicker and simpleTimePicker2 come from separate ids, so they are two distinct
   * widgets that callers set and read independently.
   */
  @NonNull
  public final TimePicker simpleTimePicker;

  @NonNull
  public final TimePicker simpleTimePicker2;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final ToolbarCoreBinding toolbar;

  /**
   * This only stores references and does no checking of its own, because bind has already
   * confirmed that each lookup returned a view.
   */
  private MomentoScheduleEditPickerviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView listViewPicker, @NonNull LinearLayout ll, @NonNull Button saveBtn,
      @NonNull TimePicker simpleTimePicker, @NonNull TimePicker simpleTimePicker2,
      @NonNull TextView textView, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull ToolbarCoreBinding toolbar) {
    this.rootView = rootView;
    this.listViewPicker = listViewPicker;
    this.ll = ll;
    this.saveBtn = saveBtn;
    this.simpleTimePicker = simpleTimePicker;
    this.simpleTimePicker2 = simpleTimePicker2;
    this.textView = textView;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentoScheduleEditPickerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with no parent and no attachment, so the caller gets a detached root that it
    // must add to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentoScheduleEditPickerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root rather than parent; when a parent is
    // given, the inflater can still use it to build the root's layout params.
    View root = inflater.inflate(R.layout.momento_schedule_edit_pickerview, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentoScheduleEditPickerviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in a fixed order and the first absent id ends the block. A layout missing both
      // ll and saveBtn is therefore reported as ll only.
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

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View and handed on to ToolbarCoreBinding.bind, and that
      // binding, not this View, is kept.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCoreBinding binding_toolbar = ToolbarCoreBinding.bind(toolbar);

      // The root must be a RelativeLayout; any other root type throws a ClassCastException here,
      // after all ten lookups have succeeded.
      return new MomentoScheduleEditPickerviewBinding((RelativeLayout) rootView, listViewPicker, ll,
          saveBtn, simpleTimePicker, simpleTimePicker2, textView, textView3, textView4, textView5,
          binding_toolbar);
    }
    // This runs only after a break, when id holds the lookup that failed; getResourceName turns it
    // into a name of the form package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
