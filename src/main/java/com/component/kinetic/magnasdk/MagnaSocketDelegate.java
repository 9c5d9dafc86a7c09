package com.component.kinetic.magnasdk;

/**
 * Callbacks of MagnaSocket, on the thread that created the socket.
 */
public interface MagnaSocketDelegate {
    void magnaDidChangeState(MagnaEnum.SocketState state);

    void magnaDidReceiveData(byte[] data, int len);

    void magnaDidError(String error);
}
