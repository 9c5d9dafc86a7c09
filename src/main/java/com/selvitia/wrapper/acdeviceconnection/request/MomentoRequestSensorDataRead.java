package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.connection.Control;
import com.selvitia.wrapper.acdeviceconnection.device.MomentoDevice;

import rx.Observable;

/**
 * Reads the heater's sensor readings (6 bytes: button, frequency, trigger, temperature as a
 * little-endian short, calima sync). The calima sync flag is also kept in Control, where the heat
 * screen looks for it.
 */
public class MomentoRequestSensorDataRead extends CalimaRequest<MomentoResponseSensorData> {

    public MomentoRequestSensorDataRead() {
        super(MomentoResponseSensorData.class);
        setData(readData(MomentoDevice.Param.SENSOR_DATA_BUTTON.getServiceUuid(),
                MomentoDevice.Param.SENSOR_DATA_BUTTON.getCharacteristicUuid()));
    }

    @Override
    public Observable<MomentoResponseSensorData> execute() {
        return readValue().map(b -> {
            MomentoResponseSensorData response = new MomentoResponseSensorData(b.get(0), b.get(1), b.get(2), b.getShort(3), b.get(5));
            Control.getInstance().setIsCalimaSync(response.getcalimaSync() != 0);
            return response;
        });
    }
}
