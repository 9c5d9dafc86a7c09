package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.device.MomentoDevice;

import rx.Observable;

/**
 * Links the heater to a fan (or unlinks it): activated, the fan's 6-byte Bluetooth address,
 * status, signal strength (little-endian int) and the fan's 4-byte PIN.
 */
public class MomentoRequestCalimaSyncWrite extends CalimaRequest<CalimaResponseWrite> {

    public MomentoRequestCalimaSyncWrite(byte activated, byte[] btAddress, byte status, int rssi, byte[] pincode) {
        super(CalimaResponseWrite.class);
        setData(writeData(MomentoDevice.Param.CALIMA_SYNC_ACTIVATED.getServiceUuid(),
                MomentoDevice.Param.CALIMA_SYNC_ACTIVATED.getCharacteristicUuid(), 16)
                .put(activated).put(btAddress, 0, 6).put(status).putInt(rssi).put(pincode, 0, 4).array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        return writeValue();
    }
}
