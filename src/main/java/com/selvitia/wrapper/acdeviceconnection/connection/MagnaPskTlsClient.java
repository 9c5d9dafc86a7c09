package com.selvitia.wrapper.acdeviceconnection.connection;

import org.spongycastle.crypto.tls.PSKTlsClient;

/**
 * TLS client that authenticates with a pre-shared key only.
 */
public class MagnaPskTlsClient extends PSKTlsClient {

    public MagnaPskTlsClient(MagnaTlsPskIdentity identity) {
        super(identity);
    }
}
