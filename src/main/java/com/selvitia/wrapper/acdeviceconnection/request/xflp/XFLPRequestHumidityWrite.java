/*
 * Writes five humidity setting bytes after the humidity identifier pair and four zero bytes, and
 * reports completion as a new CalimaResponseWrite. Each argument is written unchanged, in the
 * order XFLPRequestHumidityRead decodes them.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseWrite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class XFLPRequestHumidityWrite  extends CalimaRequest<CalimaResponseWrite> {
    public XFLPRequestHumidityWrite(byte enabled, byte ambientResponse, byte rapidResponse, byte targetFanSpeed, byte threshold) {
        super(CalimaResponseWrite.class);
        // 81 bytes: 36 + 36 for the identifiers, 4 from putInt(0) and 5 for the arguments.
        ByteBuffer encoder = ByteBuffer.allocate(81).order(ByteOrder.LITTLE_ENDIAN);

        encoder.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes());
        encoder.put("7c4adc01-2f33-11e7-93ae-92361f002671".getBytes());
        encoder.putInt(0);

        encoder.put(enabled);
        encoder.put(ambientResponse);
        encoder.put(rapidResponse);
        encoder.put(targetFanSpeed);
        encoder.put(threshold);

        this.setData(encoder.array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        // A null connection fails through Observable.error rather than an exception thrown from
        // execute.
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }

        return getConnection().write(getData())
                .map(write -> new CalimaResponseWrite());
    }
}
