/*
 * Lets the user choose Celsius or Fahrenheit for the current device, and either the row layout or
 * its label triggers the choice. The format is set on the in-memory device info and stored in the
 * database under the device's row id. The screen then closes through the back action.
 */
package com.component.kinetic.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.kinetic.KineticDatabaseStorage;
import com.component.kinetic.R;
import com.selvitia.module.business.enums.TemperatureFormat;

public class MagnaTemperatureSetting extends BaseMagnaFragment {

    public static String getFragmentTag() {
        return MagnaTemperatureSetting.class.getName();
    }

    public static Fragment getOrCreate(FragmentManager manager) {
        // Returns the fragment already registered under this class's name, or a new instance that
        // is not yet added, which the caller must add.
        Fragment fragment = manager.findFragmentByTag(getFragmentTag());
        return fragment == null ? new MagnaTemperatureSetting() : fragment;
    }

    public MagnaTemperatureSetting() {
        super(R.layout.fragment_magna_temperature);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.celsiusLinearLayout)
    void onCelsiusLinearLayoutClick() {
        selectTemperatureFormat(TemperatureFormat.CELSIUS);
    }

    @OnClick(R.id.celsiusTextView)
    void onCelsiusTextViewClick() {
        selectTemperatureFormat(TemperatureFormat.CELSIUS);
    }

    @OnClick(R.id.fahrenheitLinearLayout)
    void onFahrenheitLinearLayoutClick() {
        selectTemperatureFormat(TemperatureFormat.FAHRENHEIT);
    }

    @OnClick(R.id.fahrenheitTextView)
    void onFahrenheitTextViewClick() {
        selectTemperatureFormat(TemperatureFormat.FAHRENHEIT);
    }

    private void selectTemperatureFormat(TemperatureFormat temperatureFormat) {
        String lastSelectedDeviceId = getDevice().getDeviceInfo().getDeviceId();

        // The database update is keyed by the storage id looked up from the device id, not by the
        // device id itself.
        String id = KineticDatabaseStorage.getInstance(getActivity()).getIdByDeviceId(lastSelectedDeviceId);
        // The device info is set from the enum's ordinal, so reordering the TemperatureFormat
        // constants changes the value stored here.
        getDevice().getDeviceInfo().setTemperatureFormat(temperatureFormat.ordinal());
        KineticDatabaseStorage.getInstance(getActivity()).updateTemperatureFormat(id, temperatureFormat);

        // Closes the screen only after both the in-memory value and the stored value are updated.
        requireActivity().onBackPressed();
    }
}
