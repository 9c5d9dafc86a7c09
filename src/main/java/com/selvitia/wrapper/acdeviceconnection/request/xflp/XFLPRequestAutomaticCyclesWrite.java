/*
 * Encodes four caller-supplied bytes after the same identifier pair that
 * XFLPRequestAutomaticCyclesRead uses and writes them to the connection. The emitted
 * CalimaResponseWrite is a new object built when the write emits; nothing from the write result is
 * kept.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseWrite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class XFLPRequestAutomaticCyclesWrite extends CalimaRequest<CalimaResponseWrite> {
    public XFLPRequestAutomaticCyclesWrite(byte active, byte interval, byte fanSpeed, byte timeActive) {
        super(CalimaResponseWrite.class);
        // 80 = 72 identifier bytes, then 4 zero bytes from putInt(0), then the 4 argument bytes.
        ByteBuffer encoder = ByteBuffer.allocate(80).order(ByteOrder.LITTLE_ENDIAN);

        encoder.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes());
        encoder.put("7c4adc05-2f33-11e7-93ae-92361f002671".getBytes());
        encoder.putInt(0);

        // The arguments go out in the order the read request decodes offsets 0-3.
        encoder.put(active);
        encoder.put(interval);
        encoder.put(fanSpeed);
        encoder.put(timeActive);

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
