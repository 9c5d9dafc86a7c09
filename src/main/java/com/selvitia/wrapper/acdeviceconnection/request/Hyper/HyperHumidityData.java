package com.selvitia.wrapper.acdeviceconnection.request.Hyper;

/**
 * Holds five raw signed humidity-control bytes that HyperHumidityDataRead fills from bytes 0 to 4
 * of a read value, in the same order HyperHumidityDataWrite sends them.
 */
public class HyperHumidityData {

    /**
     * Each field is a signed byte, so a wire value of 200 reads back as -56; no range check is
     * applied anywhere in this class.
     */
    byte humidity_enabled;
    byte ambientResponse;
    byte rapid_response;
    byte fan_speed;
    byte hum_threshold;

    public byte getHumidity_enabled() {
        return humidity_enabled;
    }

    public void setHumidity_enabled(byte humidity_enabled) {
        this.humidity_enabled = humidity_enabled;
    }

    public byte getAmbientResponse() {
        return ambientResponse;
    }
    public void setAmbientResponse(byte ambientResponse) {
        this.ambientResponse = ambientResponse;
    }

    public byte getRapid_response() {
        return rapid_response;
    }

    public void setRapid_response(byte rapid_response) {
        this.rapid_response = rapid_response;
    }

    public byte getFan_speed() {
        return fan_speed;
    }

    public void setFan_speed(byte fan_speed) {
        this.fan_speed = fan_speed;
    }

    public byte getHum_threshold() {
        return hum_threshold;
    }

    public void setHum_threshold(byte hum_threshold) {
        this.hum_threshold = hum_threshold;
    }
}
