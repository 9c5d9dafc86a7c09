/*
 * Fills three fields of a DeviceScanView with views found in the given source, namely the
 * information text, the scanning animation and the product layout, and sets them back to null on
 * unbind.
 */
package com.component.svara.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;
import com.component.svara.animations.ScanningForDeviceAnimation;

public class DeviceScanView_ViewBinding implements Unbinder {
  private DeviceScanView target;

  /**
   * Searches the DeviceScanView itself, so its content must already be inflated when this runs.
   */
  public DeviceScanView_ViewBinding(DeviceScanView target) {
    this(target, target);
  }

  public DeviceScanView_ViewBinding(DeviceScanView target, View source) {
    this.target = target;

    // Every device_scan_* layout variant carries these three ids.
    target.mInformationView = Utils.findRequiredViewAsType(source, R.id.device_scan_information, "field 'mInformationView'", TextView.class);
    target.scanningForDeviceAnimation = Utils.findRequiredViewAsType(source, R.id.scanning_for_device_animation, "field 'scanningForDeviceAnimation'", ScanningForDeviceAnimation.class);
    target.mDeviceProduct = Utils.findRequiredViewAsType(source, R.id.device_scan_product, "field 'mDeviceProduct'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DeviceScanView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw. The three view fields are then dropped,
    // so the DeviceScanView stops referencing them.
    this.target = null;

    target.mInformationView = null;
    target.scanningForDeviceAnimation = null;
    target.mDeviceProduct = null;
  }
}
