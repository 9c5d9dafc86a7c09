/*
 * Holds direct references to the views of the humidity options layout, so callers can read and
 * change them without looking them up again. A binding comes from inflate, which builds the view
 * tree from the layout resource and passes its root to bind, or from calling bind on a tree that
 * was inflated elsewhere. bind fetches each required child once, in a fixed order, and throws as
 * soon as one is absent, so a returned binding never holds a null field. The fields are final, so
 * one binding stays tied to one view tree for its whole life.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class HumidityOptionsViewXflpBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioButton noDetectionRadioButton;

  @NonNull
  public final RadioButton rapidRiseModeRadioButton;

  @NonNull
  public final LinearLayout scrollviewContent;

  @NonNull
  public final RadioGroup sensorRadioGroup;

  @NonNull
  public final RadioButton thresholdResponseModeRadioButton;

  /**
   * Private, so every instance is created through bind, which checks each view before storing it.
   */
  private HumidityOptionsViewXflpBinding(@NonNull ScrollView rootView,
      @NonNull RadioButton noDetectionRadioButton,
      @NonNull RadioButton rapidRiseModeRadioButton, @NonNull LinearLayout scrollviewContent,
      @NonNull RadioGroup sensorRadioGroup, @NonNull RadioButton thresholdResponseModeRadioButton) {
    this.rootView = rootView;
    this.noDetectionRadioButton = noDetectionRadioButton;
    this.rapidRiseModeRadioButton = rapidRiseModeRadioButton;
    this.scrollviewContent = scrollviewContent;
    this.sensorRadioGroup = sensorRadioGroup;
    this.thresholdResponseModeRadioButton = thresholdResponseModeRadioButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HumidityOptionsViewXflpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached to anything; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HumidityOptionsViewXflpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters suited to that container.
    // attachToRoot is false because with true the inflater would return the parent instead of the
    // new root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.humidity_options_view_xflp, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HumidityOptionsViewXflpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      id = R.id.no_detection_radio_button;
      RadioButton noDetectionRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (noDetectionRadioButton == null) {
        break missingId;
      }

      id = R.id.rapid_rise_mode_radio_button;
      RadioButton rapidRiseModeRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (rapidRiseModeRadioButton == null) {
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

      id = R.id.threshold_response_mode_radio_button;
      RadioButton thresholdResponseModeRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (thresholdResponseModeRadioButton == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ScrollView; any other root type fails here
      // with ClassCastException instead of the missing-view error.
      return new HumidityOptionsViewXflpBinding((ScrollView) rootView, noDetectionRadioButton,
          rapidRiseModeRadioButton, scrollviewContent, sensorRadioGroup,
          thresholdResponseModeRadioButton);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
