/*
 * Reads boost state with the same identifier pair as XFLPRequestSensorDataRead and decodes the
 * reply as little-endian shorts. The active flag is not read from the reply but derived from the
 * remaining time.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class XFLPRequestBoostRead extends CalimaRequest<XFLPResponseBoost> {
    public XFLPRequestBoostRead() {
        super(XFLPResponseBoost.class);
        ByteBuffer encoder = ByteBuffer.allocate(72).order(ByteOrder.LITTLE_ENDIAN);

        encoder.put("1a46a853-e5ed-4696-bac0-70e346884a26".getBytes());
        encoder.put("528b80e8-c47a-4c0a-bdf1-916a7748f412".getBytes());

        this.setData(encoder.array());
    }

    @Override
    public Observable<XFLPResponseBoost> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }

        return getConnection().read(getData())
                .map(data -> {
                    ByteBuffer decoder = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                    XFLPResponseBoost response = new XFLPResponseBoost();

                    // getShort(0) combines bytes 0 and 1 low byte first, so 0x34 0x12 gives 4660;
                    // getShort(13) needs a reply of at least 15 bytes.
                    response.setFanSpeed(decoder.getShort(0));
                    response.setTimeRemaining(decoder.getShort(13));
                    // Any positive remaining time gives 1; zero, or a negative short such as bytes
                    // 0xFF 0xFF (-1), gives 0.
                    response.setActive((byte)(response.getTimeRemaining() > 0 ? 1 : 0));

                    return response;
                });
    }
}
