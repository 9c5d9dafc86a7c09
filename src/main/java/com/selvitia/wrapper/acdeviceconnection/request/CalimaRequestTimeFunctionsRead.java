package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.PaxUuid;

import rx.Observable;

/**
 * Reads the delayed start and running time.
 */
public class CalimaRequestTimeFunctionsRead extends CalimaRequest<CalimaResponseTimeFunctions> {

    public CalimaRequestTimeFunctionsRead() {
        super(CalimaResponseTimeFunctions.class);
        setData(readData(PaxUuid.SERVICE_PAX_CONFIG, PaxUuid.CHARACTERISTIC_TIME_FUNCTIONS));
    }

    @Override
    public Observable<CalimaResponseTimeFunctions> execute() {
        // 2 bytes, little-endian; a shorter value fails the request.
        return readValue().map(b -> new CalimaResponseTimeFunctions(b.get(0), b.get(1)));
    }
}
