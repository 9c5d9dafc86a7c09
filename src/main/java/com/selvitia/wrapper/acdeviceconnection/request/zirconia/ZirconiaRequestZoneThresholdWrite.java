/*
 * Sends a zone-view data request for one row and returns the reply as a ZirconiaResponse. The
 * four-byte body holds a command byte, a zero byte and the row as a little-endian short, with no
 * value part. It is passed through a DataObjectArray into a packet for target 0. The constructor
 * builds the packet once, and execute sends it with writeRequestWithResponse and maps each reply
 * into a fresh response.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class ZirconiaRequestZoneThresholdWrite extends ZirconiaRequest<ZirconiaResponse> {

    public ZirconiaRequestZoneThresholdWrite(int row, boolean command) {
        super(ZirconiaResponse.class);

        ByteBuffer byteBuffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        // command true selects byte 4, false selects 5, the same codes as the threshold value
        // write.
        byteBuffer.put(command ? (byte) 4 : (byte) 5);
        byteBuffer.put((byte) 0);
        // The row is cut to 16 bits and stored at bytes 2 and 3, low byte first.
        byteBuffer.putShort((short) row);

        DataObjectArray dataObjectArray = new DataObjectArray();
        // The length passed is 3, one less than the four-byte array.
        dataObjectArray.setRawDataWithID(byteBuffer.array(), byteBuffer.array().length - 1);

        int bufferLength = dataObjectArray.getBufferLength();
        ProtocolPacket protocolPacket = new ProtocolPacket();
        protocolPacket.setTargetAddress(0);
        protocolPacket.setPayload(dataObjectArray.getBuffer(), bufferLength - 3);
        protocolPacket
                .updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_REQUEST_ZONE_VIEW.ordinal());
        protocolPacket.setComType(30);
        // The packet is marked as a data request rather than an update, which is why a reply is
        // awaited.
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
        return getConnection().writeRequestWithResponse(getProtocolPacket()).map(bytes -> {
            ByteBuffer byteBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            ZirconiaResponse response = new ZirconiaResponse();
            // array() returns the received array itself, so the bytes are copied unchanged. More
            // than 256 bytes would throw inside map and reach onError.
            response.setBuffer(byteBuffer.array());
            return response;
        });
    }
}
