/*
 * Builds the write payload once in the constructor, and execute only sends it.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.PaxUuid;

import rx.Observable;

/**
 * Writes the unit clock (weekday monday = 1 to sunday = 7), every field at once.
 */
public class CalimaRequestClockWrite extends CalimaRequest<CalimaResponseWrite> {

    public CalimaRequestClockWrite(byte weekDay, byte hour, byte minute, byte second) {
        super(CalimaResponseWrite.class);
        // 2 × 36 + 4 + 4 = 80 bytes, with one byte each for weekday, hour, minute and second, in
        // that order.
        setData(writeData(PaxUuid.SERVICE_PAX_CONFIG, PaxUuid.CHARACTERISTIC_CLOCK, 4).put(weekDay).put(hour).put(minute).put(second).array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        return writeValue();
    }
}
