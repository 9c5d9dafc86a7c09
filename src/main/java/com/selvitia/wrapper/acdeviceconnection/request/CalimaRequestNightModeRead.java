package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.PaxUuid;

import rx.Observable;

/**
 * Reads the night mode state and period.
 */
public class CalimaRequestNightModeRead extends CalimaRequest<CalimaResponseNightMode> {

    public CalimaRequestNightModeRead() {
        super(CalimaResponseNightMode.class);
        setData(readData(PaxUuid.SERVICE_PAX_CONFIG, PaxUuid.CHARACTERISTIC_NIGHT_MODE));
    }

    @Override
    public Observable<CalimaResponseNightMode> execute() {
        // 5 bytes, little-endian; a shorter value fails the request.
        return readValue().map(b -> new CalimaResponseNightMode(b.get(0), b.get(1), b.get(2), b.get(3), b.get(4)));
    }
}
