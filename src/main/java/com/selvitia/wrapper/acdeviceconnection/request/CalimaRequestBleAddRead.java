/*
 * Turns the 6 bytes read into colon-separated hex text.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.PaxUuid;

import rx.Observable;

/**
 * Reads the Bluetooth address the unit reports for itself (6 bytes).
 */
public class CalimaRequestBleAddRead extends CalimaRequest<CalimaResponseBleAdd> {

    public CalimaRequestBleAddRead() {
        super(CalimaResponseBleAdd.class);
        setData(readData(PaxUuid.SERVICE_PAX_CONNECTION, PaxUuid.CHARACTERISTIC_BLE_ADDRESS));
    }

    @Override
    public Observable<CalimaResponseBleAdd> execute() {
        // A value shorter than 6 bytes makes get(i) throw, which fails the request.
        return readValue().map(b -> {
            StringBuilder address = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                // Each byte is printed as two uppercase hex digits, so bytes 0x0A and 0xFF give
                // "0A:FF".
                address.append(i == 0 ? "" : ":").append(String.format("%02X", b.get(i)));
            }
            return new CalimaResponseBleAdd(address.toString());
        });
    }
}
