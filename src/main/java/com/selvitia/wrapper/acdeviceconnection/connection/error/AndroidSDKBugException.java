package com.selvitia.wrapper.acdeviceconnection.connection.error;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * A characteristic write answered with 133 (GATT_ERROR) or 0x89, statuses the platform does not document.
 */
public class AndroidSDKBugException extends Exception {

    public AndroidSDKBugException(BluetoothGattCharacteristic characteristic, int status) {
        super("Characteristic " + characteristic.getUuid() + ", status " + status);
    }
}
