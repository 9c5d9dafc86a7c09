package com.selvitia.wrapper.acdeviceconnection;

import com.selvitia.wrapper.acdeviceconnection.device.BaseDevice;
import com.selvitia.wrapper.acdeviceconnection.device.BaseDeviceMatcher;

/**
 * Holds the device the screens work on and the matcher of the add-device wizard.
 */
public class ACDeviceConnectionManager {

    private static ACDeviceConnectionManager sInstance;

    private volatile BaseDevice mDevice;
    private volatile BaseDeviceMatcher mDeviceMatcher;

    private ACDeviceConnectionManager() {
    }

    public static synchronized ACDeviceConnectionManager getInstance() {
        if (sInstance == null) {
            sInstance = new ACDeviceConnectionManager();
        }
        return sInstance;
    }

    /**
     * Null until a device is set.
     */
    public BaseDevice getDevice() {
        return mDevice;
    }

    public void setDevice(BaseDevice device) {
        mDevice = device;
    }

    /**
     * Null until a matcher is set.
     */
    public BaseDeviceMatcher getDeviceMatcher() {
        return mDeviceMatcher;
    }

    public void setDeviceMatcher(BaseDeviceMatcher deviceMatcher) {
        mDeviceMatcher = deviceMatcher;
    }
}
