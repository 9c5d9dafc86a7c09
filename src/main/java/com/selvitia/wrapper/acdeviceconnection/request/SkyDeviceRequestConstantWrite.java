/*
 * Writes the constant operation flag and fan speed together as one three-byte raw value. A null
 * connection fails the returned Observable with an error instead of sending.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.SkyDeviceParam;

import rx.Observable;

/**
 * Writes the constant operation function, every field at once.
 */
public class SkyDeviceRequestConstantWrite extends CalimaRequest<CalimaResponseWrite> {

    public SkyDeviceRequestConstantWrite(byte constantOperationActive, short constantOperationFanSpeed) {
        super(CalimaResponseWrite.class);
        // With a fan speed of 1200 (0x04B0), the bytes after the active flag are B0 04, and the
        // payload is 79 bytes in all.
        setData(writeData(SkyDeviceParam.CONSTANT_OPERATION_ACTIVE.getServiceUuid(), SkyDeviceParam.CONSTANT_OPERATION_ACTIVE.getCharacteristicUuid(), 3).put(constantOperationActive).putShort(constantOperationFanSpeed).array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        return writeValue();
    }
}
