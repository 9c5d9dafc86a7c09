/*
 * Builds a request that asks the device for one flash-profile row, addressed by profile and row
 * ID, and returns the raw reply wrapped in a ZirconiaResponse. It uses the same packet type as the
 * profile data write, but marks the operation as a data request instead of an update.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class ZirconiaVentilationProfileSlotWrite extends ZirconiaRequest<ZirconiaResponse> {
    public ZirconiaVentilationProfileSlotWrite(int profileID, int rowID) {
        super(ZirconiaResponse.class);
        ProtocolPacket profilePacket = new ProtocolPacket();

        // The payload is five bytes: a 2-byte profile ID and a 2-byte row ID, both little-endian,
        // then a check byte computed over the first 4.
        byte[] profilePacketInfo = new byte[5];

        ByteBuffer profilePacketInfoBuffer = ByteBuffer
                .allocate(profilePacketInfo.length)
                .order(ByteOrder.LITTLE_ENDIAN);

        profilePacketInfoBuffer.putShort((short) profileID);                            // 2 Bytes
        profilePacketInfoBuffer.putShort((short) rowID);                              // 2 Bytes
        profilePacketInfoBuffer.put((byte) profilePacket.crcCalc(
                profilePacketInfoBuffer.array(),
                profilePacketInfoBuffer.capacity() - 1));                 // 1 Byte
        profilePacket.setPayload(profilePacketInfoBuffer.array(), profilePacketInfoBuffer.capacity());
        profilePacket.setTargetAddress(0);
        profilePacket.updatePacketType(
                ProtocolPacket.STD_TYPE.STD_TYPE_FLASH_PROFILE_PARAM.ordinal());
        profilePacket.setComType(30);
        profilePacket.markOperationTypeDataRequest();
        profilePacket.preparePacket();
        profilePacket.setAck(0);
        setProtocolPacket(profilePacket);
    }

    @Override
    public Observable<ZirconiaResponse> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection().writeRequestWithResponse(getProtocolPacket()).map(bytes -> {
            // The byte order setting has no effect here: array() returns the wrapped array itself,
            // so the response holds the received bytes unchanged.
            ByteBuffer bufferProfile = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            ZirconiaResponse response = new ZirconiaResponse();
            response.setBuffer(bufferProfile.array());
            return response;
        });
    }
}
