/*
 * Sends a global pause with no time limit: the same UserSettings layout and USER_OVERRIDE packet
 * as the timed global pause, but with timeout -1 and no arguments. The constructor builds the
 * packet once and execute() writes it without waiting for a reply.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.UserSettings;

import rx.Observable;

public class ZirconiaRequestGlobalShutdownWrite extends ZirconiaRequest<Void> {

    public ZirconiaRequestGlobalShutdownWrite() {
        super(Void.class);
        // -1 takes the place of a seconds count; it is the only value that separates this record
        // from a global pause.
        int timeout = -1;

        UserSettings userSettings = new UserSettings();
        userSettings.setTimeoutSec(timeout);
        userSettings.setFanSpeed((byte) 0);
        userSettings.setFanMode((byte) 0);
        // Shares UCH_GLOBAL_PAUSE with the timed global pause rather than having its own command
        // code.
        userSettings.setCommandType((byte) UCH_GLOBAL_PAUSE);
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
        // A null connection returns an error Observable and sends nothing.
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection().writeRequest(getProtocolPacket());
    }
}
