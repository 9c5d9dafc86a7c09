/*
 * Sends a zone-view update that carries a type and a value, with no reply awaited. The 5-byte
 * payload is first wrapped by DataObjectArray under ID 4 and then placed in the packet.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import rx.Observable;

public class ZirconiaVentilationProfileWrite extends ZirconiaRequest<Void> {
    public ZirconiaVentilationProfileWrite(int type, int value) {
        super(Void.class);
        // type and value are cut to their low 8 bits, so 300 is sent as 44.
        byte[] payload = {0x01, 0x00, (byte) type, 0x00, (byte) value};
        DataObjectArray dataArray = new DataObjectArray();
        dataArray.setRawDataWithID(payload, 4);
        int length = dataArray.getBufferLength();

        ProtocolPacket packet = new ProtocolPacket();
        // The payload length is the DataObjectArray buffer length minus 3; a 10-byte buffer yields
        // a 7-byte payload.
        packet.setPayload(dataArray.getBuffer(), length - 3);
        packet.setTargetAddress(0);
        packet.updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_REQUEST_ZONE_VIEW.ordinal());
        packet.setComType(30);
        packet.markOperationTypeDataUpdate();
        packet.preparePacket();
        packet.setAck(0);
        setProtocolPacket(packet);
    }

    @Override
    public Observable<Void> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection().writeRequest(getProtocolPacket());
    }
}
