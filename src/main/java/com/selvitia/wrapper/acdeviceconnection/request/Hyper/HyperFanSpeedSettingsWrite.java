/*
 * Builds a write request for three speed-setting bytes and sends it over the attached connection;
 * the payload is fixed in the constructor, so each new setting needs a new instance.
 */
package com.selvitia.wrapper.acdeviceconnection.request.Hyper;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseWrite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class HyperFanSpeedSettingsWrite extends CalimaRequest<CalimaResponseWrite> {

    public HyperFanSpeedSettingsWrite(byte boostspeed, byte trickleSpeed, byte boostTime) {
        super(CalimaResponseWrite.class);

        // Capacity 79 caps the payload, and puts past it throw BufferOverflowException. Check this
        // size before adding a field.
        ByteBuffer b = ByteBuffer.allocate(79).order(ByteOrder.LITTLE_ENDIAN);
        b.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes()); // 36 bytes    Service UUID
        b.put("7c4adc07-2f33-11e7-93ae-92361f002671".getBytes()); // 36 bytes    Characteristic UUID
        // 00 is an octal literal for zero; putInt writes four zero bytes, so the three values land
        // at offsets 76, 77 and 78, filling 79 exactly.
        b.putInt(00); // 4 bytes    PaddingLength 0 bytes
        b.put(boostspeed);//boostspeed
        b.put(trickleSpeed);      //trickleSpeed
        b.put(boostTime);      //boostTime

        setData(b.array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        if (getConnection() != null) {

            // The Void emission of the write becomes a new CalimaResponseWrite, and write errors
            // pass through map unchanged.
            return getConnection().write(getData()).map(new Func1<Void, CalimaResponseWrite>() {
                @Override
                public CalimaResponseWrite call(Void aVoid) {
                    return new CalimaResponseWrite();
                }
            });
        } else {
            // With no connection the error is emitted on subscribe instead of thrown.
            return Observable.error(new Exception("Connection was null"));
        }
    }
}
