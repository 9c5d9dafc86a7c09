/*
 * A mutable bag of the unit's configurable values, with one getter and setter per field and no
 * logic between them: nothing is range-checked, ordered or derived. Callers share one instance and
 * edit it in place, so a change made by one screen is seen by every holder of the same object. It
 * defines no equals or copy, so instances compare by identity and a backup needs each field copied
 * by hand.
 */
package com.component.mev.models;

/**
 * The unit's system settings as read from read_system_settings; screens change them in place and
 * hand them back to be written field by field. Fan speeds 1 to 4 are the percentages of the
 * Low, Normal, Boost and Purge modes. Actions are fan modes 1 to 4 (Low, Normal, Boost,
 * Purge).
 */
public class MevSystemSettings {

    /**
     * Sent in this order, one per acknowledged write: speed 1 at once, and speeds 2 to 4 only
     * after the reply to the write before.
     */
    private int fanSpeed1;
    private int fanSpeed2;
    private int fanSpeed3;
    private int fanSpeed4;
    /**
     * Two separate ints; no check keeps the boost threshold below the purge threshold.
     */
    private int co2BoostThreshold;
    private int co2PurgeThreshold;
    private int humidity;
    /**
     * Both flags are false until set.
     */
    private boolean ambientResponseEnabled;
    private boolean rapidResponseEnabled;
    /**
     * Low and high are independent, so a low value above the high one is stored as it is.
     */
    private int lowTemperatureThreshold;
    private int highTemperatureThreshold;
    /**
     * The action fields hold raw ints. A value outside the fan modes is accepted without
     * complaint, and each reads 0 until set.
     */
    private int lowThrAction;
    private int highThrAction;
    private int ls1Action;
    private int ls2Action;
    private int ls3Action;
    /**
     * Each input's threshold values are separate fields; setting one never adjusts its partner.
     */
    private int anInp1LowThrValue;
    private int anInp1HighThrValue;
    private int anInp2LowThrValue;
    private int anInp2HighThrValue;
    private int anInp1LowThrAction;
    private int anInp1HighThrAction;
    private int anInp2LowThrAction;
    private int anInp2HighThrAction;
    private int digitalInput1;
    private int digitalInput2;

    /**
     * Leaves every field at 0 or false, so sending a fresh instance through
     * FanSpeedSettingsPresenter would write 0 for all four speeds.
     */
    public MevSystemSettings() {
    }

    public int getCo2BoostThreshold() {
        return co2BoostThreshold;
    }

    public void setCo2BoostThreshold(int co2BoostThreshold) {
        this.co2BoostThreshold = co2BoostThreshold;
    }

    public int getCo2PurgeThreshold() {
        return co2PurgeThreshold;
    }

