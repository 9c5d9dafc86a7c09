/*
 * Reads the fan speed settings using the identifier pair that XFLPRequestFanSpeedSettingsWrite
 * writes to, and decodes trickle speed, boost speed and boost time from reply bytes 0, 1 and 2,
 * the order in which the write request sends them.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class XFLPRequestFanSpeedSettingsRead extends CalimaRequest<XFLPResponseFanSpeedSettings> {
    public XFLPRequestFanSpeedSettingsRead() {
        super(XFLPResponseFanSpeedSettings.class);
        ByteBuffer encoder = ByteBuffer.allocate(72).order(ByteOrder.LITTLE_ENDIAN);

        encoder.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes());
        encoder.put("7c4adc07-2f33-11e7-93ae-92361f002671".getBytes());

        this.setData(encoder.array());
    }

    @Override
    public Observable<XFLPResponseFanSpeedSettings> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }

        return getConnection().read(getData())
                .map(data -> {
                    ByteBuffer decoder = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                    XFLPResponseFanSpeedSettings response = new XFLPResponseFanSpeedSettings();

                    // Values are raw signed bytes, so a reply byte of 0xC8 arrives as -56; callers
                    // wanting 0-255 must mask with 0xFF.
                    response.setTrickleSpeed(decoder.get(0));
                    response.setBoostSpeed(decoder.get(1));
                    response.setBoostTime(decoder.get(2));

                    return response;
                });
    }
}
