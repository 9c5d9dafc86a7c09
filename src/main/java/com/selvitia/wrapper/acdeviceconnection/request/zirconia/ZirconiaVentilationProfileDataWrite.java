/*
 * Builds a 13-byte flash-profile parameter packet from one ventilation profile row at construction
 * and sends it on execute without waiting for a reply. All encoding happens in the constructor, so
 * execute only hands the finished packet to the connection set on the request.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.VentilationProfile;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class ZirconiaVentilationProfileDataWrite extends ZirconiaRequest<Void> {
    public ZirconiaVentilationProfileDataWrite(VentilationProfile vp) {
        super(Void.class);
        ProtocolPacket profilePacket = new ProtocolPacket();

        // Only this array's length is used; the buffer below allocates its own 13 bytes, 12 of
        // fields plus the check byte.
        byte[] profilePacketInfo = new byte[13];

        ByteBuffer profilePacketInfoBuffer = ByteBuffer
                .allocate(profilePacketInfo.length)
                .order(ByteOrder.LITTLE_ENDIAN);

        // Little-endian with truncating casts: an ID of 0x0102 is written as 02 01, and 70000
        // keeps only its low 16 bits, becoming 4464.
        profilePacketInfoBuffer.putShort((short) vp.getProfileID());                // 2 Bytes
        profilePacketInfoBuffer.putShort((short) vp.getRowID());                    // 2 Bytes
        profilePacketInfoBuffer.putInt(vp.getStartTime());                          // 4 Bytes
        profilePacketInfoBuffer.put((byte) vp.getDayBitMask());                     // 1 Byte
        profilePacketInfoBuffer.put((byte) vp.getEventMode());                      // 1 Byte
        profilePacketInfoBuffer.put((byte) vp.getEventValue());                     // 1 Byte
        profilePacketInfoBuffer.put((byte) vp.getEventType());                      // 1 Byte
        // The check byte is computed over the first 12 bytes (capacity minus 1), so it must be
        // written last, after every field it covers.
        profilePacketInfoBuffer.put((byte) profilePacket.crcCalc(
                profilePacketInfoBuffer.array(),
                profilePacketInfoBuffer.capacity() - 1));                 // 1 Byte

        // The whole 13-byte array, check byte included, becomes the payload.
        profilePacket.setPayload(profilePacketInfoBuffer.array(), profilePacketInfoBuffer.capacity());
        profilePacket.setTargetAddress(0);
        profilePacket.updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_FLASH_PROFILE_PARAM.ordinal());
        profilePacket.setComType(30);
        profilePacket.markOperationTypeDataUpdate();
        profilePacket.preparePacket();
        profilePacket.setAck(0);
        setProtocolPacket(profilePacket);
    }

    @Override
    public Observable<Void> execute() {
        // A missing connection is reported as an error through the Observable rather than thrown.
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection().writeRequest(getProtocolPacket());
    }
}
