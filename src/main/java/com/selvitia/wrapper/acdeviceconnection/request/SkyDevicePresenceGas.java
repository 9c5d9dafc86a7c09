/*
 * Immutable holder for the presence and gas functions, each a flag byte followed by a level byte,
 * built only within this package.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

/**
 * The presence and gas functions, as read from the unit.
 */
public class SkyDevicePresenceGas {

    /**
     * All four values are raw bytes; none is interpreted or range-checked here.
     */
    private final byte presenceActive;
    private final byte presenceLvl;
    private final byte gasActive;
    private final byte gasLvl;

    SkyDevicePresenceGas(byte presenceActive, byte presenceLvl, byte gasActive, byte gasLvl) {
        this.presenceActive = presenceActive;
        this.presenceLvl = presenceLvl;
        this.gasActive = gasActive;
        this.gasLvl = gasLvl;
    }

    public byte getPresenceActive() {
        return presenceActive;
    }

    public byte getPresenceLvl() {
        return presenceLvl;
    }

    public byte getGasActive() {
        return gasActive;
    }

    public byte getGasLvl() {
        return gasLvl;
    }
}
