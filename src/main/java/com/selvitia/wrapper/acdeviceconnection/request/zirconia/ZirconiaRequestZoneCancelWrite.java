/*
 * Sends a user-override cancel for one zone and expects no reply. It builds the same UserSettings
 * block as the ventilation-mode write, but with the cancel command, fan values of 0 and a fixed
 * one-hour timeout. The block is serialised through a DataObjectArray into a packet for target 0,
 * built in the constructor and written by execute.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.UserSettings;

import rx.Observable;

public class ZirconiaRequestZoneCancelWrite extends ZirconiaRequest<Void> {

    public ZirconiaRequestZoneCancelWrite(int index) {
        super(Void.class);

        UserSettings user = new UserSettings();
        // 60 * 60 gives a 3600-second timeout.
        user.setTimeoutSec(60 * 60);
        // Speed and mode are zeroed, and only the command and zone identify what is cancelled.
        user.setFanSpeed((byte) 0);
        user.setFanMode((byte) 0);
        user.setCommandType((byte) UCH_CANCEL_CMD);
        // The index is cut to 8 bits by the cast, so zones above 255 wrap.
        user.setZoneID((byte) index);

        DataObjectArray dataObjectArray = new DataObjectArray();
        dataObjectArray.setRawData(user.getBuffer(user), user.getSize());

        int bufferLength = dataObjectArray.getBufferLength();
        ProtocolPacket protocolPacket = new ProtocolPacket();
        // The payload length is the array's buffer length minus 3.
        protocolPacket.setPayload(dataObjectArray.getBuffer(), bufferLength - 3);
        protocolPacket.setTargetAddress(0);
        protocolPacket
                .updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_USER_OVERRIDE.ordinal());
        protocolPacket.setComType(30);
        // The packet is marked as a data request, as in the ventilation-mode write.
        protocolPacket.markOperationTypeDataRequest();
        protocolPacket.preparePacket();
        protocolPacket.setAck(0);
        setProtocolPacket(protocolPacket);
    }

    @Override
    public Observable<Void> execute() {
        // A missing connection yields an error Observable.
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection().writeRequest(getProtocolPacket());
    }
}
