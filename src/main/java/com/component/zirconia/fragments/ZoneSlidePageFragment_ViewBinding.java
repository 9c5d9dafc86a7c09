/*
 * Connects a ZoneSlidePageFragment's title, temperature, humidity, mode icon and CO2 image fields
 * to views in the inflated card, and releases them on unbind. The constructor needs a layout
 * holding all five ids, and unbind may run only once.
 */
package com.component.zirconia.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.zirconia.R;

/**
 * Binds the views of one zone card.
 */
public class ZoneSlidePageFragment_ViewBinding implements Unbinder {
  private ZoneSlidePageFragment target;

  public ZoneSlidePageFragment_ViewBinding(final ZoneSlidePageFragment target, View source) {
    this.target = target;

    // Each lookup throws at once, naming the field, if its id is missing or holds the wrong view
    // type, so a card layout must keep all five ids.
    target.mZoneTitle = Utils.findRequiredViewAsType(source, R.id.zone_title, "field 'mZoneTitle'", TextView.class);
    target.mTemperatureValue = Utils.findRequiredViewAsType(source, R.id.temperature_value, "field 'mTemperatureValue'", TextView.class);
    target.mHumidityValue = Utils.findRequiredViewAsType(source, R.id.humidity_value, "field 'mHumidityValue'", TextView.class);
    target.mZoneModeIcon = Utils.findRequiredViewAsType(source, R.id.zone_mode, "field 'mZoneModeIcon'", ImageView.class);
    target.mCO2ValueImage = Utils.findRequiredViewAsType(source, R.id.co2_value, "field 'mCO2ValueImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ZoneSlidePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields makes a second unbind throw instead of
    // clearing them again.
    this.target = null;

    target.mZoneTitle = null;
    target.mTemperatureValue = null;
    target.mHumidityValue = null;
    target.mZoneModeIcon = null;
    target.mCO2ValueImage = null;
  }
}
