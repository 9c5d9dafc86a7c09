package com.component.kinetic.magnasdk;

import java.net.DatagramPacket;

/**
 * Callbacks of AsyncUdpSocket, on the thread that created the socket.
 */
public interface AsyncUdpSocketDelegate {
    void udpAsyncReceive(AsyncUdpSocket sender, DatagramPacket packet);

    void udpSendError(AsyncUdpSocket sender, DatagramPacket packet, int error_code);

    void udpAsyncHostNotFound(AsyncUdpSocket sender, String error_msg);
}
