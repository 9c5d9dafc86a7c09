package com.selvitia.wrapper.acdeviceconnection.request;

/**
 * The heat distribution temperature limit and the fan speeds below and above it, as read from the unit.
 */
public class CalimaResponseTemperatureHeatDistributor {

    private final byte temperatureLimit;
    private final short fanSpeedBelow;
    private final short fanSpeedAbove;

    CalimaResponseTemperatureHeatDistributor(byte temperatureLimit, short fanSpeedBelow, short fanSpeedAbove) {
        this.temperatureLimit = temperatureLimit;
        this.fanSpeedBelow = fanSpeedBelow;
        this.fanSpeedAbove = fanSpeedAbove;
    }

    public byte getTemperatureLimit() {
        return temperatureLimit;
    }

    public short getFanSpeedBelow() {
        return fanSpeedBelow;
    }

    public short getFanSpeedAbove() {
        return fanSpeedAbove;
    }
}
