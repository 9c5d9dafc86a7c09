/*
 * Immutable holder for the constant operation flag byte and fan speed short, built only within
 * this package.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

/**
 * The constant operation function, as read from the unit.
 */
public class SkyDeviceConstantSpeed {

    /**
     * Raw flag byte, not interpreted here.
     */
    private final byte constantOperationActive;
    /**
     * Signed short: a raw 40000 reads back as -25536.
     */
    private final short constantOperationFanSpeed;

    SkyDeviceConstantSpeed(byte constantOperationActive, short constantOperationFanSpeed) {
        this.constantOperationActive = constantOperationActive;
        this.constantOperationFanSpeed = constantOperationFanSpeed;
    }

    public byte getConstantOperationActive() {
        return constantOperationActive;
    }

    public short getConstantOperationFanSpeed() {
        return constantOperationFanSpeed;
    }
}
