/*
 * Builds a zone-view update that writes a threshold for one row, and sends it with no reply
 * expected. The eight-byte body holds a command byte, a zero byte, the row as a little-endian
 * short and the threshold as a little-endian float. It goes through a DataObjectArray into a
 * packet for target 0, built once in the constructor and sent by execute.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class ZirconiaRequestThresholdValueWrite extends ZirconiaRequest<Void> {

    public ZirconiaRequestThresholdValueWrite(int row, boolean command, int threshold) {
        super(Void.class);

        ByteBuffer byteBuffer = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
        // command true selects byte 4, false selects 5.
        byteBuffer.put(command ? (byte) 4 : (byte) 5);
        byteBuffer.put((byte) 0);
        // The row is cut to 16 bits; 70000, for example, is stored as 4464.
        byteBuffer.putShort((short) row);
        // The int threshold is widened to float; 25 is stored as 25.0f, which is 00 00 C8 41
        // little-endian. Ints beyond 2^24 may lose precision.
        byteBuffer.putFloat(threshold);

        DataObjectArray dataObjectArray = new DataObjectArray();
        // The length passed is 7, one less than the array.
        dataObjectArray.setRawDataWithID(byteBuffer.array(), byteBuffer.array().length - 1);

        int bufferLength = dataObjectArray.getBufferLength();
        ProtocolPacket protocolPacket = new ProtocolPacket();
        protocolPacket.setTargetAddress(0);
        protocolPacket.setPayload(dataObjectArray.getBuffer(), bufferLength - 3);
        protocolPacket
                .updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_REQUEST_ZONE_VIEW.ordinal());
        protocolPacket.setComType(30);
        protocolPacket.markOperationTypeDataUpdate();
        protocolPacket.preparePacket();
        protocolPacket.setAck(0);
        setProtocolPacket(protocolPacket);
    }

    @Override
    public Observable<Void> execute() {
        // A missing connection is reported in onError instead of being thrown.
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection().writeRequest(getProtocolPacket());
    }
}
