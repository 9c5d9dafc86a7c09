package com.component.kinetic.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.component.kinetic.NewDeviceConnectionHelper;
import com.component.kinetic.R;
import com.component.kinetic.api.MagnaSdkAdapter;
import com.component.kinetic.api.WiFiDeviceConnectionProvider;
import com.component.kinetic.api.WifiDevice;
import com.component.kinetic.fragment.magnaInstallation.SecurityKeyFragment;
import com.component.kinetic.fragment.magnaInstallation.SetupNameFragment;
import com.component.kinetic.fragment.magnaInstallation.WiFiSettingsFragment;
import com.component.kinetic.listener.OnConnectDirectlyClickListener;
import com.component.kinetic.listener.OnConnectToDeviceClickListener;
import com.component.kinetic.model.WifiDeviceInfo;
import com.selvitia.utils.BaseActivity;

/**
 * Host of the installation steps in R.id.container: security key, name, home WiFi, the check that
 * the unit is back, complete. Started with EXTRA_SETUP_MODE = SETUP_MODE_ONLY_WAN (and the unit's
 * EXTRA_WIFI_DEVICE_INFO) it only edits the home WiFi of a unit already added. While the security
 * key step shows, the number of units that discovery sees is kept on it.
 */
public class AddMagnaActivity extends BaseActivity implements OnConnectToDeviceClickListener,
        OnConnectDirectlyClickListener {

    public static final String EXTRA_SETUP_MODE = "setupModeKey";
    public static final String SETUP_MODE_ONLY_WAN = "setupModeOnlyWanKey";
    public static final String EXTRA_WIFI_DEVICE_INFO = "wifiDeviceInfoKey";

    public AddMagnaActivity() {
        super(R.layout.activity_add_magna);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Fragment firstStep;
        if (SETUP_MODE_ONLY_WAN.equals(getIntent().getStringExtra(EXTRA_SETUP_MODE))) {
            WiFiSettingsFragment wiFiSettingsFragment = new WiFiSettingsFragment();
            wiFiSettingsFragment.setEditSettingsMode(true);
            wiFiSettingsFragment.setWifiDeviceInfo((WifiDeviceInfo) getIntent().getSerializableExtra(EXTRA_WIFI_DEVICE_INFO));
            firstStep = wiFiSettingsFragment;
        } else {
            firstStep = new SecurityKeyFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, firstStep).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MagnaSdkAdapter.getInstance().startScanning(devices -> {
            SecurityKeyFragment fragment = securityKeyFragment();
            if (fragment != null && fragment.getView() != null) {
                fragment.setNumberOfDevices(devices.size());
            }
        }, getApplicationContext());
    }

    @Override
    protected void onPause() {
        MagnaSdkAdapter.getInstance().stopScanning();
        super.onPause();
    }

    /**
     * The security key step when it is the one on screen, else null.
     */
    private SecurityKeyFragment securityKeyFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment instanceof SecurityKeyFragment ? (SecurityKeyFragment) fragment : null;
    }

    /**
     * An empty device id takes the first unit discovery sees.
     */
    @Override
    public void onConnectToDeviceClicked(String deviceId, String securityKey) {
        SecurityKeyFragment fragment = securityKeyFragment();
        if (fragment == null) {
            return;
        }
        fragment.showProgressDialog();
        WiFiDeviceConnectionProvider.getDeviceAPI().connectToDevice(deviceId, securityKey, this::onDeviceConnected,
                new NewDeviceConnectionHelper.DeviceConnectionErrorRunnable(
                        message -> runOnUiThread(() -> onConnectionFailed(message))));
    }

    private void onDeviceConnected(WifiDevice device) {
        requestStateChange(() -> {
            SecurityKeyFragment fragment = securityKeyFragment();
            if (fragment != null) {
                fragment.dismissProgressDialog();
                SetupNameFragment setupNameFragment = new SetupNameFragment();
                setupNameFragment.setWifiDeviceInfo(device.getDeviceInfo());
                fragment.showFragment(setupNameFragment);
            }
        });
    }

    /**
     * A wrong key also shows the wrong-credentials message on the step, which offers to connect
     * directly instead.
     */
    private void onConnectionFailed(String message) {
        SecurityKeyFragment fragment = securityKeyFragment();
        if (fragment == null) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            fragment.showErrorMessage();
        } else {
            fragment.showErrorMessage(message);
        }
        if (message != null && message.contains(SecurityKeyFragment.MESSAGE_WRONG_SECRET_KEY)) {
            fragment.showWrongDeviceCredentialsMessage();
        }
    }

    /**
     * The phone joins the unit's own WiFi network in the system settings.
     */
    @Override
    public void onConnectDirectlyClicked() {
        openWifiSettings(this);
    }
}
