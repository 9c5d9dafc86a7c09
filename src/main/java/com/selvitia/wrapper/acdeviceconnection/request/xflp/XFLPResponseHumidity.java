/*
 * Holds five byte settings for humidity handling, with plain accessors and no checks on their
 * ranges.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

public class XFLPResponseHumidity {
    /**
     * Signed byte, like every field here, so raw values above 127 read back negative.
     */
    private byte humidityEnabled;
    /**
     * Its accessors are named getHumidityAmbientResponse and setHumidityAmbientResponse, not after
     * the field, so bean mapping by name sees a humidityAmbientResponse property.
     */
    private byte ambientResponse;
    private byte rapidResponse;
    private byte targetFanSpeed;
    private byte threshold;

    public byte getHumidityEnabled() {
        return humidityEnabled;
    }

    public void setHumidityEnabled(byte humidityEnabled) {
        this.humidityEnabled = humidityEnabled;
    }

    public byte getHumidityAmbientResponse() {
        return ambientResponse;
    }

    public void setHumidityAmbientResponse(byte ambientResponse) {
        this.ambientResponse = ambientResponse;
    }

    public byte getRapidResponse() {
        return rapidResponse;
    }

    public void setRapidResponse(byte rapidResponse) {
        this.rapidResponse = rapidResponse;
    }

    public byte getTargetFanSpeed() {
        return targetFanSpeed;
    }

    public void setTargetFanSpeed(byte targetFanSpeed) {
        this.targetFanSpeed = targetFanSpeed;
    }

    public byte getThreshold() {
        return threshold;
    }

    public void setThreshold(byte threshold) {
        this.threshold = threshold;
    }
}
