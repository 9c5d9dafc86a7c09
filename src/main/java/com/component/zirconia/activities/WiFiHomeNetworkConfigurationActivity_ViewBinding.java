/*
 * ButterKnife binding for WiFiHomeNetworkConfigurationActivity: the constructor looks up its three
 * views by id and assigns them to the activity's fields, and unbind sets those fields back to
 * null.
 */
package com.component.zirconia.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.zirconia.R;
import com.component.zirconia.view.SettingsOptionSelectView;

public class WiFiHomeNetworkConfigurationActivity_ViewBinding implements Unbinder {
  private WiFiHomeNetworkConfigurationActivity target;

  @UiThread
  public WiFiHomeNetworkConfigurationActivity_ViewBinding(WiFiHomeNetworkConfigurationActivity target) {
    // Uses the window's decor view as the source, so the ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WiFiHomeNetworkConfigurationActivity_ViewBinding(WiFiHomeNetworkConfigurationActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.mOptionSelectView = Utils.findRequiredViewAsType(source, R.id.network_selection_view, "field 'mOptionSelectView'", SettingsOptionSelectView.class);
    target.mNetworkSearchingLayout = Utils.findRequiredViewAsType(source, R.id.network_searching_layout, "field 'mNetworkSearchingLayout'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WiFiHomeNetworkConfigurationActivity target = this.target;
    // Clearing target below makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOptionSelectView = null;
    target.mNetworkSearchingLayout = null;
    target.mSwipeRefreshLayout = null;
  }
}
