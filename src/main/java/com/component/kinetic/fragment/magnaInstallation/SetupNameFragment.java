/*
 * Lets the user rename the device found during installation. The name field is prefilled from the
 * WifiDeviceInfo passed through setWifiDeviceInfo, which must be set before the view is created.
 * On Next or Done the name is converted, set on the shared info, sent to the device and saved in
 * the local database. Then WiFiSettingsFragment is shown with the same info object.
 */
package com.component.kinetic.fragment.magnaInstallation;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.kinetic.KineticDatabaseStorage;
import com.component.kinetic.R;
import com.component.kinetic.api.WiFiDeviceConnectionProvider;
import com.component.kinetic.model.WifiDeviceInfo;
import com.selvitia.utils.BaseActivity;
import com.selvitia.utils.utils.KeyboardUtils;
import com.selvitia.utils.utils.MagnaNamingUtils;

public class SetupNameFragment extends InstallationBaseFragment {

    @BindView(R.id.deviceName)
    protected EditText deviceName;
    /**
     * Shared with the next step; the display name set here is what WiFiSettingsFragment receives.
     */
    private WifiDeviceInfo mWifiDeviceInfo;

    public SetupNameFragment() {
        super(R.layout.fragment_magna_setup_name);
    }

    public void setWifiDeviceInfo(WifiDeviceInfo wifiDeviceInfo) {
        mWifiDeviceInfo = wifiDeviceInfo;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        deviceName.setText(mWifiDeviceInfo.getDisplayName());
        deviceName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Nothing to do
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Nothing to do
            }

            // The length filter is rebuilt after every edit. If MagnaNamingUtils.isMaxLength
            // accepts the current text, the cap becomes its current length, so nothing more can be
            // typed. Otherwise the cap is 16, so a 10-character name can still grow to 16.
            @Override
            public void afterTextChanged(Editable s) {
                int maxLength;
                if (MagnaNamingUtils.isMaxLength(deviceName.getText().toString())) {
                    maxLength = deviceName.getText().length();
                } else {
                    maxLength = 16;
                }
                InputFilter[] filterArray = new InputFilter[1];
                filterArray[0] = new InputFilter.LengthFilter(maxLength);
                deviceName.setFilters(filterArray);
            }
        });

        deviceName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                showWiFiSettings();
                return true;
            }
            return false;
        });

        KeyboardUtils.show(deviceName);
    }

    @OnClick(R.id.nextButton)
    public void onNextButtonClick() {
        showWiFiSettings();
    }

    /**
     * The converted name goes to the device through requestStateChange once connected, and errors
     * are routed to showErrorMessage. The database update and navigation follow the call whether
     * or not the device accepts the name.
     */
    public void showWiFiSettings() {
        final String deviceNameString = MagnaNamingUtils.convertToDeviceString(deviceName.getText().toString());
        mWifiDeviceInfo.setDisplayName(deviceNameString);

        WiFiDeviceConnectionProvider.getDeviceAPI().connectToDevice(mWifiDeviceInfo, wifiDevice -> {
            ((BaseActivity)requireActivity()).requestStateChange(() -> wifiDevice.setupDisplayName(deviceNameString));
        }, this::showErrorMessage);

        KineticDatabaseStorage.getInstance(requireActivity()).updateDisplayName(mWifiDeviceInfo.getDeviceId(), deviceNameString);


        WiFiSettingsFragment fragment = new WiFiSettingsFragment();
        fragment.setWifiDeviceInfo(mWifiDeviceInfo);
        showFragment(fragment);
    }

}
