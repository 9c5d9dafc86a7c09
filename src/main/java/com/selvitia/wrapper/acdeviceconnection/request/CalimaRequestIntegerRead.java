package com.selvitia.wrapper.acdeviceconnection.request;

import rx.Observable;

/**
 * Reads a characteristic holding an unsigned little-endian integer of 1 to 4 bytes.
 */
public class CalimaRequestIntegerRead extends CalimaRequest<Integer> {

    public CalimaRequestIntegerRead(String serviceUuid, String characteristicUuid) {
        super(Integer.class);
        setData(readData(serviceUuid, characteristicUuid));
    }

    @Override
    public Observable<Integer> execute() {
        return readValue().map(buffer -> {
            // Bytes past the fourth do not fit an int and are ignored.
            int value = 0;
            for (int i = Math.min(buffer.limit(), 4) - 1; i >= 0; i--) {
                value = (value << 8) | (buffer.get(i) & 0xFF);
            }
            return value;
        });
    }
}
