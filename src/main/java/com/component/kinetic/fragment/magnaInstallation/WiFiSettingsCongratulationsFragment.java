/*
 * Shows the step after a Wi-Fi configuration has been written to the device. It lets the user open
 * the system Wi-Fi settings and, on continue, checks that the device can still be reached before
 * moving on to the completion screen. The caller must pass the device through setWifiDeviceInfo
 * before the fragment is shown, because the availability check and the completion screen both use
 * it.
 */
package com.component.kinetic.fragment.magnaInstallation;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.kinetic.R;
import com.component.kinetic.api.WiFiDeviceConnectionProvider;
import com.component.kinetic.model.WifiDeviceInfo;
import com.selvitia.utils.BaseActivity;

public class WiFiSettingsCongratulationsFragment extends InstallationBaseFragment {
    private WifiDeviceInfo mWifiDeviceInfo;

    public WiFiSettingsCongratulationsFragment() {
        super(R.layout.fragment_magna_setup_step_wifi_settings_congratulations);
    }

    public void setWifiDeviceInfo(WifiDeviceInfo wifiDeviceInfo) {
        mWifiDeviceInfo = wifiDeviceInfo;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.openSettings)
    public void onOpenSettingsClick() {
        BaseActivity.openWifiSettings(getActivity());
    }

    @OnClick(R.id.readyButton)
    public void onContinueClick() {
        // Continues only if the device API lists at least one available Wi-Fi device; with an
        // empty list the user gets the disconnected alert instead. If the check finds the device,
        // onSkipButtonClick runs; if not, the shared error message is shown.
        if (WiFiDeviceConnectionProvider.getDeviceAPI().getAvailableWifiDevices().size() > 0) {
            WiFiDeviceConnectionProvider.getDeviceAPI().checkDeviceIsAvailable(mWifiDeviceInfo, this::onSkipButtonClick, this::showErrorMessage);
        } else {
            showAlertView(R.string.device_disconnected_alert_title, R.string.device_disconnected_alert_message);
        }
    }

    /**
     * Despite its name, this is the success path of the availability check. It carries the same
     * device info into the completion screen.
     */
    public void onSkipButtonClick() {
        dismissProgressDialog();
        CompleteFragment completeFragment = new CompleteFragment();
        completeFragment.setMessage(getString(R.string.add_magna_complete_text_direct));
        completeFragment.setWifiDeviceInfo(mWifiDeviceInfo);
        showFragment(completeFragment);
    }
}
