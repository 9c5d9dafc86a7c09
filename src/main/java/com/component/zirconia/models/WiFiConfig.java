package com.component.zirconia.models;

/**
 * The controller's Wi-Fi configuration as read from wifi_config_info: mode (1 access point,
 * 2 station), network name and password.
 */
public class WiFiConfig {

    private int wiFiMode;
    private String ssid;
    private String password;

    public WiFiConfig() {
    }

    public void setWiFiMode(int wiFiMode) {
        this.wiFiMode = wiFiMode;
    }

    public String getSSID() {
        return ssid;
    }

    public void setSSID(String ssid) {
        this.ssid = ssid;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
