/*
 * Encodes five fan-mode bytes after the fan-mode identifier pair and four zero bytes, then writes
 * them through the connection. What is emitted is a new CalimaResponseWrite once the write emits,
 * so callers learn only that the write emitted.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseWrite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class XFLPRequestFanModeWrite extends CalimaRequest<CalimaResponseWrite> {
    public XFLPRequestFanModeWrite(byte fanMode, byte fanModeDaySetting, byte fanTempSetPoint, byte fanSpeedSetAboveTemp, byte fanSpeedSetBelowTemp) {
        super(CalimaResponseWrite.class);
        // 81 = 72 identifier bytes + 4 zero bytes + 5 argument bytes; changing the argument count
        // means changing this size as well, or put throws BufferOverflowException.
        ByteBuffer encoder = ByteBuffer.allocate(81).order(ByteOrder.LITTLE_ENDIAN);

        encoder.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes());
        encoder.put("7c4adc02-2f33-11e7-93ae-92361f002671".getBytes());
        encoder.putInt(0);

        encoder.put(fanMode);
        encoder.put(fanModeDaySetting);
        encoder.put(fanTempSetPoint);
        encoder.put(fanSpeedSetAboveTemp);
        encoder.put(fanSpeedSetBelowTemp);

        this.setData(encoder.array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }

        return getConnection().write(getData())
                .map(write -> new CalimaResponseWrite());
    }
}
