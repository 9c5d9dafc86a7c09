package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.PaxUuid;

import rx.Observable;

/**
 * Reads the basic ventilation on weekdays and weekends.
 */
public class CalimaRequestBasicVentilationRead extends CalimaRequest<CalimaResponseBasicVentilation> {

    public CalimaRequestBasicVentilationRead() {
        super(CalimaResponseBasicVentilation.class);
        setData(readData(PaxUuid.SERVICE_PAX_CONFIG, PaxUuid.CHARACTERISTIC_BASIC_VENTILATION));
    }

    @Override
    public Observable<CalimaResponseBasicVentilation> execute() {
        // 2 bytes, little-endian; a shorter value fails the request.
        return readValue().map(b -> new CalimaResponseBasicVentilation(b.get(0), b.get(1)));
    }
}
