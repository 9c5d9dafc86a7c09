/*
 * Reads the heater's heating level characteristic and wraps its first byte in
 * MomentoResponseHeatLvl.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.device.MomentoDevice;

import rx.Observable;

/**
 * Reads the heating level.
 */
public class MomentoResponseHeatLvlRead extends CalimaRequest<MomentoResponseHeatLvl> {

    public MomentoResponseHeatLvlRead() {
        super(MomentoResponseHeatLvl.class);
        // Service and characteristic come from MomentoDevice.Param.HEATING_LEVEL, the same pair
        // that MomentoResponseHeatLvlWrite writes.
        setData(readData(MomentoDevice.Param.HEATING_LEVEL.getServiceUuid(), MomentoDevice.Param.HEATING_LEVEL.getCharacteristicUuid()));
    }

    /**
     * Only byte 0 is used; any further bytes are ignored.
     */
    @Override
    public Observable<MomentoResponseHeatLvl> execute() {
        // 1 bytes, little-endian; a shorter value fails the request.
        return readValue().map(b -> new MomentoResponseHeatLvl(b.get(0)));
    }
}
