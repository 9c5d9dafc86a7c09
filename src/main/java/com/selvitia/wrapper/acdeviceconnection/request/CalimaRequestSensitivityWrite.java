/*
 * Encodes the humidity and presence trigger settings into one 4-byte write, so changing one
 * setting rewrites the others with the values passed here.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.PaxUuid;

import rx.Observable;

/**
 * Writes the humidity and presence trigger settings, every field at once.
 */
public class CalimaRequestSensitivityWrite extends CalimaRequest<CalimaResponseWrite> {

    public CalimaRequestSensitivityWrite(byte humidityActive, byte humiditySensitivity, byte presenceActive, byte presenceSensitivity) {
        super(CalimaResponseWrite.class);
        // Bytes go to offsets 0 to 3 in parameter order, the order CalimaRequestSensitivityRead
        // decodes them.
        setData(writeData(PaxUuid.SERVICE_PAX_CONFIG, PaxUuid.CHARACTERISTIC_SENSITIVITY, 4).put(humidityActive).put(humiditySensitivity).put(presenceActive).put(presenceSensitivity).array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        return writeValue();
    }
}
