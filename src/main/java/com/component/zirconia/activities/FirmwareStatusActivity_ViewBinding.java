/*
 * Connects a FirmwareStatusActivity to its layout. The constructor resolves eight required views
 * by id into the activity's fields and sends debounced apply-button clicks to apply(). unbind
 * nulls those fields and detaches the listener; it can run only once per binding.
 */
package com.component.zirconia.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.zirconia.R;
import com.component.zirconia.view.FWDeviceInfoViewItem;
import com.component.zirconia.view.FWDevicesInfoView;

public class FirmwareStatusActivity_ViewBinding implements Unbinder {
  private FirmwareStatusActivity target;

  private View viewApplyBtn;

  @UiThread
  public FirmwareStatusActivity_ViewBinding(FirmwareStatusActivity target) {
    // The decor view covers the whole window, so the activity's layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirmwareStatusActivity_ViewBinding(final FirmwareStatusActivity target, View source) {
    this.target = target;

    target.mFWDevicesInfoView = Utils.findRequiredViewAsType(source, R.id.fw_devices_view, "field 'mFWDevicesInfoView'", FWDevicesInfoView.class);
    target.mMasterDeviceStmInfoViewItem = Utils.findRequiredViewAsType(source, R.id.master_device_stm_view, "field 'mMasterDeviceStmInfoViewItem'", FWDeviceInfoViewItem.class);
    target.mMasterDeviceEspInfoViewItem = Utils.findRequiredViewAsType(source, R.id.master_device_esp_view, "field 'mMasterDeviceEspInfoViewItem'", FWDeviceInfoViewItem.class);
    target.mSlaveHeader = Utils.findRequiredViewAsType(source, R.id.slave_header, "field 'mSlaveHeader'", TextView.class);
    // The apply button is looked up once for both the field and the click handler, so the error
    // text names both.
    View view = Utils.findRequiredView(source, R.id.apply_btn, "field 'mApplyBtn' and method 'apply'");
    target.mApplyBtn = Utils.castView(view, R.id.apply_btn, "field 'mApplyBtn'", LinearLayout.class);
    // The raw view is kept so unbind can remove the click listener after the activity's field is
    // nulled.
    viewApplyBtn = view;
    // The debouncing listener ignores a click that follows another in quick succession, so a
    // double tap does not open two apply dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.apply();
      }
    });
    target.mApplyImage = Utils.findRequiredViewAsType(source, R.id.apply_image, "field 'mApplyImage'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirmwareStatusActivity target = this.target;
    // Because target is nulled before the fields, a repeated unbind finds null and throws instead
    // of touching fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFWDevicesInfoView = null;
    target.mMasterDeviceStmInfoViewItem = null;
    target.mMasterDeviceEspInfoViewItem = null;
    target.mSlaveHeader = null;
    target.mApplyBtn = null;
    target.mApplyImage = null;
    target.mScrollView = null;
    target.mSwipeRefreshLayout = null;

    // Removing the listener releases the anonymous listener's hold on the target activity.
    viewApplyBtn.setOnClickListener(null);
    viewApplyBtn = null;
  }
}
