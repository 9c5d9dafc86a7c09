/*
 * Connects WiFiAPConfigurationActivity to its layout. The constructor finds the text view, the
 * completion layout and the details button by id, assigns the first two to the activity's fields,
 * and routes button clicks to openConfigDetails. unbind reverses this once, clearing the fields
 * and the click listener.
 */
package com.component.zirconia.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.zirconia.R;

public class WiFiAPConfigurationActivity_ViewBinding implements Unbinder {
  private WiFiAPConfigurationActivity target;

  private View configDetailsBtn;

  public WiFiAPConfigurationActivity_ViewBinding(WiFiAPConfigurationActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public WiFiAPConfigurationActivity_ViewBinding(final WiFiAPConfigurationActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when a required view is missing
    // or has the wrong type.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text_item, "field 'mTextView'", TextView.class);
    target.mAPSetupCompleteLayout = Utils.findRequiredViewAsType(source, R.id.ap_setup_complete_layout, "field 'mAPSetupCompleteLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.config_details_btn, "method 'openConfigDetails'");
    configDetailsBtn = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so openConfigDetails is not started
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openConfigDetails();
      }
    });
  }

  @Override
  public void unbind() {
    WiFiAPConfigurationActivity target = this.target;
    // A cleared target marks the binding as already unbound, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mAPSetupCompleteLayout = null;

    // Removing the listener stops the button from holding on to the activity after unbinding.
    configDetailsBtn.setOnClickListener(null);
    configDetailsBtn = null;
  }
}
