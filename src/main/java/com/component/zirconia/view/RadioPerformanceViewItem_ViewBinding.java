/*
 * Binds the child views of a RadioPerformanceViewItem into its protected fields and attaches the
 * click handler for the repeater option; unbind undoes both. The constructor looks up each view by
 * id in source and fails when a view is missing or has the wrong type. It keeps the clickable view
 * in view2131230929 so that unbind can detach its listener. A binding can be cleared only once,
 * and a second unbind throws.
 */
package com.component.zirconia.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.zirconia.R;

public class RadioPerformanceViewItem_ViewBinding implements Unbinder {
  private RadioPerformanceViewItem target;

  /**
   * Holds the enable_repeater_option view so its listener can still be removed in unbind after the
   * target's field has been set to null.
   */
  private View view2131230929;

  /**
   * The item serves as its own source, which works because its layout is inflated directly into
   * it.
   */
  public RadioPerformanceViewItem_ViewBinding(RadioPerformanceViewItem target) {
    this(target, target);
  }

  public RadioPerformanceViewItem_ViewBinding(final RadioPerformanceViewItem target, View source) {
    this.target = target;

    View view;
    target.mDeviceIcon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'mDeviceIcon'", ImageView.class);
    target.mMasterSignalStrengthValue = Utils.findRequiredViewAsType(source, R.id.master_signal_strength_value, "field 'mMasterSignalStrengthValue'", TextView.class);
    target.mDeviceSignalStrengthValue = Utils.findRequiredViewAsType(source, R.id.device_signal_strength_value, "field 'mDeviceSignalStrengthValue'", TextView.class);
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceName'", TextView.class);
    target.mSelector = Utils.findRequiredViewAsType(source, R.id.device_radio_info, "field 'mSelector'", RelativeLayout.class);
    target.mDeviceStatusIcon = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'mDeviceStatusIcon'", ImageView.class);
    // This view is found once as a plain View because it backs both the field and the click
    // method; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.enable_repeater_option, "field 'mEnableRepeaterOption' and method 'rsLayoutClicked'");
    target.mEnableRepeaterOption = Utils.castView(view, R.id.enable_repeater_option, "field 'mEnableRepeaterOption'", TextView.class);
    view2131230929 = view;
    // Each click is routed to rsLayoutClicked on the bound item through ButterKnife's debouncing
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rsLayoutClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RadioPerformanceViewItem target = this.target;
    // target is cleared first, so a second unbind fails here instead of touching an item that was
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceIcon = null;
    target.mMasterSignalStrengthValue = null;
    target.mDeviceSignalStrengthValue = null;
    target.mDeviceName = null;
    target.mSelector = null;
    target.mDeviceStatusIcon = null;
    target.mEnableRepeaterOption = null;

    view2131230929.setOnClickListener(null);
    view2131230929 = null;
  }
}
