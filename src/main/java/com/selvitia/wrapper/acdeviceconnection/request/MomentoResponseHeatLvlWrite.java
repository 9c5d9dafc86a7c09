/*
 * Writes a single heating level byte to the characteristic that MomentoResponseHeatLvlRead reads,
 * built in the constructor and sent on execute.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.device.MomentoDevice;

import rx.Observable;

/**
 * Writes the heating level.
 */
public class MomentoResponseHeatLvlWrite extends CalimaRequest<CalimaResponseWrite> {

    public MomentoResponseHeatLvlWrite(byte heatLvl) {
        super(CalimaResponseWrite.class);
        // The one-byte size leaves room for exactly the level.
        setData(writeData(MomentoDevice.Param.HEATING_LEVEL.getServiceUuid(), MomentoDevice.Param.HEATING_LEVEL.getCharacteristicUuid(), 1).put(heatLvl).array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        return writeValue();
    }
}
