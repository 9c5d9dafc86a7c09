package com.selvitia.wrapper.acdeviceconnection.request;

/**
 * The heating level, as read from the heater.
 */
public class MomentoResponseHeatLvl {

    private final byte humidityLevel;

    MomentoResponseHeatLvl(byte humidityLevel) {
        this.humidityLevel = humidityLevel;
    }

    public byte gethumidityLevel() {
        return humidityLevel;
    }
}
