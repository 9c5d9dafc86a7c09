package com.component.svara.api;

import android.content.Context;

import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.wrapper.acdeviceconnection.device.DeviceInfo;

/**
 * A unit found by a device search, still connected through the matcher that found it. Reads and
 * writes go through {@link BluetoothDeviceApiAdapter} to that matcher.
 */
public class BluetoothDevice {

    private final BluetoothDeviceApiAdapter mAdapter;
    private final DeviceInfo mDeviceInfo;
    private final int mSerialNumber;

    public BluetoothDevice(Context context, DeviceInfo deviceInfo, int serialNumber) {
        mAdapter = BluetoothDeviceApiAdapter.getInstance(context);
        mDeviceInfo = deviceInfo;
        mSerialNumber = serialNumber;
    }

    public DeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    /**
     * The PIN the unit accepted during the match: the Calima and Momento matchers write the entered
     * serial number as the PIN; the others read the unit's own PIN and keep it in the settings store.
     */
    public int getPin() {
        SharedPreferencesManager preferences = SharedPreferencesManager.getInstance();
        if (preferences.isDeviceTypeCalima() || preferences.isDeviceTypeMomento()) {
            return mSerialNumber;
        }
        return preferences.getPincode();
    }

    /**
     * Reads the setup values (factory flag, mode, description); the runnable runs when they are in.
     */
    public void readParams(Runnable runnable) {
        mAdapter.svaraUpdateParams(runnable);
    }

    public int getSvaraCalimaMode() {
        return mAdapter.svaraGetMode();
    }

    public boolean getFactorySettingsChanged() {
        return mAdapter.svaraGetFactorySettingsChanged();
    }

    public String getDescription() {
        return mAdapter.svaraGetDeviceDescription();
    }

    public void setDescription(String description) {
        mAdapter.svaraSetDeviceDescription(description);
    }

    public void setMode(int mode) {
        mAdapter.svaraSetMode(mode);
    }

    /**
     * Writes the staged description and mode to the unit; the runnable runs once they are written.
     */
    public void saveChanges(Runnable runnable) {
        mAdapter.svaraProgramParams(runnable);
    }

    /**
     * Ends the match and closes the connection; the runnable runs once it is closed.
     */
    public void dispose(Runnable runnable) {
        mAdapter.svaraFinishMatching(runnable);
    }
}
