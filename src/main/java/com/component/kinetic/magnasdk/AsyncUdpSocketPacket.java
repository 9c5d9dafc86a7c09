package com.component.kinetic.magnasdk;

import java.net.DatagramPacket;
import java.net.InetAddress;

/**
 * A datagram waiting to be sent, with its destination as a host name or an address.
 */
class AsyncUdpSocketPacket {
    DatagramPacket dgpkt_;
    String host_;
    InetAddress inet_addr_;
}
