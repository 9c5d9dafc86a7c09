/*
 * Binds the sky_settings_view layout under a LinearLayout root, exposing an app-version text view
 * and two buttons. inflate builds the tree and delegates to bind. bind looks up the three children
 * in order and returns a binding only when all are found. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing ID.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class SkySettingsViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is private so the tree is reached through getRoot or the named
   * children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appVersion;

  /**
   * button for changing user friendly name of the device
   */
  @NonNull
  public final Button deviceSettingsChangeNameButton;

  @NonNull
  public final Button deviceSettingsDeleteButton;

  /**
   * The constructor is private, so instances come only from bind, after all three children were
   * found.
   */
  private SkySettingsViewBinding(@NonNull LinearLayout rootView, @NonNull TextView appVersion,
      @NonNull Button deviceSettingsChangeNameButton,
      @NonNull Button deviceSettingsDeleteButton) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.deviceSettingsChangeNameButton = deviceSettingsChangeNameButton;
    this.deviceSettingsDeleteButton = deviceSettingsDeleteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkySettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkySettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root matching layout parameters.
    // addView is called only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.sky_settings_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkySettingsViewBinding bind(@NonNull View rootView) {
    // start missingId block
    int id;
    // The checks run appVersion, then the change-name button, then the delete button. For example,
    // a layout without device_settings_delete_button passes two checks and throws with that ID's
    // resource name.
    missingId: {
      id = R.id.appVersion;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.device_settings_change_name_button;
      Button deviceSettingsChangeNameButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingsChangeNameButton == null) {
        break missingId;
      }

      id = R.id.device_settings_delete_button;
      Button deviceSettingsDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingsDeleteButton == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root fails with
      // ClassCastException.
      return new SkySettingsViewBinding((LinearLayout) rootView, appVersion,
          deviceSettingsChangeNameButton, deviceSettingsDeleteButton);
    }
    // end missingId block
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
