/*
 * Sends a fixed 72-byte read payload made of two identifier strings through the connection's read
 * and answers each reply with a new XFLPResponseSystemStatus. A null connection gives an error
 * Observable instead of a thrown exception.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class XFLPRequestSystemStatusRead extends CalimaRequest<XFLPResponseSystemStatus> {

    public XFLPRequestSystemStatusRead() {
        super(XFLPResponseSystemStatus.class);

        // Both strings are 36 ASCII characters, so together they fill the 72 bytes exactly.
        ByteBuffer buffer = ByteBuffer.allocate(72).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes());
        buffer.put("7c4adc06-2f33-11e7-93ae-92361f002671".getBytes());
        setData(buffer.array());
    }

    @Override
    public Observable<XFLPResponseSystemStatus> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }

        return getConnection().read(getData()).map(bytes -> {
            ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            // The payload is not parsed; an empty status is returned
            return new XFLPResponseSystemStatus();
        });
    }
}
