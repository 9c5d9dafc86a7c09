/*
 * Requests the global data block from target 0 with a one-byte payload of value 1, and returns the
 * reply as a ZirconiaResponse. The constructor builds the packet once. execute sends it with
 * writeRequestWithResponse and maps each reply into a new response, copying the bytes into its
 * 256-byte buffer.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class ZirconiaSystemSettingsRequestWrite extends ZirconiaRequest<ZirconiaResponse> {

    @SuppressWarnings("Deprecation")
    public ZirconiaSystemSettingsRequestWrite() {
        super(ZirconiaResponse.class);

        // The payload is a single byte set to 1, passed with length 1 and no DataObjectArray
        // around it.
        byte[] globalPtr = new byte[1];
        globalPtr[0] = 1;

        ProtocolPacket protocolPacket = new ProtocolPacket();
        protocolPacket.setTargetAddress(0);
        protocolPacket.setPayload(globalPtr, 1);
        protocolPacket
                .updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_GLOBAL_DATA.ordinal());
        protocolPacket.setComType(30);
        // Marking the packet as a data request matches execute waiting for a reply.
        protocolPacket.markOperationTypeDataRequest();
        protocolPacket.preparePacket();
        protocolPacket.setAck(0);
        setProtocolPacket(protocolPacket);
    }

    @Override
    public Observable<ZirconiaResponse> execute() {
        // A null connection gives an error Observable, and no request is sent.
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection().writeRequestWithResponse(getProtocolPacket()).map(bytes -> {
            ByteBuffer byteBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            ZirconiaResponse response = new ZirconiaResponse();
            // The wrapped array is returned unchanged by array(), so the reply is copied as
            // received. Replies over 256 bytes make the copy throw, and that surfaces in onError.
            response.setBuffer(byteBuffer.array());
            return response;
        });
    }
}
