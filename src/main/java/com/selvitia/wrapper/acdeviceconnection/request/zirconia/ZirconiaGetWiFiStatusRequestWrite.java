/*
 * Sends a WiFi status data request with no payload to the fixed target address 159. On execute it
 * maps the reply array into a ZirconiaResponse that holds those bytes unparsed.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

/**
 * <p>
 * This class issues a request for getting the WiFi status from the gateway.
 * </p>
 */
public class ZirconiaGetWiFiStatusRequestWrite extends ZirconiaRequest<ZirconiaResponse>{
    /**
     * Primary constructor.
     */
    public ZirconiaGetWiFiStatusRequestWrite() {
        super(ZirconiaResponse.class);

        ProtocolPacket packet = new ProtocolPacket();

        packet.setTargetAddress(159);
        packet.updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_WIFI_STATUS.ordinal());
        packet.setComType(30);
        // It is marked as a data request, like the configuration request, rather than as a data
        // update.
        packet.markOperationTypeDataRequest();
        packet.preparePacket();
        packet.setAck(0);
        setProtocolPacket(packet);
    }

    @Override
    public Observable<ZirconiaResponse> execute() {
        if(getConnection() == null)
            return Observable.error(new Exception("Connection was null"));
        else {
            return getConnection().writeRequestWithResponse(getProtocolPacket()).map(response -> {
                // Little-endian order is set on the wrapper but never used, because only array()
                // is read, and that is the reply array itself.
                ByteBuffer buff = ByteBuffer.wrap(response).order(ByteOrder.LITTLE_ENDIAN);
                ZirconiaResponse parsed = new ZirconiaResponse();
                parsed.setBuffer(buff.array());

                return parsed;
            });
        }
    }
}
