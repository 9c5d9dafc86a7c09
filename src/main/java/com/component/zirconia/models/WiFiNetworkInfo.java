package com.component.zirconia.models;

/**
 * A Wi-Fi network found by the phone's scan: its name and security capabilities.
 */
public class WiFiNetworkInfo {

    private String ssid;
    private String capabilities;

    public WiFiNetworkInfo() {
    }

    public String getSSID() {
        return ssid;
    }

    public void setSSID(String ssid) {
        this.ssid = ssid;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }
}
