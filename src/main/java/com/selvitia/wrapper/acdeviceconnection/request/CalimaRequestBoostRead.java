package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.PaxUuid;

import rx.Observable;

/**
 * Reads the boost state, speed and remaining time.
 */
public class CalimaRequestBoostRead extends CalimaRequest<CalimaResponseBoost> {

    public CalimaRequestBoostRead() {
        super(CalimaResponseBoost.class);
        setData(readData(PaxUuid.SERVICE_PAX_CONFIG, PaxUuid.CHARACTERISTIC_BOOST));
    }

    @Override
    public Observable<CalimaResponseBoost> execute() {
        // 5 bytes, little-endian; a shorter value fails the request.
        return readValue().map(b -> new CalimaResponseBoost(b.get(0), b.getShort(1), b.getShort(3)));
    }
}
