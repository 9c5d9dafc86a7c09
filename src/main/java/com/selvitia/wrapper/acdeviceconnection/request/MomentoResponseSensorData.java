/*
 * Immutable holder for the heater's six-byte sensor read, filled by MomentoRequestSensorDataRead;
 * that request turns its calima sync byte into Control's sync flag.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

/**
 * The heater's sensor readings.
 */
public class MomentoResponseSensorData {

    private final byte button;
    private final byte frequency;
    private final byte trigger;
    /**
     * Short at offsets 3 and 4, the only two-byte field.
     */
    private final short temperature;
    /**
     * Any non-zero value counts as synced.
     */
    private final byte calimaSync;

    MomentoResponseSensorData(byte button, byte frequency, byte trigger, short temperature, byte calimaSync) {
        this.button = button;
        this.frequency = frequency;
        this.trigger = trigger;
        this.temperature = temperature;
        this.calimaSync = calimaSync;
    }

    public byte getbutton() {
        return button;
    }

    public byte getfrequency() {
        return frequency;
    }

    public byte gettrigger() {
        return trigger;
    }

    public short gettemperature() {
        return temperature;
    }

    public byte getcalimaSync() {
        return calimaSync;
    }
}
