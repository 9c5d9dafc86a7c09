/*
 * Gives typed access to the device_scan_view_mev layout: a RelativeLayout root with a content
 * frame, an information TextView, a product RelativeLayout, a background ImageView and a
 * ScanningForDeviceAnimation view. Inflation goes through either inflate overload, which both hand
 * the new root to bind. bind checks the five children in a fixed sequence and throws at the first
 * one missing. Only a complete set reaches the private constructor, so every public field of a
 * built holder is non-null.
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

public final class DeviceScanViewMevBinding implements ViewBinding {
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

  @NonNull
  public final ScanningForDeviceAnimation scanningForDeviceAnimation;

  private DeviceScanViewMevBinding(@NonNull RelativeLayout rootView,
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
  public static DeviceScanViewMevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceScanViewMevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is its own root, not the parent, with
    // layout params taken from any given parent. attachToParent true then adds it, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.device_scan_view_mev, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceScanViewMevBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookup order fixes which failure is reported. For example, if the information text and the
      // background image are both missing, the break happens at device_scan_information, so only
      // that name is reported.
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
      // Because findChildViewById is generic, the cast to ScanningForDeviceAnimation happens on
      // this assignment; a view of another class under the id throws ClassCastException.
      ScanningForDeviceAnimation scanningForDeviceAnimation = ViewBindings.findChildViewById(rootView, id);
      if (scanningForDeviceAnimation == null) {
        break missingId;
      }

      return new DeviceScanViewMevBinding((RelativeLayout) rootView, deviceScanContentFrame,
          deviceScanInformation, deviceScanProduct, fanSpeedAnimationImageBackground,
          scanningForDeviceAnimation);
    }
    // Maps the numeric id of the failed lookup to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
