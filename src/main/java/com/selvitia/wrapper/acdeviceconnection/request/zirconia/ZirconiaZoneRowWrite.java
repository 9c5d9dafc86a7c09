/*
 * Sends a zone-view row update for one row and returns the device's reply as a ZirconiaResponse
 * that holds the raw bytes.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class ZirconiaZoneRowWrite extends ZirconiaRequest<ZirconiaResponse> {
    /**
     * ack goes into the ack field, not the payload. The payload is rowID as a single byte, so
     * row 256 is sent as 0.
     */
    public ZirconiaZoneRowWrite(int ack, int rowID) {
        super(ZirconiaResponse.class);
        byte[] payload ={(byte) rowID};
        ProtocolPacket packet = new ProtocolPacket();
        packet.setPayload(payload, payload.length);
        packet.setTargetAddress(0);
        packet.updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_ZONE_VIEW_ROW.ordinal());
        packet.setComType(30);
        packet.markOperationTypeDataUpdate();
        packet.preparePacket();
        // The caller's ack is set last, after preparePacket; the other requests here put 0 at this
        // step.
        packet.setAck(ack);
        setProtocolPacket(packet);
    }

    @Override
    public Observable<ZirconiaResponse> execute() {
        // A null connection yields an error Observable rather than an exception.
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        // Emits one response for each byte array the connection delivers; the little-endian wrap
        // does not change the bytes passed to setBuffer.
        return getConnection().writeRequestWithResponse(getProtocolPacket()).map(bytes -> {
            ByteBuffer bufferProfile = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            ZirconiaResponse response = new ZirconiaResponse();
            response.setBuffer(bufferProfile.array());
            return response;
        });
    }
}
