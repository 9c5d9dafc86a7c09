/*
 * Reads the night-mode schedule, where reply bytes 0-4 give the active flag, start hour, start
 * minute, end hour and end minute. XFLPRequestNightModeWrite uses the same identifier pair and
 * writes the five values in this order.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class XFLPRequestNightModeRead extends CalimaRequest<XFLPResponseNightMode> {
    public XFLPRequestNightModeRead() {
        super(XFLPResponseNightMode.class);
        ByteBuffer encoder = ByteBuffer.allocate(72).order(ByteOrder.LITTLE_ENDIAN);

        encoder.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes());
        encoder.put("b5836b55-57bd-433e-8480-46e4993c5ac0".getBytes());

        this.setData(encoder.array());
    }

    @Override
    public Observable<XFLPResponseNightMode> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }

        return getConnection().read(getData())
                .map(data -> {
                    ByteBuffer decoder = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                    XFLPResponseNightMode response = new XFLPResponseNightMode();

                    response.setActive(decoder.get(0));
                    response.setStartHour(decoder.get(1));
                    response.setStartMinute(decoder.get(2));
                    response.setEndHour(decoder.get(3));
                    // No range check is made, so an hour above 23 or a minute above 59 in the
                    // reply passes through unchanged, and bytes above 127 arrive negative.
                    response.setEndMinute(decoder.get(4));

                    return response;
                });
    }
}
