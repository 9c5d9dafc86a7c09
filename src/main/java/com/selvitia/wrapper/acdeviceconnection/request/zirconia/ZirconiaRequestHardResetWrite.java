/*
 * Sends a hard reset packet whose only payload is a fixed 2-byte little-endian confirmation value,
 * marked as a data update. The constructor builds it once and execute() writes it with no reply
 * expected.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class ZirconiaRequestHardResetWrite extends ZirconiaRequest<Void> {

    public ZirconiaRequestHardResetWrite() {
        super(Void.class);

        // Two bytes, matching the single short written below.
        ByteBuffer byteBuffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        // Confirmation token: ASCII "RH" read as a little-endian short
        byteBuffer.putShort((short) 18514);

        DataObjectArray payload = new DataObjectArray();
        // Uses setRawData with the full capacity of 2, unlike the requests that call
        // setRawDataWithID with one less than the array length.
        payload.setRawData(byteBuffer.array(), byteBuffer.capacity());

        int length = payload.getBufferLength();

        ProtocolPacket cPacket = new ProtocolPacket();
        cPacket.setTargetAddress(0);
        cPacket.setPayload(payload.getBuffer(), length - 3);
        cPacket.updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_HARD_RESET.ordinal());
        cPacket.setComType(0x1E);
        /* UPDATE */
        cPacket.markOperationTypeDataUpdate();
        // Marked as an update before this call, like the name and filter writes, not as a request.
        cPacket.preparePacket();
        cPacket.setAck(0);
        setProtocolPacket(cPacket);
    }

    @Override
    public Observable<Void> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection().writeRequest(getProtocolPacket());
    }
}
