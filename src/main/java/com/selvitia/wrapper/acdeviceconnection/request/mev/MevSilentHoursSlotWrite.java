/*
 * Asks the device for one silent-hours slot and returns the raw reply. The constructor puts the
 * slot index into a 4-byte little-endian payload of a ProtocolPacket of the flash silent-hours
 * type, marked as a data request. execute sends the packet with writeRequestWithResponse and wraps
 * each reply's bytes in a ZirconiaResponse without parsing them.
 */
package com.selvitia.wrapper.acdeviceconnection.request.mev;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequest;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaResponse;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class MevSilentHoursSlotWrite extends ZirconiaRequest<ZirconiaResponse> {
    public MevSilentHoursSlotWrite(int indexSlot) {
        super(ZirconiaResponse.class);

        ProtocolPacket packet = new ProtocolPacket();
        ByteBuffer buffer = ByteBuffer.allocate(4).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The index is cut to 16 bits and fills the first two bytes. The last two stay zero
        // because ByteBuffer.allocate zero-fills.
        buffer.putShort((short) indexSlot);
        packet.setPayload(buffer.array(), buffer.capacity());
        packet.setTargetAddress(0);
        packet.updatePacketType(ProtocolPacket.MEV_STD_TYPE.STD_TYPE_FLASH_SILENT_HR_PARAM.ordinal());
        packet.setComType(30);
        packet.markOperationTypeDataRequest();
        packet.preparePacket();
        packet.setAck(0);
        setProtocolPacket(packet);
    }

    @Override
    public Observable<ZirconiaResponse> execute() {
        if (getConnection() == null) {
            // A null connection turns into an error emission rather than a thrown exception.
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection()
                .writeRequestWithResponse(getProtocolPacket())
                .map(bytes ->  {
                    // The byte order set here has no effect on array(), which returns the wrapped
                    // array itself, so the response holds exactly the bytes the connection
                    // delivered.
                    ByteBuffer buffer = ByteBuffer.wrap(bytes).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                    ZirconiaResponse response = new ZirconiaResponse();
                    response.setBuffer(buffer.array());
                    return response;
                });
    }
}
