/*
 * Reads a 16-byte value over the attached connection and turns it into a UUID string, using a
 * fixed 72-byte request built once in the constructor.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

import rx.Observable;
import rx.functions.Func1;

public class CalimaRequestUUIDRead extends CalimaRequest<String> {

    public CalimaRequestUUIDRead() {
        super(String.class);
        // 72 = 36 + 36, one byte per character of each identifier string; the byte order has no
        // effect on these puts.
        ByteBuffer b = ByteBuffer.allocate(72).order(ByteOrder.LITTLE_ENDIAN);
        b.put("e6834e4b-7b3a-48e6-91e4-f1d005f564d3".getBytes());
        b.put("98faf8a5-1ee6-4b0c-911e-dc37bff5206f".getBytes());

        setData(b.array());
    }

    @Override
    public Observable<String> execute() {

        if (getConnection() != null) {

            return getConnection().read(getData()).map(new Func1<byte[], String>() {
                @Override
                public String call(byte[] bytes) {

                    // Default big-endian: bytes 0–7 give the high half and 8–15 the low half;
                    // fewer than 16 bytes throws, which map emits as onError.
                    ByteBuffer buf = ByteBuffer.wrap(bytes);

                    long high = buf.getLong();
                    long low = buf.getLong();

                    return new UUID(high, low).toString();
                }
            });
        } else {
            return Observable.error(new Exception("Connection was null"));
        }
    }
}
