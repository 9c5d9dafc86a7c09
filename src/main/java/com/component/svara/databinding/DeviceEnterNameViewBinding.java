/*
 * Gives typed access to the device_enter_name_view layout: a RelativeLayout root holding an
 * EditText for the device name and a nested RelativeLayout content frame. inflate creates the
 * layout and forwards its root to bind. bind resolves both children by id before constructing the
 * holder, so a holder never exists with a missing view.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class DeviceEnterNameViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText deviceNameEditText;

  @NonNull
  public final RelativeLayout deviceScanContentFrame;

  private DeviceEnterNameViewBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText deviceNameEditText, @NonNull RelativeLayout deviceScanContentFrame) {
    this.rootView = rootView;
    this.deviceNameEditText = deviceNameEditText;
    this.deviceScanContentFrame = deviceScanContentFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceEnterNameViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceEnterNameViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false returns the layout root carrying the parent's
    // layout params. Attachment happens through addView only when asked, and then parent must not
    // be null.
    View root = inflater.inflate(R.layout.device_enter_name_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceEnterNameViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.device_name_edit_text;
      EditText deviceNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameEditText == null) {
        break missingId;
      }

      // Reached only after the EditText was found. If this frame is absent, id now names
      // device_scan_content_frame, and that is the name the exception reports.
      id = R.id.device_scan_content_frame;
      RelativeLayout deviceScanContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (deviceScanContentFrame == null) {
        break missingId;
      }

      return new DeviceEnterNameViewBinding((RelativeLayout) rootView, deviceNameEditText,
          deviceScanContentFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
