package com.component.kinetic.magnasdk;

/**
 * The SDK's enumerations.
 */
public class MagnaEnum {

    /**
     * States of the TLS session with a unit, in the order a connection passes through them.
     */
    public enum SocketState {
        Disconnected,
        Connecting,
        Securing,
        Connected,
        Disconnecting
    }

    /**
     * How a request to the unit ended: the unit's receipt arrived, the unit refused it or the
     * session could not carry it, or no receipt came in time.
     */
    public enum CallStatus {
        DeliveryReceipt,
        Fail,
        Timeout
    }
}
