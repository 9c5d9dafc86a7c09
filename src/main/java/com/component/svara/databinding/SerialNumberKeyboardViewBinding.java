/*
 * Binds the serial_number_keyboard_view layout: a RelativeLayout root holding a Material
 * FloatingActionButton, two RelativeLayout frames, a TextView and an EditText. Callers inflate
 * through either overload or bind an existing view; both paths end in bind, which fills all five
 * fields or throws. The binding holds only final references, so the EditText's text is read
 * directly from the field without further lookups.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class SerialNumberKeyboardViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the Material Components FloatingActionButton, so the view under camera_scan_button
   * must be of that class, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final FloatingActionButton cameraScanButton;

  @NonNull
  public final RelativeLayout keyboardConnectFrame;

  @NonNull
  public final TextView keyboardConnectTextView;

  @NonNull
  public final RelativeLayout keyboardEditFrame;

  @NonNull
  public final EditText keyboardViewSerialText;

  /**
   * Private, so only bind, after all five null checks, creates instances.
   */
  private SerialNumberKeyboardViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton cameraScanButton,
      @NonNull RelativeLayout keyboardConnectFrame,
      @NonNull TextView keyboardConnectTextView, @NonNull RelativeLayout keyboardEditFrame,
      @NonNull EditText keyboardViewSerialText) {
    this.rootView = rootView;
    this.cameraScanButton = cameraScanButton;
    this.keyboardConnectFrame = keyboardConnectFrame;
    this.keyboardConnectTextView = keyboardConnectTextView;
    this.keyboardEditFrame = keyboardEditFrame;
    this.keyboardViewSerialText = keyboardViewSerialText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SerialNumberKeyboardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the caller attaches getRoot() and supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SerialNumberKeyboardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params and attaches through addView when requested;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.serial_number_keyboard_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SerialNumberKeyboardViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each search, so a break leaves it on the missing view. Example: if
    // keyboard_edit_frame is absent, the first three lookups succeed, the break leaves id =
    // R.id.keyboard_edit_frame, and keyboard_view_serial_text is never searched.
    missingId: {
      id = R.id.camera_scan_button;
      FloatingActionButton cameraScanButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraScanButton == null) {
        break missingId;
      }

      id = R.id.keyboard_connect_frame;
      RelativeLayout keyboardConnectFrame = ViewBindings.findChildViewById(rootView, id);
      if (keyboardConnectFrame == null) {
        break missingId;
      }

      id = R.id.keyboard_connect_textView;
      TextView keyboardConnectTextView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardConnectTextView == null) {
        break missingId;
      }

      id = R.id.keyboard_edit_frame;
      RelativeLayout keyboardEditFrame = ViewBindings.findChildViewById(rootView, id);
      if (keyboardEditFrame == null) {
        break missingId;
      }

      id = R.id.keyboard_view_serial_text;
      EditText keyboardViewSerialText = ViewBindings.findChildViewById(rootView, id);
      if (keyboardViewSerialText == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed; a non-RelativeLayout root throws a
      // ClassCastException here.
      return new SerialNumberKeyboardViewBinding((RelativeLayout) rootView, cameraScanButton,
          keyboardConnectFrame, keyboardConnectTextView, keyboardEditFrame, keyboardViewSerialText);
    }
    // Turns the stored ID into its resource name, so the NullPointerException message names the
    // first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
