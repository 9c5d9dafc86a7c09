package com.selvitia.wrapper.acdeviceconnection.connection.error;

/**
 * The connected device offers no characteristic with the requested UUID.
 */
public class CharacteristicNotFoundException extends Exception {

    public CharacteristicNotFoundException(String characteristicUuid) {
        super("Characteristic not found: " + characteristicUuid);
    }
}
