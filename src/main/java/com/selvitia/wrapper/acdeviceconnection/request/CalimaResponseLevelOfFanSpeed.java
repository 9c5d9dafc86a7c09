/*
 * Immutable holder for the three fan speed levels that CalimaRequestLevelOfFanSpeedRead decodes
 * from offsets 0, 2 and 4.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

/**
 * The three fan speed levels, as read from the unit.
 */
public class CalimaResponseLevelOfFanSpeed {

    /**
     * Signed short: a raw value of 40000 reads back as -25536.
     */
    private final short fanSpeedHigh;
    private final short fanSpeedMedium;
    private final short fanSpeedLow;

    CalimaResponseLevelOfFanSpeed(short fanSpeedHigh, short fanSpeedMedium, short fanSpeedLow) {
        this.fanSpeedHigh = fanSpeedHigh;
        this.fanSpeedMedium = fanSpeedMedium;
        this.fanSpeedLow = fanSpeedLow;
    }

    public short getFanSpeedHigh() {
        return fanSpeedHigh;
    }

    public short getFanSpeedMedium() {
        return fanSpeedMedium;
    }

    public short getFanSpeedLow() {
        return fanSpeedLow;
    }
}
