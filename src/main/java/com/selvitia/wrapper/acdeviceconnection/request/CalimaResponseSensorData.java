/*
 * Immutable holder for the ten-byte sensor read: four shorts at offsets 0 to 6, then two single
 * bytes, as CalimaRequestSensorDataRead decodes them.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

/**
 * The sensor readings, as read from the unit.
 */
public class CalimaResponseSensorData {

    /**
     * Values are raw shorts; no scaling to physical units happens here.
     */
    private final short humidityLevel;
    private final short temperature;
    private final short lightLevel;
    private final short fanSpeed;
    /**
     * Byte at offset 8, not interpreted here.
     */
    private final byte currentTrigger;
    /**
     * Byte at offset 9, passed through as read.
     */
    private final byte tbd;

    CalimaResponseSensorData(short humidityLevel, short temperature, short lightLevel, short fanSpeed, byte currentTrigger, byte tbd) {
        this.humidityLevel = humidityLevel;
        this.temperature = temperature;
        this.lightLevel = lightLevel;
        this.fanSpeed = fanSpeed;
        this.currentTrigger = currentTrigger;
        this.tbd = tbd;
    }

    public short getHumidityLevel() {
        return humidityLevel;
    }

    public short getTemperature() {
        return temperature;
    }

    public short getLightLevel() {
        return lightLevel;
    }

    public short getFanSpeed() {
        return fanSpeed;
    }

    public byte getCurrentTrigger() {
        return currentTrigger;
    }

    public byte getTbd() {
        return tbd;
    }
}
