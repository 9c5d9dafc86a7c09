/*
 * Pauses one zone for a fixed hour by writing command type UCH_ZONE_PAUSE and the zone into a
 * UserSettings record, which is copied into a DataObjectArray and then into a USER_OVERRIDE
 * packet. The packet is built in the constructor; execute() writes it and returns without a reply.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.UserSettings;

import rx.Observable;

public class ZirconiaRequestPauseWrite extends ZirconiaRequest<Void> {

    public ZirconiaRequestPauseWrite(int zoneID) {
        super(Void.class);

        // Fixed at one hour (3600 seconds); unlike the global pause, the caller cannot choose a
        // duration.
        int timeout = 3600;

        UserSettings userSettings = new UserSettings();
        userSettings.setTimeoutSec(timeout);
        userSettings.setFanSpeed((byte) 0);
        userSettings.setFanMode((byte) 0);
        userSettings.setCommandType((byte) UCH_ZONE_PAUSE);
        // Narrowed to a byte, so passing -1 yields 0xFF, the value the global requests send.
        userSettings.setZoneID((byte) zoneID);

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
        // preparePacket() is called only after every field and the payload are set; the ack is set
        // afterwards.
        cPacket.preparePacket();
        cPacket.setAck(0);
        setProtocolPacket(cPacket);
    }

    @Override
    public Observable<Void> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection().writeRequest(getProtocolPacket());
    }
}
