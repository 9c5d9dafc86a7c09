package com.component.mev.models;

/**
 * The firmware file bundled with the app: its version (major * 1000000 + minor * 1000 + patch).
 */
public class MevDeviceFirmware {

    private int fwVersion;

    public MevDeviceFirmware() {
    }

    public int getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(int fwVersion) {
        this.fwVersion = fwVersion;
    }
}
