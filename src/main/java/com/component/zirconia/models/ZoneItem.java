/*
 * Stores one zone as a Realm object keyed by a string id, alongside its play mode, fan speed,
 * timer, sensor flags, thresholds and readings. Values are set field by field through setters;
 * only some have getters, and the id has none at all. The object carries no logic of its own and
 * keeps exactly what it was given.
 */
package com.component.zirconia.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * One zone of the controller, as read from a zone_information row (ZoneInfoHelper fills it).
 * The id is kept as text because the storage queries it as a string; setId takes an int.
 */
public class ZoneItem extends RealmObject {

    @PrimaryKey
    @Required
    private String id;
    /**
     * zoneCount is kept on every zone row rather than in a separate record.
     */
    private int zoneCount;
    private int zoneId;
    private String zoneName;
    private int fanSpeed;
    private int playMode;
    /**
     * Pause, boost, timer and the presence flags are booleans and read false until set.
     */
    private boolean pauseActive;
    private boolean boostActive;
    /**
     * timer and timerActive are separate fields set by separate calls; setting one leaves the
     * other as it was.
     */
    private int timer;
    private boolean timerActive;
    private boolean co2SensorPresent;
    private boolean extSensorPresent;
    private boolean fcuPresent;
    /**
     * Written through setGlobalcommand only; this class has no getter for it.
     */
    private boolean globalcommand;
    private int ventilationMode;
    private int ventilationProfile;
    private int comfortRoomTemp;
    /**
     * The setters setrHThresholdValue and setvOCThresholdValue keep the field spelling with its
     * lowercase first letter.
     */
    private int rHThresholdValue;
    private int co2ThresholdValue;
    private int vOCThresholdValue;
    /**
     * The ext readings are whole ints, while intTemperature and intHumidity are floats and keep
     * fractions.
     */
    private int extTemperature;
    private int extHumidity;
    private float intTemperature;
    private float intHumidity;
    private int intCO2Value;
    private int intVOCValue;
    private int systemStatusFlag;
    private int ventilationTime;
    private int ventilationFanSpeed;

    /**
     * Realm needs a public no-argument constructor; every field then holds its default, with a
     * null id.
     */
    public ZoneItem() {
    }

    public void setZoneCount(int zoneCount) {
        this.zoneCount = zoneCount;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public int getFanSpeed() {
        return fanSpeed;
    }

    public void setFanSpeed(int fanSpeed) {
        this.fanSpeed = fanSpeed;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void setPauseActive(boolean pauseActive) {
        this.pauseActive = pauseActive;
    }

    public void setBoostActive(boolean boostActive) {
        this.boostActive = boostActive;
    }

    public int getTimer() {
        return timer;
    }

    public void setTimer(int timer) {
        this.timer = timer;
    }

    /**
     * Reports only the stored flag; it does not look at the timer value.
     */
    public boolean isTimerActive() {
        return timerActive;
    }

    public void setTimerActive(boolean timerActive) {
        this.timerActive = timerActive;
    }

    public void setCO2SensorPresent(boolean co2SensorPresent) {
        this.co2SensorPresent = co2SensorPresent;
    }

    public void setExtSensorPresent(boolean extSensorPresent) {
        this.extSensorPresent = extSensorPresent;
    }

    public boolean isFCUPresent() {
        return fcuPresent;
    }

    public void setFCUPresent(boolean fcuPresent) {
        this.fcuPresent = fcuPresent;
    }

    public void setGlobalcommand(boolean globalcommand) {
        this.globalcommand = globalcommand;
    }

    public int getVentilationMode() {
        return ventilationMode;
    }

    public void setVentilationMode(int ventilationMode) {
        this.ventilationMode = ventilationMode;
    }

    public int getVentilationProfile() {
        return ventilationProfile;
    }

    public void setVentilationProfile(int ventilationProfile) {
        this.ventilationProfile = ventilationProfile;
    }

    public void setComfortRoomTemp(int comfortRoomTemp) {
        this.comfortRoomTemp = comfortRoomTemp;
    }

    public void setrHThresholdValue(int rHThresholdValue) {
        this.rHThresholdValue = rHThresholdValue;
    }

    public void setCo2ThresholdValue(int co2ThresholdValue) {
        this.co2ThresholdValue = co2ThresholdValue;
    }

    public void setvOCThresholdValue(int vOCThresholdValue) {
        this.vOCThresholdValue = vOCThresholdValue;
    }

    public void setExtTemperature(int extTemperature) {
        this.extTemperature = extTemperature;
    }

    public void setExtHumidity(int extHumidity) {
        this.extHumidity = extHumidity;
    }

    public float getIntTemperature() {
        return intTemperature;
    }

    public void setIntTemperature(float intTemperature) {
        this.intTemperature = intTemperature;
    }

    public float getIntHumidity() {
        return intHumidity;
    }

    public void setIntHumidity(float intHumidity) {
        this.intHumidity = intHumidity;
    }

    public int getIntCO2Value() {
        return intCO2Value;
    }

    public void setIntCO2Value(int intCO2Value) {
        this.intCO2Value = intCO2Value;
    }

    public void setIntVOCValue(int intVOCValue) {
        this.intVOCValue = intVOCValue;
    }

    public void setSystemStatusFlag(int systemStatusFlag) {
        this.systemStatusFlag = systemStatusFlag;
    }

    public int getVentilationTime() {
        return ventilationTime;
    }

    public void setVentilationTime(int ventilationTime) {
        this.ventilationTime = ventilationTime;
    }

    public void setVentilationFanSpeed(int ventilationFanSpeed) {
        this.ventilationFanSpeed = ventilationFanSpeed;
    }

    public void setId(int id) {
        // String.valueOf turns setId(4) into "4"; the class offers no getter, so the id is only
        // written here.
        this.id = String.valueOf(id);
    }
}
