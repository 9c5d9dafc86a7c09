/*
 * Sends the boost active flag, fan speed and boost minutes as one five-byte little-endian value,
 * the layout SkyDeviceRequestBoostRead decodes. Each acknowledgement maps to a
 * CalimaResponseWrite.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.SkyDeviceParam;

import rx.Observable;

/**
 * Writes the boost function, every field at once.
 */
public class SkyDeviceRequestBoostWrite extends CalimaRequest<CalimaResponseWrite> {

    public SkyDeviceRequestBoostWrite(byte boostActive, short fanSpeed, short boostMin) {
        super(CalimaResponseWrite.class);
        // The buffer holds 81 bytes: 72 for the UUIDs, 4 for the zero marker and 5 for the value.
        setData(writeData(SkyDeviceParam.BOOST_ACTIVE.getServiceUuid(), SkyDeviceParam.BOOST_ACTIVE.getCharacteristicUuid(), 5).put(boostActive).putShort(fanSpeed).putShort(boostMin).array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        return writeValue();
    }
}
