/*
 * Binds the sensed_presence_options_view layout, whose RelativeLayout root holds sixteen child
 * views: three RadioGroups, twelve RadioButtons and a LinearLayout named scrollviewContent. By
 * name prefix, the buttons are three delayed-start options, four sensitivity options and five
 * running-time options. The four sensitivity buttons and the sensor group use the same R.id
 * constants as the humidity options binding. Both inflate overloads end in bind, which returns a
 * binding only when all sixteen lookups succeed, so every public field is non-null on the result.
 * The binding keeps only final view references.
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

public final class SensedPresenceOptionsViewBinding implements ViewBinding {
  /**
   * The same object that was passed to bind; getRoot hands it back.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton delayedStartFiveMinutesRadioButton;

  @NonNull
  public final RadioButton delayedStartNoDelayRadioButton;

  /**
   * The RadioGroups are bound as separate fields, next to the buttons, so both a group and each
   * button can be reached directly.
   */
  @NonNull
  public final RadioGroup delayedStartRadioGroup;

  @NonNull
  public final RadioButton delayedStartTenMinutesRadioButton;

  /**
   * Uses the same ID as the humidity binding's high-sensitivity button; each binding searches only
   * under its own root, so the shared ID does not clash.
   */
  @NonNull
  public final RadioButton highSensitivityRadioButton;

  @NonNull
  public final RadioButton lowSensitivityRadioButton;

  @NonNull
  public final RadioButton mediumSensitivityRadioButton;

  @NonNull
  public final RadioButton noDetectionRadioButton;

  @NonNull
  public final RadioButton runningTimeFifteenMinutesRadioButton;

  @NonNull
  public final RadioButton runningTimeFiveMinutesRadioButton;

  @NonNull
  public final RadioGroup runningTimeRadioGroup;

  @NonNull
  public final RadioButton runningTimeSixtyMinutesRadioButton;

  @NonNull
  public final RadioButton runningTimeTenMinutesRadioButton;

  @NonNull
  public final RadioButton runningTimeThirtyMinutesRadioButton;

  /**
   * Bound from R.id.scrollview_content, an ID this layout shares with the humidity options layout.
   */
  @NonNull
  public final LinearLayout scrollviewContent;

  @NonNull
  public final RadioGroup sensorRadioGroup;

  /**
   * The argument order must match the order in bind's constructor call. Runs of adjacent
   * parameters share the RadioButton type, so swapping two of them would still compile but would
   * wire the wrong buttons.
   */
  private SensedPresenceOptionsViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton delayedStartFiveMinutesRadioButton,
      @NonNull RadioButton delayedStartNoDelayRadioButton,
      @NonNull RadioGroup delayedStartRadioGroup,
      @NonNull RadioButton delayedStartTenMinutesRadioButton,
      @NonNull RadioButton highSensitivityRadioButton,
      @NonNull RadioButton lowSensitivityRadioButton,
      @NonNull RadioButton mediumSensitivityRadioButton,
      @NonNull RadioButton noDetectionRadioButton,
      @NonNull RadioButton runningTimeFifteenMinutesRadioButton,
      @NonNull RadioButton runningTimeFiveMinutesRadioButton,
      @NonNull RadioGroup runningTimeRadioGroup,
      @NonNull RadioButton runningTimeSixtyMinutesRadioButton,
      @NonNull RadioButton runningTimeTenMinutesRadioButton,
      @NonNull RadioButton runningTimeThirtyMinutesRadioButton,
      @NonNull LinearLayout scrollviewContent, @NonNull RadioGroup sensorRadioGroup) {
    this.rootView = rootView;
    this.delayedStartFiveMinutesRadioButton = delayedStartFiveMinutesRadioButton;
    this.delayedStartNoDelayRadioButton = delayedStartNoDelayRadioButton;
    this.delayedStartRadioGroup = delayedStartRadioGroup;
    this.delayedStartTenMinutesRadioButton = delayedStartTenMinutesRadioButton;
    this.highSensitivityRadioButton = highSensitivityRadioButton;
    this.lowSensitivityRadioButton = lowSensitivityRadioButton;
    this.mediumSensitivityRadioButton = mediumSensitivityRadioButton;
    this.noDetectionRadioButton = noDetectionRadioButton;
    this.runningTimeFifteenMinutesRadioButton = runningTimeFifteenMinutesRadioButton;
    this.runningTimeFiveMinutesRadioButton = runningTimeFiveMinutesRadioButton;
    this.runningTimeRadioGroup = runningTimeRadioGroup;
    this.runningTimeSixtyMinutesRadioButton = runningTimeSixtyMinutesRadioButton;
    this.runningTimeTenMinutesRadioButton = runningTimeTenMinutesRadioButton;
    this.runningTimeThirtyMinutesRadioButton = runningTimeThirtyMinutesRadioButton;
    this.scrollviewContent = scrollviewContent;
    this.sensorRadioGroup = sensorRadioGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SensedPresenceOptionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add getRoot() to a container and set its
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensedPresenceOptionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; the parent only shapes the layout params. addView runs only on
    // request and needs a non-null parent, else a NullPointerException is thrown.
    View root = inflater.inflate(R.layout.sensed_presence_options_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SensedPresenceOptionsViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each of the sixteen searches, so a break leaves it naming the first
    // view not found. Example: if running_time_sixty_minutes_radio_button is absent, the first
    // eleven lookups succeed, the twelfth breaks, id holds that ID, and the last four views are
    // never searched.
    missingId: {
      id = R.id.delayed_start_five_minutes_radio_button;
      RadioButton delayedStartFiveMinutesRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (delayedStartFiveMinutesRadioButton == null) {
        break missingId;
      }

      id = R.id.delayed_start_no_delay_radio_button;
      RadioButton delayedStartNoDelayRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (delayedStartNoDelayRadioButton == null) {
        break missingId;
      }

      id = R.id.delayed_start_radio_group;
      RadioGroup delayedStartRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (delayedStartRadioGroup == null) {
        break missingId;
      }

      id = R.id.delayed_start_ten_minutes_radio_button;
      RadioButton delayedStartTenMinutesRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (delayedStartTenMinutesRadioButton == null) {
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

      id = R.id.running_time_fifteen_minutes_radio_button;
      RadioButton runningTimeFifteenMinutesRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (runningTimeFifteenMinutesRadioButton == null) {
        break missingId;
      }

      id = R.id.running_time_five_minutes_radio_button;
      RadioButton runningTimeFiveMinutesRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (runningTimeFiveMinutesRadioButton == null) {
        break missingId;
      }

      id = R.id.running_time_radio_group;
      RadioGroup runningTimeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (runningTimeRadioGroup == null) {
        break missingId;
      }

      id = R.id.running_time_sixty_minutes_radio_button;
      RadioButton runningTimeSixtyMinutesRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (runningTimeSixtyMinutesRadioButton == null) {
        break missingId;
      }

      id = R.id.running_time_ten_minutes_radio_button;
      RadioButton runningTimeTenMinutesRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (runningTimeTenMinutesRadioButton == null) {
        break missingId;
      }

      id = R.id.running_time_thirty_minutes_radio_button;
      RadioButton runningTimeThirtyMinutesRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (runningTimeThirtyMinutesRadioButton == null) {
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

      // The RelativeLayout cast happens only after every lookup succeeds, so a root of another
      // type throws a ClassCastException here rather than the missing-view error.
      return new SensedPresenceOptionsViewBinding((RelativeLayout) rootView,
          delayedStartFiveMinutesRadioButton, delayedStartNoDelayRadioButton,
          delayedStartRadioGroup, delayedStartTenMinutesRadioButton, highSensitivityRadioButton,
          lowSensitivityRadioButton, mediumSensitivityRadioButton, noDetectionRadioButton,
          runningTimeFifteenMinutesRadioButton, runningTimeFiveMinutesRadioButton,
          runningTimeRadioGroup, runningTimeSixtyMinutesRadioButton, runningTimeTenMinutesRadioButton,
          runningTimeThirtyMinutesRadioButton, scrollviewContent, sensorRadioGroup);
    }
    // Reached only through a break. Maps id to its resource name so that the message identifies
    // the first missing view; any later absent views go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
