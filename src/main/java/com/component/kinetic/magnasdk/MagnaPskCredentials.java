package com.component.kinetic.magnasdk;

import com.selvitia.wrapper.acdeviceconnection.connection.MagnaTlsPskIdentity;

/**
 * A unit's TLS-PSK credentials: its device id as identity and its security key.
 */
class MagnaPskCredentials extends MagnaTlsPskIdentity {
    MagnaPskCredentials(String identity, String psk) {
        super(identity, psk);
    }
}
