/*
 * Pauses all zones for a given number of hours: hours are converted to seconds and written with
 * command type UCH_GLOBAL_PAUSE and zone -1 into a UserSettings record, which becomes the payload
 * of a USER_OVERRIDE packet built in the constructor. execute() sends it with no reply expected.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.UserSettings;

import rx.Observable;

public class ZirconiaRequestGlobalPauseWrite extends ZirconiaRequest<Void> {

    public ZirconiaRequestGlobalPauseWrite(int hours) {
        super(Void.class);

        // For example 3 hours gives 10800 seconds; 0 hours sends a zero timeout.
        int timeout = hours * 3600;

        UserSettings userSettings = new UserSettings();
        userSettings.setTimeoutSec(timeout);
        userSettings.setFanSpeed((byte) 0);
        userSettings.setFanMode((byte) 0);
        // The shutdown request reuses this command type with a timeout of -1 instead of a positive
        // number of seconds.
        userSettings.setCommandType((byte) UCH_GLOBAL_PAUSE);
        userSettings.setZoneID((byte) -1);

        DataObjectArray payload = new DataObjectArray();
        payload.setRawData(userSettings.getBuffer(userSettings), userSettings.getSize());

        int length = payload.getBufferLength();

        ProtocolPacket cPacket = new ProtocolPacket();
        // Same length rule as elsewhere: DataObjectArray buffer length minus 3.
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
