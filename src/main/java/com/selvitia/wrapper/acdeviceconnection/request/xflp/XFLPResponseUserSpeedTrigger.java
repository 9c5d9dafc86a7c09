/*
 * Holds the two bytes that XFLPRequestUserSpeedTriggerRead decodes: the trigger from offset 0 and
 * the value from offset 1.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

public class XFLPResponseUserSpeedTrigger {

    /**
     * Signed byte, so values above 127 read back negative.
     */
    private byte speedTrigger;
    private byte speedValue;

    public byte getSpeedTrigger() {
        return speedTrigger;
    }

    public void setSpeedTrigger(byte speedTrigger) {
        this.speedTrigger = speedTrigger;
    }

    public byte getSpeedValue() {
        return speedValue;
    }

    public void setSpeedValue(byte speedValue) {
        this.speedValue = speedValue;
    }
}
