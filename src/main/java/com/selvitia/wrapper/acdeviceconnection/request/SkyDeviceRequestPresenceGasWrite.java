package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.SkyDeviceParam;

import rx.Observable;

/**
 * Writes the presence and gas functions, every field at once.
 */
public class SkyDeviceRequestPresenceGasWrite extends CalimaRequest<CalimaResponseWrite> {

    public SkyDeviceRequestPresenceGasWrite(byte presenceActive, byte presenceLvl, byte gasActive, byte gasLvl) {
        super(CalimaResponseWrite.class);
        setData(writeData(SkyDeviceParam.PRESENCE_ACTIVE.getServiceUuid(), SkyDeviceParam.PRESENCE_ACTIVE.getCharacteristicUuid(), 4).put(presenceActive).put(presenceLvl).put(gasActive).put(gasLvl).array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        return writeValue();
    }
}
