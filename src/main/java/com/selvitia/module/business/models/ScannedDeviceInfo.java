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
    private final int mPort;

    public ScannedDeviceInfo(String deviceId, int type, String address, String displayName) {
        this(deviceId, type, address, displayName, 0);
    }

    /**
     * A unit found by WiFi discovery: its id is the unit's UUID, address and port where it
     * answers.
     */
    public ScannedDeviceInfo(String deviceId, int type, String address, String displayName, int port) {
        mDeviceId = deviceId;
        mType = type;
        mAddress = address;
        mDisplayName = displayName;
        mPort = port;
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

    public int getPort() {
        return mPort;
    }

    /**
     * True when the added device is this one: same type and the same device id, ignoring case as
     * the scanners do, or a unit WiFi discovery found (matchViaWifi).
     */
    public boolean match(VolutionDevice volutionDevice) {
        return volutionDevice != null
                && volutionDevice.getType() == mType
                && mDeviceId != null
                && (mDeviceId.equalsIgnoreCase(volutionDevice.getDeviceId()) || matchViaWifi(volutionDevice));
    }

    /**
     * True when the added device is a zone controller whose stored UUID is this discovered id.
     */
    public boolean matchViaWifi(VolutionDevice volutionDevice) {
        return volutionDevice instanceof SvaraDevice && mDeviceId != null
                && mDeviceId.equalsIgnoreCase(((SvaraDevice) volutionDevice).getUUID());
    }
}
