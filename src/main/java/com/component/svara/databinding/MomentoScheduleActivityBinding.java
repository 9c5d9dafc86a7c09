/*
 * Gives typed access to the views of the momento_schedule_activity layout: a RelativeLayout root
 * holding a TextView, the project's MyListView, a nested RelativeLayout, a ProgressBar and an
 * included toolbar. Both inflate methods build the view tree and end in bind, and bind also
 * accepts a root that was inflated elsewhere. bind resolves each id in a fixed order and either
 * returns an instance built only from views that were found, or throws with the name of the first
 * id it could not find.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;
import com.component.svara.activities.calima.MyListView;

/**
 * Every field is final and is set once by the private constructor, which only bind calls, so an
 * instance cannot exist with a view left unassigned.
 */
public final class MomentoScheduleActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addNewEventBtn;

  @NonNull
  public final MyListView list;

  @NonNull
  public final RelativeLayout multiModeContentFrame2;

  @NonNull
  public final ProgressBar progressBar1;

  /**
   * The toolbar is stored as its own binding rather than as a View, so its children are reached
   * through that object.
   */
  @NonNull
  public final ToolbarCoreBinding toolbar;

  private MomentoScheduleActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addNewEventBtn, @NonNull MyListView list,
      @NonNull RelativeLayout multiModeContentFrame2, @NonNull ProgressBar progressBar1,
      @NonNull ToolbarCoreBinding toolbar) {
    this.rootView = rootView;
    this.addNewEventBtn = addNewEventBtn;
    this.list = list;
    this.multiModeContentFrame2 = multiModeContentFrame2;
    this.progressBar1 = progressBar1;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentoScheduleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentoScheduleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so it returns the layout's own root rather than parent,
    // and that root is what bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.momento_schedule_activity, parent, false);
    // If attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentoScheduleActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.addNewEventBtn;
      TextView addNewEventBtn = ViewBindings.findChildViewById(rootView, id);
      if (addNewEventBtn == null) {
        break missingId;
      }

      id = R.id.list;
      MyListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.multi_mode_content_frame2;
      RelativeLayout multiModeContentFrame2 = ViewBindings.findChildViewById(rootView, id);
      if (multiModeContentFrame2 == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is looked up as a plain View because only ToolbarCoreBinding.bind needs it.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCoreBinding binding_toolbar = ToolbarCoreBinding.bind(toolbar);

      // The cast assumes the layout root is a RelativeLayout; a root of another type passes every
      // lookup and then fails here with a ClassCastException.
      return new MomentoScheduleActivityBinding((RelativeLayout) rootView, addNewEventBtn, list,
          multiModeContentFrame2, progressBar1, binding_toolbar);
    }
    // This is reached only through a break, while id still holds the failed lookup. For example,
    // if list is absent, id is R.id.list and the message ends with its name in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
