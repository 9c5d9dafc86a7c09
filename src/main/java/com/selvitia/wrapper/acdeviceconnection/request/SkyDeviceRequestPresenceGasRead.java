package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.SkyDeviceParam;

import rx.Observable;

/**
 * Reads the presence and gas functions.
 */
public class SkyDeviceRequestPresenceGasRead extends CalimaRequest<SkyDevicePresenceGas> {

    public SkyDeviceRequestPresenceGasRead() {
        super(SkyDevicePresenceGas.class);
        setData(readData(SkyDeviceParam.PRESENCE_ACTIVE.getServiceUuid(), SkyDeviceParam.PRESENCE_ACTIVE.getCharacteristicUuid()));
    }

    @Override
    public Observable<SkyDevicePresenceGas> execute() {
        // 4 bytes, little-endian; a shorter value fails the request.
        return readValue().map(b -> new SkyDevicePresenceGas(b.get(0), b.get(1), b.get(2), b.get(3)));
    }
}
