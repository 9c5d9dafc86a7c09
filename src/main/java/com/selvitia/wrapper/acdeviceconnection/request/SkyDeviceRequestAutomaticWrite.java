/*
 * Builds an 81-byte write for the automatic cycles characteristic. It holds 72 UUID bytes, a zero
 * int marking raw value bytes, then five value bytes. Each acknowledgement comes back through
 * writeValue as a CalimaResponseWrite.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.SkyDeviceParam;

import rx.Observable;

/**
 * Writes the automatic cycles function, every field at once.
 */
public class SkyDeviceRequestAutomaticWrite extends CalimaRequest<CalimaResponseWrite> {

    public SkyDeviceRequestAutomaticWrite(byte automatictimeActive, byte automaticHour, byte automaticTimeMin, short fanSpeed) {
        super(CalimaResponseWrite.class);
        // The three single bytes go first, then fanSpeed as a little-endian short, so a fan speed
        // of 300 ends the value with 2C 01.
        setData(writeData(SkyDeviceParam.AUTOMATIC_CYCLES_ACTIVE.getServiceUuid(), SkyDeviceParam.AUTOMATIC_CYCLES_ACTIVE.getCharacteristicUuid(), 5).put(automatictimeActive).put(automaticHour).put(automaticTimeMin).putShort(fanSpeed).array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        return writeValue();
    }
}
