/*
 * Builds a global data field update that carries a room status byte and a mode int, and sends it
 * with no reply expected. The eight-byte body goes through setRawDataWithID into a
 * DataObjectArray. Its buffer, less 3 bytes, becomes the payload of a packet for target 0, and the
 * constructor stores that packet for execute to send.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class ZirconiaRequestSystemSettingsWrite extends ZirconiaRequest<Void> {

    public ZirconiaRequestSystemSettingsWrite(int mode, int roomStatus) {
        super(Void.class);

        // Eight bytes: roomStatus at index 0 and mode as a little-endian int at 4..7, with bytes 1-3
        // left zero.
        byte[] byteBuffer = new byte[8];
        // Only the low 8 bits of roomStatus survive the cast; for example, 300 (0x12C) is stored
        // as 0x2C, which is 44.
        byteBuffer[0] = (byte)roomStatus;
        // The wrapped view writes straight into byteBuffer at offsets 4 to 7; for example, mode 2
        // becomes 02 00 00 00 there.
        ByteBuffer.wrap(byteBuffer, 4, 4).order(ByteOrder.LITTLE_ENDIAN).putInt(mode);
        DataObjectArray dataObjectArray = new DataObjectArray();
        // The length passed is 7, one less than the array.
        dataObjectArray.setRawDataWithID(byteBuffer, byteBuffer.length - 1);
        int bufferLength = dataObjectArray.getBufferLength();
        ProtocolPacket protocolPacket = new ProtocolPacket();
        // The payload is the array's buffer length minus 3.
        protocolPacket.setPayload(dataObjectArray.getBuffer(), bufferLength - 3);
        protocolPacket.setTargetAddress(0);
        protocolPacket
                .updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_GLOBAL_DATA_FIELD.ordinal());
        protocolPacket.setComType(30);
        protocolPacket.markOperationTypeDataUpdate();
        protocolPacket.preparePacket();
        protocolPacket.setAck(0);
        setProtocolPacket(protocolPacket);
    }

    @Override
    public Observable<Void> execute() {
        // Without a connection the request fails through the Observable, and no packet is written.
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection().writeRequest(getProtocolPacket());
    }
}
