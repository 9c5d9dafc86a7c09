/*
 * Builds the write payload once in the constructor, and execute only sends it.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.PaxUuid;

import rx.Observable;

/**
 * Writes the boost state, speed and remaining time, every field at once.
 */
public class CalimaRequestBoostWrite extends CalimaRequest<CalimaResponseWrite> {

    public CalimaRequestBoostWrite(byte active, short fanSpeed, short timeRemaining) {
        super(CalimaResponseWrite.class);
        // 2 × 36 + 4 + 5 = 81 bytes; the shorts are little-endian, so a fanSpeed of 1200 (0x04B0)
        // is stored as B0 04.
        setData(writeData(PaxUuid.SERVICE_PAX_CONFIG, PaxUuid.CHARACTERISTIC_BOOST, 5).put(active).putShort(fanSpeed).putShort(timeRemaining).array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        return writeValue();
    }
}
