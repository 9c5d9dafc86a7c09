/*
 * Writes text to any characteristic named by its UUIDs, with the write sized to the text's UTF-8
 * length.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

import java.nio.charset.StandardCharsets;

import rx.Observable;

/**
 * Writes UTF-8 text as raw value bytes.
 */
public class CalimaRequestStringWrite extends CalimaRequest<CalimaResponseWrite> {

    public CalimaRequestStringWrite(String serviceUuid, String characteristicUuid, String value) {
        super(CalimaResponseWrite.class);
        // The length comes from the encoded bytes, not the character count: "é" is one char but
        // two bytes.
        byte[] text = value.getBytes(StandardCharsets.UTF_8);
        setData(writeData(serviceUuid, characteristicUuid, text.length).put(text).array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        return writeValue();
    }
}
