/*
 * Fills a DeviceViewActivity's master row, slave title, slave list and pull-to-refresh layout from
 * the window's decor view and clears all four on unbind.
 */
package com.component.zirconia.activities;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.zirconia.R;
import com.component.zirconia.view.DeviceViewItem;
import com.component.zirconia.view.SlaveDevicesView;

/**
 * Binds the master row, the slave title and list, and the pull-to-refresh layout.
 */
public class DeviceViewActivity_ViewBinding implements Unbinder {
  private DeviceViewActivity target;

  public DeviceViewActivity_ViewBinding(DeviceViewActivity target) {
    // Searching the decor view only finds these views after the activity's content view has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceViewActivity_ViewBinding(final DeviceViewActivity target, View source) {
    this.target = target;

    // The master row is found under the id header_dev_name and the slave title under
    // device_view_item_spinner_relay_map_text; lookups go by these ids, not by the field names.
    target.mMasterDeviceViewItem = Utils.findRequiredViewAsType(source, R.id.header_dev_name, "field 'mMasterDeviceViewItem'", DeviceViewItem.class);
    target.mSlaveDeviceTitle = Utils.findRequiredViewAsType(source, R.id.device_view_item_spinner_relay_map_text, "field 'mSlaveDeviceTitle'", TextView.class);
    target.mSlaveDevicesView = Utils.findRequiredViewAsType(source, R.id.slave_device_view, "field 'mSlaveDevicesView'", SlaveDevicesView.class);
    // Any of the four lookups throws if its view is missing or not of the stated class.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.device_view_pull_to_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DeviceViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null a further unbind fails with the exception.
    this.target = null;

    target.mMasterDeviceViewItem = null;
    target.mSlaveDeviceTitle = null;
    target.mSlaveDevicesView = null;
    target.mSwipeRefreshLayout = null;
  }
}
