/*
 * Builds, once in the constructor, a row-field update packet that sets one device's fan polarity,
 * and sends it on execute without waiting for a reply. The five-byte field buffer is wrapped by
 * DataObjectArray, and its buffer becomes the packet payload.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import rx.Observable;

/**
 * <p>
 * This class handles writing the polarity to a specific Zirconia device.
 * </p>
 *
 * @see ZirconiaRequest
 */
public class ZirconiaDevicePolarityWrite extends ZirconiaRequest<Void>{
    /**
     * Primary constructor.
     * @param address address of device in gateway
     * @param polarity polarity value to write
     */
    public ZirconiaDevicePolarityWrite(int address, int polarity) {
        super(Void.class);

        // Bytes 1 and 3 are never written and stay zero, because Java zero-fills new arrays.
        byte[] buffer = new byte[5];
        buffer[0] = ProtocolPacket.ROW_FIELD_TYPE_FAN_POLARITY;
        // Only the low 8 bits survive the cast, so address 300 is sent as 44.
        buffer[2] = (byte)address;
        buffer[4] = (byte)polarity;

        DataObjectArray dataObjectArray = new DataObjectArray();
        dataObjectArray.setRawDataWithID(buffer, 4);
        int bufferLength = dataObjectArray.getBufferLength();

        ProtocolPacket packet = new ProtocolPacket();
        packet.setPayload(dataObjectArray.getBuffer(), bufferLength - 3);
        packet.setTargetAddress(0);
        packet.updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_DEVICE_ROW_FIELD.ordinal());
        packet.setComType(30);
        packet.markOperationTypeDataUpdate();
        packet.preparePacket();
        packet.setAck(0);
        setProtocolPacket(packet);
    }

    @Override
    public Observable<Void> execute() {
        // With no connection, the returned Observable fails with an error instead of this method
        // throwing.
        if(getConnection() == null)
            return Observable.error(new Exception("Connection was null"));
        else {
            return getConnection().writeRequest(getProtocolPacket());
        }
    }
}
