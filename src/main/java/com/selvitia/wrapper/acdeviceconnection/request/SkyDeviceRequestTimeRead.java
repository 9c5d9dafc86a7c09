package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.SkyDeviceParam;

import rx.Observable;

/**
 * Reads the timer function.
 */
public class SkyDeviceRequestTimeRead extends CalimaRequest<SkyDeviceTime> {

    public SkyDeviceRequestTimeRead() {
        super(SkyDeviceTime.class);
        setData(readData(SkyDeviceParam.TIME_FUNCTIONS_ACTIVE.getServiceUuid(), SkyDeviceParam.TIME_FUNCTIONS_ACTIVE.getCharacteristicUuid()));
    }

    @Override
    public Observable<SkyDeviceTime> execute() {
        // 5 bytes, little-endian; a shorter value fails the request.
        return readValue().map(b -> new SkyDeviceTime(b.get(0), b.get(1), b.get(2), b.getShort(3)));
    }
}
