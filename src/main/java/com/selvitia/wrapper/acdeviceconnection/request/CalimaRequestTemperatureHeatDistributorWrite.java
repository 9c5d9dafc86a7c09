package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.PaxUuid;

import rx.Observable;

/**
 * Writes the heat distribution temperature limit and the fan speeds below and above it, every field at once.
 */
public class CalimaRequestTemperatureHeatDistributorWrite extends CalimaRequest<CalimaResponseWrite> {

    public CalimaRequestTemperatureHeatDistributorWrite(byte temperatureLimit, short fanSpeedBelow, short fanSpeedAbove) {
        super(CalimaResponseWrite.class);
        setData(writeData(PaxUuid.SERVICE_PAX_CONFIG, PaxUuid.CHARACTERISTIC_TEMP_HEAT_DISTRIBUTOR, 5).put(temperatureLimit).putShort(fanSpeedBelow).putShort(fanSpeedAbove).array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        return writeValue();
    }
}
