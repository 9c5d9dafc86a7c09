package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.PaxUuid;

import rx.Observable;

/**
 * Reads the humidity and presence trigger settings.
 */
public class CalimaRequestSensitivityRead extends CalimaRequest<CalimaResponseSensitivity> {

    public CalimaRequestSensitivityRead() {
        super(CalimaResponseSensitivity.class);
        setData(readData(PaxUuid.SERVICE_PAX_CONFIG, PaxUuid.CHARACTERISTIC_SENSITIVITY));
    }

    @Override
    public Observable<CalimaResponseSensitivity> execute() {
        // 4 bytes, little-endian; a shorter value fails the request.
        return readValue().map(b -> new CalimaResponseSensitivity(b.get(0), b.get(1), b.get(2), b.get(3)));
    }
}
