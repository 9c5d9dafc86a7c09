/*
 * Sends a Wi-Fi configuration packet to target address 159 that carries the mode, SSID and
 * password, and expects no reply. Unlike most builders here, the WiFiConfig buffer goes straight
 * into the packet with no DataObjectArray in between. The constructor stores the prepared packet,
 * and execute writes it.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.WiFiConfig;

import rx.Observable;

public class ZirconiaRequestWiFiModeWrite extends ZirconiaRequest<Void> {

    public ZirconiaRequestWiFiModeWrite(boolean accessPointMode, String ssid, String password) {
        super(Void.class);

        WiFiConfig wiFi = new WiFiConfig();
        // accessPointMode maps to mode 1, otherwise 2. No other mode value is ever sent.
        wiFi.setCurrentMode(accessPointMode ? (byte) WIFI_AP_MODE : (byte) WIFI_STATION_MODE);
        // The SSID and password are stored as given. How their length or encoding is limited is
        // decided inside WiFiConfig.
        wiFi.setSSID(ssid);
        wiFi.setPassword(password);

        ProtocolPacket protocolPacket = new ProtocolPacket();
        // The payload is the WiFiConfig buffer with getSize as its length, with no minus-3 offset.
        protocolPacket.setPayload(wiFi.getBuffer(), wiFi.getSize());
        // The fixed address 159 replaces the 0 that most builders here use.
        protocolPacket.setTargetAddress(159);
        protocolPacket.updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_WIFI_CONFIG.ordinal());
        protocolPacket.setComType(30);
        protocolPacket.markOperationTypeDataUpdate();
        protocolPacket.preparePacket();
        protocolPacket.setAck(0);
        setProtocolPacket(protocolPacket);
    }

    @Override
    public Observable<Void> execute() {
        // With no connection the error is delivered through the Observable.
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection().writeRequest(getProtocolPacket());
    }
}
