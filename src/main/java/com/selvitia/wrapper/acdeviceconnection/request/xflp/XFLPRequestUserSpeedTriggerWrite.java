/*
 * Builds the write payload for a speed trigger and value and sends it with the connection's write,
 * turning any reply into an empty CalimaResponseWrite.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseWrite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class XFLPRequestUserSpeedTriggerWrite extends CalimaRequest<CalimaResponseWrite> {
    public XFLPRequestUserSpeedTriggerWrite(byte speedTrigger, byte speedValue) {
        super(CalimaResponseWrite.class);

        // 78 = 72 for the two strings + 4 for the zero int + 2 single bytes, so the buffer is
        // filled exactly.
        ByteBuffer buffer = ByteBuffer.allocate(78).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes());
        buffer.put("7c4adc08-2f33-11e7-93ae-92361f002671".getBytes());

        // Four zero bytes sit between the strings and the values, as in
        // XFLPRequestSilentHourWrite.
        buffer.putInt(0);

        buffer.put(speedTrigger); //1
        buffer.put(speedValue); // 1

        setData(buffer.array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }

        return getConnection().write(getData())
                .map(bytes -> {
                    return new CalimaResponseWrite();
                });
    }
}
