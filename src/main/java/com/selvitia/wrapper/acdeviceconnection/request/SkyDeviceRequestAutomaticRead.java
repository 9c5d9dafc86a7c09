/*
 * Reads the automatic cycles characteristic named by SkyDeviceParam.AUTOMATIC_CYCLES_ACTIVE and
 * decodes it into SkyDeviceAutomatic.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.SkyDeviceParam;

import rx.Observable;

/**
 * Reads the automatic cycles function.
 */
public class SkyDeviceRequestAutomaticRead extends CalimaRequest<SkyDeviceAutomatic> {

    public SkyDeviceRequestAutomaticRead() {
        super(SkyDeviceAutomatic.class);
        // The whole function is read from this one characteristic.
        setData(readData(SkyDeviceParam.AUTOMATIC_CYCLES_ACTIVE.getServiceUuid(), SkyDeviceParam.AUTOMATIC_CYCLES_ACTIVE.getCharacteristicUuid()));
    }

    /**
     * Three single bytes sit at offsets 0 to 2, then the fan speed short at 3.
     */
    @Override
    public Observable<SkyDeviceAutomatic> execute() {
        // 5 bytes, little-endian; a shorter value fails the request.
        return readValue().map(b -> new SkyDeviceAutomatic(b.get(0), b.get(1), b.get(2), b.getShort(3)));
    }
}
