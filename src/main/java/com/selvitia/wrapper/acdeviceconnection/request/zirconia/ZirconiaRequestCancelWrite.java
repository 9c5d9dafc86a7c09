/*
 * Sends a cancel override for one zone, built the same way as the zone boost but with command type
 * UCH_CANCEL_CMD and zeroed fan speed and mode. The UserSettings record becomes the
 * DataObjectArray payload of a USER_OVERRIDE packet in the constructor; execute() only writes it
 * and returns the write's Observable.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.UserSettings;

import rx.Observable;

public class ZirconiaRequestCancelWrite extends ZirconiaRequest<Void> {

    public ZirconiaRequestCancelWrite(int zoneID) {
        super(Void.class);
        // A cancel still carries the fixed 3600-second timeout used by the other zone overrides.
        int timeout = 3600;

        UserSettings userSettings = new UserSettings();
        userSettings.setTimeoutSec(timeout);
        userSettings.setFanSpeed((byte) 0);
        userSettings.setFanMode((byte) 0);
        userSettings.setCommandType((byte) UCH_CANCEL_CMD);
        // zoneID is narrowed to one byte; values outside -128..255 lose their high bits.
        userSettings.setZoneID((byte) zoneID);

        DataObjectArray payload = new DataObjectArray();
        payload.setRawData(userSettings.getBuffer(userSettings), userSettings.getSize());

        int length = payload.getBufferLength();

        ProtocolPacket cPacket = new ProtocolPacket();
        // Length passed is the buffer length minus 3, the same rule every request in this package
        // follows.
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
        // With no connection the failure comes back as an error Observable and nothing is written.
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection().writeRequest(getProtocolPacket());
    }
}