    public void setCo2PurgeThreshold(int co2PurgeThreshold) {
        this.co2PurgeThreshold = co2PurgeThreshold;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public boolean isAmbientResponseEnabled() {
        return ambientResponseEnabled;
    }

    public void setAmbientResponseEnabled(boolean ambientResponseEnabled) {
        // The setters take primitives, so null can never be stored in any field here.
        this.ambientResponseEnabled = ambientResponseEnabled;
    }

    public boolean isRapidResponseEnabled() {
        return rapidResponseEnabled;
    }

    public void setRapidResponseEnabled(boolean rapidResponseEnabled) {
        this.rapidResponseEnabled = rapidResponseEnabled;
    }

    public int getLowTemperatureThreshold() {
        return lowTemperatureThreshold;
    }

    public void setLowTemperatureThreshold(int lowTemperatureThreshold) {
        this.lowTemperatureThreshold = lowTemperatureThreshold;
    }

    public int getHighTemperatureThreshold() {
        return highTemperatureThreshold;
    }

    public void setHighTemperatureThreshold(int highTemperatureThreshold) {
        this.highTemperatureThreshold = highTemperatureThreshold;
    }

    public int getLowThrAction() {
        return lowThrAction;
    }

    public void setLowThrAction(int lowThrAction) {
        this.lowThrAction = lowThrAction;
    }

    public int getHighThrAction() {
        return highThrAction;
    }

    public void setHighThrAction(int highThrAction) {
        this.highThrAction = highThrAction;
    }

    public int getLs1Action() {
        return ls1Action;
    }

    public void setLs1Action(int ls1Action) {
        this.ls1Action = ls1Action;
    }

    public int getLs2Action() {
        return ls2Action;
    }

    public void setLs2Action(int ls2Action) {
        this.ls2Action = ls2Action;
    }

    public int getLs3Action() {
        return ls3Action;
    }

    public void setLs3Action(int ls3Action) {
        this.ls3Action = ls3Action;
    }

    public int getAnInp1LowThrValue() {
        return anInp1LowThrValue;
    }

    /**
     * Accepts any int, negative ones included, with no relation to the high value enforced.
     */
    public void setAnInp1LowThrValue(int anInp1LowThrValue) {
        this.anInp1LowThrValue = anInp1LowThrValue;
    }

    public int getAnInp1HighThrValue() {
        return anInp1HighThrValue;
    }

    public void setAnInp1HighThrValue(int anInp1HighThrValue) {
        this.anInp1HighThrValue = anInp1HighThrValue;
    }

    public int getAnInp2LowThrValue() {
        return anInp2LowThrValue;
    }

    public void setAnInp2LowThrValue(int anInp2LowThrValue) {
        this.anInp2LowThrValue = anInp2LowThrValue;
    }

    public int getAnInp2HighThrValue() {
        return anInp2HighThrValue;
    }

    public void setAnInp2HighThrValue(int anInp2HighThrValue) {
        this.anInp2HighThrValue = anInp2HighThrValue;
    }

    public int getAnInp1LowThrAction() {
        return anInp1LowThrAction;
    }

    public void setAnInp1LowThrAction(int anInp1LowThrAction) {
        this.anInp1LowThrAction = anInp1LowThrAction;
    }

    public int getAnInp1HighThrAction() {
        return anInp1HighThrAction;
    }

    public void setAnInp1HighThrAction(int anInp1HighThrAction) {
        this.anInp1HighThrAction = anInp1HighThrAction;
    }

    public int getAnInp2LowThrAction() {
        return anInp2LowThrAction;
    }

    public void setAnInp2LowThrAction(int anInp2LowThrAction) {
        this.anInp2LowThrAction = anInp2LowThrAction;
    }

    public int getAnInp2HighThrAction() {
        return anInp2HighThrAction;
    }

    public void setAnInp2HighThrAction(int anInp2HighThrAction) {
        this.anInp2HighThrAction = anInp2HighThrAction;
    }

    public int getDigitalInput1() {
        return digitalInput1;
    }

    public void setDigitalInput1(int digitalInput1) {
        this.digitalInput1 = digitalInput1;
    }

    public int getDigitalInput2() {
        return digitalInput2;
    }

    public void setDigitalInput2(int digitalInput2) {
        this.digitalInput2 = digitalInput2;
    }

    public int getFanSpeed1() {
        return fanSpeed1;
    }

    /**
     * Read synchronously by sendSettings, so it must be set before that call.
     */
    public void setFanSpeed1(int fanSpeed1) {
        this.fanSpeed1 = fanSpeed1;
    }

    public int getFanSpeed2() {
        return fanSpeed2;
    }

    /**
     * Read only when the first write is acknowledged, so a change made between sendSettings and
     * that reply is the value that gets sent.
     */
    public void setFanSpeed2(int fanSpeed2) {
        this.fanSpeed2 = fanSpeed2;
    }

    public int getFanSpeed3() {
        return fanSpeed3;
    }

    /**
     * Likewise read only after the second acknowledgement.
     */
    public void setFanSpeed3(int fanSpeed3) {
        this.fanSpeed3 = fanSpeed3;
    }

    public int getFanSpeed4() {
        return fanSpeed4;
    }

    /**
     * Read after the third acknowledgement; it is the last value sent in the chain.
     */
    public void setFanSpeed4(int fanSpeed4) {
        this.fanSpeed4 = fanSpeed4;
    }
}
