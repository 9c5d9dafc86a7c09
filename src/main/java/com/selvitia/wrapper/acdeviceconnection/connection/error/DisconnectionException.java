package com.selvitia.wrapper.acdeviceconnection.connection.error;

/**
 * The link went down; the message is the GATT status of the disconnection.
 */
public class DisconnectionException extends Exception {

    public DisconnectionException(String status) {
        super(status);
    }
}
