/*
 * Holds two pairs of byte values, an active byte and a sensitivity byte, one pair for humidity and
 * one for presence, with plain accessors and no validation.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

public class XFLPResponseSensitivity {
    /**
     * Each field is a signed byte, so a raw 0x90 reads back as -112; mask it with & 0xFF to get
     * 144.
     */
    private byte humidityActive;
    private byte humiditySensitivity;
    private byte presenceActive;
    private byte presenceSensitivity;

    public byte getHumidityActive() {
        return humidityActive;
    }

    public void setHumidityActive(byte humidityActive) {
        this.humidityActive = humidityActive;
    }

    public byte getHumiditySensitivity() {
        return humiditySensitivity;
    }

    public void setHumiditySensitivity(byte humiditySensitivity) {
        this.humiditySensitivity = humiditySensitivity;
    }

    public byte getPresenceActive() {
        return presenceActive;
    }

    public void setPresenceActive(byte presenceActive) {
        this.presenceActive = presenceActive;
    }

    public byte getPresenceSensitivity() {
        return presenceSensitivity;
    }

    public void setPresenceSensitivity(byte presenceSensitivity) {
        this.presenceSensitivity = presenceSensitivity;
    }
}
