package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.SkyDeviceParam;

import rx.Observable;

/**
 * Reads the sensor readings.
 */
public class SkyDeviceRequestSensorDataRead extends CalimaRequest<SkyDeviceSensor> {

    public SkyDeviceRequestSensorDataRead() {
        super(SkyDeviceSensor.class);
        setData(readData(SkyDeviceParam.SENSOR_DATA_TRIGGER1.getServiceUuid(), SkyDeviceParam.SENSOR_DATA_TRIGGER1.getCharacteristicUuid()));
    }

    @Override
    public Observable<SkyDeviceSensor> execute() {
        // 8 bytes, little-endian; a shorter value fails the request.
        return readValue().map(b -> new SkyDeviceSensor(b.get(0), b.get(1), b.getShort(2), b.getShort(4), b.getShort(6)));
    }
}
