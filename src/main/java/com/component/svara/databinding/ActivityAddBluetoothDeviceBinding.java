/*
 * Wraps the activity_add_bluetooth_device layout so callers get typed references to its bottom
 * frame, top frame and included toolbar. Both inflate overloads build the view tree and hand it to
 * bind, which looks up each child in a fixed order and throws on the first one missing, so a
 * returned binding never holds a null field.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class ActivityAddBluetoothDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final ToolbarCoreBinding toolbar;

  @NonNull
  public final FrameLayout topFrame;

  private ActivityAddBluetoothDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bottomFrame, @NonNull ToolbarCoreBinding toolbar,
      @NonNull FrameLayout topFrame) {
    this.rootView = rootView;
    this.bottomFrame = bottomFrame;
    this.toolbar = toolbar;
    this.topFrame = topFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attaching and adds the root afterwards, so the result is the
   * layout root; attachToParent true needs a non-null parent or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityAddBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_bluetooth_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddBluetoothDeviceBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.bottom_frame;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped before top_frame is looked up, so a failure inside
      // ToolbarCoreBinding.bind surfaces before a missing top_frame is reported.
      ToolbarCoreBinding binding_toolbar = ToolbarCoreBinding.bind(toolbar);

      id = R.id.top_frame;
      FrameLayout topFrame = ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      return new ActivityAddBluetoothDeviceBinding((RelativeLayout) rootView, bottomFrame,
          binding_toolbar, topFrame);
    }
    // id still holds the ID that failed, so the message names the first missing view, for example
    // top_frame when only that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
