/*
 * Reads trickle speed, boost speed and boost time from the first three reply bytes. Its second
 * identifier matches that of XFLPRequestFanSpeedSettingsRead, whose decoding is identical, while
 * its first identifier is the one used by XFLPRequestBoostRead and XFLPRequestSensorDataRead.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class XFLPRequestFanSettingsRead extends CalimaRequest<XFLPResponseFanSettings> {
    public XFLPRequestFanSettingsRead() {
        super(XFLPResponseFanSettings.class);
        ByteBuffer encoder = ByteBuffer.allocate(72).order(ByteOrder.LITTLE_ENDIAN);

        encoder.put("1a46a853-e5ed-4696-bac0-70e346884a26".getBytes());
        encoder.put("7c4adc07-2f33-11e7-93ae-92361f002671".getBytes());

        // array() returns the whole backing array, so all 72 bytes are sent whatever the buffer
        // position.
        this.setData(encoder.array());
    }

    @Override
    public Observable<XFLPResponseFanSettings> execute() {
        // Returning Observable.error instead of throwing makes a missing connection reach the
        // subscriber's onError.
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }

        return getConnection().read(getData())
                .map(data -> {
                    ByteBuffer decoder = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                    XFLPResponseFanSettings response = new XFLPResponseFanSettings();

                    response.setTrickleSpeed(decoder.get(0));
                    response.setBoostSpeed(decoder.get(1));
                    response.setBoostTime(decoder.get(2));

                    return response;
                });
    }
}
