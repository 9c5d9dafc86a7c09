/*
 * Gives typed access to the multi_mode_view_header layout: a FrameLayout root holding a TextView,
 * a ToggleButton, an ImageView, a RelativeLayout, and two custom views from
 * com.selvitia.utils.views, a CircularCountdownView and an AutoResizeTextView. The custom types
 * are resolved by id the same way as the platform widgets, so the layout must declare those exact
 * classes for the typed references to match. Either inflate method builds the tree and passes it
 * to bind, which checks the six ids in order and throws with the first missing id's resource name.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;
import com.selvitia.utils.views.AutoResizeTextView;
import com.selvitia.utils.views.CircularCountdownView;

public final class MultiModeViewHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView boostTimeTextView;

  @NonNull
  public final ToggleButton boostToggleButton;

  /**
   * countDownBackground and countDownForeground are separate views with separate ids; this class
   * does not relate them beyond holding both.
   */
  @NonNull
  public final ImageView countDownBackground;

  @NonNull
  public final CircularCountdownView countDownForeground;

  @NonNull
  public final RelativeLayout countDownFrame;

  /**
   * The field is typed as AutoResizeTextView rather than TextView, so callers can use that class's
   * own methods without casting.
   */
  @NonNull
  public final AutoResizeTextView currentTriggerText;

  /**
   * References are stored unchanged; bind has confirmed that each of the six is non-null before
   * calling this.
   */
  private MultiModeViewHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView boostTimeTextView, @NonNull ToggleButton boostToggleButton,
      @NonNull ImageView countDownBackground,
      @NonNull CircularCountdownView countDownForeground, @NonNull RelativeLayout countDownFrame,
      @NonNull AutoResizeTextView currentTriggerText) {
    this.rootView = rootView;
    this.boostTimeTextView = boostTimeTextView;
    this.boostToggleButton = boostToggleButton;
    this.countDownBackground = countDownBackground;
    this.countDownForeground = countDownForeground;
    this.countDownFrame = countDownFrame;
    this.currentTriggerText = currentTriggerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiModeViewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes no parent and no attachment, so the FrameLayout root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiModeViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so its return value is the layout root that bind wraps,
    // not parent.
    View root = inflater.inflate(R.layout.multi_mode_view_header, parent, false);
    // Requesting attachment with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiModeViewHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The lookups run in field order; if the layout lacks both toggle and frame views, only
      // boost_toggle_button is named.
      id = R.id.boost_time_text_view;
      TextView boostTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (boostTimeTextView == null) {
        break missingId;
      }

      id = R.id.boost_toggle_button;
      ToggleButton boostToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (boostToggleButton == null) {
        break missingId;
      }

      id = R.id.count_down_background;
      ImageView countDownBackground = ViewBindings.findChildViewById(rootView, id);
      if (countDownBackground == null) {
        break missingId;
      }

      id = R.id.count_down_foreground;
      // findChildViewById returns whatever type the call site expects, so a view under this id
      // that is not a CircularCountdownView fails with a ClassCastException at this assignment
      // rather than with the missing-view error.
      CircularCountdownView countDownForeground = ViewBindings.findChildViewById(rootView, id);
      if (countDownForeground == null) {
        break missingId;
      }

      id = R.id.count_down_frame;
      RelativeLayout countDownFrame = ViewBindings.findChildViewById(rootView, id);
      if (countDownFrame == null) {
        break missingId;
      }

      id = R.id.current_trigger_text;
      AutoResizeTextView currentTriggerText = ViewBindings.findChildViewById(rootView, id);
      if (currentTriggerText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a different root type throws a ClassCastException after
      // all lookups have passed.
      return new MultiModeViewHeaderBinding((FrameLayout) rootView, boostTimeTextView,
          boostToggleButton, countDownBackground, countDownForeground, countDownFrame,
          currentTriggerText);
    }
    // This is reached only via a break, with id naming the first absent view. For example, a
    // missing current_trigger_text yields a message ending in its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
