/*
 * Reads the humidity characteristic and decodes four bytes: the active flag, the humidity level,
 * and a little-endian fan speed at offsets 2 and 3. This matches what
 * SkyDeviceRequestHumidityWrite sends.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.SkyDeviceParam;

import rx.Observable;

/**
 * Reads the humidity function.
 */
public class SkyDeviceRequestHumidityRead extends CalimaRequest<SkyDeviceHumidity> {

    public SkyDeviceRequestHumidityRead() {
        super(SkyDeviceHumidity.class);
        setData(readData(SkyDeviceParam.HUMIDITY_ACTIVE.getServiceUuid(), SkyDeviceParam.HUMIDITY_ACTIVE.getCharacteristicUuid()));
    }

    /**
     * Bytes beyond the fourth are ignored.
     */
    @Override
    public Observable<SkyDeviceHumidity> execute() {
        // 4 bytes, little-endian; a shorter value fails the request.
        return readValue().map(b -> new SkyDeviceHumidity(b.get(0), b.get(1), b.getShort(2)));
    }
}
