package com.component.svara.api;

/**
 * Thrown when an entered serial number has no format a matcher knows.
 */
public class WrongSerialNumberException extends Exception {

    public WrongSerialNumberException() {
        super();
    }
}
