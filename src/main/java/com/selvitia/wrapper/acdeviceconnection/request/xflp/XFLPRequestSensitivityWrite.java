/*
 * Writes sensitivity settings as 72 identifier bytes, four zero bytes, then a five-byte payload in
 * which only positions 0 and 3 come from the arguments. XFLPRequestSensitivityRead decodes those
 * same two positions.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseWrite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class XFLPRequestSensitivityWrite extends CalimaRequest<CalimaResponseWrite> {
    public XFLPRequestSensitivityWrite(int threshold, int sensitivity) {
        super(CalimaResponseWrite.class);
        ByteBuffer encoder = ByteBuffer.allocate(81).order(ByteOrder.LITTLE_ENDIAN);

        encoder.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes());
        encoder.put("e782e131-6ce1-4191-a8db-f4304d7610f1".getBytes());
        encoder.putInt(0);

        // The cast keeps only the low eight bits of each int argument, so a threshold of 300 is
        // sent as 44 and 200 as -56.
        encoder.put((byte) threshold);
        // The first and fourth bytes come from the caller; the other three are fixed.
        encoder.put((byte) 0);
        encoder.put((byte) 1);
        encoder.put((byte) sensitivity);
        encoder.put((byte) 70);

        this.setData(encoder.array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }

        // Completion is reported as a new CalimaResponseWrite, and the value the write emits is
        // dropped.
        return getConnection().write(getData())
                .map(write -> new CalimaResponseWrite());
    }
}
