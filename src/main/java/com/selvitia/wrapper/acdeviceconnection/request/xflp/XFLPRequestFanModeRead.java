/*
 * Reads the fan-mode settings by sending a 72-byte request of two identifier strings and mapping
 * the first five reply bytes, in order, onto the fields of an XFLPResponseFanMode.
 * XFLPRequestFanModeWrite sends the same five values in the same order under the same identifiers.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class XFLPRequestFanModeRead extends CalimaRequest<XFLPResponseFanMode> {
    public XFLPRequestFanModeRead() {
        super(XFLPResponseFanMode.class);
        ByteBuffer encoder = ByteBuffer.allocate(72).order(ByteOrder.LITTLE_ENDIAN);

        encoder.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes());
        encoder.put("7c4adc02-2f33-11e7-93ae-92361f002671".getBytes());
        this.setData(encoder.array());
    }

    @Override
    public Observable<XFLPResponseFanMode> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }

        return getConnection().read(getData())
                .map(data -> {
                    // Each get(index) is absolute, so byte order does not matter here; a reply
                    // shorter than five bytes throws IndexOutOfBoundsException, which map turns
                    // into an onError.
                    ByteBuffer decoder = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                    XFLPResponseFanMode response = new XFLPResponseFanMode();

                    response.setFanMode(decoder.get(0));
                    response.setFanModeDaySetting(decoder.get(1));
                    response.setFanTempSetPoint(decoder.get(2));
                    response.setFanSpeedSetAboveTemp(decoder.get(3));
                    response.setFanSpeedSetBelowTemp(decoder.get(4));

                    return response;
                });
    }
}
