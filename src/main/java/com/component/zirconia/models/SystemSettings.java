/*
 * Holds four fan speed levels as a plain object, not a Realm object, so it lives only in memory;
 * each level has its own getter and setter.
 */
package com.component.zirconia.models;

/**
 * The four fan speed levels of the system settings (ids 32 to 35 on the device).
 */
public class SystemSettings {

    /**
     * Each level stays 0 until its setter is called, so an unfilled object reports 0 for all four.
     */
    private int fanSpeed1;
    private int fanSpeed2;
    private int fanSpeed3;
    private int fanSpeed4;

    public SystemSettings() {
    }

    public int getFanSpeed1() {
        return fanSpeed1;
    }

    public void setFanSpeed1(int fanSpeed1) {
        this.fanSpeed1 = fanSpeed1;
    }

    public int getFanSpeed2() {
        return fanSpeed2;
    }

    public void setFanSpeed2(int fanSpeed2) {
        this.fanSpeed2 = fanSpeed2;
    }

    public int getFanSpeed3() {
        return fanSpeed3;
    }

    public void setFanSpeed3(int fanSpeed3) {
        this.fanSpeed3 = fanSpeed3;
    }

    public int getFanSpeed4() {
        return fanSpeed4;
    }

    public void setFanSpeed4(int fanSpeed4) {
        this.fanSpeed4 = fanSpeed4;
    }
}
