/*
 * Connects the user settings fragment to its inflated layout. The constructor looks up nine
 * required views in the source hierarchy and stores four of them in fields of the fragment. It
 * gives each of the nine a debouncing click listener that forwards to a matching handler on the
 * fragment. The binding keeps its own reference to every clicked view so that unbind can detach
 * the listeners later. unbind must run exactly once after construction, and a second call throws.
 */
package com.component.kinetic.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.kinetic.R;

public class UserSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Receives the bound fields and click callbacks. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private UserSettingsFragment target;

  /**
   * Views kept only so unbind can remove their click listeners. The fragment holds its own
   * references for only the first four of them.
   */
  private View deviceDateTimeTextViewView;

  private View currentTemperatureSystemView;

  private View userModeView;

  private View commissionerModeView;

  private View autoSynxDateAndTimeView;

  private View modifyWlanSettingsView;

  private View temperatureSystemView;

  private View renameDeviceView;

  private View deteteProductTextViewView;

  /**
   * Each lookup throws IllegalStateException, quoting the description string, if the id is missing
   * from source. A layout lacking any of these nine ids therefore fails here rather than on the
   * first click.
   */
  public UserSettingsFragment_ViewBinding(final UserSettingsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.deviceDateTimeTextView, "field 'deviceDateTimeTextView' and method 'onDeviceDateTimeTextViewClicked'");
    // castView fails with the field description if the found view is not a TextView. The same view
    // object is then reused for the click listener.
    target.deviceDateTimeTextView = Utils.castView(view, R.id.deviceDateTimeTextView, "field 'deviceDateTimeTextView'", TextView.class);
    deviceDateTimeTextViewView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceDateTimeTextViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.currentTemperatureSystem, "field 'currentTemperatureSystem' and method 'onCurrentTemperatureSystemClicked'");
    target.currentTemperatureSystem = Utils.castView(view, R.id.currentTemperatureSystem, "field 'currentTemperatureSystem'", TextView.class);
    currentTemperatureSystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrentTemperatureSystemClicked();
      }
    });
    // The id is userMode but the fragment field is userModeLayout. It is cast to ViewGroup rather
    // than TextView.
    view = Utils.findRequiredView(source, R.id.userMode, "field 'userModeLayout' and method 'onUserModeClicked'");
    target.userModeLayout = Utils.castView(view, R.id.userMode, "field 'userModeLayout'", ViewGroup.class);
    userModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserModeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.commissionerMode, "field 'commissionerMode' and method 'onCommissionerModeClicked'");
    target.commissionerMode = Utils.castView(view, R.id.commissionerMode, "field 'commissionerMode'", ViewGroup.class);
    commissionerModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommissionerModeClicked();
      }
    });
    // From here on the views are only wired to handlers. The fragment gets no field for them.
    view = Utils.findRequiredView(source, R.id.autoSynxDateAndTime, "method 'onAutoSynxDateAndTimeClicked'");
    autoSynxDateAndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAutoSynxDateAndTimeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.modifyWlanSettings, "method 'onModifyWlanSettingsClicked'");
    modifyWlanSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyWlanSettingsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.temperatureSystem, "method 'onTemperatureSystemClicked'");
    temperatureSystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTemperatureSystemClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.renameDevice, "method 'onRenameDeviceClicked'");
    renameDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRenameDeviceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.deteteProductTextView, "method 'onDeteteProductTextViewClicked'");
    deteteProductTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeteteProductTextViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UserSettingsFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps, so the instance counts as unbound even if a later step
    // fails.
    this.target = null;

    // Nulls the fragment's view fields so it no longer holds the view tree once the views are
    // discarded.
    target.deviceDateTimeTextView = null;
    target.currentTemperatureSystem = null;
    target.userModeLayout = null;
    target.commissionerMode = null;

    // Each listener is removed before the reference is dropped. The anonymous listener captures
    // target and would otherwise keep the fragment reachable from the view.
    deviceDateTimeTextViewView.setOnClickListener(null);
    deviceDateTimeTextViewView = null;
    currentTemperatureSystemView.setOnClickListener(null);
    currentTemperatureSystemView = null;
    userModeView.setOnClickListener(null);
    userModeView = null;
    commissionerModeView.setOnClickListener(null);
    commissionerModeView = null;
    autoSynxDateAndTimeView.setOnClickListener(null);
    autoSynxDateAndTimeView = null;
    modifyWlanSettingsView.setOnClickListener(null);
    modifyWlanSettingsView = null;
    temperatureSystemView.setOnClickListener(null);
    temperatureSystemView = null;
    renameDeviceView.setOnClickListener(null);
    renameDeviceView = null;
    deteteProductTextViewView.setOnClickListener(null);
    deteteProductTextViewView = null;
  }
}
