/*
 * Builds, in the constructor, a row-field update packet that assigns one device, by address, to a
 * zone, and on execute writes it with no reply expected. It shares its field layout with the
 * polarity and repeater writes: field type in byte 0, address in byte 2 and value in byte 4.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import rx.Observable;

/**
 * <p>
 * This class handles writing the zone to a specific Zirconia device.
 * </p>
 *
 * @see ZirconiaRequest
 */
public class ZirconiaDeviceZoneWrite extends ZirconiaRequest<Void>{
    /**
     * Primary constructor.
     * @param address address of device in gateway
     * @param zone zone the device is in
     */
    public ZirconiaDeviceZoneWrite(int address, int zone) {
        super(Void.class);

        byte[] buffer = new byte[5];
        buffer[0] = ProtocolPacket.ROW_FIELD_TYPE_ZONE_ID;
        buffer[2] = (byte)address;
        // Zones above 255 wrap, because only the low 8 bits are kept: zone 257 is sent as 1.
        buffer[4] = (byte)zone;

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
        // A null connection yields an error Observable, and nothing is sent.
        if(getConnection() == null)
            return Observable.error(new Exception("Connection was null"));
        else {
            return getConnection().writeRequest(getProtocolPacket());
        }
    }
}
