/*
 * Encodes the night mode state and period into one 5-byte write, built in the constructor and sent
 * on execute.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.PaxUuid;

import rx.Observable;

/**
 * Writes the night mode state and period, every field at once.
 */
public class CalimaRequestNightModeWrite extends CalimaRequest<CalimaResponseWrite> {

    public CalimaRequestNightModeWrite(byte active, byte startHour, byte startMinute, byte endHour, byte endMinute) {
        super(CalimaResponseWrite.class);
        // One byte per field, at offsets 0 to 4, in the order CalimaRequestNightModeRead decodes
        // them.
        setData(writeData(PaxUuid.SERVICE_PAX_CONFIG, PaxUuid.CHARACTERISTIC_NIGHT_MODE, 5).put(active).put(startHour).put(startMinute).put(endHour).put(endMinute).array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        return writeValue();
    }
}
