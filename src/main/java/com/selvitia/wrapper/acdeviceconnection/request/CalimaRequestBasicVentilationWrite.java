/*
 * Builds the write payload once in the constructor, and execute only sends it.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.PaxUuid;

import rx.Observable;

/**
 * Writes the basic ventilation on weekdays and weekends, every field at once.
 */
public class CalimaRequestBasicVentilationWrite extends CalimaRequest<CalimaResponseWrite> {

    public CalimaRequestBasicVentilationWrite(byte weekDays, byte weekEnds) {
        super(CalimaResponseWrite.class);
        // The buffer holds 2 × 36 + 4 + 2 = 78 bytes: the two UUIDs, a zero int marking a raw
        // write, then the weekday and weekend bytes.
        setData(writeData(PaxUuid.SERVICE_PAX_CONFIG, PaxUuid.CHARACTERISTIC_BASIC_VENTILATION, 2).put(weekDays).put(weekEnds).array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        return writeValue();
    }
}
