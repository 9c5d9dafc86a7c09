/*
 * Collects the network name, password and security type that the device should join, with security
 * chosen by tab. On next, empty input goes straight to the completion screen. Otherwise the
 * fragment connects to the device and writes the access point. A successful write leads to the
 * congratulations step, and a connection error goes to DeviceConnectionErrorRunnable, which
 * retries on certain socket failures. setWifiDeviceInfo and setEditSettingsMode must be called
 * before the view is created.
 */
package com.component.kinetic.fragment.magnaInstallation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.kinetic.R;
import com.component.kinetic.api.WiFiDeviceConnectionProvider;
import com.component.kinetic.model.WifiAccessPoint;
import com.component.kinetic.model.WifiDeviceInfo;
import com.component.kinetic.view.StepIndicatorView;
import com.google.android.material.tabs.TabLayout;
import com.selvitia.utils.utils.KeyboardUtils;

import java.lang.ref.WeakReference;

public class WiFiSettingsFragment extends InstallationBaseFragment {
    /**
     * Tab index for open networks. It disables the password field and drops the password
     * requirement, and getSecurityType maps it, like any index other than 0 or 1, to NONE.
     */
    private static final int OPEN_WIFI_TAB_POSITION = 2;

    @BindView(R.id.SSIDEditText)
    protected EditText ssidEditText;

    @BindView(R.id.passwordEditText)
    protected EditText passwordEditText;

    @BindView(R.id.tabLayout)
    protected TabLayout tabLayout;

    @BindView(R.id.stepIndicatorView)
    protected StepIndicatorView stepIndicatorView;

    @BindView(R.id.skipButton)
    protected Button skipButton;

    @BindView(R.id.nextButton)
    protected Button nextButton;

    private WifiDeviceInfo mWifiDeviceInfo;

    /**
     * Read only in onViewCreated, so changing it after the view exists has no visible effect.
     */
    private boolean mEditSettingsMode;

    public WiFiSettingsFragment() {
        super(R.layout.fragment_magna_setup_step_wifi_settings);
    }

