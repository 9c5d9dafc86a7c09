package com.selvitia.module.business.models;

/**
 * A device found by a component's scanner. type is the VolutionDevice type of the component that
 * found it (0 Bluetooth, 1 WiFi).
 */
public class ScannedDeviceInfo {

    private final String mDeviceId;
    private final int mType;
    private final String mAddress;
    private final String mDisplayName;

    public ScannedDeviceInfo(String deviceId, int type, String address, String displayName) {
        mDeviceId = deviceId;
        mType = type;
        mAddress = address;
        mDisplayName = displayName;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * True when the added device is this one: same type and the same device id, ignoring case as
     * the scanners do.
     */
    public boolean match(VolutionDevice volutionDevice) {
        return volutionDevice != null
                && volutionDevice.getType() == mType
                && mDeviceId != null
                && mDeviceId.equalsIgnoreCase(volutionDevice.getDeviceId());
    }
}
