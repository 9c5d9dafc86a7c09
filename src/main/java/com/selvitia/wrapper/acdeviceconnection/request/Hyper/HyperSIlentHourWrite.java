/*
 * Packs one HyperSilentHour into a write payload and sends it through the CalimaRequest helpers
 * writeData and writeValue.
 */
package com.selvitia.wrapper.acdeviceconnection.request.Hyper;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseWrite;

import java.nio.ByteBuffer;

import rx.Observable;

/**
 * Writes one silent-hour entry in the layout HyperSilentRead reads; the fan stores it under its
 * index.
 */
public class HyperSIlentHourWrite extends CalimaRequest<CalimaResponseWrite> {

    public HyperSIlentHourWrite(HyperSilentHour entry) {
        super(CalimaResponseWrite.class);
        // 11 equals the payload put below: three single bytes plus two 4-byte ints.
        ByteBuffer b = writeData("c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc03-2f33-11e7-93ae-92361f002671", 11);
        b.put(entry.getIndex()).put(entry.getTotalcount()).put(entry.getDays());
        // The ints follow the three bytes, so start sits at offset 3 and end at offset 7, matching
        // HyperSilentRead.
        b.putInt(entry.getStart_time()).putInt(entry.getEnd_time());
        setData(b.array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        return writeValue();
    }
}
