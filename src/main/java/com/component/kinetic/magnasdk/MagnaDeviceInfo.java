package com.component.kinetic.magnasdk;

import java.util.Date;

/**
 * A unit as discovery last saw it. address is the announce's sender as InetAddress.toString()
 * gives it ("host/1.2.3.4"), port the unit's TLS port, deviceId its TLS identity.
 */
public class MagnaDeviceInfo {
    public String address;
    public int port;
    public String deviceId;
    public String displayName;
    public String location;
    public Date last_seen;
}
