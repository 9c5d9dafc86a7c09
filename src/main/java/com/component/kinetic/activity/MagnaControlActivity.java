/*
 * Hosts a connected unit's screens. onCreate shows a progress dialog and connects to the unit
 * described in the intent. onConnected keeps the WifiDevice and puts the user screens in the
 * container, while onConnectionFailed alerts and finishes. The settings, PIN, commissioner,
 * schedule and temperature screens are then switched by the listener methods, and the rename
 * callback writes the new name to the unit and to the database. The connection is closed in
 * onDestroy when the activity finishes, or at once if the activity finished while it was still
 * connecting.
 */
package com.component.kinetic.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.component.kinetic.KineticDatabaseStorage;
import com.component.kinetic.NewDeviceConnectionHelper;
import com.component.kinetic.R;
import com.component.kinetic.api.WiFiDeviceConnectionProvider;
import com.component.kinetic.api.WifiDevice;
import com.component.kinetic.event.MagnaChangedVarsEvent;
import com.component.kinetic.fragment.MagnaTemperatureSetting;
import com.component.kinetic.fragment.ScheduledModeFragment;
import com.component.kinetic.fragment.UserSettingsFragment;
import com.component.kinetic.fragment.commissioner.MagnaCommissionerFragment;
import com.component.kinetic.fragment.commissioner.MagnaCommissionerPinFragment;
import com.component.kinetic.fragment.magraUserFragment.MagnaUserFragment;
import com.component.kinetic.function.Consumer;
import com.component.kinetic.listener.OnMagnaSettingsClickListener;
import com.component.kinetic.listener.OnMagnaSettingsModeClickListener;
import com.component.kinetic.listener.OnMagnaTemperatureSettingsClickListener;
import com.component.kinetic.model.ScheduledMode;
import com.component.kinetic.model.WifiDeviceInfo;
import com.selvitia.module.business.enums.UserType;
import com.selvitia.utils.BaseActivity;
import com.selvitia.utils.dialogs.ProgressDialogFragment;
import com.selvitia.utils.listeners.GenericCallbackWithString;
import com.selvitia.utils.utils.MagnaNamingUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Host of a connected unit's control screens. It connects to the stored unit given in
 * EXTRA_WIFI_DEVICE_INFO, then shows the end-user screens; settings, the commissioner screens and
 * the editors are stacked over them in R.id.container. While resumed it reads the unit's state
 * again whenever its values change.
 */
