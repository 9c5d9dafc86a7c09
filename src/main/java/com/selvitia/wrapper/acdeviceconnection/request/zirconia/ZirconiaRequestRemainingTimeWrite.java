/*
 * Sends a 4-byte global data field value chosen by the enable flag and reads back a reply. The
 * constructor encodes the value little-endian, wraps it with setRawDataWithID and marks the packet
 * as a data request; execute() writes it, waits for the reply and returns the raw bytes in a
 * ZirconiaResponse.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class ZirconiaRequestRemainingTimeWrite extends ZirconiaRequest<ZirconiaResponse> {

    public ZirconiaRequestRemainingTimeWrite(boolean enable) {
        super(ZirconiaResponse.class);
        ByteBuffer byteBuffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        // Encoded little-endian: true sends 00 40 00 00 (16384) and false sends 01 40 00 00
        // (16385); only the lowest byte differs.
        byteBuffer.putInt(enable ? 16384 : 16385);

        DataObjectArray payload = new DataObjectArray();
        // Length argument is 3, one less than the 4-byte array.
        payload.setRawDataWithID(byteBuffer.array(), byteBuffer.array().length - 1);

        int length = payload.getBufferLength();

        ProtocolPacket cPacket = new ProtocolPacket();
        cPacket.setTargetAddress(0);
        cPacket.setPayload(payload.getBuffer(), length - 3);
        cPacket.updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_GLOBAL_DATA_FIELD.ordinal());
        cPacket.setComType(0x1E);

        /* REQUEST */
        cPacket.markOperationTypeDataRequest();
        // The packet is marked as a data request, not an update, and execute() reads a reply
        // rather than only writing.
        cPacket.preparePacket();
        cPacket.setAck(0);
        setProtocolPacket(cPacket);
    }
    @Override
    public Observable<ZirconiaResponse> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection().writeRequestWithResponse(getProtocolPacket())
                .map(data -> {
                    // As in the master image request, the buffer wraps the reply array itself, so
                    // array() hands back the received bytes unchanged.
                    ByteBuffer byteBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                    ZirconiaResponse response = new ZirconiaResponse();
                    response.setBuffer(byteBuffer.array());
                    return response;
                });
    }
}
