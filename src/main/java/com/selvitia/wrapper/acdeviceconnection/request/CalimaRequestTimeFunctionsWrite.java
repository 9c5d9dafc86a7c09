/*
 * Encodes the delayed start and running time into one 2-byte write, built in the constructor and
 * sent on execute.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.PaxUuid;

import rx.Observable;

/**
 * Writes the delayed start and running time, every field at once.
 */
public class CalimaRequestTimeFunctionsWrite extends CalimaRequest<CalimaResponseWrite> {

    public CalimaRequestTimeFunctionsWrite(byte delayedStart, byte runningTime) {
        super(CalimaResponseWrite.class);
        // Delayed start goes to offset 0 and running time to offset 1, matching the read.
        setData(writeData(PaxUuid.SERVICE_PAX_CONFIG, PaxUuid.CHARACTERISTIC_TIME_FUNCTIONS, 2).put(delayedStart).put(runningTime).array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        return writeValue();
    }
}
