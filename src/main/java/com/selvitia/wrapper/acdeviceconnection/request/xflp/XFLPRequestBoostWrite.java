/*
 * Writes a 78-byte boost command: two identifier strings, four zero bytes, then two command bytes
 * chosen from the active argument. The connection's write result is replaced by a new
 * CalimaResponseWrite.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseWrite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class XFLPRequestBoostWrite extends CalimaRequest<CalimaResponseWrite> {
    public XFLPRequestBoostWrite(byte active, short fanSpeed, short timeRemaining) {
        super(CalimaResponseWrite.class);
        ByteBuffer encoder = ByteBuffer.allocate(78).order(ByteOrder.LITTLE_ENDIAN);

        encoder.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes());
        encoder.put("118c949c-28c8-4139-b0b3-36657fd055a9".getBytes());
        // putInt(0) places four zero bytes between the identifiers and the command bytes.
        encoder.putInt(0);

        // Only active equal to 1 sends 1 then 1; any other value, including 0 or 2, sends 3 then
        // 1.
        if (active == 1) {
            encoder.put((byte) 1);
            encoder.put((byte) 1);
        } else {
            encoder.put((byte) 3);
            encoder.put((byte) 1);
        }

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
