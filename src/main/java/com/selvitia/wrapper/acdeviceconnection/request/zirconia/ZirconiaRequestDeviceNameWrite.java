/*
 * Sends a new device name for a given index as an update to a device row field. The constructor
 * lays out a byte array with a 4-byte header followed by the UTF-8 name, wraps it with
 * setRawDataWithID and stores the resulting packet; execute() writes it without waiting for a
 * reply.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import rx.Observable;

public class ZirconiaRequestDeviceNameWrite extends ZirconiaRequest<Void> {

    public ZirconiaRequestDeviceNameWrite(String name, int index) {
        super(Void.class);
        // Any exception inside this block, including one from a null name, is dropped and no
        // packet is stored, leaving getProtocolPacket() null.
        try {
            byte[] nameRawData = name.getBytes("UTF-8");
            // Layout: bytes 0, 1 and 3 stay zero, byte 2 holds the index and the name starts at
            // byte 4; for "AB" the array is 6 bytes long.
            byte[] payload = new byte[nameRawData.length + 4];
            payload[2] = (byte) index;
            System.arraycopy(nameRawData, 0, payload, 4, nameRawData.length);

            DataObjectArray deviceNamePayload = new DataObjectArray();
            // The length argument is one less than the array, so "AB" passes 5.
            deviceNamePayload.setRawDataWithID(payload, payload.length - 1);

            int length = deviceNamePayload.getBufferLength();

            ProtocolPacket cPacket = new ProtocolPacket();
            cPacket.setPayload(deviceNamePayload.getBuffer(), length - 3);

            cPacket.setTargetAddress(0);
            cPacket.updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_DEVICE_ROW_FIELD.ordinal());
            cPacket.setComType(0x1E);
            /* UPDATE */
            cPacket.markOperationTypeDataUpdate();
            cPacket.preparePacket();
            cPacket.setAck(0);
            setProtocolPacket(cPacket);
        } catch (Exception ignore) {

        }
    }

    @Override
    public Observable<Void> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection().writeRequest(getProtocolPacket());
    }
}
