/*
 * Binds the basic_ventilation_options_view layout, a ScrollView whose descendants include a
 * content layout and a weekdays and a weekends row, each with a switch frame, an image and an
 * AutoResizeTextView. inflate builds the tree and passes it to bind, which checks seven children
 * in alphabetical ID order and returns a binding only when all are present. Callers then work with
 * the public fields; getRoot hands back the ScrollView itself.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;
import com.selvitia.utils.views.AutoResizeTextView;

public final class BasicVentilationOptionsViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Found below the root, so it is a descendant of the ScrollView rather than the ScrollView
   * itself.
   */
  @NonNull
  public final LinearLayout scrollviewContent;

  @NonNull
  public final ImageView weekdaysImageView;

  @NonNull
  public final RelativeLayout weekdaysSwitchFrame;

  @NonNull
  public final AutoResizeTextView weekdaysTextView;

  @NonNull
  public final ImageView weekendsImageView;

  @NonNull
  public final RelativeLayout weekendsSwitchFrame;

  @NonNull
  public final AutoResizeTextView weekendsTextView;

  /**
   * Parameters follow the same order as the lookups in bind, which is the only caller.
   */
  private BasicVentilationOptionsViewBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout scrollviewContent, @NonNull ImageView weekdaysImageView,
      @NonNull RelativeLayout weekdaysSwitchFrame, @NonNull AutoResizeTextView weekdaysTextView,
      @NonNull ImageView weekendsImageView, @NonNull RelativeLayout weekendsSwitchFrame,
      @NonNull AutoResizeTextView weekendsTextView) {
    this.rootView = rootView;
    this.scrollviewContent = scrollviewContent;
    this.weekdaysImageView = weekdaysImageView;
    this.weekdaysSwitchFrame = weekdaysSwitchFrame;
    this.weekdaysTextView = weekdaysTextView;
    this.weekendsImageView = weekendsImageView;
    this.weekendsSwitchFrame = weekendsSwitchFrame;
    this.weekendsTextView = weekendsTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicVentilationOptionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicVentilationOptionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachment false lets the inflater give the ScrollView
    // layout parameters from the parent without adding it twice.
    View root = inflater.inflate(R.layout.basic_ventilation_options_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicVentilationOptionsViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // The first failing lookup stops the sequence, so a layout missing both weekends views reports
    // weekends_image_view, the earlier of the two.
    missingId: {
      id = R.id.scrollview_content;
      LinearLayout scrollviewContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewContent == null) {
        break missingId;
      }

      id = R.id.weekdays_image_view;
      ImageView weekdaysImageView = ViewBindings.findChildViewById(rootView, id);
      if (weekdaysImageView == null) {
        break missingId;
      }

      id = R.id.weekdays_switch_frame;
      RelativeLayout weekdaysSwitchFrame = ViewBindings.findChildViewById(rootView, id);
      if (weekdaysSwitchFrame == null) {
        break missingId;
      }

      id = R.id.weekdays_text_view;
      // A view with this ID that is not an AutoResizeTextView makes the inferred cast throw
      // ClassCastException rather than break out.
      AutoResizeTextView weekdaysTextView = ViewBindings.findChildViewById(rootView, id);
      if (weekdaysTextView == null) {
        break missingId;
      }

      id = R.id.weekends_image_view;
      ImageView weekendsImageView = ViewBindings.findChildViewById(rootView, id);
      if (weekendsImageView == null) {
        break missingId;
      }

      id = R.id.weekends_switch_frame;
      RelativeLayout weekendsSwitchFrame = ViewBindings.findChildViewById(rootView, id);
      if (weekendsSwitchFrame == null) {
        break missingId;
      }

      id = R.id.weekends_text_view;
      AutoResizeTextView weekendsTextView = ViewBindings.findChildViewById(rootView, id);
      if (weekendsTextView == null) {
        break missingId;
      }

      // The root is cast to ScrollView; binding a tree whose root is another type throws
      // ClassCastException here after all lookups succeeded.
      return new BasicVentilationOptionsViewBinding((ScrollView) rootView, scrollviewContent,
          weekdaysImageView, weekdaysSwitchFrame, weekdaysTextView, weekendsImageView,
          weekendsSwitchFrame, weekendsTextView);
    }
    // getResourceName gives the qualified name of the failing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
