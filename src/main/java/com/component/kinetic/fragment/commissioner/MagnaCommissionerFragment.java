/*
 * Shows live device readings in commissioner mode and lets the commissioner choose a fan mode.
 * initView binds the views, hands the device to the settings graph, registers this fragment as its
 * fan-mode listener and calls runSelectedAirflow. onResume starts commissioner mode and onPause
 * stops it, so it is active only while the fragment is resumed. updateUI copies humidity,
 * temperature and flow values from the current device into the text views. Fan modes picked on the
 * graph go back to the device, and the settings menu item asks the host to open end-user settings.
 */
package com.component.kinetic.fragment.commissioner;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.kinetic.R;
import com.component.kinetic.api.WifiDevice;
import com.component.kinetic.listener.OnMagnaSettingsClickListener;
import com.component.kinetic.model.FanMode;
import com.component.kinetic.view.commissioner.CommissionerSettingsView;
import com.selvitia.module.business.enums.UserType;
import com.selvitia.utils.utils.LogUtils;

import java.util.Locale;

public class MagnaCommissionerFragment extends BaseMagnaCommissionerFragment implements
    CommissionerSettingsView.FanModeChangedListener {

  private static final String TAG = LogUtils.makeLogTag(MagnaCommissionerFragment.class);

  @BindView(R.id.airSupplyTemperature)
  protected TextView airSupplyTemperatureView;

  @BindView(R.id.externalRelativeHumidity)
  protected TextView externalRelativeHumidityView;

  @BindView(R.id.extractFlowRate)
  protected TextView extractFlowRateView;

  @BindView(R.id.extractTextView)
  protected TextView extractTextView;

  @BindView(R.id.settingsView)
  protected CommissionerSettingsView graphView;

  @BindView(R.id.internalRelativeHumidity)
  protected TextView internalRelativeHumidityView;

  @BindView(R.id.internalTemperature)
  protected TextView internalTemperatureView;

  @BindView(R.id.supplyFlowRate)
  protected TextView supplyFlowRateView;

  @BindView(R.id.supplyTextView)
  protected TextView supplyTextView;


  /**
   * Set only when the host activity implements the listener. Otherwise it stays null, and the
   * settings item gets only the default handling.
   */
  private OnMagnaSettingsClickListener mClickListener;

  public MagnaCommissionerFragment() {
    super(R.layout.fragment_magna_commissioner);
  }

  @Override
  public void onAttach(Activity context) {
    super.onAttach(context);

    if (context instanceof OnMagnaSettingsClickListener) {
      mClickListener = (OnMagnaSettingsClickListener) context;
    }
  }

  @Override
  protected void initView(View rootView, Bundle savedInstanceState) {
    // Must run first, because graphView is null until binding completes.
    ButterKnife.bind(this, rootView);

    graphView.setDevice(getDevice());
    graphView.setPickersValues();
    graphView.setFanModeChangedListener(this);

    // when the fragment starts, we want to see which values the device has
    runSelectedAirflow();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Enables the options menu so that onCreateOptionsMenu is called and end_user_control is
    // shown.
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.end_user_control, menu);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    startCommissionerMode();
  }

  @Override
  public void onPause() {
    // Commissioner mode is stopped before super.onPause, pairing with the start in onResume.
    stopCommissionerMode();
    super.onPause();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The settings item passes END_USER to the host. super is still called afterwards and its
    // result returned, so the item is not reported as consumed here.
    if (item.getItemId() == R.id.settings) {
      if (mClickListener != null) {
        mClickListener.onMagnaSettingsClicked(UserType.END_USER);
      }
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * With no device present the selection is dropped.
   */
  @Override
  public void onFanModeChanged(FanMode mode) {
    // when the commissioner selects a fan mode
    // we get the callback here
    if (getDevice() != null)
    {
      // pass it to the device
      getDevice().runFanModeAsCommissioner(mode);
    }
  }

  @Override
  public void updateUI() {
    WifiDevice device = getDevice();
    // Skips the whole refresh when no device is set. This check also covers
    // formatWithAirflowUnits, which reads getDevice() without its own null check.
    if (device == null) {
      return;
    }
    graphView.setDevice(device);
    // Extract humidity fills the internal view and intake humidity the external one. Exhaust
    // temperature fills the internal temperature view.
    internalRelativeHumidityView.setText(formatHumidity(device.getExtractHumidity()));
    externalRelativeHumidityView.setText(formatHumidity(device.getIntakeHumidity()));
    airSupplyTemperatureView.setText(formatTemperature(device.getSupplyTemperature()));
    internalTemperatureView.setText(formatTemperature(device.getExhaustTemperature()));
    extractFlowRateView.setText(formatFlowRate(device.getExtractFlow()));
    supplyFlowRateView.setText(formatFlowRate(device.getSupplyFlow()));
    extractTextView.setText(formatWithAirflowUnits(R.string.commissioner_setting_extract));
    supplyTextView.setText(formatWithAirflowUnits(R.string.commissioner_setting_supply));
  }

  /**
   * Fills the string resource's placeholder with the device's airflow units, using the default
   * locale. Requires getDevice() to be non-null.
   */
  private String formatWithAirflowUnits(int stringRes)
  {
      return String.format(Locale.getDefault(), getResources().getString(stringRes), getDevice().getAirflowUnits());
  }

  /**
   * Rounds to the nearest whole number before formatting, so 45.5 gives 46 and 45.4 gives 45. Null
   * gives the not-available text.
   */
  private String formatHumidity(Double humidity)
  {
    if (humidity != null)
    {
      return getString(R.string.humidity_format, (int) Math.round(humidity));
    }
    return getString(R.string.value_not_available);
  }

  /**
   * Passes the Double unrounded, so flow_rate_format alone decides the decimal places. Null gives
   * the not-available text.
   */
  private String formatFlowRate(Double flowRate)
  {
    if (flowRate != null)
    {
      return getString(R.string.flow_rate_format, flowRate);
    }
    return getString(R.string.value_not_available);
  }

}
