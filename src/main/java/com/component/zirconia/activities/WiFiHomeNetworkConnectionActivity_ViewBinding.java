/*
 * ButterKnife binding for WiFiHomeNetworkConnectionActivity: it looks up six views by id and
 * assigns them to the activity's fields. It wires connect_btn to connect and config_details_btn to
 * openConfigDetails. The two button views are kept so unbind can detach their listeners as well as
 * null the fields.
 */
package com.component.zirconia.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.zirconia.R;

public class WiFiHomeNetworkConnectionActivity_ViewBinding implements Unbinder {
  private WiFiHomeNetworkConnectionActivity target;

  /**
   * Holds the connect button so unbind can remove its click listener; viewc3 does the same for the
   * config details button.
   */
  private View viewc4;

  private View viewc3;

  @UiThread
  public WiFiHomeNetworkConnectionActivity_ViewBinding(WiFiHomeNetworkConnectionActivity target) {
    // Uses the window's decor view as the source, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WiFiHomeNetworkConnectionActivity_ViewBinding(
      final WiFiHomeNetworkConnectionActivity target, View source) {
    this.target = target;

    View view;
    target.mSsid = Utils.findRequiredViewAsType(source, R.id.ssid_edit_text, "field 'mSsid'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'mPassword'", EditText.class);
    target.mHidePasswordBtn = Utils.findRequiredViewAsType(source, R.id.hide_pswd_btn, "field 'mHidePasswordBtn'", Button.class);
    target.mConnectionLayout = Utils.findRequiredViewAsType(source, R.id.home_network_connection_layout, "field 'mConnectionLayout'", RelativeLayout.class);
    target.mConnectionSetupCompleteLayout = Utils.findRequiredViewAsType(source, R.id.network_setup_complete_layout, "field 'mConnectionSetupCompleteLayout'", RelativeLayout.class);
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'mPasswordLayout'", LinearLayout.class);
    // findRequiredView throws if the layout has no view with this id; the message names the bound
    // method.
    view = Utils.findRequiredView(source, R.id.connect_btn, "method 'connect'");
    viewc4 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a double tap calls connect once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connect();
      }
    });
    view = Utils.findRequiredView(source, R.id.config_details_btn, "method 'openConfigDetails'");
    viewc3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openConfigDetails();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WiFiHomeNetworkConnectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw above.
    this.target = null;

    target.mSsid = null;
    target.mPassword = null;
    target.mHidePasswordBtn = null;
    target.mConnectionLayout = null;
    target.mConnectionSetupCompleteLayout = null;
    target.mPasswordLayout = null;

    // The anonymous listeners hold the activity, so removing them drops those references.
    viewc4.setOnClickListener(null);
    viewc4 = null;
    viewc3.setOnClickListener(null);
    viewc3 = null;
  }
}
