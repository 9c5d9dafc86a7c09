package com.selvitia.wrapper.acdeviceconnection.request.Hyper;

/**
 * Holds three raw signed bytes, boost speed, trickle speed and boost time, that
 * HyperFanSpeedSettingsRead copies one byte each from a read value; no range check is made.
 */
public class HyperFanSpeedSettings {

    byte boostSpeed;
    byte trickleSpeed;
    byte boostTime;


    public void setBoostSpeed(byte boos) {
        boostSpeed = boos;
    }

    public byte getBoostSpeed() {
        return boostSpeed;
    }

    public void setTrickleSpeed(byte trickle) {
        trickleSpeed = trickle;
    }

    public byte getTrickleSpeed() {
        return trickleSpeed;
    }


    public void setBoostTime(byte boostturnontime) {
        boostTime = boostturnontime;
    }

    public byte getBoostTime() {
        return boostTime;
    }
}
