/*
 * Reads live sensor data with the same request as XFLPRequestBoostRead. It decodes byte 0 as fan
 * speed, byte 3 as current trigger, and two little-endian floats at offsets 5 and 9 as temperature
 * and humidity. The reply must be at least 13 bytes long for the second float.
 */
package com.selvitia.wrapper.acdeviceconnection.request.xflp;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class XFLPRequestSensorDataRead extends CalimaRequest<XFLPResponseSensorData> {
    public XFLPRequestSensorDataRead() {
        super(XFLPResponseSensorData.class);
        ByteBuffer encoder = ByteBuffer.allocate(72).order(ByteOrder.LITTLE_ENDIAN);

        encoder.put("1a46a853-e5ed-4696-bac0-70e346884a26".getBytes());
        encoder.put("528b80e8-c47a-4c0a-bdf1-916a7748f412".getBytes());

        this.setData(encoder.array());
    }

    @Override
    public Observable<XFLPResponseSensorData> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }

        return getConnection().read(getData())
                .map(data -> {
                    ByteBuffer decoder = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                    XFLPResponseSensorData response = new XFLPResponseSensorData();

                    response.setFanSpeed(decoder.get(0));
                    response.setCurrentTrigger(decoder.get(3));
                    // The float is truncated toward zero to an int and then narrowed to a short,
                    // so 21.7 becomes 21 and -3.9 becomes -3, and the fraction is lost.
                    response.setTemperature((short) (int) decoder.getFloat(5));
                    response.setHumidityLevel((short) (int) decoder.getFloat(9));

                    return response;
                });
    }
}
