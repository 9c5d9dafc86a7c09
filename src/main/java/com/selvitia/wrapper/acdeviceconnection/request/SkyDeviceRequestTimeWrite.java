package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.SkyDeviceParam;

import rx.Observable;

/**
 * Writes the timer function, every field at once.
 */
public class SkyDeviceRequestTimeWrite extends CalimaRequest<CalimaResponseWrite> {

    public SkyDeviceRequestTimeWrite(byte presenceTimeMin, byte timeActive, byte timeMin, short fanSpeed) {
        super(CalimaResponseWrite.class);
        setData(writeData(SkyDeviceParam.TIME_FUNCTIONS_ACTIVE.getServiceUuid(), SkyDeviceParam.TIME_FUNCTIONS_ACTIVE.getCharacteristicUuid(), 5).put(presenceTimeMin).put(timeActive).put(timeMin).putShort(fanSpeed).array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        return writeValue();
    }
}
