package com.component.kinetic.magnasdk;

/**
 * Observer of a MagnaDevice: the socket's callbacks, then what the session with the unit reports.
 * All run on the thread that created the device.
 */
public interface MagnaDeviceDelegate extends MagnaSocketDelegate {
    void magnaDidConnectToHost(String host);

    /** The unit's receipt of request receiptId arrived. */
    void magnaDidReceiveDeliveryReceipt(int receiptId);

    /** The unit's clock was read again; MagnaDevice.getTimestampSynched() follows it. */
    void magnaDidSynchronizeTimestamp();

    /** Every second while connected. */
    void magnaTickTimer();

    /** Values arrived from the unit. */
    void magnaDidVarsChange();

    /** A stored setting (an EE variable) changed. */
    void magnaDidVarsChangeEE();

    /** Every second while a timed airflow runs. */
    void magnaUpdateBoostDisplay();
}
