/*
 * Sends a fixed 72-byte read payload made of two identifier strings and decodes the reply into an
 * XFLPResponseSilentHour. execute hands the payload to the connection's read and parses the
 * returned bytes at fixed little-endian offsets.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class XFLPRequestSilentHourRead extends CalimaRequest<XFLPResponseSilentHour> {

    public XFLPRequestSilentHourRead() {
        super(XFLPResponseSilentHour.class);

        // Both strings are 36 ASCII characters, so together they fill the 72 bytes exactly.
        ByteBuffer buffer = ByteBuffer.allocate(72).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes());
        buffer.put("7c4adc03-2f33-11e7-93ae-92361f002671".getBytes());
        setData(buffer.array());
    }

    @Override
    public Observable<XFLPResponseSilentHour> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }

        return getConnection().read(getData()).map(bytes -> {
            ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            int i = 0;
            XFLPResponseSilentHour response = new XFLPResponseSilentHour();

            // Offsets run 0, 1, 2, 3 and 7, so the reply needs at least 11 bytes; a shorter one
            // makes a get throw, which map delivers as an error.
            response.setItemIndex(buffer.get(i)); // 1
            i += 1;
            response.setTotalCount(buffer.get(i)); // 1
            i += 1;
            response.setDays(buffer.get(i)); // 1
            i += 1;
            // Little-endian, so the bytes 10 0E 00 00 at offset 3 give 0x00000E10, which is 3600.
            response.setStartTime(buffer.getInt(i)); // 4
            i += 4;
            response.setEndTime(buffer.getInt(i)); // 4
            return  response;
        });
    }
}
