/*
 * Binds DeviceInfoActivity's view fields and click handlers to views looked up in a root view, and
 * clears them again in unbind. The one-argument constructor uses the activity window's decor view
 * as that root. Each lookup is required, so a layout missing any of these ids fails binding at
 * once.
 */
package com.component.zirconia.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.zirconia.R;
import com.component.zirconia.view.DeviceInfoView;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
  private DeviceInfoActivity target;

  /**
   * The two clickable views are kept only so unbind can remove their listeners.
   */
  private View view1240;

  private View view1289;

  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mDeviceInfoView = Utils.findRequiredViewAsType(source, R.id.device_info_view, "field 'mDeviceInfoView'", DeviceInfoView.class);
    // The polarity row is both a bound field and the click target for changeFanPolarity.
    view = Utils.findRequiredView(source, R.id.change_fan_polarity, "field 'mChangePolarityLayout' and method 'changeFanPolarity'");
    target.mChangePolarityLayout = Utils.castView(view, R.id.change_fan_polarity, "field 'mChangePolarityLayout'", RelativeLayout.class);
    view1240 = view;
    // The debouncing listener ignores a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeFanPolarity();
      }
    });
    target.mChangePolarityIcon = Utils.findRequiredViewAsType(source, R.id.change_fan_polarity_image, "field 'mChangePolarityIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.change_device_name, "method 'changeDeviceName'");
    view1289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeDeviceName();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceInfoActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceInfoView = null;
    target.mChangePolarityLayout = null;
    target.mChangePolarityIcon = null;

    view1240.setOnClickListener(null);
    view1240 = null;
    view1289.setOnClickListener(null);
    view1289 = null;
  }
}
