package com.component.kinetic.api.magna.realDevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.util.Log;

import com.component.kinetic.KineticDatabaseStorage;
import com.component.kinetic.api.MagnaSdkAdapter;
import com.component.kinetic.magnasdk.HandlerTimer;
import com.component.kinetic.magnasdk.MagnaDetector;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.models.ScannedDeviceInfo;
import com.selvitia.module.business.models.VolutionDevice;
import com.selvitia.module.business.scanner.global.Scanner;
import com.selvitia.utils.listeners.Function;
import com.selvitia.utils.utils.VolutionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Scanner that runs the Magna scan only while a Wi-Fi network is connected. It follows
 * connectivity broadcasts and polls every 3000 ms to sync stored addresses with scan results.
 */
public class WiFiScannerImpl extends Scanner {

    private boolean mMagnaScanning;
    private HandlerTimer mUpdateMagnaStatusTimer;
    private List<ScannedDeviceInfo> mMagnaAvailableDevices = new ArrayList<>();
    private MagnaSdkAdapter mMagnaSdkAdapter = MagnaSdkAdapter.getInstance();

    private Context mContext;
    private ConnectivityManager mConnectivityManager;
    private boolean mWifiConnected;

    public WiFiScannerImpl() {
        mContext = VolutionBusinessModule.getInstance().getContext();
        mConnectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public void start() {
        // Seed the cached state before the receiver is registered, so the receiver only reacts to
        // a later change of state.
        mWifiConnected = isWifiConnected();
        handleWifiStateChange();
        // Broadcasts are compared against mWifiConnected in mWifiListener, so repeated broadcasts
        // with an unchanged state do nothing.
        mContext.registerReceiver(mWifiListener,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Handles the new WiFi state: connected to a network or not connected.
     */
    private void handleWifiStateChange() {
        if (!mWifiConnected) {
            handleWiFiDisconnection();
        } else {
            startScanningMagna();
            startTimer();
        }
    }

    /**
     * Handles WiFi disconnection.
     */
    private void handleWiFiDisconnection() {
        //Remove all devices from list and clear up the memory
        MagnaDetector detector = mMagnaSdkAdapter.getDetector();
        if (detector != null) {
            detector.clear();
        }
        // The timer is stopped and set to null here, so the next connection builds a new one
        // through setupUpdateMagnaStatusTimer.
        cancelTimer();
        stopScanningMagna();
        // clear list of found devices
        mMagnaAvailableDevices.clear();
        // The callback gets the emptied list so listeners drop every device found on the lost
        // network.
        getCallback().onAvailableDevicesListUpdated(mMagnaAvailableDevices);
    }

    /**
     * Starts timer if it was not already started by using setupUpdateMagnaStatusTimer method.
     */
    private void startTimer() {
        if (mUpdateMagnaStatusTimer != null) {
            mUpdateMagnaStatusTimer.start(3000);
        } else {
            setupUpdateMagnaStatusTimer();
        }
    }

    /**
     * Stops the timer and releases it.
     */
    private void cancelTimer() {
        if (mUpdateMagnaStatusTimer != null) {
            mUpdateMagnaStatusTimer.stop();
            mUpdateMagnaStatusTimer = null;
        }
    }

    /**
     * Returns true if we have a wi-fi network and have already connected to an access point.
     *
     * @return true - if yes
     */
    private boolean isWifiConnected() {
        // Every network is checked, not only the default one, so Wi-Fi counts as connected even
        // when another network is the default.
        Network[] currentNetworks = mConnectivityManager.getAllNetworks();
        if (currentNetworks != null) {
            for (Network network : currentNetworks) {
                NetworkInfo info = mConnectivityManager.getNetworkInfo(network);
                if (info != null
                        && info.getType() == ConnectivityManager.TYPE_WIFI
                        && info.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts a Magna scan if needed and updates the available devices list.
     */
    private void startScanningMagna() {
        // Guards against starting a second scan; the flag is set either way, so stopScanningMagna
        // will stop it.
        if (!mMagnaScanning) {
            // Each scan result replaces the whole available list; each found fan is mapped to a
            // ScannedDeviceInfo.
            mMagnaSdkAdapter.startScanning(magnaDetectorDevices -> updateAvailableDevices(
                    magnaDetectorDevices,
                    mMagnaAvailableDevices,
                    fan -> new ScannedDeviceInfo(fan.deviceId, 1, fan.address,
                            fan.displayName)), mContext);
        }
        mMagnaScanning = true;
    }

    /**
     * Stops a Magna SDK library scan if needed.
     */
    private void stopScanningMagna() {
        if (mMagnaScanning) {
            mMagnaSdkAdapter.stopScanning();
        }
        mMagnaScanning = false;
    }


    @Override
    public void stop() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // such as stop without start or stop twice. The exception is caught so the scan and the
        // timer are still stopped.
        try {
            mContext.unregisterReceiver(mWifiListener);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.e("WiFiScannerImpl", "Receiver not registered");
        }
        stopScanningMagna();
        cancelTimer();
    }

    /**
     * Uses a transformer to update a device list which is used to display them in UI.
     *
     * @param devices       input devices
     * @param outputDevices devices list which will be used to display them in UI
     * @param transformer   interface used to transform a device to an available device
     *                      object
     */
    private <T> void updateAvailableDevices(List<T> devices,
                                            List<ScannedDeviceInfo> outputDevices,
                                            Function<ScannedDeviceInfo, T> transformer) {

        // The list is cleared and refilled in place, so the reference handed out by
        // getAvailableDevices keeps seeing updates. Here outputDevices is mMagnaAvailableDevices,
        // so the callback gets the refilled list.
        outputDevices.clear();
        for (T device : devices) {
            outputDevices.add(transformer.apply(device));
        }
        getCallback().onAvailableDevicesListUpdated(mMagnaAvailableDevices);
    }

    /**
     * Start Magna timer for checking IP address change.
     */
    private void setupUpdateMagnaStatusTimer() {
        // Each tick runs updateMagnaDevicesStatus.
        mUpdateMagnaStatusTimer = new HandlerTimer(this::updateMagnaDevicesStatus);
        mUpdateMagnaStatusTimer.start(3000);
    }

    /**
     * Updates stored device data from the scan results, restarts scanning if anything was
     * updated and issues a new search.
     */
    private void updateMagnaDevicesStatus() {
        // A rescan is requested only after a stored device changed; startScanningMagna does
        // nothing while a scan is already running.
        if (wasStatusUpdated()) {
            startScanningMagna();
        }

        MagnaDetector detector = mMagnaSdkAdapter.getDetector();
        if (detector != null) {
            // A new search is issued on every tick, whether or not anything changed.
            detector.issueSearch();
        }
    }

    /**
     * Compares the devices found by the Magna scanner with the added devices and updates the
     * stored address and display name where needed.
     *
     * @return True if status was updated, False otherwise
     */
    private boolean wasStatusUpdated() {
        KineticDatabaseStorage db = KineticDatabaseStorage.getInstance(mContext);
        List<VolutionDevice> addedDevices = KineticDatabaseStorage
                .getInstance(mContext).readAddedDevices();

        boolean wasStatusUpdated = false;
        for (ScannedDeviceInfo deviceInfo : mMagnaAvailableDevices) {
            for (VolutionDevice addedDevice : addedDevices) {
                // The address is normalized before it is stored or compared with the stored
                // address. It is computed once for each scanned/stored pair.
                String ip = VolutionUtils.normalizeKineticIpAddress(deviceInfo.getAddress());
                // Runs for every pair; checkDeviceAddress acts only on the pair whose ids match.
                checkDeviceAddress(deviceInfo, addedDevice, ip);
                if (deviceInfo.getDeviceId().equalsIgnoreCase(addedDevice.getDeviceId())) {
                    db.updateDeviceAddressAndDisplayName(deviceInfo.getDeviceId(),
                            ip,
                            deviceInfo.getDisplayName());
                    wasStatusUpdated = true;
                }
            }
        }
        return wasStatusUpdated;
    }

    /**
     * Compares IP addresses of an added device and a device from the Magna scanner. If the IP has
     * changed then the address of the device is updated.
     *
     * @param deviceInfo device info of a device found by Magna library
     * @param addedDevice information about an added device
     * @param ip current IP address of deviceInfo
     */
    private void checkDeviceAddress(ScannedDeviceInfo deviceInfo,
                                    VolutionDevice addedDevice,
                                    String ip) {
        KineticDatabaseStorage db = KineticDatabaseStorage.getInstance(mContext);

        // Ids and addresses compare ignoring case. Only a stored device with the same id and a
        // different address is rewritten, and then the device list is reset.
        if (addedDevice.getDeviceId().equalsIgnoreCase(deviceInfo.getDeviceId())
                && !addedDevice.getAddress().equalsIgnoreCase(ip)) {

            db.updateDeviceAddressAndDisplayName(deviceInfo.getDeviceId(),
                    ip,
                    deviceInfo.getDisplayName());

            getCallback().resetDeviceList();
        }
    }

    /**
     * Returns a list of discovered Magna devices.
     *
     * @return a list of discovered devices.
     */
    @Override
    public List<ScannedDeviceInfo> getAvailableDevices() {
        // Returns the same list instance that updateAvailableDevices clears and refills, not a
        // copy.
        return mMagnaAvailableDevices;
    }


    /**
     * Listener for WiFi connectivity events.
     */
    private final BroadcastReceiver mWifiListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean wifiConnected = isWifiConnected();
            // Only a change of state is acted on, which keeps scan start and stop from repeating
            // on every connectivity broadcast.
            if (wifiConnected != mWifiConnected) {
                mWifiConnected = wifiConnected;
                handleWifiStateChange();
            }

        }
    };

}
