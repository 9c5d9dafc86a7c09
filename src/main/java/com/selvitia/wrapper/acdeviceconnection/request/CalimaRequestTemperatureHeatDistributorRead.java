package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.PaxUuid;

import rx.Observable;

/**
 * Reads the heat distribution temperature limit and the fan speeds below and above it.
 */
public class CalimaRequestTemperatureHeatDistributorRead extends CalimaRequest<CalimaResponseTemperatureHeatDistributor> {

    public CalimaRequestTemperatureHeatDistributorRead() {
        super(CalimaResponseTemperatureHeatDistributor.class);
        setData(readData(PaxUuid.SERVICE_PAX_CONFIG, PaxUuid.CHARACTERISTIC_TEMP_HEAT_DISTRIBUTOR));
    }

    @Override
    public Observable<CalimaResponseTemperatureHeatDistributor> execute() {
        // 5 bytes, little-endian; a shorter value fails the request.
        return readValue().map(b -> new CalimaResponseTemperatureHeatDistributor(b.get(0), b.getShort(1), b.getShort(3)));
    }
}
