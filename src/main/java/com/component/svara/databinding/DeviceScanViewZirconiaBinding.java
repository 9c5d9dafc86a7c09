/*
 * Binds the device_scan_view_zirconia layout to typed view references. inflate expands the layout,
 * optionally adds it to a parent, and hands the root to bind. bind looks up five required children
 * by id in a fixed order and builds an immutable holder. The first child it cannot find aborts the
 * call with a NullPointerException naming that id, so a holder never exists with an unset field.
 * The root must be a RelativeLayout, because bind casts it before constructing.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;
import com.component.svara.animations.ScanningForDeviceAnimation;

public final class DeviceScanViewZirconiaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout deviceScanContentFrame;

  @NonNull
  public final TextView deviceScanInformation;

  @NonNull
  public final RelativeLayout deviceScanProduct;

  @NonNull
  public final ImageView fanSpeedAnimationImageBackground;

  /**
   * The layout must declare this id with the app's own ScanningForDeviceAnimation class; otherwise
   * the typed assignment in bind throws a ClassCastException instead of yielding a null.
   */
  @NonNull
  public final ScanningForDeviceAnimation scanningForDeviceAnimation;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private DeviceScanViewZirconiaBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout deviceScanContentFrame, @NonNull TextView deviceScanInformation,
      @NonNull RelativeLayout deviceScanProduct,
      @NonNull ImageView fanSpeedAnimationImageBackground,
      @NonNull ScanningForDeviceAnimation scanningForDeviceAnimation) {
    this.rootView = rootView;
    this.deviceScanContentFrame = deviceScanContentFrame;
    this.deviceScanInformation = deviceScanInformation;
    this.deviceScanProduct = deviceScanProduct;
    this.fanSpeedAnimationImageBackground = fanSpeedAnimationImageBackground;
    this.scanningForDeviceAnimation = scanningForDeviceAnimation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceScanViewZirconiaBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceScanViewZirconiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent while still
    // returning the layout's own root rather than parent, which is what bind needs; the attach is
    // then done by hand below.
    View root = inflater.inflate(R.layout.device_scan_view_zirconia, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceScanViewZirconiaBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found when the block is left early.
    int id;
    // Each step stores the id before its lookup, so a break leaves id on the view that was
    // missing. For example, if device_scan_product is absent, the block exits after the third
    // lookup with id = R.id.device_scan_product, and the last two lookups never run.
    missingId: {
      id = R.id.device_scan_content_frame;
      RelativeLayout deviceScanContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (deviceScanContentFrame == null) {
        break missingId;
      }

      id = R.id.device_scan_information;
      TextView deviceScanInformation = ViewBindings.findChildViewById(rootView, id);
      if (deviceScanInformation == null) {
        break missingId;
      }

      id = R.id.device_scan_product;
      RelativeLayout deviceScanProduct = ViewBindings.findChildViewById(rootView, id);
      if (deviceScanProduct == null) {
        break missingId;
      }

      id = R.id.fan_speed_animation_image_background;
      ImageView fanSpeedAnimationImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (fanSpeedAnimationImageBackground == null) {
        break missingId;
      }

      id = R.id.scanning_for_device_animation;
      ScanningForDeviceAnimation scanningForDeviceAnimation = ViewBindings.findChildViewById(rootView, id);
      if (scanningForDeviceAnimation == null) {
        break missingId;
      }

      // This line is reached only after all five lookups succeed. The cast throws a
      // ClassCastException if rootView is not a RelativeLayout.
      return new DeviceScanViewZirconiaBinding((RelativeLayout) rootView, deviceScanContentFrame,
          deviceScanInformation, deviceScanProduct, fanSpeedAnimationImageBackground,
          scanningForDeviceAnimation);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message says
    // which view is missing rather than printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
