/*
 * Builds the write payload for one entry made of index, count, days, start time and end time, and
 * sends it with the connection's write. The payload repeats the read's two identifier strings,
 * adds a zero int, then puts the fields in little-endian order.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseWrite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class XFLPRequestSilentHourWrite extends CalimaRequest<CalimaResponseWrite> {
    public XFLPRequestSilentHourWrite(byte itemIndex, byte totalCount, byte days, int startTime, int endTime) {
        super(CalimaResponseWrite.class);

        // 87 = 72 for the strings + 4 for the zero int + three single bytes + two 4-byte ints, so
        // the buffer is filled exactly.
        ByteBuffer buffer = ByteBuffer.allocate(87).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes());
        buffer.put("7c4adc03-2f33-11e7-93ae-92361f002671".getBytes());
        buffer.putInt(0);

        buffer.put(itemIndex); //1
        buffer.put(totalCount); // 1
        buffer.put(days); // 1
        buffer.putInt(startTime); // 4
        buffer.putInt(endTime); // 4

        setData(buffer.array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }

        return getConnection().write(getData())
                .map(bytes -> {
                    // The reply bytes are ignored; only an emitted item signals success.
                    return new CalimaResponseWrite();
                });
    }
}
