package com.selvitia.wrapper.acdeviceconnection.connection.error;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * A characteristic write answered with a failure status.
 */
public class WriteCharacteristicException extends Exception {

    public WriteCharacteristicException(BluetoothGattCharacteristic characteristic, int status) {
        super("Characteristic " + characteristic.getUuid() + ", status " + status);
    }
}
