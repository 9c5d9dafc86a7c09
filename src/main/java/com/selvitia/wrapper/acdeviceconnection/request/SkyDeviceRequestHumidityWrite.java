/*
 * Sends the humidity active flag, humidity level and fan speed as one four-byte raw value after
 * the UUID header. The returned Observable emits a CalimaResponseWrite for each acknowledgement.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.SkyDeviceParam;

import rx.Observable;

/**
 * Writes the humidity function, every field at once.
 */
public class SkyDeviceRequestHumidityWrite extends CalimaRequest<CalimaResponseWrite> {

    public SkyDeviceRequestHumidityWrite(byte humidityActive, byte humidityLvl, short fanSpeed) {
        super(CalimaResponseWrite.class);
        // The payload is 80 bytes: 72 UUID bytes, the zero raw-value marker, then 4 value bytes.
        setData(writeData(SkyDeviceParam.HUMIDITY_ACTIVE.getServiceUuid(), SkyDeviceParam.HUMIDITY_ACTIVE.getCharacteristicUuid(), 4).put(humidityActive).put(humidityLvl).putShort(fanSpeed).array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        return writeValue();
    }
}
