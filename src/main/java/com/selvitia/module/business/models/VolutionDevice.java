/*
 * Shared contract for a device record: its ids, names, connection data, availability flags and
 * settings. The storage class lists stored records through this type. In SvaraDevice, generateId
 * sets the id of the device it is given from that device's type and device id.
 */
package com.selvitia.module.business.models;

public interface VolutionDevice {

    String getId();
    void setId(String id);

    String getName();
    void setName(String name);

    int getType();
    void setType(int type);

    String getDeviceId();
    void setDeviceId(String id);

    int getMode();
    void setMode(int mode);

    String getDisplayName();
    void setDisplayName(String displayName);

    boolean getWiFiState();
    void setWiFiState(boolean wifiState);

    int getPort();
    void setPort(int port);

    String getAddress();
    void setAddress(String address);

    boolean isDeviceAvailable();
    void setDeviceAvailable(boolean deviceAvailable);

    boolean isDeviceAvailableViaWifi();
    void setDeviceAvailableViaWifi(boolean deviceAvailableViaWifi);

    void generateId(VolutionDevice device);

    int getPin();
    void setPin(int pin);

    int getTemperatureFormat();
    void setTemperatureFormat(int temperatureFormat);

}
