/*
 * Sends five humidity-control bytes over the attached connection, in the order
 * HyperHumidityDataRead decodes them; the constructor fixes the payload and execute only issues
 * the write.
 */
package com.selvitia.wrapper.acdeviceconnection.request.Hyper;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseWrite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class HyperHumidityDataWrite extends CalimaRequest<CalimaResponseWrite> {

    public HyperHumidityDataWrite(byte HumidityEnabled, byte AmbientResponse, byte RapidResponse, byte FanSpeed, byte HumThreshold) {
        super(CalimaResponseWrite.class);

        // 81 = 36 + 36 + 4 + 5; adding a field without raising this throws
        // BufferOverflowException.
        ByteBuffer b = ByteBuffer.allocate(81).order(ByteOrder.LITTLE_ENDIAN);
        b.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes()); // 36 bytes    Service UUID
        b.put("7c4adc01-2f33-11e7-93ae-92361f002671".getBytes()); // 36 bytes    Characteristic UUID
        // 00 is octal zero, written as four zero bytes, which puts the five values at offsets 76
        // to 80.
        b.putInt(00); // 4 bytes    PaddingLength 0 bytes

        b.put(HumidityEnabled);
        b.put(AmbientResponse);
        b.put(RapidResponse);
        b.put(FanSpeed);
        b.put(HumThreshold);
        setData(b.array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        if (getConnection() != null) {

            // The Void result of the write is mapped to a new CalimaResponseWrite; a null
            // connection yields an error Observable instead.
            return getConnection().write(getData()).map(new Func1<Void, CalimaResponseWrite>() {
                @Override
                public CalimaResponseWrite call(Void aVoid) {
                    return new CalimaResponseWrite();
                }
            });
        } else {
            return Observable.error(new Exception("Connection was null"));
        }
    }
}