public class MagnaControlActivity extends BaseActivity implements OnMagnaSettingsClickListener,
        OnMagnaSettingsModeClickListener, OnMagnaTemperatureSettingsClickListener, GenericCallbackWithString {

    public static final String EXTRA_WIFI_DEVICE_INFO = "wifiDeviceInfoKey";

    /**
     * Set by onConnected and read by the hosted screens; it stays null while connecting or after a
     * failed attempt.
     */
    private WifiDevice mWifiDevice;

    public MagnaControlActivity() {
        super(R.layout.activity_magna_control);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key matches AddMagnaActivity.EXTRA_WIFI_DEVICE_INFO and carries the stored unit set
        // by KineticNavigationHandler.
        WifiDeviceInfo deviceInfo = (WifiDeviceInfo) getIntent().getSerializableExtra(EXTRA_WIFI_DEVICE_INFO);
        // After recreation the fragment manager restores the dialog, so a second one is only added
        // when none is shown.
        if (getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.TAG) == null) {
            new ProgressDialogFragment().show(getSupportFragmentManager(), ProgressDialogFragment.TAG);
        }
        // The failure may be reported off the main thread, so it is moved there before any
        // fragment is touched; the failure message itself is dropped.
        WiFiDeviceConnectionProvider.getDeviceAPI().connectToDevice(deviceInfo, this::onConnected,
                new DeviceConnectionErrorRunnable(message -> runOnUiThread(this::onConnectionFailed)));
    }

    private void onConnected(WifiDevice device) {
        // A connection that completes after the user left is closed at once instead of being kept.
        if (isFinishing()) {
            device.disconnect();
            return;
        }
        mWifiDevice = device;
        requestStateChange(() -> {
            ProgressDialogFragment.hide(getSupportFragmentManager());
            // A recreated activity keeps the screens the fragment manager restored; the user
            // screens are only added to an empty container.
            if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
                showRootFragment(new MagnaUserFragment());
            }
        });
    }

    private void onConnectionFailed() {
        ProgressDialogFragment.hide(getSupportFragmentManager());
        // Closing the alert finishes the activity, since there is no unit to control.
        showNoConnectionAlertDialog(R.string.device_disconnected_alert_title,
                R.string.device_disconnected_alert_message, this::finish);
    }

    /**
     * Null until the unit is connected.
     */
    public WifiDevice getWifiDevice() {
        return mWifiDevice;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed, so state changes reported while paused don't trigger a
        // read.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Closes the connection only when the activity really ends, not when it is destroyed to be
        // recreated.
        if (isFinishing() && mWifiDevice != null) {
            mWifiDevice.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Reading the state posts MagnaUpdateUIEvent, on which the resumed screens redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVarsChanged(MagnaChangedVarsEvent event) {
        if (mWifiDevice != null) {
            // Events that arrive before the connection are ignored.
            mWifiDevice.updateState();
        }
    }

    public void onPinConfirmed() {
        // The commissioner screens replace the whole stack, so Back can't return to the PIN
        // screen.
        showRootFragment(new MagnaCommissionerFragment());
    }

    public void editScheduledMode(ScheduledMode scheduledMode) {
        ScheduledModeFragment fragment = new ScheduledModeFragment();
        fragment.setScheduledMode(scheduledMode);
        showFragment(fragment, null);
    }

    @Override
    public void onMagnaSettingsClicked(UserType userType) {
        showFragment(UserSettingsFragment.newInstance(userType), null);
    }

    @Override
    public void onMagnaModeClicked(UserType userType) {
        // The commissioner mode asks for the PIN first, while every other user type returns to the
        // user screens and drops the stack.
        if (userType == UserType.COMMISSIONER) {
            showFragment(new MagnaCommissionerPinFragment(), null);
        } else {
            showRootFragment(new MagnaUserFragment());
        }
    }

    @Override
    public void onMagnaTemperatureSettingsClicked() {
        // getOrCreate reuses the fragment under this tag, which is also the back-stack entry name.
        showFragment(MagnaTemperatureSetting.getOrCreate(getSupportFragmentManager()), MagnaTemperatureSetting.getFragmentTag());
    }

    /**
     * The name typed in the rename dialog: kept for the unit, stored and sent to it. An empty name
     * changes nothing.
     */
    @Override
    public void callback(String text) {
        if (mWifiDevice == null) {
            return;
        }
        // The converted name, not the typed text, is what is checked, kept, stored and sent.
        String name = MagnaNamingUtils.convertToDeviceString(text);
        if (name.isEmpty()) {
            return;
        }
        mWifiDevice.getDeviceInfo().setDisplayName(name);
        // The database record is found by device id, so a unit that isn't stored changes only in
        // memory and on the device.
        KineticDatabaseStorage.getInstance(this).updateDisplayName(mWifiDevice.getDeviceInfo().getDeviceId(), name);
        mWifiDevice.setupDisplayName(name);
    }

    /**
     * Replaces every screen shown so far.
     */
    private void showRootFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Popping inclusive with a null name empties the whole back stack before the new root is
        // put in.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Shows the screen over the current one; Back returns.
     */
    private void showFragment(Fragment fragment, String tag) {
        // Each screen stacked here is one back-stack entry, so Back removes it and shows the
        // screen below again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Error callback of the connection to the unit that passes on why it failed (the message set
     * before it runs, or null).
     */
    public static class DeviceConnectionErrorRunnable extends NewDeviceConnectionHelper.DeviceConnectionErrorRunnable {

        public DeviceConnectionErrorRunnable(Consumer<String> onError) {
            super(onError);
        }
    }
}
