/*
 * Looks up nine views of MagnaCommissionerFragment by id in the given root, casts each to its
 * declared type and stores it in the fragment's field. unbind sets the same nine fields and its
 * own target back to null. It may run only once: the cleared target makes a second call throw
 * IllegalStateException.
 */
package com.component.kinetic.fragment.commissioner;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.kinetic.R;
import com.component.kinetic.view.commissioner.CommissionerSettingsView;

public class MagnaCommissionerFragment_ViewBinding implements Unbinder {
  private MagnaCommissionerFragment target;

  public MagnaCommissionerFragment_ViewBinding(MagnaCommissionerFragment target, View source) {
    this.target = target;

    // Field names need not match ids: here airSupplyTemperatureView takes
    // R.id.airSupplyTemperature.
    target.airSupplyTemperatureView = Utils.findRequiredViewAsType(source, R.id.airSupplyTemperature, "field 'airSupplyTemperatureView'", TextView.class);
    target.externalRelativeHumidityView = Utils.findRequiredViewAsType(source, R.id.externalRelativeHumidity, "field 'externalRelativeHumidityView'", TextView.class);
    target.extractFlowRateView = Utils.findRequiredViewAsType(source, R.id.extractFlowRate, "field 'extractFlowRateView'", TextView.class);
    target.extractTextView = Utils.findRequiredViewAsType(source, R.id.extractTextView, "field 'extractTextView'", TextView.class);
    // graphView is bound to R.id.settingsView and must be a CommissionerSettingsView; a missing id
    // or another type makes the lookup throw.
    target.graphView = Utils.findRequiredViewAsType(source, R.id.settingsView, "field 'graphView'", CommissionerSettingsView.class);
    target.internalRelativeHumidityView = Utils.findRequiredViewAsType(source, R.id.internalRelativeHumidity, "field 'internalRelativeHumidityView'", TextView.class);
    target.internalTemperatureView = Utils.findRequiredViewAsType(source, R.id.internalTemperature, "field 'internalTemperatureView'", TextView.class);
    target.supplyFlowRateView = Utils.findRequiredViewAsType(source, R.id.supplyFlowRate, "field 'supplyFlowRateView'", TextView.class);
    target.supplyTextView = Utils.findRequiredViewAsType(source, R.id.supplyTextView, "field 'supplyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MagnaCommissionerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.airSupplyTemperatureView = null;
    target.externalRelativeHumidityView = null;
    target.extractFlowRateView = null;
    target.extractTextView = null;
    target.graphView = null;
    target.internalRelativeHumidityView = null;
    target.internalTemperatureView = null;
    target.supplyFlowRateView = null;
    target.supplyTextView = null;
  }
}
