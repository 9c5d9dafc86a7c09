/*
 * Builds a restore-defaults packet for target 0 that carries a two-byte constant, and sends it
 * with no reply expected. The constructor builds the packet once and stores it on the base
 * request, and execute only hands that stored packet to the connection.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class ZirconiaRequestRestoreSettingsWrite extends ZirconiaRequest<Void> {

    @SuppressWarnings("MagicNumber")
    public ZirconiaRequestRestoreSettingsWrite() {
        super(Void.class);

        ByteBuffer byteBuffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        // The short is written little-endian, so its low byte lands at index 0.
        byteBuffer.putShort((short)0x5244);

        DataObjectArray dataObjectArray = new DataObjectArray();
        // Here the full capacity of 2 is passed to setRawData, not the array length minus one used
        // with setRawDataWithID.
        dataObjectArray.setRawData(byteBuffer.array(), byteBuffer.capacity());

        int bufferLength = dataObjectArray.getBufferLength();
        ProtocolPacket protocolPacket = new ProtocolPacket();
        protocolPacket.setTargetAddress(0);
        // The payload length is the array's buffer length minus 3.
        protocolPacket.setPayload(dataObjectArray.getBuffer(), bufferLength - 3);
        protocolPacket
                .updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_RESTORE_DEFAULTS.ordinal());
        protocolPacket.setComType(30);
        protocolPacket.markOperationTypeDataUpdate();
        protocolPacket.preparePacket();
        protocolPacket.setAck(0);
        setProtocolPacket(protocolPacket);
    }

    @Override
    public Observable<Void> execute() {
        // With no connection the error goes out through the Observable, so nothing is written.
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection().writeRequest(getProtocolPacket());
    }
}
