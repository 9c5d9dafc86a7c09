/*
 * Searches for the first detector device that the supplied filter accepts, connects to it with the
 * stored key, and gives the consumer a WifiDeviceInfo once the socket reports Connected. The work
 * runs in two phases, guarded by the connecting and finished flags under the object's monitor.
 * Searching goes through onConnected and magnaDevicesDidChange, and connecting goes through
 * magnaDidChangeState and magnaDidError. One timer of MagnaSdkAdapter.TIMEOUT covers both phases.
 * Detector errors, device errors while connecting, a disconnect or the timeout end the work
 * through onError. When onError is a NewDeviceConnectionHelper.DeviceConnectionErrorRunnable, it
 * first receives the message.
 */
package com.component.kinetic.api;

import android.util.Log;

import com.component.kinetic.NewDeviceConnectionHelper;
import com.component.kinetic.function.Consumer;
import com.component.kinetic.function.Predicate;
import com.component.kinetic.magnasdk.MagnaDeviceInfo;
import com.component.kinetic.magnasdk.MagnaEnum;
import com.component.kinetic.model.WifiDeviceInfo;
import com.selvitia.utils.utils.VolutionUtils;

import java.util.Timer;
import java.util.TimerTask;

class FindMagnaDeviceClient extends MagnaSdkClient {
    private Consumer<WifiDeviceInfo> consumer;
    private Runnable onError;
    private Timer timer;
    /**
     * True once connectToDevice has started. It stops device-list changes from starting a second
     * connection.
     */
    private boolean connecting;
    private boolean finished;

    private final Predicate<MagnaDeviceInfo> deviceFilter;
    private final String secretKey;

    /**
     * The matched device, kept so the success callback can build its WifiDeviceInfo.
     */
    private MagnaDeviceInfo deviceInfo;

    /**
     * The filter chooses the device. The key is used both to connect and in the result.
     */
    FindMagnaDeviceClient(String secretKey, Predicate<MagnaDeviceInfo> deviceFilter) {
        this.secretKey = secretKey;
        this.deviceFilter = deviceFilter;
    }

    void setConsumer(Consumer<WifiDeviceInfo> consumer) {
        this.consumer = consumer;
    }

    void setOnError(Runnable onError) {
        this.onError = onError;
    }

    @Override
    void onConnected() {
        synchronized (this) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    onTimeout();
                }
            }, MagnaSdkAdapter.TIMEOUT);
        }
        // If a matching device is already listed, the code connects now. Otherwise it searches and
        // waits for magnaDevicesDidChange.
        MagnaDeviceInfo magnaDeviceInfo = findDevice();
        if (magnaDeviceInfo != null) {
            connectToDevice(magnaDeviceInfo);
        } else {
            getMagnaDetector().issueSearch();
        }
    }

    @Override
    public void magnaUpdateBoostDisplay() {
        // do nothing here
    }

    @Override
    public void magnaDevicesDidChange() {
        synchronized (this) {
            // List changes are ignored after a connection has started or the work has finished.
            if (!connecting && !finished) {
                MagnaDeviceInfo deviceInfo = findDevice();
                if (deviceInfo != null) {
                    connectToDevice(deviceInfo);
                }
            }
        }
    }

    @Override
    public void magnaDetectorError(String msg) {
        synchronized (this) {
            if (!finished) {
                finish();
                onError.run();
            }
        }
    }

    @Override
    public void magnaDidChangeState(MagnaEnum.SocketState newState) {
        synchronized (this) {
            if (connecting && !finished) {
                // Other socket states are ignored. Failures arrive through magnaDidError,
                // onDisconnected or the timeout.
                if (newState == MagnaEnum.SocketState.Connected) {
                    // finish runs before the consumer, so a late error or timeout cannot also
                    // report.
                    finish();
                    consumer.accept(new WifiDeviceInfo(deviceInfo, secretKey));
                }
            }
        }
    }

    @Override
    public void magnaDidError(String msg) {
        synchronized (this) {
            if (connecting && !finished) {
                finish();
                // Only this runnable type takes a message. Any other Runnable just runs.
                if (onError instanceof NewDeviceConnectionHelper.DeviceConnectionErrorRunnable) {
                    ((NewDeviceConnectionHelper.DeviceConnectionErrorRunnable) onError).setErrorMessage(msg);
                }
                onError.run();
            }
        }
    }

    private void connectToDevice(MagnaDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        synchronized (this) {
            connecting = true;
            // The detector's address goes through VolutionUtils.normalizeKineticIpAddress before
            // the connect call, together with the device's port, its id and this client's key.
            getMagnaDevice().connectToLocalDevice(
                    VolutionUtils.normalizeKineticIpAddress(deviceInfo.address),
                    deviceInfo.port,
                    deviceInfo.deviceId,
                    secretKey
            );
        }
    }

    /**
     * Returns the first device in detector list order that passes the filter. It returns null when
     * none match or the list is empty.
     */
    private MagnaDeviceInfo findDevice() {
        for (MagnaDeviceInfo deviceInfo : getMagnaDetector().deviceList()) {
            if (deviceFilter.test(deviceInfo)) {
                return deviceInfo;
            }
        }
        return null;
    }

    private void onTimeout() {
        synchronized (this) {
            Log.i(getClass().getSimpleName(), "timeout searching for the device");
            // Clearing connecting together with finish means no state change or error callback
            // acts after the timeout.
            connecting = false;
            finish();
            if (onError instanceof NewDeviceConnectionHelper.DeviceConnectionErrorRunnable) {
                ((NewDeviceConnectionHelper.DeviceConnectionErrorRunnable) onError).setErrorMessage("timeout searching for the device");
            }
            onError.run();
        }
    }

    private void finish() {
        finished = true;
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    void onDisconnected() {
        synchronized (this) {
            // A disconnect during either phase counts as a failure until a result has been
            // delivered.
            if (!finished) {
                finish();
                onError.run();
            }
        }
    }
}
