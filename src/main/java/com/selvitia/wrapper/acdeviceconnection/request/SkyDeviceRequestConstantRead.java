/*
 * Reads the constant operation characteristic and decodes its three-byte value as an active byte
 * followed by a little-endian fan speed. This is the layout SkyDeviceRequestConstantWrite sends.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.SkyDeviceParam;

import rx.Observable;

/**
 * Reads the constant operation function.
 */
public class SkyDeviceRequestConstantRead extends CalimaRequest<SkyDeviceConstantSpeed> {

    public SkyDeviceRequestConstantRead() {
        super(SkyDeviceConstantSpeed.class);
        setData(readData(SkyDeviceParam.CONSTANT_OPERATION_ACTIVE.getServiceUuid(), SkyDeviceParam.CONSTANT_OPERATION_ACTIVE.getCharacteristicUuid()));
    }

    /**
     * getShort is signed, so fan speed bytes FF FF decode as -1 rather than 65535.
     */
    @Override
    public Observable<SkyDeviceConstantSpeed> execute() {
        // 3 bytes, little-endian; a shorter value fails the request.
        return readValue().map(b -> new SkyDeviceConstantSpeed(b.get(0), b.getShort(1)));
    }
}
