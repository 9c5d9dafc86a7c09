package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import rx.Observable;

/**
 * Writes UTF-8 text to a GATT characteristic (not a protocol packet), in the payload layout that
 * BleConnection.write reads: service UUID and characteristic UUID as 36 ASCII bytes each, a
 * little-endian 0 (raw value), then the text.
 */
public class ZirconiaRequestStringWrite extends ZirconiaRequest<Void> {

    public ZirconiaRequestStringWrite(String serviceUuid, String characteristicUuid, String value) {
        super(Void.class);
        byte[] text = value.getBytes(StandardCharsets.UTF_8);
        setData(ByteBuffer.allocate(serviceUuid.length() + characteristicUuid.length() + 4 + text.length)
                .order(ByteOrder.LITTLE_ENDIAN)
                .put(serviceUuid.getBytes(StandardCharsets.US_ASCII))
                .put(characteristicUuid.getBytes(StandardCharsets.US_ASCII))
                .putInt(0)
                .put(text)
                .array());
    }

    @Override
    public Observable<Void> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection().write(getData());
    }
}
