/*
 * Reads humidity sensitivity, with byte 0 becoming the active flag and byte 3 the sensitivity, the
 * same positions where XFLPRequestSensitivityWrite places its threshold and sensitivity arguments.
 * Bytes 1 and 2, and any bytes after 3, are ignored.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class XFLPRequestSensitivityRead extends CalimaRequest<XFLPResponseSensitivity> {
    public XFLPRequestSensitivityRead() {
        super(XFLPResponseSensitivity.class);
        ByteBuffer encoder = ByteBuffer.allocate(72).order(ByteOrder.LITTLE_ENDIAN);

        encoder.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes());
        encoder.put("e782e131-6ce1-4191-a8db-f4304d7610f1".getBytes());

        this.setData(encoder.array());
    }

    @Override
    public Observable<XFLPResponseSensitivity> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }

        return getConnection().read(getData())
                .map(data -> {
                    // get(3) needs a reply of at least four bytes; a shorter reply fails through
                    // map's onError.
                    ByteBuffer decoder = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                    XFLPResponseSensitivity response = new XFLPResponseSensitivity();

                    response.setHumidityActive(decoder.get(0));
                    response.setHumiditySensitivity(decoder.get(3));
                    // Both presence fields are always set to 0 here and are not taken from the
                    // reply.
                    response.setPresenceActive((byte) 0);
                    response.setPresenceSensitivity((byte) 0);

                    return response;
                });
    }
}
