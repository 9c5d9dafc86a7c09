/*
 * Makes sure the shared Magna device is connected to the device described by deviceInfo and that
 * its "secpin" variable has been read, then runs onSuccess. If both already hold when onConnected
 * runs, it succeeds at once without a timer or a new connection. Otherwise it arms a
 * MagnaSdkAdapter.TIMEOUT timer, calls connectToLocalDevice, and rechecks on every
 * magnaDidVarsChange. The single connecting flag means "in progress", and finish clears it, so
 * every callback after success or failure is ignored. Failure comes from errors that
 * MagnaSdkAdapter.shouldFailOnError accepts, from a disconnect, or from the timeout.
 */
package com.component.kinetic.api;

import android.util.Log;

import com.component.kinetic.activity.MagnaControlActivity;
import com.component.kinetic.fragment.magnaInstallation.WiFiSettingsFragment;
import com.component.kinetic.magnasdk.MagnaDevice;
import com.component.kinetic.magnasdk.MagnaEnum;
import com.component.kinetic.model.WifiDeviceInfo;

import java.util.Timer;
import java.util.TimerTask;

class GetMagnaDeviceClient extends MagnaSdkClient {
    /**
     * Holds the address, port, id and key used both to connect and to recognise the right device.
     */
    private final WifiDeviceInfo deviceInfo;
    private Runnable onSuccess;
    private Runnable onError;
    private Timer timer;
    private boolean connecting;

    GetMagnaDeviceClient(WifiDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    void setOnSuccess(Runnable onSuccess) {
        this.onSuccess = onSuccess;
    }

    void setOnError(Runnable onError) {
        this.onError = onError;
    }

    @Override
    void onConnected() {
        synchronized (this) {
            // Set first so that var changes and errors arriving during the connect are handled.
            connecting = true;
            MagnaDevice magnaDevice = getMagnaDevice();
            // Example: the socket is Connected, deviceID() equals deviceInfo's id, and secpin has
            // been read, so onSuccess runs with no timer. If any of these fails, the code connects
            // anew.
            if (isConnectedToRequiredDevice(magnaDevice)) {
                if (hasReadPin()) {
                    finish();
                    onSuccess.run();
                    return;
                }
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    onTimeout();
                }
            }, MagnaSdkAdapter.TIMEOUT);
            getMagnaDevice().connectToLocalDevice(
                    deviceInfo.getAddress(),
                    deviceInfo.getPort(),
                    deviceInfo.getDeviceId(),
                    deviceInfo.getSecretKey()
            );
        }
    }

    @Override
    public void magnaUpdateBoostDisplay() {
        // do nothing here
    }

    @Override
    public void magnaDidVarsChange() {
        synchronized (this) {
            MagnaDevice magnaDevice = getMagnaDevice();
            // Var changes before onConnected or after finish are ignored.
            if (connecting) {
                if (isConnectedToRequiredDevice(magnaDevice)) {
                    if (hasReadPin()) {
                        finish();
                        onSuccess.run();
                    }
                }
            }
        }
    }

    private boolean hasReadPin() {
        // Reading the secpin variable is the signal that the connection is ready.
        return getMagnaDevice().getVar("secpin").hasBeenRead();
    }

    private boolean isConnectedToRequiredDevice(MagnaDevice magnaDevice) {
        // equals is called on deviceInfo's id, so that id must not be null. A null deviceID() from
        // the device simply gives false.
        return magnaDevice.socketState() == MagnaEnum.SocketState.Connected && deviceInfo.getDeviceId().equals(magnaDevice.deviceID());
    }

    @Override
    public void magnaDidError(String msg) {
        synchronized (this) {
            // Errors that shouldFailOnError rejects are ignored, and the attempt goes on until
            // success, timeout or disconnect.
            if (connecting && MagnaSdkAdapter.shouldFailOnError(msg)) {
                finish();
                // Two runnable types can receive the message. Any other onError runs without one.
                if (onError instanceof MagnaControlActivity.DeviceConnectionErrorRunnable) {
                    ((MagnaControlActivity.DeviceConnectionErrorRunnable) onError).setErrorMessage(msg);
                }
                if (onError instanceof WiFiSettingsFragment.DeviceConnectionErrorRunnable) {
                    ((WiFiSettingsFragment.DeviceConnectionErrorRunnable) onError).setErrorMessage(msg);
                }
                onError.run();
            }
        }
    }

    private void onTimeout() {
        synchronized (this) {
            Log.i(getClass().getSimpleName(), "timeout connecting to the device");
            finish();
            if (onError instanceof MagnaControlActivity.DeviceConnectionErrorRunnable) {
                ((MagnaControlActivity.DeviceConnectionErrorRunnable) onError).setErrorMessage("timeout connecting to the device");
            }
            if (onError instanceof WiFiSettingsFragment.DeviceConnectionErrorRunnable) {
                ((WiFiSettingsFragment.DeviceConnectionErrorRunnable) onError).setErrorMessage("timeout connecting to the device");
            }
            onError.run();
        }
    }

    private void finish() {
        // Clearing connecting is what turns all later callbacks into no-ops.
        connecting = false;
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    void onDisconnected() {
        synchronized (this) {
            // A disconnect after success or failure is ignored.
            if (connecting) {
                finish();
                onError.run();
            }
        }
    }
}
