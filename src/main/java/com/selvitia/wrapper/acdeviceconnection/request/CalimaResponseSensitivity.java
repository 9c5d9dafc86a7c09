/*
 * Immutable holder for the four trigger bytes in wire order: humidity flag and level, then
 * presence flag and level, as CalimaRequestSensitivityRead decodes them.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

/**
 * The humidity and presence trigger settings, as read from the unit.
 */
public class CalimaResponseSensitivity {

    /**
     * Flags and levels stay raw bytes; no value is read as on, off or a range here.
     */
    private final byte humidityActive;
    private final byte humiditySensitivity;
    private final byte presenceActive;
    private final byte presenceSensitivity;

    /**
     * Package-private, so only this package's requests build it.
     */
    CalimaResponseSensitivity(byte humidityActive, byte humiditySensitivity, byte presenceActive, byte presenceSensitivity) {
        this.humidityActive = humidityActive;
        this.humiditySensitivity = humiditySensitivity;
        this.presenceActive = presenceActive;
        this.presenceSensitivity = presenceSensitivity;
    }

    public byte getHumidityActive() {
        return humidityActive;
    }

    public byte getHumiditySensitivity() {
        return humiditySensitivity;
    }

    public byte getPresenceActive() {
        return presenceActive;
    }

    public byte getPresenceSensitivity() {
        return presenceSensitivity;
    }
}
