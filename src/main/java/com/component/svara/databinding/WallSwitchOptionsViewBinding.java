/*
 * Binds the wall_switch_options_view layout, exposing a RadioGroup, five RadioButtons and a
 * LinearLayout as final fields over a RelativeLayout root. The inflate overloads create the layout
 * and pass its root to bind. Bind checks seven child IDs one after another and calls the private
 * constructor only when every lookup succeeds. The buttons and the group are fetched independently
 * by ID, so the binding records no link between them beyond what the layout itself defines.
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

public final class WallSwitchOptionsViewBinding implements ViewBinding {
  /**
   * Private and returned unchanged by getRoot; it is the root passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton extendedRuntimeFifteenMinutesRadioButton;

  @NonNull
  public final RadioButton extendedRuntimeFiveMinutesRadioButton;

  @NonNull
  public final RadioGroup extendedRuntimeRadioGroup;

  @NonNull
  public final RadioButton extendedRuntimeSixtyMinutesRadioButton;

  @NonNull
  public final RadioButton extendedRuntimeTenMinutesRadioButton;

  @NonNull
  public final RadioButton extendedRuntimeThirtyMinutesRadioButton;

  @NonNull
  public final LinearLayout scrollviewContent;

  /**
   * Parameters follow the same order as bind's lookups, which is alphabetical by field name rather
   * than by minutes, so the five-minute button comes after the fifteen-minute one.
   */
  private WallSwitchOptionsViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton extendedRuntimeFifteenMinutesRadioButton,
      @NonNull RadioButton extendedRuntimeFiveMinutesRadioButton,
      @NonNull RadioGroup extendedRuntimeRadioGroup,
      @NonNull RadioButton extendedRuntimeSixtyMinutesRadioButton,
      @NonNull RadioButton extendedRuntimeTenMinutesRadioButton,
      @NonNull RadioButton extendedRuntimeThirtyMinutesRadioButton,
      @NonNull LinearLayout scrollviewContent) {
    this.rootView = rootView;
    this.extendedRuntimeFifteenMinutesRadioButton = extendedRuntimeFifteenMinutesRadioButton;
    this.extendedRuntimeFiveMinutesRadioButton = extendedRuntimeFiveMinutesRadioButton;
    this.extendedRuntimeRadioGroup = extendedRuntimeRadioGroup;
    this.extendedRuntimeSixtyMinutesRadioButton = extendedRuntimeSixtyMinutesRadioButton;
    this.extendedRuntimeTenMinutesRadioButton = extendedRuntimeTenMinutesRadioButton;
    this.extendedRuntimeThirtyMinutesRadioButton = extendedRuntimeThirtyMinutesRadioButton;
    this.scrollviewContent = scrollviewContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallSwitchOptionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallSwitchOptionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below performs the attach and needs
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.wall_switch_options_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallSwitchOptionsViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Lookup order decides which ID is reported. If both the five-minute and ten-minute buttons
    // are missing, the block is left at the five-minute check and id holds
    // extended_runtime_five_minutes_radio_button. The later checks, including scrollview_content,
    // never run.
    missingId: {
      id = R.id.extended_runtime_fifteen_minutes_radio_button;
      RadioButton extendedRuntimeFifteenMinutesRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (extendedRuntimeFifteenMinutesRadioButton == null) {
        break missingId;
      }

      id = R.id.extended_runtime_five_minutes_radio_button;
      RadioButton extendedRuntimeFiveMinutesRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (extendedRuntimeFiveMinutesRadioButton == null) {
        break missingId;
      }

      id = R.id.extended_runtime_radio_group;
      // The group is looked up on its own like the buttons; a matching ID on a view that is not a
      // RadioGroup throws ClassCastException on this assignment.
      RadioGroup extendedRuntimeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (extendedRuntimeRadioGroup == null) {
        break missingId;
      }

      id = R.id.extended_runtime_sixty_minutes_radio_button;
      RadioButton extendedRuntimeSixtyMinutesRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (extendedRuntimeSixtyMinutesRadioButton == null) {
        break missingId;
      }

      id = R.id.extended_runtime_ten_minutes_radio_button;
      RadioButton extendedRuntimeTenMinutesRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (extendedRuntimeTenMinutesRadioButton == null) {
        break missingId;
      }

      id = R.id.extended_runtime_thirty_minutes_radio_button;
      RadioButton extendedRuntimeThirtyMinutesRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (extendedRuntimeThirtyMinutesRadioButton == null) {
        break missingId;
      }

      id = R.id.scrollview_content;
      LinearLayout scrollviewContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewContent == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null; a root that is not a
      // RelativeLayout fails this cast.
      return new WallSwitchOptionsViewBinding((RelativeLayout) rootView,
          extendedRuntimeFifteenMinutesRadioButton, extendedRuntimeFiveMinutesRadioButton,
          extendedRuntimeRadioGroup, extendedRuntimeSixtyMinutesRadioButton,
          extendedRuntimeTenMinutesRadioButton, extendedRuntimeThirtyMinutesRadioButton,
          scrollviewContent);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the
    // NullPointerException message shows a readable resource name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
