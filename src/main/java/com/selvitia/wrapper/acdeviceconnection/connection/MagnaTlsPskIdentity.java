package com.selvitia.wrapper.acdeviceconnection.connection;

import org.spongycastle.crypto.tls.BasicTlsPSKIdentity;

import java.nio.charset.StandardCharsets;

/**
 * Pre-shared key identity for the TLS-PSK links: the identity and the key are sent as the UTF-8
 * bytes of the given strings.
 */
public class MagnaTlsPskIdentity extends BasicTlsPSKIdentity {

    public MagnaTlsPskIdentity(String identity, String psk) {
        super(identity, psk.getBytes(StandardCharsets.UTF_8));
    }
}
