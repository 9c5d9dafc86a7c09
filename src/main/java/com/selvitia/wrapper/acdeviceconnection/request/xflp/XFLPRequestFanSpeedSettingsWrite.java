/*
 * Writes trickle speed, boost speed and boost time as three bytes after the fan speed identifier
 * pair and four zero bytes. The 79-byte layout mirrors what XFLPRequestFanSpeedSettingsRead
 * decodes from offsets 0-2.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseWrite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class XFLPRequestFanSpeedSettingsWrite extends CalimaRequest<CalimaResponseWrite> {
    public XFLPRequestFanSpeedSettingsWrite(byte trickleSpeed, byte boostSpeed, byte boostTime) {
        super(CalimaResponseWrite.class);
        // 79 = 72 + 4 + 3; the buffer is filled exactly, so array() sends no trailing zero
        // padding.
        ByteBuffer encoder = ByteBuffer.allocate(79).order(ByteOrder.LITTLE_ENDIAN);

        encoder.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes());
        encoder.put("7c4adc07-2f33-11e7-93ae-92361f002671".getBytes());
        encoder.putInt(0);

        encoder.put(trickleSpeed);
        encoder.put(boostSpeed);
        encoder.put(boostTime);

        this.setData(encoder.array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }

        // The write's own emission is discarded and replaced by a new CalimaResponseWrite.
        return getConnection().write(getData())
                .map(write -> new CalimaResponseWrite());
    }
}
