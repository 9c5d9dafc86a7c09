/*
 * Builds a cancel command as a user-settings record and sends it without expecting reply data. The
 * constructor serializes a UserSettings with the CANCEL command, zone 0 and zeroed fan fields into
 * a ProtocolPacket and stores it. execute sends that stored packet over the connection, or emits
 * an error when there is none.
 */
package com.selvitia.wrapper.acdeviceconnection.request.mev;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.UserSettings;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequest;

import rx.Observable;

public class MevRequestCancelWrite extends ZirconiaRequest<Void> {
    public MevRequestCancelWrite() {
        super(Void.class);

        UserSettings userSettings = new UserSettings();
        // 3600 seconds, one hour, goes out as the timeout with every cancel.
        userSettings.setTimeoutSec(3600);
        userSettings.setFanSpeed((byte)0x00);
        userSettings.setFanMode((byte)0x00);
        // The command byte is CANCEL's ordinal, so it depends on the declaration order of
        // CommandType.
        userSettings.setCommandType((byte)CommandType.CANCEL.ordinal());
        userSettings.setZoneID((byte)0);
        DataObjectArray valueToSend = new DataObjectArray();
        valueToSend.setRawData(userSettings.getBuffer(userSettings), userSettings.getSize());
        int len = valueToSend.getBufferLength();
        ProtocolPacket packet = new ProtocolPacket();
        // As with the other serialized records here, the last 3 bytes of the buffer are left out
        // of the payload.
        packet.setPayload(valueToSend.getBuffer(), (len-3));
        packet.setTargetAddress(0);
        // The packet type comes from ProtocolPacket.STD_TYPE here, while the other MEV requests
        // shown take theirs from MEV_STD_TYPE.
        packet.updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_USER_OVERRIDE.ordinal());
        packet.setComType(30);
        packet.markOperationTypeDataRequest();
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
