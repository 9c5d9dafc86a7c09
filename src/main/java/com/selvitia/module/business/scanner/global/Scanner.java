package com.selvitia.module.business.scanner.global;

import com.selvitia.module.business.models.ScannedDeviceInfo;

import java.util.List;

/**
 * A component's search for its devices. Subclasses report through getCallback(), so the callback
 * must be set before start().
 */
public abstract class Scanner {

    /**
     * Receives a scanner's results.
     */
    public interface Callback {

        /**
         * The scanner's whole current list of found devices.
         */
        void onAvailableDevicesListUpdated(List<ScannedDeviceInfo> availableDevices);

        /**
         * Stored device data changed: the added-device list should be read again.
         */
        void resetDeviceList();
    }

    private Callback mCallback;

    public abstract void start();

    public abstract void stop();

    public abstract List<ScannedDeviceInfo> getAvailableDevices();

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public Callback getCallback() {
        return mCallback;
    }
}
