/*
 * Reads a system-status value over the attached connection and decodes fixed offsets into a
 * HyperSystemData; the constructor fixes a 72-byte request of two 36-byte identifier strings.
 */
package com.selvitia.wrapper.acdeviceconnection.request.Hyper;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class HyperRequestSystemDataRead extends CalimaRequest<HyperSystemData> {

    public HyperRequestSystemDataRead() {
        super(HyperSystemData.class);

        ByteBuffer b = ByteBuffer.allocate(72).order(ByteOrder.LITTLE_ENDIAN);
        b.put("1a46a853-e5ed-4696-bac0-70e346884a26".getBytes()); //36 bytes .... service ID
        b.put("7c4adc01-2f33-11e7-93ae-92361f002671".getBytes()); //36 bytes

        setData(b.array());
    }

    @Override
    public Observable<HyperSystemData> execute() {
        if (getConnection() != null) {

            return getConnection().read(getData()).map(new Func1<byte[], HyperSystemData>() {
                @Override
                public HyperSystemData call(byte[] bytes) {

                    // Little-endian matters here for the short and int reads; for example, bytes
                    // 3–4 of 0x10 0x00 give 16.
                    ByteBuffer buf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
                    HyperSystemData object = new HyperSystemData();

                    object.setfanSpeedLvl(buf.get(0));
                    object.setfanMode(buf.get(1));
                    // The absolute reads skip byte 2 and bytes 7–8; the last int spans bytes
                    // 17–20, so a value under 21 bytes throws and map emits onError.
                    object.setsystemStaus(buf.getShort(3));
                    object.setfanSpeedRPM(buf.getShort(5));
                    object.setTemprature(buf.getInt(9));
                    object.sethumidity(buf.getInt(13));
                    object.setboostTime(buf.getInt(17));

                    return object;
                }
            });
        } else {
            return Observable.error(new Exception("Connection was null"));
        }
    }
}
