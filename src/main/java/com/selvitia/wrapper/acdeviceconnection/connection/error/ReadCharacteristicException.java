package com.selvitia.wrapper.acdeviceconnection.connection.error;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * A characteristic read answered with a failure status.
 */
public class ReadCharacteristicException extends Exception {

    public ReadCharacteristicException(BluetoothGattCharacteristic characteristic, int status) {
        super("Characteristic " + characteristic.getUuid() + ", status " + status);
    }
}
