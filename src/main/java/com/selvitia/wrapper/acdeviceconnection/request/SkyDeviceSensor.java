package com.selvitia.wrapper.acdeviceconnection.request;

/**
 * The sensor readings, as read from the unit.
 */
public class SkyDeviceSensor {

    private final byte trigger1;
    private final byte trigger2;
    private final short humidityLvl;
    private final short gasLvl;
    private final short fanSpeed;

    SkyDeviceSensor(byte trigger1, byte trigger2, short humidityLvl, short gasLvl, short fanSpeed) {
        this.trigger1 = trigger1;
        this.trigger2 = trigger2;
        this.humidityLvl = humidityLvl;
        this.gasLvl = gasLvl;
        this.fanSpeed = fanSpeed;
    }

    public byte getTrigger1() {
        return trigger1;
    }

    public byte getTrigger2() {
        return trigger2;
    }

    public short getHumidityLvl() {
        return humidityLvl;
    }

    public short getGasLvl() {
        return gasLvl;
    }

    public short getFanSpeed() {
        return fanSpeed;
    }
}
