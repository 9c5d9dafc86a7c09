package com.selvitia.wrapper.acdeviceconnection.request;

/**
 * The Bluetooth address the unit reports for itself.
 */
public class CalimaResponseBleAdd {

    private final String address;

    CalimaResponseBleAdd(String address) {
        this.address = address;
    }

    /**
     * The address as six colon-separated hex bytes, first byte first.
     */
    public String getAddress() {
        return address;
    }
}
