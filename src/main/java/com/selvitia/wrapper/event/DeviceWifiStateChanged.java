package com.selvitia.wrapper.event;

/**
 * A device answered UDP discovery on the WiFi network.
 */
public class DeviceWifiStateChanged {
    private final String mUuid;
    private final int mPort;
    private final String mIpAddress;
    private final String mSsid;

    public DeviceWifiStateChanged(String uuid, int port, String ipAddress, String ssid) {
        mUuid = uuid;
        mPort = port;
        mIpAddress = ipAddress;
        mSsid = ssid;
    }

    public String getUuid() {
        return mUuid;
    }

    public int getPort() {
        return mPort;
    }

    public String getIpAddress() {
        return mIpAddress;
    }

    public String getSsid() {
        return mSsid;
    }
}
