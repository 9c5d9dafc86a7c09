/*
 * Reads the characteristic named by BOOST_ACTIVE and splits its value into an active byte and two
 * little-endian shorts, the same layout SkyDeviceRequestBoostWrite sends.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.SkyDeviceParam;

import rx.Observable;

/**
 * Reads the boost function.
 */
public class SkyDeviceRequestBoostRead extends CalimaRequest<SkyDeviceBoost> {

    public SkyDeviceRequestBoostRead() {
        super(SkyDeviceBoost.class);
        // A read payload is just the two 36-byte UUIDs, 72 bytes in all.
        setData(readData(SkyDeviceParam.BOOST_ACTIVE.getServiceUuid(), SkyDeviceParam.BOOST_ACTIVE.getCharacteristicUuid()));
    }

    @Override
    public Observable<SkyDeviceBoost> execute() {
        // 5 bytes, little-endian; a shorter value fails the request.
        return readValue().map(b -> new SkyDeviceBoost(b.get(0), b.getShort(1), b.getShort(3)));
    }
}
