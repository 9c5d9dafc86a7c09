/*
 * Plain in-memory holder of the Wi-Fi state; each field is filled through its setter, and only the
 * IP address has a getter.
 */
package com.component.zirconia.models;

/**
 * The controller's Wi-Fi state as read from wifi_status.
 */
public class WiFiStatus {

    /**
     * Null until setIpAddress is called, so a caller of getIpAddress must handle null.
     */
    private String ipAddress;
    private int rssi;
    private int connectedClientsNumber;
    /**
     * The three flags read false, and rssi and the client count read 0, until their setters are
     * called.
     */
    private boolean wiFiConnected;
    private boolean ipAssigned;
    private boolean tcpServerListening;

    public WiFiStatus() {
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setConnectedClientsNumber(int connectedClientsNumber) {
        this.connectedClientsNumber = connectedClientsNumber;
    }

    public void setWiFiConnected(boolean wiFiConnected) {
        this.wiFiConnected = wiFiConnected;
    }

    public void setIPAssigned(boolean ipAssigned) {
        this.ipAssigned = ipAssigned;
    }

    public void setTCPServerListening(boolean tcpServerListening) {
        this.tcpServerListening = tcpServerListening;
    }
}
