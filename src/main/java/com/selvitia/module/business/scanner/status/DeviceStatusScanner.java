package com.selvitia.module.business.scanner.status;

/**
 * A component's watcher of its devices' state. No component in the app has one
 * (getDeviceStatusScanner returns null).
 */
public interface DeviceStatusScanner {
}
