/*
 * Cancels the override across all zones by sending a UserSettings record with command type
 * UCH_CANCEL_CMD and zone -1 as a USER_OVERRIDE packet payload. The constructor takes no arguments
 * and finishes the packet, so every instance sends the same bytes; execute() only writes it.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.UserSettings;

import rx.Observable;

public class ZirconiaRequestGlobalCancelWrite extends ZirconiaRequest<Void> {

    public ZirconiaRequestGlobalCancelWrite() {
        super(Void.class);
        // A timeout is sent even for a cancel; it is fixed at 3600 seconds like the zone
        // overrides.
        int timeout = 3600;

        UserSettings userSettings = new UserSettings();
        userSettings.setTimeoutSec(timeout);
        userSettings.setFanSpeed((byte) 0);
        userSettings.setFanMode((byte) 0);
        userSettings.setCommandType((byte) UCH_CANCEL_CMD);
        // This zone field is the only difference from the per-zone cancel record; the command type
        // is the same UCH_CANCEL_CMD.
        userSettings.setZoneID((byte) -1);

        DataObjectArray payload = new DataObjectArray();
        payload.setRawData(userSettings.getBuffer(userSettings), userSettings.getSize());

        int length = payload.getBufferLength();

        ProtocolPacket cPacket = new ProtocolPacket();
        cPacket.setPayload(payload.getBuffer(), length - 3);

        cPacket.setTargetAddress(0);
        cPacket.updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_USER_OVERRIDE.ordinal());
        cPacket.setComType(0x1E);
        /* REQUEST */
        cPacket.markOperationTypeDataRequest();
        cPacket.preparePacket();
        cPacket.setAck(0);
        setProtocolPacket(cPacket);
    }

    @Override
    public Observable<Void> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        // Returns the connection's write Observable directly with no mapping, since there is no
        // reply to parse.
        return getConnection().writeRequest(getProtocolPacket());
    }
}
