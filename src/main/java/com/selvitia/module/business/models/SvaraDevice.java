/*
 * Realm model for one stored device, and the concrete type behind the device interface that the
 * storage class reads and writes. Each persisted field has a plain getter and setter. When Realm
 * manages the object, its generated proxy routes these through the database, so setters must then
 * run inside a write transaction. The two availability flags are left out of storage and only
 * describe the current session.
 */
package com.selvitia.module.business.models;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Locale;

public class SvaraDevice extends RealmObject implements VolutionDevice {

    /**
     * Primary key and never null. generateId builds it from type and deviceId, and every storage
     * lookup matches on it.
     */
    @PrimaryKey
    @Required
    private String id;
    private String name;
    private String host;
    private String svaraDeviceType;
    private int pin;
    private int unitType;
    /**
     * Raw device identifier, one half of the combined id above.
     */
    private String deviceId;
    private String displayName;
    private int type;
    private int mode;
    private int temperatureFormat;
    private boolean wifiState;
    private int port;
    private String address;
    @Ignore
    private boolean isDeviceAvailable;
    @Ignore
    private boolean isDeviceAvailableViaWifi;
    private String password;
    private String ssid;
    private String internalSsid;
    private String ipAddress;
    /**
     * Returned as an empty string by the storage class when no record matches.
     */
    private String UUID;
    /**
     * Defaults to 0, the same value the storage class returns for a missing record.
     */
    private int wifiMode;

    /**
     * Realm needs a public no-argument constructor to create instances and their proxies.
     */
    public SvaraDevice() {
        super();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getSvaraDeviceType() {
        return svaraDeviceType;
    }

    public void setSvaraDeviceType(String svaraDeviceType) {
        this.svaraDeviceType = svaraDeviceType;
    }

    @Override
    public int getPin() {
        return pin;
    }

    @Override
    public void setPin(int pin) {
        this.pin = pin;
    }

    public int getUnitType() {
        return unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    /**
     * Sets the id of the device passed in, not of this one: type 2 with device id "AB12" gives
     * "2_AB12", and a null device id gives "2_null".
     */
    @Override
    public void generateId(VolutionDevice device) {
        // ASCII digits whatever the phone's locale, so a device keeps one id.
        device.setId(String.format(Locale.US, "%d_%s", device.getType(), device.getDeviceId()));
    }

    @Override
    public int getTemperatureFormat() {
        return temperatureFormat;
    }

    @Override
    public void setTemperatureFormat(int temperatureFormat) {
        this.temperatureFormat = temperatureFormat;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public boolean getWiFiState() {
        return wifiState;
    }

    @Override
    public void setWiFiState(boolean wifiState) {
        this.wifiState = wifiState;
    }

    @Override
    public int getPort() {
        return port;
    }

    @Override
    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public boolean isDeviceAvailable() {
        return isDeviceAvailable;
    }

    /**
     * Changes only this Java object; nothing is persisted, even when the object is managed.
     */
    @Override
    public void setDeviceAvailable(boolean deviceAvailable) {
        isDeviceAvailable = deviceAvailable;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getWifiMode() {
        return wifiMode;
    }

    public void setWifiMode(int wifiMode) {
        this.wifiMode = wifiMode;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    @Override
    public boolean isDeviceAvailableViaWifi() {
        return isDeviceAvailableViaWifi;
    }

    @Override
    public void setDeviceAvailableViaWifi(boolean deviceAvailableViaWifi) {
        isDeviceAvailableViaWifi = deviceAvailableViaWifi;
    }

    public String getInternalSsid() {
        return internalSsid;
    }

    public void setInternalSsid(String internalSsid) {
        this.internalSsid = internalSsid;
    }
}
