/*
 * Holds one stored device of the zone controller as a Realm object keyed by a string id. Callers
 * work either on the stored object or on a detached copy from copy(), whose fields they can set
 * freely. The int accessors convert the id on each call, and most other fields are plain typed
 * values with a getter and setter; a few have only a setter or are read through isDeviceRepeater.
 */
package com.component.zirconia.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * One device of the zone controller (the master or a slave), as read from a device_information
 * row. The id is kept as text because the storage queries it as a string; the accessors take and
 * give an int.
 */
public class DeviceItem extends RealmObject {

    @PrimaryKey
    @Required
    private String id;
    /**
     * Kept apart from id: the store is keyed by id, not by this address, so the two values need
     * not match.
     */
    private int deviceAddr;
    private int deviceType;
    private int zoneId;
    private int deviceStatus;
    private int signalStrength;
    private int deviceSignalStrength;
    /**
     * Two version and update status pairs are kept, the plain fwVersion/fwUpdateStatus fields and
     * the Esp-suffixed ones; each is set and read on its own, so updating one pair leaves the
     * other unchanged.
     */
    private int fwVersion;
    private int fwVersionEsp;
    private int fwUpdateStatus;
    private int fwUpdateStatusESP;
    private String deviceName;
    /**
     * Temperature and humidity keep fractional values as float; the other readings are whole ints.
     */
    private float temperatureValue;
    private float humidityValue;
    private int totalHrsRunValue;
    private int fanPolarity;
    private int batteryLevel;
    private int co2Value;
    private int aimSensorStatus;
    /**
     * vocValue, repeaterAddress and repeatedSignalStrength are written through setters only; this
     * class exposes no getter for them.
     */
    private int vocValue;
    private int repeaterState;
    private int repeaterAddress;
    private int repeatedSignalStrength;
    /**
     * False by default, so a device counts as intact until setDeviceCorrupted(true) is called.
     */
    private boolean deviceCorrupted;

    /**
     * Realm needs a public no-argument constructor; the resulting object has a null id until setId
     * is called.
     */
    public DeviceItem() {
    }

    /**
     * A plain (not stored) copy of every field, safe to change outside a transaction.
     */
    public static DeviceItem copy(DeviceItem source) {
        // The new object is not managed by Realm, and because it takes the same id, storing it
        // would address the same primary key as the source; any field added to the class must also
        // be copied here.
        DeviceItem item = new DeviceItem();
        item.id = source.id;
        item.deviceAddr = source.deviceAddr;
        item.deviceType = source.deviceType;
        item.zoneId = source.zoneId;
        item.deviceStatus = source.deviceStatus;
        item.signalStrength = source.signalStrength;
        item.deviceSignalStrength = source.deviceSignalStrength;
        item.fwVersion = source.fwVersion;
        item.fwVersionEsp = source.fwVersionEsp;
        item.fwUpdateStatus = source.fwUpdateStatus;
        item.fwUpdateStatusESP = source.fwUpdateStatusESP;
        item.deviceName = source.deviceName;
        item.temperatureValue = source.temperatureValue;
        item.humidityValue = source.humidityValue;
        item.totalHrsRunValue = source.totalHrsRunValue;
        item.fanPolarity = source.fanPolarity;
        item.batteryLevel = source.batteryLevel;
        item.co2Value = source.co2Value;
        item.aimSensorStatus = source.aimSensorStatus;
        item.vocValue = source.vocValue;
        item.repeaterState = source.repeaterState;
        item.repeaterAddress = source.repeaterAddress;
        item.repeatedSignalStrength = source.repeatedSignalStrength;
        item.deviceCorrupted = source.deviceCorrupted;
        return item;
    }

    public int getId() {
        // Parses the stored text back: after setId(12) the field holds "12" and this returns 12;
        // on a null id, before any setId, Integer.parseInt throws NumberFormatException.
        return Integer.parseInt(id);
    }

    public void setId(int id) {
        // String.valueOf keeps the sign, so setId(-3) stores "-3", which getId parses back to -3.
        this.id = String.valueOf(id);
    }

    public int getDeviceAddr() {
        return deviceAddr;
    }

    public void setDeviceAddr(int deviceAddr) {
        this.deviceAddr = deviceAddr;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public int getDeviceSignalStrength() {
        return deviceSignalStrength;
    }

    public void setDeviceSignalStrength(int deviceSignalStrength) {
        this.deviceSignalStrength = deviceSignalStrength;
    }

    public int getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(int fwVersion) {
        this.fwVersion = fwVersion;
    }

    public int getFwVersionEsp() {
        return fwVersionEsp;
    }

    public void setFwVersionEsp(int fwVersionEsp) {
        this.fwVersionEsp = fwVersionEsp;
    }

    public int getFwUpdateStatus() {
        return fwUpdateStatus;
    }

    public void setFwUpdateStatus(int fwUpdateStatus) {
        this.fwUpdateStatus = fwUpdateStatus;
    }

    public int getFwUpdateStatusESP() {
        return fwUpdateStatusESP;
    }

    public void setFwUpdateStatusESP(int fwUpdateStatusESP) {
        this.fwUpdateStatusESP = fwUpdateStatusESP;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public float getTemperatureValue() {
        return temperatureValue;
    }

    public void setTemperatureValue(float temperatureValue) {
        this.temperatureValue = temperatureValue;
    }

    public float getHumidityValue() {
        return humidityValue;
    }

    public void setHumidityValue(float humidityValue) {
        this.humidityValue = humidityValue;
    }

    public int getTotalHrsRunValue() {
        return totalHrsRunValue;
    }

    public void setTotalHrsRunValue(int totalHrsRunValue) {
        this.totalHrsRunValue = totalHrsRunValue;
    }

    public int getFanPolarity() {
        return fanPolarity;
    }

    public void setFanPolarity(int fanPolarity) {
        this.fanPolarity = fanPolarity;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public int getCo2Value() {
        return co2Value;
    }

    public void setCo2Value(int co2Value) {
        this.co2Value = co2Value;
    }

    public int getAimSensorStatus() {
        return aimSensorStatus;
    }

    public void setAimSensorStatus(int aimSensorStatus) {
        this.aimSensorStatus = aimSensorStatus;
    }

    public void setVocValue(int vocValue) {
        this.vocValue = vocValue;
    }

    /**
     * A device with a non-zero repeater state relays the radio of other devices.
     */
    public boolean isDeviceRepeater() {
        // Only zero counts as not a repeater; any other value, negative included, returns true.
        return repeaterState != 0;
    }

    public void setRepeaterState(int repeaterState) {
        this.repeaterState = repeaterState;
    }

    public void setRepeaterAddress(int repeaterAddress) {
        this.repeaterAddress = repeaterAddress;
    }

    public void setRepeatedSignalStrength(int repeatedSignalStrength) {
        this.repeatedSignalStrength = repeatedSignalStrength;
    }

    public boolean isDeviceCorrupted() {
        return deviceCorrupted;
    }

    public void setDeviceCorrupted(boolean deviceCorrupted) {
        this.deviceCorrupted = deviceCorrupted;
    }
}
