package com.component.zirconia.models;

/**
 * A firmware file bundled with the app: its version (major * 1000000 + minor * 1000 + patch),
 * the device type it is for and its checksum.
 */
public class ZirconiaDeviceFirmware {

    private int fwVersion;
    private int deviceType;
    private int crc;

    public ZirconiaDeviceFirmware() {
    }

    public int getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(int fwVersion) {
        this.fwVersion = fwVersion;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getCrc() {
        return crc;
    }

    public void setCrc(int crc) {
        this.crc = crc;
    }
}
