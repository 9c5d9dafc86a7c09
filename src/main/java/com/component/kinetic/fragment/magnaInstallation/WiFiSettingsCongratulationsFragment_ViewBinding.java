/*
 * Connects the congratulations layout to its fragment by finding the open-settings and ready
 * buttons and sending their clicks to the fragment's handlers. unbind detaches both listeners and
 * drops every reference so the views no longer call the fragment.
 */
package com.component.kinetic.fragment.magnaInstallation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.kinetic.R;

public class WiFiSettingsCongratulationsFragment_ViewBinding implements Unbinder {
  private WiFiSettingsCongratulationsFragment target;

  private View viewSource;

  private View viewSource1;

  public WiFiSettingsCongratulationsFragment_ViewBinding(
      final WiFiSettingsCongratulationsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, so the layout must contain
    // both buttons.
    view = Utils.findRequiredView(source, R.id.openSettings, "method 'onOpenSettingsClick'");
    viewSource = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap cannot start
    // two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenSettingsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.readyButton, "method 'onContinueClick'");
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
  }
}
