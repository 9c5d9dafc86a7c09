package com.selvitia.wrapper.acdeviceconnection.request;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

/**
 * A request on one characteristic. The payload that BleConnection reads is the service UUID and
 * the characteristic UUID as 36 ASCII bytes each; a write adds a little-endian int that is 0 for
 * raw value bytes (which follow) or a BluetoothGattCharacteristic FORMAT_ constant followed by the
 * value as a little-endian int.
 */
public abstract class CalimaRequest<T> extends BaseRequest<T> {

    private static final int UUID_LENGTH = 36;

    public CalimaRequest(Class<T> resultType) {
        super(resultType);
    }

    /**
     * Payload of a read.
     */
    protected static byte[] readData(String serviceUuid, String characteristicUuid) {
        return uuids(serviceUuid, characteristicUuid, 0).array();
    }

    /**
     * Payload of a raw write, positioned for valueLength value bytes.
     */
    protected static ByteBuffer writeData(String serviceUuid, String characteristicUuid, int valueLength) {
        return uuids(serviceUuid, characteristicUuid, 4 + valueLength).putInt(0);
    }

    private static ByteBuffer uuids(String serviceUuid, String characteristicUuid, int extra) {
        return ByteBuffer.allocate(2 * UUID_LENGTH + extra).order(ByteOrder.LITTLE_ENDIAN)
                .put(serviceUuid.getBytes()).put(characteristicUuid.getBytes());
    }

    /**
     * The characteristic value, wrapped for little-endian decoding.
     */
    protected Observable<ByteBuffer> readValue() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection().read(getData())
                .map(bytes -> ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN));
    }

    /**
     * Sends the payload as a write; each acknowledgement becomes a CalimaResponseWrite.
     */
    protected Observable<CalimaResponseWrite> writeValue() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection().write(getData()).map(aVoid -> new CalimaResponseWrite());
    }
}
