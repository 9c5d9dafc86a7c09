/*
 * Writes a night-mode schedule of five bytes, the active flag and the start and end hour and
 * minute, after the night-mode identifier pair and four zero bytes, then maps the write's emission
 * to a new CalimaResponseWrite. The arguments are not range-checked before encoding.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseWrite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class XFLPRequestNightModeWrite extends CalimaRequest<CalimaResponseWrite> {
    public XFLPRequestNightModeWrite(byte active, byte startHour, byte startMinute, byte endHour, byte endMinute) {
        super(CalimaResponseWrite.class);
        // 81 = 72 identifier bytes, 4 zero bytes, then 5 payload bytes.
        ByteBuffer encoder = ByteBuffer.allocate(81).order(ByteOrder.LITTLE_ENDIAN);

        encoder.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes());
        encoder.put("b5836b55-57bd-433e-8480-46e4993c5ac0".getBytes());
        // putInt(0) writes four zero bytes under either byte order, and every other value here is
        // a single byte, so little-endian has no effect on this payload.
        encoder.putInt(0);

        // Same order as XFLPRequestNightModeRead parses at offsets 0-4.
        encoder.put(active);
        encoder.put(startHour);
        encoder.put(startMinute);
        encoder.put(endHour);
        encoder.put(endMinute);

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
