/*
 * Builds one packet that writes an eight-byte global data field, picked by the service flag, and
 * sends it without waiting for a reply. The constructor packs the bytes into a DataObjectArray and
 * wraps that buffer as the payload of a ProtocolPacket for target 0. It stores the prepared packet
 * on the base request, and execute reads it back through getProtocolPacket.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class ZirconiaRequestResetTimerWrite extends ZirconiaRequest<Void> {

    public ZirconiaRequestResetTimerWrite(boolean service) {
        super(Void.class);
        // Two little-endian ints: the field selector and the value written to it
        ByteBuffer byteBuffer = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
        // service picks one of two fixed pairs. Both ints are always written, so the buffer is
        // full at eight bytes whichever branch runs.
        byteBuffer.putInt(service ? 0x8000: 0x8001);
        byteBuffer.putInt(service ? 0x46768482: 0x83698286);

        DataObjectArray dataObjectArray = new DataObjectArray();
        // The length handed over is 7, one less than the eight-byte array.
        dataObjectArray.setRawDataWithID(byteBuffer.array(), byteBuffer.array().length - 1);

        int bufferLength = dataObjectArray.getBufferLength();
        ProtocolPacket protocolPacket = new ProtocolPacket();
        protocolPacket.setTargetAddress(0);
        // The payload length is the array's buffer length minus 3.
        protocolPacket.setPayload(dataObjectArray.getBuffer(), bufferLength - 3);
        protocolPacket
                .updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_GLOBAL_DATA_FIELD.ordinal());
        protocolPacket.setComType(30);
        protocolPacket.markOperationTypeDataUpdate();
        // preparePacket comes after the type, com type and operation marking are set, and the ack
        // is cleared after it.
        protocolPacket.preparePacket();
        protocolPacket.setAck(0);
        setProtocolPacket(protocolPacket);
    }

    @Override
    public Observable<Void> execute() {
        // A missing connection is reported through the returned Observable rather than thrown, so
        // callers get it in onError.
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection().writeRequest(getProtocolPacket());
    }
}
