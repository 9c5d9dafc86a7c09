/*
 * Reads any characteristic named by its service and characteristic UUIDs and returns its value as
 * UTF-8 text.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

import java.nio.charset.StandardCharsets;

import rx.Observable;

/**
 * Reads a characteristic holding UTF-8 text.
 */
public class CalimaRequestStringRead extends CalimaRequest<String> {

    public CalimaRequestStringRead(String serviceUuid, String characteristicUuid) {
        super(String.class);
        setData(readData(serviceUuid, characteristicUuid));
    }

    @Override
    public Observable<String> execute() {
        // Decodes every byte of the backing array, zero padding included.
        return readValue().map(buffer -> new String(buffer.array(), StandardCharsets.UTF_8));
    }
}
