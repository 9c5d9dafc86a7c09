/*
 * Sends a user-override packet that sets fan mode and speed for one zone, with a timeout, and
 * waits for no reply. The caller's values go into a UserSettings block with the zone-speed-mode
 * command. That block is serialised into a DataObjectArray and wrapped in a packet for target 0,
 * and the constructor builds this packet once for execute to send.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.UserSettings;

import rx.Observable;

public class ZirconiaRequestVentilationModeWrite extends ZirconiaRequest<Void> {

    public ZirconiaRequestVentilationModeWrite(int mode, int fan, int timeout, int zone) {
        super(Void.class);

        UserSettings user = new UserSettings();
        // The timeout is passed through unchanged, in seconds.
        user.setTimeoutSec(timeout);
        // fan, mode and zone are each cut to their low 8 bits by the byte casts, so 257 becomes 1.
        user.setFanSpeed((byte) fan);
        user.setFanMode((byte) mode);
        // UCH_ZONE_SPEED_MODE is reached through the base request type; only the command value
        // sets this apart from the zone-cancel packet.
        user.setCommandType((byte) UCH_ZONE_SPEED_MODE);
        user.setZoneID((byte) zone);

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
        // The packet is marked as a data request, although execute still uses writeRequest and
        // reads no reply.
        protocolPacket.markOperationTypeDataRequest();
        protocolPacket.preparePacket();
        protocolPacket.setAck(0);
        setProtocolPacket(protocolPacket);
    }

    @Override
    public Observable<Void> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection().writeRequest(getProtocolPacket());
    }
}
