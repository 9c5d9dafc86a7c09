package com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk;

/**
 * Tail of a protocol packet. The packets built here carry no tail fields yet.
 */
public class PacketTail {
}
