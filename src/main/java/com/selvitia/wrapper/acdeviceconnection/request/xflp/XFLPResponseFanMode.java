/*
 * Holds five byte settings: a mode, a day setting, a temperature set point, and the fan speeds for
 * above and below that point. It has plain accessors and no range checks.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

public class XFLPResponseFanMode {
    /**
     * Every field is a signed byte, so a raw 200 is stored as -56; read it with & 0xFF to get 200
     * back.
     */
    private byte fanMode;
    private byte fanModeDaySetting;
    private byte fanTempSetPoint;
    private byte fanSpeedSetAboveTemp;
    private byte fanSpeedSetBelowTemp;

    public byte getFanMode() {
        return fanMode;
    }

    public void setFanMode(byte fanMode) {
        this.fanMode = fanMode;
    }

    public byte getFanModeDaySetting() {
        return fanModeDaySetting;
    }

    public void setFanModeDaySetting(byte fanModeDaySetting) {
        this.fanModeDaySetting = fanModeDaySetting;
    }

    public byte getFanTempSetPoint() {
        return fanTempSetPoint;
    }

    public void setFanTempSetPoint(byte fanTempSetPoint) {
        this.fanTempSetPoint = fanTempSetPoint;
    }

    public byte getFanSpeedSetAboveTemp() {
        return fanSpeedSetAboveTemp;
    }

    public void setFanSpeedSetAboveTemp(byte fanSpeedSetAboveTemp) {
        this.fanSpeedSetAboveTemp = fanSpeedSetAboveTemp;
    }

    public byte getFanSpeedSetBelowTemp() {
        return fanSpeedSetBelowTemp;
    }

    public void setFanSpeedSetBelowTemp(byte fanSpeedSetBelowTemp) {
        this.fanSpeedSetBelowTemp = fanSpeedSetBelowTemp;
    }
}
