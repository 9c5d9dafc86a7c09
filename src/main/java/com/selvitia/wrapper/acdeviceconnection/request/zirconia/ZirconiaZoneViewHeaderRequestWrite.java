/*
 * Asks the device for the zone-view header and returns its reply bytes in a ZirconiaResponse. The
 * packet has no payload, and the only caller value, RFUCode, goes into the ack field.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class ZirconiaZoneViewHeaderRequestWrite extends ZirconiaRequest<ZirconiaResponse> {
    public ZirconiaZoneViewHeaderRequestWrite(int RFUCode) {
        super (ZirconiaResponse.class);

        ProtocolPacket protocolPacket = new ProtocolPacket();
        protocolPacket.setTargetAddress(0);
        protocolPacket.updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_ZONE_VIEW_HEADER.ordinal());
        protocolPacket.setComType(30);
        protocolPacket.markOperationTypeDataRequest();
        protocolPacket.preparePacket();
        // Set after preparePacket, in the same order the other requests use; here it carries
        // RFUCode rather than 0.
        protocolPacket.setAck(RFUCode);
        setProtocolPacket(protocolPacket);
    }

    @Override
    public Observable<ZirconiaResponse> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        // The received bytes are passed through unchanged, because array() returns the wrapped
        // array.
        return getConnection().writeRequestWithResponse(getProtocolPacket()).map(bytes -> {
            ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            ZirconiaResponse response = new ZirconiaResponse();
            response.setBuffer(buffer.array());
            return response;
        });
    }
}
