package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.device.MomentoDevice;

import rx.Observable;

/**
 * Sets the heater clock (weekday Monday = 1 to Sunday = 7, hour, minute, second) on the clock
 * characteristic of the heater service.
 */
public class MomentoRequestCloclWrite extends CalimaRequest<CalimaResponseWrite> {

    static final String CHARACTERISTIC_CLOCK = "75430502-d8c7-11e6-88f3-8fb4792b4153";

    public MomentoRequestCloclWrite(byte weekday, byte hour, byte minute, byte second) {
        super(CalimaResponseWrite.class);
        setData(writeData(MomentoDevice.Param.HEATING_LEVEL.getServiceUuid(), CHARACTERISTIC_CLOCK, 4)
                .put(weekday).put(hour).put(minute).put(second).array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        return writeValue();
    }
}
