/*
 * Fills the three view fields of a data monitor row from its layout and clears them again. Those
 * fields are null before the constructor runs and again after unbind().
 */
package com.component.zirconia.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.zirconia.R;

/**
 * Binds the icon, name and running hours of one row.
 */
public class DataMonitorViewItem_ViewBinding implements Unbinder {
  private DataMonitorViewItem target;

  public DataMonitorViewItem_ViewBinding(DataMonitorViewItem target) {
    this(target, target);
  }

  public DataMonitorViewItem_ViewBinding(final DataMonitorViewItem target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has another class.
    target.mDeviceIcon = Utils.findRequiredViewAsType(source, R.id.data_monitor_item_device_icon, "field 'mDeviceIcon'", ImageView.class);
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.data_monitor_item_device_name, "field 'mDeviceName'", TextView.class);
    target.mTotalHoursTextView = Utils.findRequiredViewAsType(source, R.id.data_monitor_item_hours, "field 'mTotalHoursTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    DataMonitorViewItem target = this.target;
    // A second unbind() throws here, so each binding can be used only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceIcon = null;
    target.mDeviceName = null;
    target.mTotalHoursTextView = null;
  }
}
