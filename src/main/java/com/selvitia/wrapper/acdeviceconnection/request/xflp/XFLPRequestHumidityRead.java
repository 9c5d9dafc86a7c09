/*
 * Reads the humidity settings: the 72-byte request is two identifier strings, and reply bytes 0-4
 * become the enabled flag, ambient response, rapid response, target fan speed and threshold.
 * XFLPRequestHumidityWrite sends these five values in the same order under the same identifiers.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class XFLPRequestHumidityRead extends CalimaRequest<XFLPResponseHumidity> {
    public XFLPRequestHumidityRead() {
        super(XFLPResponseHumidity.class);
        ByteBuffer encoder = ByteBuffer.allocate(72).order(ByteOrder.LITTLE_ENDIAN);

        encoder.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes());
        encoder.put("7c4adc01-2f33-11e7-93ae-92361f002671".getBytes());
        this.setData(encoder.array());
    }

    @Override
    public Observable<XFLPResponseHumidity> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }

        // Each emitted reply is decoded into a new XFLPResponseHumidity; a reply under five bytes
        // makes map emit the IndexOutOfBoundsException as an error.
        return getConnection().read(getData())
                .map(data -> {
                    ByteBuffer decoder = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                    XFLPResponseHumidity response = new XFLPResponseHumidity();

                    response.setHumidityEnabled(decoder.get(0));
                    response.setHumidityAmbientResponse(decoder.get(1));
                    response.setRapidResponse(decoder.get(2));
                    response.setTargetFanSpeed(decoder.get(3));
                    response.setThreshold(decoder.get(4));

                    return response;
                });
    }
}
