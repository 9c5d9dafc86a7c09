/*
 * Encodes the three fan speed levels into one 6-byte write and sends it on execute.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.PaxUuid;

import rx.Observable;

/**
 * Writes the three fan speed levels, every field at once.
 */
public class CalimaRequestLevelOfFanSpeedWrite extends CalimaRequest<CalimaResponseWrite> {

    public CalimaRequestLevelOfFanSpeedWrite(short fanSpeedHigh, short fanSpeedMedium, short fanSpeedLow) {
        super(CalimaResponseWrite.class);
        // High, medium and low fill offsets 0, 2 and 4, the offsets the matching read decodes.
        setData(writeData(PaxUuid.SERVICE_PAX_CONFIG, PaxUuid.CHARACTERISTIC_LEVEL_OF_FAN_SPEED, 6).putShort(fanSpeedHigh).putShort(fanSpeedMedium).putShort(fanSpeedLow).array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        return writeValue();
    }
}
