/*
 * Builds a read request whose 72-byte payload is two 36-byte identifier strings, sends it over the
 * connection and maps the reply into an XFLPResponseActiveCycles. The first four reply bytes fill
 * the response fields in order, so the reply must hold at least four bytes.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class XFLPRequestAutomaticCyclesRead extends CalimaRequest<XFLPResponseActiveCycles> {
    public XFLPRequestAutomaticCyclesRead() {
        super(XFLPResponseActiveCycles.class);
        // 72 is exactly the two ASCII identifier strings at 36 bytes each; a longer string would
        // overflow the buffer and make put throw.
        ByteBuffer encoder = ByteBuffer.allocate(72).order(ByteOrder.LITTLE_ENDIAN);

        encoder.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes());
        encoder.put("7c4adc05-2f33-11e7-93ae-92361f002671".getBytes());
        this.setData(encoder.array());
    }

    @Override
    public Observable<XFLPResponseActiveCycles> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }

        return getConnection().read(getData())
                .map(data -> {
                    ByteBuffer decoder = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                    XFLPResponseActiveCycles response = new XFLPResponseActiveCycles();

                    response.setActive(decoder.get(0));
                    response.setInterval(decoder.get(1));
                    response.setFanSpeed(decoder.get(2));
                    response.setTimeActive(decoder.get(3));

                    return response;
                });
    }
}
