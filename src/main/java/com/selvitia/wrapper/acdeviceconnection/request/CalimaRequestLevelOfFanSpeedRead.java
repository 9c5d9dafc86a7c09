package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.PaxUuid;

import rx.Observable;

/**
 * Reads the three fan speed levels.
 */
public class CalimaRequestLevelOfFanSpeedRead extends CalimaRequest<CalimaResponseLevelOfFanSpeed> {

    public CalimaRequestLevelOfFanSpeedRead() {
        super(CalimaResponseLevelOfFanSpeed.class);
        setData(readData(PaxUuid.SERVICE_PAX_CONFIG, PaxUuid.CHARACTERISTIC_LEVEL_OF_FAN_SPEED));
    }

    @Override
    public Observable<CalimaResponseLevelOfFanSpeed> execute() {
        // 6 bytes, little-endian; a shorter value fails the request.
        return readValue().map(b -> new CalimaResponseLevelOfFanSpeed(b.getShort(0), b.getShort(2), b.getShort(4)));
    }
}
