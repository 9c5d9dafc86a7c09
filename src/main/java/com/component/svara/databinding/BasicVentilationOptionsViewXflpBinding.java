/*
 * Binds the basic_ventilation_options_view_xflp layout, exposing a RadioGroup, three RadioButtons
 * for continuous, heat movement and intermittent modes, and the weekday and weekend row views.
 * Both inflate overloads create the ScrollView tree and call bind, which resolves eleven child
 * views by ID in a fixed order and throws on the first that is missing. A returned binding
 * therefore has every field non-null, and callers read or wire up the views through those fields.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;
import com.selvitia.utils.views.AutoResizeTextView;

public final class BasicVentilationOptionsViewXflpBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The three RadioButtons are bound as separate fields and the RadioGroup as another; bind does
   * not check that the buttons sit inside that group.
   */
  @NonNull
  public final RadioButton continuousMode;

  @NonNull
  public final RadioGroup fanModeRg;

  @NonNull
  public final RadioButton heatMovementMode;

  @NonNull
  public final RadioButton intermittentMode;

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
   * Twelve arguments, the root first and then the children in the same order bind finds them;
   * swapping two of the same type would compile but bind the wrong views.
   */
  private BasicVentilationOptionsViewXflpBinding(@NonNull ScrollView rootView,
      @NonNull RadioButton continuousMode, @NonNull RadioGroup fanModeRg,
      @NonNull RadioButton heatMovementMode, @NonNull RadioButton intermittentMode,
      @NonNull LinearLayout scrollviewContent, @NonNull ImageView weekdaysImageView,
      @NonNull RelativeLayout weekdaysSwitchFrame, @NonNull AutoResizeTextView weekdaysTextView,
      @NonNull ImageView weekendsImageView, @NonNull RelativeLayout weekendsSwitchFrame,
      @NonNull AutoResizeTextView weekendsTextView) {
    this.rootView = rootView;
    this.continuousMode = continuousMode;
    this.fanModeRg = fanModeRg;
    this.heatMovementMode = heatMovementMode;
    this.intermittentMode = intermittentMode;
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
  public static BasicVentilationOptionsViewXflpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with attachment false and added by hand when requested, so the returned
   * binding's root is the ScrollView even when a parent is given; a true flag needs a non-null
   * parent.
   */
  @NonNull
  public static BasicVentilationOptionsViewXflpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.basic_ventilation_options_view_xflp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicVentilationOptionsViewXflpBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // Lookups run from continuous_mode to weekends_text_view; for a layout lacking both
    // fan_mode_rg and weekdays_text_view the error names fan_mode_rg, since it is checked first.
    missingId: {
      id = R.id.continuous_mode;
      RadioButton continuousMode = ViewBindings.findChildViewById(rootView, id);
      if (continuousMode == null) {
        break missingId;
      }

      id = R.id.fan_mode_rg;
      // Found among the root's descendants like the buttons; its type is inferred from this
      // assignment, so a mismatched view class throws ClassCastException.
      RadioGroup fanModeRg = ViewBindings.findChildViewById(rootView, id);
      if (fanModeRg == null) {
        break missingId;
      }

      id = R.id.heat_movement_mode;
      RadioButton heatMovementMode = ViewBindings.findChildViewById(rootView, id);
      if (heatMovementMode == null) {
        break missingId;
      }

      id = R.id.intermittent_mode;
      RadioButton intermittentMode = ViewBindings.findChildViewById(rootView, id);
      if (intermittentMode == null) {
        break missingId;
      }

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

      // Reached only after all eleven checks pass; the ScrollView cast throws ClassCastException
      // if the root has another type.
      return new BasicVentilationOptionsViewXflpBinding((ScrollView) rootView, continuousMode,
          fanModeRg, heatMovementMode, intermittentMode, scrollviewContent, weekdaysImageView,
          weekdaysSwitchFrame, weekdaysTextView, weekendsImageView, weekendsSwitchFrame,
          weekendsTextView);
    }
    // id still holds the ID whose lookup returned null, and getResourceName expands it to its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
