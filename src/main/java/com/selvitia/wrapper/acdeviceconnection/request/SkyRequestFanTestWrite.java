package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.SkyDeviceParam;

import rx.Observable;

/**
 * Starts or stops the fan test at the given speed.
 */
public class SkyRequestFanTestWrite extends CalimaRequest<CalimaResponseWrite> {

    public SkyRequestFanTestWrite(byte fanTestActive, short fanTestSpeed) {
        super(CalimaResponseWrite.class);
        setData(writeData(SkyDeviceParam.FAN_TEST_ACTIVE.getServiceUuid(), SkyDeviceParam.FAN_TEST_ACTIVE.getCharacteristicUuid(), 3).put(fanTestActive).putShort(fanTestSpeed).array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        return writeValue();
    }
}
