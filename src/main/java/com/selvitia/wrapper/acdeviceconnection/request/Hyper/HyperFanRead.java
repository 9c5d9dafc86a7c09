package com.selvitia.wrapper.acdeviceconnection.request.Hyper;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class HyperFanRead extends CalimaRequest<HyperFan> {

    public HyperFanRead() {
        super(HyperFan.class);

        // A read payload is only the two 36-byte UUID strings, 72 bytes. It has no 4-byte zero
        // field and no values.
        ByteBuffer b = ByteBuffer.allocate(72).order(ByteOrder.LITTLE_ENDIAN);
        b.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes()); //36 bytes .... service ID
        b.put("7c4adc01-2f33-11e7-93ae-92361f002671".getBytes()); //36 bytes

        setData(b.array());
    }

    @Override
    public Observable<HyperFan> execute() {
        if (getConnection() != null) {

            return getConnection().read(getData()).map(new Func1<byte[], HyperFan>() {
                @Override
                public HyperFan call(byte[] bytes) {

                    // Byte order has no effect on single-byte get(). Absolute gets leave the
                    // position unchanged, so these calls can run in any order.
                    ByteBuffer buf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
                    HyperFan object = new HyperFan();

                    // The reply must hold at least 5 bytes. A shorter one throws
                    // IndexOutOfBoundsException, which map() delivers as onError.
                    object.setFan_Mode(buf.get(0)); //signed byte value of Fan Mode
                    object.setDay(buf.get(1)); // signed byte value of Day
                    object.setTempSetpoint(buf.get(2)); // signed byte value of TempSetpoint
                    object.setSpeed_aboveTemp(buf.get(3)); // signed byte value of Speed after exceeding set temperature
                    object.setSpeed_belowTemp(buf.get(4)); // signed byte value of Speed below set temperature


                    return object;
                }
            });
        } else {
            return Observable.error(new Exception("Connection was null"));
        }
    }
}
