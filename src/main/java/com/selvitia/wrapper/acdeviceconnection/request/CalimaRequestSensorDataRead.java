/*
 * Reads the sensor characteristic of the status service, unlike the setting reads that use the
 * config service, and decodes it into CalimaResponseSensorData.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.PaxUuid;

import rx.Observable;

/**
 * Reads the sensor readings.
 */
public class CalimaRequestSensorDataRead extends CalimaRequest<CalimaResponseSensorData> {

    public CalimaRequestSensorDataRead() {
        super(CalimaResponseSensorData.class);
        setData(readData(PaxUuid.SERVICE_PAX_STATUS, PaxUuid.CHARACTERISTIC_SENSOR_DATA));
    }

    /**
     * Four shorts fill offsets 0 to 7, then two single bytes sit at 8 and 9.
     */
    @Override
    public Observable<CalimaResponseSensorData> execute() {
        // 10 bytes, little-endian; a shorter value fails the request.
        return readValue().map(b -> new CalimaResponseSensorData(b.getShort(0), b.getShort(2), b.getShort(4), b.getShort(6), b.get(8), b.get(9)));
    }
}
