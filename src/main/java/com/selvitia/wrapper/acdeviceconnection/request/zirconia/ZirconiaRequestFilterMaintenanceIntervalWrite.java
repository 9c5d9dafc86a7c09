/*
 * Writes the filter maintenance setting as a global data field update: a 5-byte little-endian
 * payload holding the enable flag and the interval, wrapped with setRawDataWithID into a packet
 * built in the constructor. execute() sends it without expecting a reply.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class ZirconiaRequestFilterMaintenanceIntervalWrite extends ZirconiaRequest<Void> {

    public ZirconiaRequestFilterMaintenanceIntervalWrite(boolean maintenanceEnabled, int maintenanceInterval) {
        super(Void.class);
        // Five bytes: a 4-byte int flag followed by one interval byte.
        ByteBuffer byteBuffer = ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN);
        /*
         * The flag is inverted: 0 is sent when enabled, 1 when disabled
         */
        byteBuffer.putInt(!maintenanceEnabled ? 1 : 0);
        // Enabled with interval 6 gives 00 00 00 00 06; disabled gives 01 00 00 00 06. Intervals
        // above 255 keep only their low byte.
        byteBuffer.put((byte) maintenanceInterval);

        DataObjectArray payload = new DataObjectArray();
        // Passes 4, one less than the 5-byte array, as the raw data length.
        payload.setRawDataWithID(byteBuffer.array(), byteBuffer.array().length - 1);

        int length = payload.getBufferLength();

        ProtocolPacket cPacket = new ProtocolPacket();
        cPacket.setTargetAddress(0);
        cPacket.setPayload(payload.getBuffer(), length - 3);
        cPacket.updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_GLOBAL_DATA_FIELD.ordinal());
        cPacket.setComType(0x1E);

        /* UPDATE */
        cPacket.markOperationTypeDataUpdate();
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
