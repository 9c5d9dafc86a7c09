/*
 * Fills the five view fields of a FWDeviceInfoViewItem from its layout by id in the constructor.
 * unbind nulls the same five fields and drops the binding's reference to the item.
 */
package com.component.mev.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.mev.R;

/**
 * Binds the icon, name, version and status icons of a firmware row. Every id is required.
 */
public class FWDeviceInfoViewItem_ViewBinding implements Unbinder {
  private FWDeviceInfoViewItem target;

  public FWDeviceInfoViewItem_ViewBinding(FWDeviceInfoViewItem target) {
    // With one argument, the item itself is the tree that is searched for the ids.
    this(target, target);
  }

  public FWDeviceInfoViewItem_ViewBinding(FWDeviceInfoViewItem target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here, and the message names the field from
    // the quoted string.
    target.mDeviceIcon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'mDeviceIcon'", ImageView.class);
    target.mDeviceNameTextView = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceNameTextView'", TextView.class);
    target.mFWVersionTextView = Utils.findRequiredViewAsType(source, R.id.fw_version, "field 'mFWVersionTextView'", TextView.class);
    target.mInfoIcon = Utils.findRequiredViewAsType(source, R.id.info_icon, "field 'mInfoIcon'", ImageView.class);
    target.mStatusIcon = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'mStatusIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    FWDeviceInfoViewItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the null check above.
    this.target = null;

    target.mDeviceIcon = null;
    target.mDeviceNameTextView = null;
    target.mFWVersionTextView = null;
    target.mInfoIcon = null;
    target.mStatusIcon = null;
  }
}
