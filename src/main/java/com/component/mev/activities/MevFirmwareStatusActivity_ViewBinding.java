/*
 * Binds MevFirmwareStatusActivity's four view fields to views found under a root view and wires
 * the apply button to the activity's apply method; unbind reverses this. Every lookup is required
 * and throws if an id is missing or has the wrong type, so the layout must keep all four ids.
 */
package com.component.mev.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.mev.R;
import com.component.mev.view.FWDeviceInfoViewItem;

public class MevFirmwareStatusActivity_ViewBinding implements Unbinder {
  private MevFirmwareStatusActivity target;

  private View view7f080055;

  public MevFirmwareStatusActivity_ViewBinding(MevFirmwareStatusActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public MevFirmwareStatusActivity_ViewBinding(final MevFirmwareStatusActivity target, View source) {
    this.target = target;

    View view;
    target.mMasterDeviceInfoViewItem = Utils.findRequiredViewAsType(source, R.id.master_device_view, "field 'mMasterDeviceInfoViewItem'", FWDeviceInfoViewItem.class);
    view = Utils.findRequiredView(source, R.id.apply_btn, "field 'mApplyBtn' and method 'apply'");
    target.mApplyBtn = Utils.castView(view, R.id.apply_btn, "field 'mApplyBtn'", LinearLayout.class);
    view7f080055 = view;
    // DebouncingOnClickListener ignores further clicks until the first one is handled, so a quick
    // double tap runs apply once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.apply();
      }
    });
    target.mApplyImage = Utils.findRequiredViewAsType(source, R.id.apply_image, "field 'mApplyImage'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    MevFirmwareStatusActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMasterDeviceInfoViewItem = null;
    target.mApplyBtn = null;
    target.mApplyImage = null;
    target.mScrollView = null;

    // Removing the listener stops the button from keeping a reference to the activity.
    view7f080055.setOnClickListener(null);
    view7f080055 = null;
  }
}
