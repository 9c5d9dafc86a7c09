/*
 * Sends a boost to all zones for a given number of hours. The constructor converts hours to
 * seconds, fills a UserSettings record with command type UCH_GLOBAL_BOOST, fan speed 4, fan mode 1
 * and zone -1, and turns it into the payload of a USER_OVERRIDE packet; execute() writes that
 * packet and returns without a reply.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.UserSettings;

import rx.Observable;

public class ZirconiaRequestGlobalBoostWrite extends ZirconiaRequest<Void> {

    public ZirconiaRequestGlobalBoostWrite(int hours) {
        super(Void.class);
        // Hours become seconds in int arithmetic: 2 hours gives 7200.
        int timeout = hours * 3600;

        UserSettings userSettings = new UserSettings();
        userSettings.setTimeoutSec(timeout);
        // The pause and cancel requests zero both fan fields; this boost instead sets speed 4 and
        // mode 1.
        userSettings.setFanSpeed((byte) 4);
        userSettings.setFanMode((byte) 1);
        userSettings.setCommandType((byte) UCH_GLOBAL_BOOST);
        // Zone -1, stored as the byte 0xFF, is what all the global requests here send in place of
        // a zone number.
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
        return getConnection().writeRequest(getProtocolPacket());
    }
}
