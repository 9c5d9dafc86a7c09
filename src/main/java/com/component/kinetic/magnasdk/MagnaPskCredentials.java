package com.component.kinetic.magnasdk;

import com.selvitia.wrapper.acdeviceconnection.connection.MagnaTlsPskIdentity;

/**
 * A unit's TLS-PSK credentials: its device id as identity and its security key. MagnaSocket reuses
 * them when it retries a handshake.
 */
class MagnaPskCredentials extends MagnaTlsPskIdentity {
    MagnaPskCredentials(String identity, String psk) {
        super(identity, psk);
    }

    /**
     * A copy: SpongyCastle wipes the key it is given once a handshake used it.
     */
    @Override
    public byte[] getPSK() {
        return psk.clone();
    }
}
