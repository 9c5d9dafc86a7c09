/*
 * ButterKnife binding that assigns WiFiSettingsActivity's option view from the layout and sets it
 * back to null on unbind.
 */
package com.component.zirconia.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.zirconia.R;
import com.component.zirconia.view.SettingsOptionSelectView;

public class WiFiSettingsActivity_ViewBinding implements Unbinder {
  private WiFiSettingsActivity target;

  @UiThread
  public WiFiSettingsActivity_ViewBinding(WiFiSettingsActivity target) {
    // Uses the window's decor view, so the id is searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WiFiSettingsActivity_ViewBinding(WiFiSettingsActivity target, View source) {
    this.target = target;

    target.mWiFiOptionSelectView = Utils.findRequiredViewAsType(source, R.id.wifi_option_select_view, "field 'mWiFiOptionSelectView'", SettingsOptionSelectView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WiFiSettingsActivity target = this.target;
    // target is cleared below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWiFiOptionSelectView = null;
  }
}
