/*
 * Writes the pause active flag and pause minutes as a two-byte raw value in one request, so both
 * fields are sent together.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.SkyDeviceParam;

import rx.Observable;

/**
 * Writes the pause function, every field at once.
 */
public class SkyDeviceRequestPauseWrite extends CalimaRequest<CalimaResponseWrite> {

    public SkyDeviceRequestPauseWrite(byte pauseActive, byte pauseMin) {
        super(CalimaResponseWrite.class);
        // The payload is 78 bytes: 72 UUID bytes, a four-byte zero marker, then the two value
        // bytes.
        setData(writeData(SkyDeviceParam.PAUSE_ACTIVE.getServiceUuid(), SkyDeviceParam.PAUSE_ACTIVE.getCharacteristicUuid(), 2).put(pauseActive).put(pauseMin).array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        return writeValue();
    }
}
