/*
 * Binds the sensed_humidity_options_view layout: a RelativeLayout root, a LinearLayout named
 * scrollviewContent, a RadioGroup and four sensitivity RadioButtons. Both inflate overloads end in
 * bind, and bind can also wrap a view that was inflated elsewhere. bind returns a binding only
 * when all six child views are found, so every public field is non-null afterwards. The binding
 * keeps only final references and no other state.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class SensedHumidityOptionsViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton highSensitivityRadioButton;

  @NonNull
  public final RadioButton lowSensitivityRadioButton;

  @NonNull
  public final RadioButton mediumSensitivityRadioButton;

  @NonNull
  public final RadioButton noDetectionRadioButton;

  @NonNull
  public final LinearLayout scrollviewContent;

  @NonNull
  public final RadioGroup sensorRadioGroup;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private SensedHumidityOptionsViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton highSensitivityRadioButton,
      @NonNull RadioButton lowSensitivityRadioButton,
      @NonNull RadioButton mediumSensitivityRadioButton,
      @NonNull RadioButton noDetectionRadioButton, @NonNull LinearLayout scrollviewContent,
      @NonNull RadioGroup sensorRadioGroup) {
    this.rootView = rootView;
    this.highSensitivityRadioButton = highSensitivityRadioButton;
    this.lowSensitivityRadioButton = lowSensitivityRadioButton;
    this.mediumSensitivityRadioButton = mediumSensitivityRadioButton;
    this.noDetectionRadioButton = noDetectionRadioButton;
    this.scrollviewContent = scrollviewContent;
    this.sensorRadioGroup = sensorRadioGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SensedHumidityOptionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout params and the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensedHumidityOptionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params that match the
    // parent. If attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.sensed_humidity_options_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SensedHumidityOptionsViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before every search, so after a break it holds the ID that was not found.
    // The six lookups run in a fixed order and stop at the first miss. Example: if
    // no_detection_radio_button is missing, the first three succeed and the fourth breaks with id
    // = R.id.no_detection_radio_button.
    missingId: {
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

      id = R.id.scrollview_content;
      LinearLayout scrollviewContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewContent == null) {
        break missingId;
      }

      id = R.id.sensor_radio_group;
      RadioGroup sensorRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (sensorRadioGroup == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root of another type throws a
      // ClassCastException here.
      return new SensedHumidityOptionsViewBinding((RelativeLayout) rootView,
          highSensitivityRadioButton, lowSensitivityRadioButton, mediumSensitivityRadioButton,
          noDetectionRadioButton, scrollviewContent, sensorRadioGroup);
    }
    // Converts the failing ID to its resource name, so the exception message names the absent view
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
