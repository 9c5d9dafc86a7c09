package com.component.svara.api;

/**
 * Result of a device search started through {@link BluetoothDeviceApiAdapter}.
 */
public interface DeviceSearchCallback {

    void onDeviceFound(BluetoothDevice device);

    void onDeviceNotFound();
}
