/*
 * Binds the fan_speed_view_levante layout, whose root is a RelativeLayout, to a fan speed label, a
 * sensor title with its container, and a radio group with four sensitivity options. It can be
 * inflated on its own, or bound from an existing view as FanSpeedViewBinding.bind does for its
 * fan_speed_view_levante child. bind looks up all eight children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Otherwise it casts the root and returns
 * a holder with every field set.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class FanSpeedViewLevanteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fanSpeedValue;

  @NonNull
  public final RadioButton highSensitivityRadioButton;

  @NonNull
  public final RadioButton lowSensitivityRadioButton;

  @NonNull
  public final RadioButton mediumSensitivityRadioButton;

  @NonNull
  public final RadioButton noDetectionRadioButton;

  /**
   * This group and the four radio buttons are looked up separately by id, so callers get direct
   * references to each button without searching the group.
   */
  @NonNull
  public final RadioGroup sensorRadioGroup;

  @NonNull
  public final TextView sensorTitle;

  @NonNull
  public final RelativeLayout sensorTitleLayout;

  /**
   * Private, reached only from bind after all eight lookups have returned non-null views.
   */
  private FanSpeedViewLevanteBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fanSpeedValue, @NonNull RadioButton highSensitivityRadioButton,
      @NonNull RadioButton lowSensitivityRadioButton,
      @NonNull RadioButton mediumSensitivityRadioButton,
      @NonNull RadioButton noDetectionRadioButton, @NonNull RadioGroup sensorRadioGroup,
      @NonNull TextView sensorTitle, @NonNull RelativeLayout sensorTitleLayout) {
    this.rootView = rootView;
    this.fanSpeedValue = fanSpeedValue;
    this.highSensitivityRadioButton = highSensitivityRadioButton;
    this.lowSensitivityRadioButton = lowSensitivityRadioButton;
    this.mediumSensitivityRadioButton = mediumSensitivityRadioButton;
    this.noDetectionRadioButton = noDetectionRadioButton;
    this.sensorRadioGroup = sensorRadioGroup;
    this.sensorTitle = sensorTitle;
    this.sensorTitleLayout = sensorTitleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FanSpeedViewLevanteBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FanSpeedViewLevanteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent with false applies parent's layout params but returns this layout's
    // RelativeLayout root, which bind casts.
    View root = inflater.inflate(R.layout.fan_speed_view_levante, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FanSpeedViewLevanteBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found when the block is left early.
    int id;
    // Each id is stored before its lookup so a break leaves the missing id behind. For example, if
    // medium_sensitivity_radio_button is absent, fan_speed_value and the high and low buttons are
    // found, id becomes R.id.medium_sensitivity_radio_button, and the last four lookups are
    // skipped.
    missingId: {
      id = R.id.fan_speed_value;
      TextView fanSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (fanSpeedValue == null) {
        break missingId;
      }

      id = R.id.high_sensitivity_radio_button;
      RadioButton highSensitivityRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (highSensitivityRadioButton == null) {
        break missingId;
      }

      id = R.id.low_sensitivity_radio_button;
      RadioButton lowSensitivityRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (lowSensitivityRadioButton == null) {
        break missingId;
      }

      id = R.id.medium_sensitivity_radio_button;
      RadioButton mediumSensitivityRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (mediumSensitivityRadioButton == null) {
        break missingId;
      }

      id = R.id.no_detection_radio_button;
      RadioButton noDetectionRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (noDetectionRadioButton == null) {
        break missingId;
      }

      id = R.id.sensor_radio_group;
      RadioGroup sensorRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (sensorRadioGroup == null) {
        break missingId;
      }

      id = R.id.sensor_title;
      TextView sensorTitle = ViewBindings.findChildViewById(rootView, id);
      if (sensorTitle == null) {
        break missingId;
      }

      id = R.id.sensor_title_layout;
      RelativeLayout sensorTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (sensorTitleLayout == null) {
        break missingId;
      }

      // All eight children are present at this point. The cast requires a RelativeLayout root, so
      // when this is called from FanSpeedViewBinding, the included view itself must be a
      // RelativeLayout.
      return new FanSpeedViewLevanteBinding((RelativeLayout) rootView, fanSpeedValue,
          highSensitivityRadioButton, lowSensitivityRadioButton, mediumSensitivityRadioButton,
          noDetectionRadioButton, sensorRadioGroup, sensorTitle, sensorTitleLayout);
    }
    // The message carries the resource name of the first missing child. When this is called
    // through FanSpeedViewBinding.bind, that child name is what reaches the caller, rather than
    // the id of the including view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
