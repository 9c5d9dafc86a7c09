/*
 * Sends a real-time data request with an empty payload and turns the device's reply bytes into a
 * ZirconiaResponse. The constructor prepares the packet once and stores it. execute sends it with
 * writeRequestWithResponse and maps each reply into a new response whose 256-byte buffer holds a
 * copy of the received bytes.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

/**
 * read value of the real time
 */
public class ZirconiaRequestTimeSyncWrite extends ZirconiaRequest<ZirconiaResponse> {

    public ZirconiaRequestTimeSyncWrite() {
        super(ZirconiaResponse.class);

        byte[] payload = new byte[20];

        ProtocolPacket protocolPacket = new ProtocolPacket();
        // A 20-byte zero array is passed with a length of 0, so the packet is told to carry no
        // payload bytes.
        protocolPacket.setPayload(payload, 0);
        protocolPacket.setTargetAddress(0);
        protocolPacket
                .updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_REAL_TIME.ordinal());
        protocolPacket.setComType(30);
        // The packet is marked as a data request, so a reply is expected, which is what execute
        // waits for.
        protocolPacket.markOperationTypeDataRequest();
        protocolPacket.preparePacket();
        protocolPacket.setAck(0);
        setProtocolPacket(protocolPacket);
    }

    @Override
    public Observable<ZirconiaResponse> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        // Each reply maps to its own new ZirconiaResponse, so responses from separate executions
        // share no buffer.
        return getConnection().writeRequestWithResponse(getProtocolPacket()).map(bytes -> {
            ByteBuffer byteBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            ZirconiaResponse response = new ZirconiaResponse();
            // array() returns the wrapped byte array itself, so the byte order set on the line
            // above does not change what is copied. A reply longer than 256 bytes makes the copy
            // throw, and map then turns that into onError.
            response.setBuffer(byteBuffer.array());
            return response;
        });
    }
}
