package com.selvitia.wrapper.acdeviceconnection.request;

/**
 * Acknowledgement of a write; it carries no data.
 */
public class CalimaResponseWrite {
}
