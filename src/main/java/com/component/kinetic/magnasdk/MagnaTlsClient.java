package com.component.kinetic.magnasdk;

import com.selvitia.wrapper.acdeviceconnection.connection.MagnaPskTlsClient;

/**
 * The TLS-PSK client MagnaSocket hands to TlsClientProtocol.
 */
class MagnaTlsClient extends MagnaPskTlsClient {
    MagnaTlsClient(MagnaPskCredentials credentials) {
        super(credentials);
    }
}
