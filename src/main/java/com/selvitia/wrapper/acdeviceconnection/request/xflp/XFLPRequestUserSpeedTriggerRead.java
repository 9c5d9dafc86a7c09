/*
 * Sends a fixed 72-byte read payload made of two identifier strings and decodes the first two
 * bytes of the reply into an XFLPResponseUserSpeedTrigger.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class XFLPRequestUserSpeedTriggerRead extends CalimaRequest<XFLPResponseUserSpeedTrigger> {

    public XFLPRequestUserSpeedTriggerRead() {
        super(XFLPResponseUserSpeedTrigger.class);

        // The two 36-character strings fill the 72 bytes exactly, and
        // XFLPRequestUserSpeedTriggerWrite uses the same pair.
        ByteBuffer buffer = ByteBuffer.allocate(72).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes());
        buffer.put("7c4adc08-2f33-11e7-93ae-92361f002671".getBytes());
        setData(buffer.array());
    }

    @Override
    public Observable<XFLPResponseUserSpeedTrigger> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }

        return getConnection().read(getData()).map(bytes -> {
            ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            int i = 0;
            XFLPResponseUserSpeedTrigger response = new XFLPResponseUserSpeedTrigger();
            // Bytes 0 and 1 are read at absolute offsets; a reply shorter than 2 bytes makes a get
            // throw, which map delivers as an error.
            response.setSpeedTrigger(buffer.get(i)); // 1
            i += 1;
            response.setSpeedValue(buffer.get(i)); // 1
            return  response;
        });
    }
}
