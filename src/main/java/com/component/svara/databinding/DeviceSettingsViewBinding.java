/*
 * Binds the device_settings_view layout, whose root is a ScrollView, to typed references for four
 * buttons, one LinearLayout, three radio buttons and a radio group. inflate expands the layout,
 * optionally attaches it to a parent, then delegates to bind. bind resolves the nine children by
 * id one after another and stops at the first absent one, throwing a NullPointerException that
 * carries that id's resource name. A binding therefore exists only when every lookup has succeeded
 * and the root cast to ScrollView has passed.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class DeviceSettingsViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button deviceSettingsChangeNameButton;

  @NonNull
  public final Button deviceSettingsDeleteButton;

  @NonNull
  public final Button deviceSettingsResetButton;

  @NonNull
  public final Button deviceSettingsResetValuesButton;

  @NonNull
  public final LinearLayout scrollviewContent;

  @NonNull
  public final RadioButton showLps;

  @NonNull
  public final RadioButton showPercentage;

  @NonNull
  public final RadioButton showRpm;

  @NonNull
  public final RadioGroup unitsRadioGroup;

  /**
   * Private, so the only way in is bind, which guarantees that none of the ten arguments is null.
   */
  private DeviceSettingsViewBinding(@NonNull ScrollView rootView,
      @NonNull Button deviceSettingsChangeNameButton, @NonNull Button deviceSettingsDeleteButton,
      @NonNull Button deviceSettingsResetButton, @NonNull Button deviceSettingsResetValuesButton,
      @NonNull LinearLayout scrollviewContent, @NonNull RadioButton showLps,
      @NonNull RadioButton showPercentage, @NonNull RadioButton showRpm,
      @NonNull RadioGroup unitsRadioGroup) {
    this.rootView = rootView;
    this.deviceSettingsChangeNameButton = deviceSettingsChangeNameButton;
    this.deviceSettingsDeleteButton = deviceSettingsDeleteButton;
    this.deviceSettingsResetButton = deviceSettingsResetButton;
    this.deviceSettingsResetValuesButton = deviceSettingsResetValuesButton;
    this.scrollviewContent = scrollviewContent;
    this.showLps = showLps;
    this.showPercentage = showPercentage;
    this.showRpm = showRpm;
    this.unitsRadioGroup = unitsRadioGroup;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The parentless overload: the inflated root gets no container layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with false returns the layout root itself, with layout params
    // taken from parent; this is the view bind expects.
    View root = inflater.inflate(R.layout.device_settings_view, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException from
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceSettingsViewBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found when the block is left early.
    int id;
    // Ids are assigned before each lookup so that the break leaves the failing id behind. For
    // example, if show_lps is missing, the four buttons and scrollview_content are found, id ends
    // as R.id.show_lps, and show_percentage, show_rpm and units_radio_group are never searched.
    missingId: {
      id = R.id.device_settings_change_name_button;
      Button deviceSettingsChangeNameButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingsChangeNameButton == null) {
        break missingId;
      }

      id = R.id.device_settings_delete_button;
      Button deviceSettingsDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingsDeleteButton == null) {
        break missingId;
      }

      id = R.id.device_settings_reset_button;
      Button deviceSettingsResetButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingsResetButton == null) {
        break missingId;
      }

      id = R.id.device_settings_reset_values_button;
      Button deviceSettingsResetValuesButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingsResetValuesButton == null) {
        break missingId;
      }

      id = R.id.scrollview_content;
      LinearLayout scrollviewContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewContent == null) {
        break missingId;
      }

      id = R.id.show_lps;
      RadioButton showLps = ViewBindings.findChildViewById(rootView, id);
      if (showLps == null) {
        break missingId;
      }

      id = R.id.show_percentage;
      RadioButton showPercentage = ViewBindings.findChildViewById(rootView, id);
      if (showPercentage == null) {
        break missingId;
      }

      id = R.id.show_rpm;
      RadioButton showRpm = ViewBindings.findChildViewById(rootView, id);
      if (showRpm == null) {
        break missingId;
      }

      id = R.id.units_radio_group;
      RadioGroup unitsRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (unitsRadioGroup == null) {
        break missingId;
      }

      // All nine children are found by this point. The cast requires the root to be a ScrollView
      // and throws a ClassCastException otherwise.
      return new DeviceSettingsViewBinding((ScrollView) rootView, deviceSettingsChangeNameButton,
          deviceSettingsDeleteButton, deviceSettingsResetButton, deviceSettingsResetValuesButton,
          scrollviewContent, showLps, showPercentage, showRpm, unitsRadioGroup);
    }
    // Only the first missing id, in lookup order, is reported. Fixing one missing view can
    // therefore expose the next one on the following run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
