/*
 * Binds a DeviceSettingsView's unit radio group and its three radio buttons into the view's
 * fields, and wires four buttons to the view's click methods. The constructor looks up each view
 * by resource id inside source. A missing view, or one of the wrong type, makes the lookup fail
 * with an error that names the field or method it was meant for. unbind reverses every step and
 * may run only once per binding, since the cleared target marks the binding as used.
 */
package com.component.svara.views;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.svara.R;

/**
 * DeviceSettingsView_ViewBinding is a ViewBinding created by
 * ButterKnife that binds the views and click callbacks of a
 * {@link DeviceSettingsView}.
 */
public class DeviceSettingsView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and so detects a second call.
   */
  private DeviceSettingsView target;

  /**
   * Each button is kept only as a plain View so that unbind can later detach its listener.
   */
  private View resetValuesButtonView;

  private View resetButtonView;

  private View deleteButtonView;

  private View changeNameButtonView;

  public DeviceSettingsView_ViewBinding(DeviceSettingsView target) {
    // With no separate root given, the target view itself is searched for the child views.
    this(target, target);
  }

  public DeviceSettingsView_ViewBinding(DeviceSettingsView target, View source) {
    this.target = target;

    // Each call stores the found child straight into the target's field, so those fields must stay
    // visible to this class.
    target.mUnitsRadioGroup = Utils.findRequiredViewAsType(source, R.id.units_radio_group, "field 'mUnitsRadioGroup'", RadioGroup.class);
    target.mShowUnitsRadioButton = Utils.findRequiredViewAsType(source, R.id.show_percentage, "field 'mShowUnitsRadioButton'", RadioButton.class);
    target.mShowRpmRadioButton = Utils.findRequiredViewAsType(source, R.id.show_rpm, "field 'mShowRpmRadioButton'", RadioButton.class);
    target.mShowLpsRadioButton = Utils.findRequiredViewAsType(source, R.id.show_lps, "field 'mShowLpsRadioButton'", RadioButton.class);
    resetValuesButtonView = Utils.findRequiredView(source, R.id.device_settings_reset_values_button, "method 'onResetValuesButtonClick'");
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the first one has
    // been handled, so a double tap calls the handler once.
    resetValuesButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetValuesButtonClick();
      }
    });
    resetButtonView = Utils.findRequiredView(source, R.id.device_settings_reset_button, "method 'onResetButtonClick'");
    resetButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetButtonClick();
      }
    });
    deleteButtonView = Utils.findRequiredView(source, R.id.device_settings_delete_button, "method 'onDeleteButtonClick'");
    deleteButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteButtonClick();
      }
    });
    changeNameButtonView = Utils.findRequiredView(source, R.id.device_settings_change_name_button, "method 'onChangeNameClick'");
    changeNameButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeNameClick();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceSettingsView target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the target from holding child views after it is unbound.
    target.mUnitsRadioGroup = null;
    target.mShowUnitsRadioButton = null;
    target.mShowRpmRadioButton = null;
    target.mShowLpsRadioButton = null;

    // The anonymous listeners each refer to target, so they are detached as well as the fields
    // being dropped.
    resetValuesButtonView.setOnClickListener(null);
    resetValuesButtonView = null;
    resetButtonView.setOnClickListener(null);
    resetButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    changeNameButtonView.setOnClickListener(null);
    changeNameButtonView = null;
  }
}
