/*
 * Sends a fixed 72-byte read payload made of two identifier strings and decodes the reply into an
 * XFLPResponseSystemData. A null connection yields an error Observable instead of a thrown
 * exception; otherwise the reply is read at fixed little-endian offsets.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class XFLPRequestSystemDataRead extends CalimaRequest<XFLPResponseSystemData> {

    public XFLPRequestSystemDataRead() {
        super(XFLPResponseSystemData.class);

        // Both strings are 36 ASCII characters, filling the 72 bytes exactly.
        ByteBuffer buffer = ByteBuffer.allocate(72).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("1a46a853-e5ed-4696-bac0-70e346884a26".getBytes());
        buffer.put("528b80e8-c47a-4c0a-bdf1-916a7748f412".getBytes());
        setData(buffer.array());
    }

    @Override
    public Observable<XFLPResponseSystemData> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }

        return getConnection().read(getData()).map(bytes -> {
            ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            int i = 0;
            XFLPResponseSystemData response = new XFLPResponseSystemData();

            // Offsets run 0, 1, 3, 5, 9 and 13, so the reply needs at least 15 bytes; a shorter
            // one makes a get throw, which map delivers as an error.
            response.setFanSpeedPercent(buffer.get(i)); // 1
            i += 1;
            response.setFanSpeedRPM(buffer.getShort(i)); // 2
            i += 2;
            response.setSystemStatus(buffer.getShort(i)); // 2
            i += 2;
            // getFloat reads the four bytes as an IEEE 754 float, so 00 00 B8 41 at offset 5 gives
            // 23.0.
            response.setTemperature(buffer.getFloat(i)); // 4
            i += 4;
            response.setHumidity(buffer.getFloat(i)); // 4
            i += 4;
            response.setBoostTimeLeft(buffer.getShort(i)); // 2
            return  response;
        });
    }
}
