/*
 * Binds the sky_multi_mode_view_header layout under a FrameLayout root. It exposes boost and pause
 * toggle buttons with their time texts, a countdown built from a background image, a
 * CircularCountdownView foreground and their frame, and the current-trigger image and
 * auto-resizing text. Callers get an instance only from inflate or bind. inflate delegates to
 * bind, which resolves all nine children in order and throws a NullPointerException naming the
 * first one it cannot find.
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

public final class SkyMultiModeViewHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout. It is kept private, so the tree is reached only through
   * getRoot or the public child fields.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView boostTimeTextView;

  @NonNull
  public final ToggleButton boostToggleButton;

  @NonNull
  public final ImageView countDownBackground;

  @NonNull
  public final CircularCountdownView countDownForeground;

  @NonNull
  public final RelativeLayout countDownFrame;

  @NonNull
  public final ImageView currentTriggerImage;

  @NonNull
  public final AutoResizeTextView currentTriggerText;

  @NonNull
  public final TextView pauseTimeTextView;

  @NonNull
  public final ToggleButton pauseToggleButton;

  /**
   * The constructor is private, so every instance has passed bind's nine non-null checks.
   */
  private SkyMultiModeViewHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView boostTimeTextView, @NonNull ToggleButton boostToggleButton,
      @NonNull ImageView countDownBackground,
      @NonNull CircularCountdownView countDownForeground, @NonNull RelativeLayout countDownFrame,
      @NonNull ImageView currentTriggerImage, @NonNull AutoResizeTextView currentTriggerText,
      @NonNull TextView pauseTimeTextView, @NonNull ToggleButton pauseToggleButton) {
    this.rootView = rootView;
    this.boostTimeTextView = boostTimeTextView;
    this.boostToggleButton = boostToggleButton;
    this.countDownBackground = countDownBackground;
    this.countDownForeground = countDownForeground;
    this.countDownFrame = countDownFrame;
    this.currentTriggerImage = currentTriggerImage;
    this.currentTriggerText = currentTriggerText;
    this.pauseTimeTextView = pauseTimeTextView;
    this.pauseToggleButton = pauseToggleButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkyMultiModeViewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkyMultiModeViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout parameters but is attached only when
    // attachToParent is true. That case calls addView on parent, so parent must be non-null.
    View root = inflater.inflate(R.layout.sky_multi_mode_view_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkyMultiModeViewHeaderBinding bind(@NonNull View rootView) {
    // start missingId block
    int id;
    // The order is boost time, boost toggle, countdown background, foreground and frame, trigger
    // image, trigger text, pause time, pause toggle. If only pause_toggle_button is absent, eight
    // lookups succeed, and the ninth leaves id as R.id.pause_toggle_button for the message.
    missingId: {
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
      // The generic lookup is cast to CircularCountdownView on assignment. A view with this ID of
      // another class throws ClassCastException here instead of reaching the missing-view path.
      CircularCountdownView countDownForeground = ViewBindings.findChildViewById(rootView, id);
      if (countDownForeground == null) {
        break missingId;
      }

      id = R.id.count_down_frame;
      RelativeLayout countDownFrame = ViewBindings.findChildViewById(rootView, id);
      if (countDownFrame == null) {
        break missingId;
      }

      id = R.id.current_trigger_image;
      ImageView currentTriggerImage = ViewBindings.findChildViewById(rootView, id);
      if (currentTriggerImage == null) {
        break missingId;
      }

      id = R.id.current_trigger_text;
      AutoResizeTextView currentTriggerText = ViewBindings.findChildViewById(rootView, id);
      if (currentTriggerText == null) {
        break missingId;
      }

      id = R.id.pause_time_text_view;
      TextView pauseTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (pauseTimeTextView == null) {
        break missingId;
      }

      id = R.id.pause_toggle_button;
      ToggleButton pauseToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseToggleButton == null) {
        break missingId;
      }

      // The root cast requires the layout's root to be a FrameLayout; any other type fails with
      // ClassCastException.
      return new SkyMultiModeViewHeaderBinding((FrameLayout) rootView, boostTimeTextView,
          boostToggleButton, countDownBackground, countDownForeground, countDownFrame,
          currentTriggerImage, currentTriggerText, pauseTimeTextView, pauseToggleButton);
    }
    // end missingId block
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
