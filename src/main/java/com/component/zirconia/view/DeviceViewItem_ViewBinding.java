/*
 * Connects a DeviceViewItem to the views of its inflated layout through ButterKnife. The
 * constructor looks up each required view by id, checks its type and stores it in the matching
 * field. It also attaches debounced click listeners that route taps on the search icon and the
 * repeater-signal layout to searchClicked and rsLayoutClicked. unbind reverses all of this,
 * clearing each field and both listeners, and may run only once.
 */
package com.component.zirconia.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.zirconia.R;

public class DeviceViewItem_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; that null is the guard against a second unbind.
   */
  private DeviceViewItem target;

  /**
   * Kept so unbind can detach the click listener from the search icon.
   */
  private View searchIconView;

  /**
   * Kept so unbind can detach the click listener from the repeater-signal layout.
   */
  private View rsLayoutView;

  public DeviceViewItem_ViewBinding(DeviceViewItem target) {
    // Uses the item itself as the root in which views are searched.
    this(target, target);
  }

  public DeviceViewItem_ViewBinding(final DeviceViewItem target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is absent or the view has a
    // different type, so the layout must contain all of these views.
    target.mDeviceNameTextView = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceNameTextView'", TextView.class);
    target.mDeviceIcon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'mDeviceIcon'", ImageView.class);
    target.mModeIcon = Utils.findRequiredViewAsType(source, R.id.mode_icon, "field 'mModeIcon'", ImageView.class);
    target.mModeIconLayout = Utils.findRequiredViewAsType(source, R.id.mode_icon_layout, "field 'mModeIconLayout'", LinearLayout.class);
    target.mStatusIcon = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'mStatusIcon'", ImageView.class);
    // Lookup and cast are split because the untyped view is also needed to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.search_icon, "field 'mSearchIcon' and method 'searchClicked'");
    target.mSearchIcon = Utils.castView(view, R.id.search_icon, "field 'mSearchIcon'", ImageView.class);
    searchIconView = view;
    // The debouncing listener drops further clicks that arrive in quick succession, so a double
    // tap posts one search event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.searchClicked();
      }
    });
    target.mZoneSpinner = Utils.findRequiredViewAsType(source, R.id.zone_spinner, "field 'mZoneSpinner'", Spinner.class);
    target.mTemperatureLayout = Utils.findRequiredViewAsType(source, R.id.temperature_layout, "field 'mTemperatureLayout'", LinearLayout.class);
    target.mTemperatureValue = Utils.findRequiredViewAsType(source, R.id.temperature_value, "field 'mTemperatureValue'", TextView.class);
    target.mHumidityValue = Utils.findRequiredViewAsType(source, R.id.humidity_value, "field 'mHumidityValue'", TextView.class);
    target.mSignalStrengthIcon = Utils.findRequiredViewAsType(source, R.id.signal_strength, "field 'mSignalStrengthIcon'", ImageView.class);
    target.mRepeaterIcon = Utils.findRequiredViewAsType(source, R.id.repeater_icon, "field 'mRepeaterIcon'", ImageView.class);
    target.mSelector = Utils.findRequiredViewAsType(source, R.id.device_info, "field 'mSelector'", RelativeLayout.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rs_layout, "field 'mRSLayout' and method 'rsLayoutClicked'");
    target.mRSLayout = Utils.castView(view, R.id.rs_layout, "field 'mRSLayout'", LinearLayout.class);
    rsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.rsLayoutClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceViewItem target = this.target;
    // A second unbind fails here instead of throwing a null error halfway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceNameTextView = null;
    target.mDeviceIcon = null;
    target.mModeIcon = null;
    target.mModeIconLayout = null;
    target.mStatusIcon = null;
    target.mSearchIcon = null;
    target.mZoneSpinner = null;
    target.mTemperatureLayout = null;
    target.mTemperatureValue = null;
    target.mHumidityValue = null;
    target.mSignalStrengthIcon = null;
    target.mRepeaterIcon = null;
    target.mSelector = null;
    target.mErrorLayout = null;
    target.mRSLayout = null;

    // Detaching the listeners stops taps after unbind from calling into the released item.
    searchIconView.setOnClickListener(null);
    searchIconView = null;
    rsLayoutView.setOnClickListener(null);
    rsLayoutView = null;
  }
}
