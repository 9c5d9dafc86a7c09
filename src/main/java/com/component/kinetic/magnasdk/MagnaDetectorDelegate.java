/*
 * Callbacks reporting that the device list changed or that an error occurred.
 */
package com.component.kinetic.magnasdk;

public interface MagnaDetectorDelegate {
    void magnaDevicesDidChange();

    void magnaDetectorError(String error);
}
