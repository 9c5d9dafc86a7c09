package com.selvitia.wrapper.acdeviceconnection.request.Hyper;

/**
 * Holds five raw signed bytes of fan settings that HyperFanRead fills from bytes 0 to 4 of a read
 * value, in field order; the fields are package-private so same-package code can set them
 * directly, and a wire value above 127 shows up here as negative.
 */
public class HyperFan {

    byte fan_Mode;
    byte day;
    byte tempSetpoint;
    byte speed_aboveTemp;
    byte speed_belowTemp;

    public void setFan_Mode(byte fanMode) {
        fan_Mode = fanMode;
    }

    public byte getFan_Mode() {
        return fan_Mode;
    }

    public void setDay(byte allday) {
        day = allday;
    }

    public byte getDay() {
        return day;
    }

    public byte getTempSetpoint() {
        return tempSetpoint;
    }

    public void setTempSetpoint(byte settemp) {
        tempSetpoint = settemp;
    }

    public byte getSpeed_aboveTemp() {
        return speed_aboveTemp;
    }

    public void setSpeed_aboveTemp(byte aboveTemp) {
        speed_aboveTemp = aboveTemp;
    }

    public byte getSpeed_belowTemp() {
        return speed_belowTemp;
    }

    public void setSpeed_belowTemp(byte belowTemp) {
        speed_belowTemp = belowTemp;
    }
}
