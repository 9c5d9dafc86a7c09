package com.selvitia.wrapper.event;

/**
 * UDP discovery ended without finding a device.
 */
public class UdpDiscoveryUnsuccesEvent {
}
