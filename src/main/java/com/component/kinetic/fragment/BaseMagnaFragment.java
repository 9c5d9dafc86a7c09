/*
 * Gives Magna screens a shared lifecycle. While resumed, the fragment is registered on the default
 * EventBus, and page-selection and UI-update events are forwarded to overridable hooks. Once the
 * view exists, initView runs before the first updateUI. Subclasses read the device from the
 * hosting MagnaControlActivity and format temperatures in the device's chosen unit.
 */
package com.component.kinetic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.component.kinetic.R;
import com.component.kinetic.activity.MagnaControlActivity;
import com.component.kinetic.api.WifiDevice;
import com.component.kinetic.event.BoostOnPageSelected;
import com.component.kinetic.event.MagnaUpdateUIEvent;
import com.selvitia.module.business.enums.TemperatureFormat;
import com.selvitia.module.business.managers.TemperatureUnitsConverter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseMagnaFragment extends BaseFragment {

    protected BaseMagnaFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
    }

    public WifiDevice getDevice() {
        // The host must be a MagnaControlActivity, otherwise the cast throws ClassCastException.
        return ((MagnaControlActivity) requireActivity()).getWifiDevice();
    }

    @Override
    public void onPause() {
        // Registration lasts only from onResume to onPause, so events posted while paused or
        // stopped are not delivered to this fragment.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onPageSelected(BoostOnPageSelected event) {
        onPageSelected(event.getPosition());
    }

    @Subscribe
    public void onUpdateUIEvent(MagnaUpdateUIEvent event) {
        updateUI();
    }

    void onPageSelected(@SuppressWarnings("unused") int position) {
        // override in subclasses
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first so subclasses can bind views before updateUI reads them.
        initView(view, savedInstanceState);
        updateUI();
    }

    public void updateUI() {
        // override in subclasses
    }

    protected void initView(@SuppressWarnings("unused") View view,
                            @SuppressWarnings("unused") Bundle savedInstanceState) {
        // override in subclasses
    }

    protected String formatTemperature(Double temperature) {
        String valueNotAvailable = getString(R.string.value_not_available);
        TemperatureFormat temperatureFormat = getDevice().getDeviceInfo().getTemperatureFormat();
        // A null reading returns the not-available text without any conversion.
        if (temperature == null) {
            return valueNotAvailable;
        }
        // Fahrenheit values are cut to an int before formatting, so 71.6 becomes 71; other formats
        // pass the converted double to the format string.
        if (temperatureFormat == TemperatureFormat.FAHRENHEIT) {
            return getString(TemperatureUnitsConverter
                            .getShortTemperatureType(temperatureFormat),
                    (int) TemperatureUnitsConverter.toUserFormat(temperature, temperatureFormat));
        }
        return getString(TemperatureUnitsConverter
                        .getShortTemperatureType(temperatureFormat),
                TemperatureUnitsConverter.toUserFormat(temperature, temperatureFormat));
    }
}
