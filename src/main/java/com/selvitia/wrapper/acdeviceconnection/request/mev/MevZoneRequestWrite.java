/*
 * Requests the zone view rows and returns the reply bytes unparsed. The constructor builds a
 * ProtocolPacket of the zone-view-row type with no payload, marked as a data update, and stores
 * it. execute sends it with writeRequestWithResponse and wraps each reply in a ZirconiaResponse.
 */
package com.selvitia.wrapper.acdeviceconnection.request.mev;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequest;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaResponse;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class MevZoneRequestWrite extends ZirconiaRequest<ZirconiaResponse> {
    public MevZoneRequestWrite() {
        super(ZirconiaResponse.class);
        ProtocolPacket packet = new ProtocolPacket();
        packet.setTargetAddress(0);
        // The packet type is the only setting that differs from the system settings request.
        packet.updatePacketType(ProtocolPacket.MEV_STD_TYPE.STD_TYPE_ZONE_VIEW_ROW.ordinal());
        packet.setComType(30);
        packet.markOperationTypeDataUpdate();
        packet.preparePacket();
        packet.setAck(0);
        setProtocolPacket(packet);
    }

    @Override
    public Observable<ZirconiaResponse> execute() {
        // Subscribers see an error rather than the caller getting an exception when no connection
        // is set.
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection()
                .writeRequestWithResponse(getProtocolPacket())
                .map(bytes ->  {
                    // The response keeps the very array that was received, since array() returns
                    // the wrapped array and byte order doesn't change its contents.
                    ByteBuffer buffer = ByteBuffer.wrap(bytes).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                    ZirconiaResponse response = new ZirconiaResponse();
                    response.setBuffer(buffer.array());
                    return response;
                });
    }
}
