/*
 * Connects an EnterSerialNumberKeyboardView to four views in its tree: the camera scan button, the
 * connect frame with its pulsing label, and the serial number input field. Binding sets all four
 * fields in one pass, and unbind clears the same four.
 */
package com.component.svara.views;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class EnterSerialNumberKeyboardView_ViewBinding implements Unbinder {
  private EnterSerialNumberKeyboardView target;

  public EnterSerialNumberKeyboardView_ViewBinding(EnterSerialNumberKeyboardView target) {
    this(target, target);
  }

  public EnterSerialNumberKeyboardView_ViewBinding(EnterSerialNumberKeyboardView target,
      View source) {
    this.target = target;

    // Lookups run in this order, so when several ids are missing, the camera button's is the one
    // reported in the exception.
    target.fabCameraButton = Utils.findRequiredViewAsType(source, R.id.camera_scan_button, "field 'fabCameraButton'", FloatingActionButton.class);
    target.connectFrame = Utils.findRequiredViewAsType(source, R.id.keyboard_connect_frame, "field 'connectFrame'", RelativeLayout.class);
    target.pulsatingTextView = Utils.findRequiredViewAsType(source, R.id.keyboard_connect_textView, "field 'pulsatingTextView'", TextView.class);
    target.mSerialInput = Utils.findRequiredViewAsType(source, R.id.keyboard_view_serial_text, "field 'mSerialInput'", EditText.class);
  }

  @Override
  public void unbind() {
    EnterSerialNumberKeyboardView target = this.target;
    // A second unbind throws here rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabCameraButton = null;
    target.connectFrame = null;
    target.pulsatingTextView = null;
    target.mSerialInput = null;
  }
}
