package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

/**
 * <p>
 * This class handles deleting a Zirconia device from the device view table.
 * </p>
 *
 * @see ZirconiaRequest
 * @see ZirconiaResponse
 */
public class ZirconiaDeleteDeviceWrite extends ZirconiaRequest<Void> {
    /**
     * Primary constructor.
     * @param row row of the device view table to remove beginning at 0
     */
    public ZirconiaDeleteDeviceWrite(int row) {
        super(Void.class);

        // Build command: row index followed by action and attribute bytes.
        ByteBuffer buffer = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(row);
        buffer.put((byte) 52);
        buffer.put((byte) 18);

        DataObjectArray dataObjectArray = new DataObjectArray();
        // Passes 5, one less than the 6-byte array, in the same way the five-byte row-field writes
        // pass 4.
        dataObjectArray.setRawDataWithID(buffer.array(), buffer.array().length - 1);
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
        // A missing connection is reported as an error Observable instead of a thrown exception.
        if(getConnection() == null)
            return Observable.error(new Exception("Connection was null"));
        else {
            return getConnection().writeRequest(getProtocolPacket());
        }
    }
}
