/*
 * Builds a zone-view update that renames one zone, and sends it with no reply expected. The body
 * is four header bytes followed by the UTF-8 name, passed through setRawDataWithID into a packet
 * for target 0. If any step throws, the constructor swallows the exception and stores no packet,
 * and execute still sends whatever getProtocolPacket returns.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import rx.Observable;

public class ZirconiaRequestZoneNameWrite extends ZirconiaRequest<Void> {

    /**
     * @param index {index of the zone}
     * @param name {name of the zone}
     */
    @SuppressWarnings("MagicNumber")
    public ZirconiaRequestZoneNameWrite(int index, String name) {
        super(Void.class);

        try {
            // A null name throws here, and the catch below absorbs it. Non-ASCII characters take
            // several bytes each, so the byte length can exceed the character count.
            byte[] nameBytes = name.getBytes("UTF-8");
            // For example, "Den" gives 3 name bytes and a 7-byte array.
            byte[] byteBuffer = new byte[4 + nameBytes.length];

            // Only byte 2 is set, to the index cut to 8 bits; bytes 0, 1 and 3 stay zero.
            byteBuffer[2] = (byte) index;
            System.arraycopy(nameBytes, 0, byteBuffer, 4, nameBytes.length);

            DataObjectArray dataObjectArray = new DataObjectArray();
            // The length passed is one less than the array, 6 for "Den".
            dataObjectArray.setRawDataWithID(byteBuffer, byteBuffer.length - 1);

            int bufferLength = dataObjectArray.getBufferLength();
            ProtocolPacket protocolPacket = new ProtocolPacket();
            // The full buffer length is used here, with no minus-3 offset.
            protocolPacket.setPayload(dataObjectArray.getBuffer(), bufferLength);
            protocolPacket.setTargetAddress(0);
            protocolPacket
                    .updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_REQUEST_ZONE_VIEW.ordinal());
            protocolPacket.setComType(30);
            protocolPacket.markOperationTypeDataUpdate();
            protocolPacket.preparePacket();
            protocolPacket.setAck(0);
            setProtocolPacket(protocolPacket);
        } catch (Exception e) {
            // The protocol packet is left unset
        }
    }

    @Override
    public Observable<Void> execute() {
        // A missing connection is reported through onError.
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection().writeRequest(getProtocolPacket());
    }
}
