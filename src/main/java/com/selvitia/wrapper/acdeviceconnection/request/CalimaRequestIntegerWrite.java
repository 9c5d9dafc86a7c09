/*
 * Builds the typed write payload in the constructor, and execute only sends it.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

/**
 * Writes an integer in the given BluetoothGattCharacteristic FORMAT_ (17 UINT8, 18 UINT16,
 * 20 UINT32); BleConnection encodes it.
 */
public class CalimaRequestIntegerWrite extends CalimaRequest<CalimaResponseWrite> {

    public CalimaRequestIntegerWrite(String serviceUuid, String characteristicUuid, int value, int format) {
        super(CalimaResponseWrite.class);
        // 80 = 36 + 36 + 4 + 4. Unlike a raw write, the format int comes before the value, so
        // writing mode 2 as UINT8 gives 17 then 2, each as a little-endian int.
        ByteBuffer b = ByteBuffer.allocate(80).order(ByteOrder.LITTLE_ENDIAN);
        b.put(serviceUuid.getBytes());
        b.put(characteristicUuid.getBytes());
        b.putInt(format);
        b.putInt(value);
        setData(b.array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        return writeValue();
    }
}
