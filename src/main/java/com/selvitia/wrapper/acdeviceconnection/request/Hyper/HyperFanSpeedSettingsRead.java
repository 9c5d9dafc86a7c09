package com.selvitia.wrapper.acdeviceconnection.request.Hyper;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class HyperFanSpeedSettingsRead extends CalimaRequest<HyperFanSpeedSettings> {

    public HyperFanSpeedSettingsRead() {
        super(HyperFanSpeedSettings.class);

        // Only the two 36-byte UUID strings are sent, 72 bytes. No zero field or values follow.
        ByteBuffer b = ByteBuffer.allocate(72).order(ByteOrder.LITTLE_ENDIAN);
        b.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes()); //36 bytes .... service ID
        b.put("7c4adc07-2f33-11e7-93ae-92361f002671".getBytes()); //36 bytes

        setData(b.array());
    }

    @Override
    public Observable<HyperFanSpeedSettings> execute() {
        if (getConnection() != null) {

            return getConnection().read(getData()).map(new Func1<byte[], HyperFanSpeedSettings>() {
                @Override
                public HyperFanSpeedSettings call(byte[] bytes) {

                    // Only offsets 0..2 are read, each a single signed byte, so the order setting
                    // has no effect here.
                    ByteBuffer buf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
                    HyperFanSpeedSettings object = new HyperFanSpeedSettings();

                    // A reply shorter than 3 bytes throws IndexOutOfBoundsException, which map()
                    // surfaces as an error on the returned Observable.
                    object.setTrickleSpeed(buf.get(0)); //BYTE value stored in index zero (represents the trickle Speed)
                    object.setBoostSpeed(buf.get(1)); // BYTE value stored in index One (represents the Boost Speed)
                    object.setBoostTime(buf.get(2)); // BYTE value stored in index Two (represents the Boost Time Period)

                    return object;
                }
            });
        } else {
            return Observable.error(new Exception("Connection was null"));
        }
    }
}
