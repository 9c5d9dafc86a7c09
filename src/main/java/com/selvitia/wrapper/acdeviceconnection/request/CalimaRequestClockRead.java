package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.PaxUuid;

import rx.Observable;

/**
 * Reads the unit clock (weekday monday = 1 to sunday = 7).
 */
public class CalimaRequestClockRead extends CalimaRequest<CalimaResponseClock> {

    public CalimaRequestClockRead() {
        super(CalimaResponseClock.class);
        setData(readData(PaxUuid.SERVICE_PAX_CONFIG, PaxUuid.CHARACTERISTIC_CLOCK));
    }

    @Override
    public Observable<CalimaResponseClock> execute() {
        // 4 bytes, little-endian; a shorter value fails the request.
        return readValue().map(b -> new CalimaResponseClock(b.get(0), b.get(1), b.get(2), b.get(3)));
    }
}
