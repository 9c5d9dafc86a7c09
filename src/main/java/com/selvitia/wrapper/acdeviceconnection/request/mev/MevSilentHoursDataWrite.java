/*
 * Writes one silent-hours row to the device. The constructor packs the row fields by hand into a
 * 13-byte little-endian payload instead of going through DataObjectArray. It puts that payload
 * into a ProtocolPacket of the flash silent-hours type, marked as a data update, and stores it.
 * execute sends that packet and expects no reply data.
 */
package com.selvitia.wrapper.acdeviceconnection.request.mev;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.MevSilentHours;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequest;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class MevSilentHoursDataWrite extends ZirconiaRequest<Void> {
    public MevSilentHoursDataWrite(MevSilentHours hours) {
        super(Void.class);

        ProtocolPacket packet = new ProtocolPacket();

        /*
        Payload: row id (2), row count (2), start time (4), end time (4), day bit mask (1).
        */
        ByteBuffer buffer = ByteBuffer.allocate(13).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // Row ID and row count are narrowed to 16 bits, so a row ID of 70000 would go out as 4464.
        buffer.putShort((short) hours.getRowID());
        buffer.putShort((short) hours.getRowCount());
        // Little-endian order puts the low byte first: a start time of 0x01020304 is written as 04
        // 03 02 01.
        buffer.putInt(hours.getStartTime());
        buffer.putInt(hours.getEndTime());
        // Only the low 8 bits of the day mask are kept.
        buffer.put((byte)hours.getDayBitMask());
        // The fields above fill all 13 bytes, so the full backing array is passed with the
        // capacity as its length.
        packet.setPayload(buffer.array(), buffer.capacity());

        packet.setTargetAddress(0);
        packet.updatePacketType(ProtocolPacket.MEV_STD_TYPE.STD_TYPE_FLASH_SILENT_HR_PARAM.ordinal());
        packet.setComType(30);
        // This request uses the same packet type as the slot request, but it is marked as a data
        // update where the slot request is a data request.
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
