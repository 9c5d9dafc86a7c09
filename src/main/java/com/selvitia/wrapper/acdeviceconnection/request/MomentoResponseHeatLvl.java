package com.selvitia.wrapper.acdeviceconnection.request;

/**
 * The heating level, as read from the heater.
 */
public class MomentoResponseHeatLvl {

    private final byte heatingLevel;

    MomentoResponseHeatLvl(byte heatingLevel) {
        this.heatingLevel = heatingLevel;
    }

    public byte getHeatingLevel() {
        return heatingLevel;
    }
}