    public void setWifiDeviceInfo(WifiDeviceInfo wifiDeviceInfo) {
        mWifiDeviceInfo = wifiDeviceInfo;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The text is not cleared, so a password typed before switching to the open tab is
                // still sent, with security NONE.
                passwordEditText.setEnabled(tab.getPosition() != OPEN_WIFI_TAB_POSITION);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // In edit mode the step indicator and skip button are hidden, and the next button becomes
        // an apply button.
        if (mEditSettingsMode) {
            stepIndicatorView.setVisibility(View.INVISIBLE);
            skipButton.setVisibility(View.GONE);
            nextButton.setText(R.string.settings_magna_apply);

            passwordEditText.setImeActionLabel(getString(R.string.settings_magna_apply), EditorInfo.IME_ACTION_DONE);
        }

        // The keyboard's Done action behaves like the next button. Returning true consumes it, and
        // other actions keep their default handling.
        passwordEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onNextButtonClick();
                return true;
            }
            return false;
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opens the keyboard on the SSID field once the activity exists.
        KeyboardUtils.show(ssidEditText);
    }

    @OnClick(R.id.nextButton)
    public void onNextButtonClick() {
        // If the SSID, or the password of a secured network, is empty, no configuration is written
        // and the flow goes to the completion screen as if skipped.
        if (TextUtils.isEmpty(ssidEditText.getText().toString()) || (tabLayout.getSelectedTabPosition() != OPEN_WIFI_TAB_POSITION
                && TextUtils.isEmpty(passwordEditText.getText().toString()))) {
            onSkipButtonClick();
        } else {
            // The progress dialog stays up through the asynchronous connect and write.
            // showWiFiSettingsCongratulations dismisses it.
            showProgressDialog();
            connectToDevice();
        }
    }

    private void connectToDevice() {
        // Field text is read inside the callback when the device connects, not at click time. A
        // write success shows the congratulations step and a write failure shows the error. A
        // connection failure runs a fresh error runnable, which may call this method again.
        WiFiDeviceConnectionProvider.getDeviceAPI().connectToDevice(mWifiDeviceInfo, (wifiDevice) -> wifiDevice.writeWifiConfig(new WifiAccessPoint(ssidEditText.getText().toString(),
                passwordEditText.getText().toString(), getSecurityType()), this::showWiFiSettingsCongratulations, this::showErrorMessage), new DeviceConnectionErrorRunnable(this));
    }

    public void setEditSettingsMode(boolean editSettingsMode) {
        mEditSettingsMode = editSettingsMode;
    }

    /**
     * Also reached from onNextButtonClick when the input is empty. It hides the keyboard for both
     * fields before replacing the fragment.
     */
    @OnClick(R.id.skipButton)
    public void onSkipButtonClick() {
        KeyboardUtils.hide(ssidEditText);
        KeyboardUtils.hide(passwordEditText);
        CompleteFragment completeFragment = new CompleteFragment();
        completeFragment.setWifiDeviceInfo(mWifiDeviceInfo);
        completeFragment.setMessage(getString(R.string.add_magna_complete_text_direct));
        showFragment(completeFragment);
    }

    /**
     * Runs only after the device accepts the configuration.
     */
    private void showWiFiSettingsCongratulations() {
        dismissProgressDialog();
        KeyboardUtils.hide(ssidEditText);
        KeyboardUtils.hide(passwordEditText);
        WiFiSettingsCongratulationsFragment wiFiSettingsCongratulationsFragment = new WiFiSettingsCongratulationsFragment();
        wiFiSettingsCongratulationsFragment.setWifiDeviceInfo(mWifiDeviceInfo);
        showFragment(wiFiSettingsCongratulationsFragment);
    }

    /**
     * Tab 0 maps to PSK, tab 1 to WEP, and anything else to NONE. That includes the open tab (2)
     * and -1, which TabLayout returns when no tab is selected.
     */
    private WifiAccessPoint.SecurityType getSecurityType() {
        switch (tabLayout.getSelectedTabPosition()) {
            case 0:
                return WifiAccessPoint.SecurityType.PSK;
            case 1:
                return WifiAccessPoint.SecurityType.WEP;
            default:
                return WifiAccessPoint.SecurityType.NONE;
        }
    }

    /**
     * Holds the fragment weakly, so a pending connection callback does not keep a destroyed
     * fragment alive. The error text arrives through setErrorMessage, and if it is never set, run
     * does nothing.
     */
    public static class DeviceConnectionErrorRunnable implements Runnable {
        private WeakReference<WiFiSettingsFragment> mFragmentWeakReference;
        private String mErrorMessage;

        DeviceConnectionErrorRunnable(WiFiSettingsFragment fragment) {
            mFragmentWeakReference = new WeakReference<>(fragment);
        }

        public void setErrorMessage(String errorMessage) {
            mErrorMessage = errorMessage;
        }

        @Override
        public void run() {
            if (mFragmentWeakReference != null && mFragmentWeakReference.get() != null) {
                WiFiSettingsFragment fragment = mFragmentWeakReference.get();
                // Acts only if the fragment still exists and is on screen, so a late callback
                // after navigation is ignored.
                if (fragment != null && fragment.isVisible()) {
                    handleErrorFlow(fragment, mErrorMessage);
                }
            }
        }

        private void handleErrorFlow(WiFiSettingsFragment fragment, String errorMessage) {
            if (errorMessage != null) {
                // A message containing one of these socket failures starts another connection
                // attempt with the progress dialog still showing. Any other non-null message shows
                // the error.
                if (errorMessage.contains("(Bad file descriptor)")
                        || errorMessage.contains("(Bad file number)")
                        || errorMessage.contains("Socket closed")) {
                    fragment.connectToDevice();
                } else {
                    fragment.showErrorMessage();
                }
            }
        }
    }
}
