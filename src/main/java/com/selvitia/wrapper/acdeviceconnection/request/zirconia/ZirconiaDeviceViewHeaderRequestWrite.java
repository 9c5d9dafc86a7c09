/*
 * Sends a device view header data request that carries the caller's ack value and no payload, then
 * wraps whatever reply the connection returns in a ZirconiaResponse without parsing it.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

/**
 * <p>
 * This class handles writing the header for the device view table.
 * </p>
 *
 * @see ZirconiaDeviceViewHeaderRequestRead
 * @see ZirconiaRequest
 * @see ZirconiaResponse
 */
public class ZirconiaDeviceViewHeaderRequestWrite extends ZirconiaRequest<ZirconiaResponse> {
    /**
     * The ack is stamped on the packet after preparePacket. The read side,
     * ZirconiaDeviceViewHeaderRequestRead, later takes the ack from byte 0 of a received header.
     */
    public ZirconiaDeviceViewHeaderRequestWrite(int ack) {
        super(ZirconiaResponse.class);

        ProtocolPacket packet = new ProtocolPacket();
        packet.setTargetAddress(0);
        packet.updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_DEVICE_VIEW_HEADER.ordinal());
        packet.setComType(30);
        packet.markOperationTypeDataRequest();
        packet.preparePacket();
        packet.setAck(ack);
        setProtocolPacket(packet);
    }

    @Override
    public Observable<ZirconiaResponse> execute() {
        if(getConnection() == null)
            return Observable.error(new Exception("Connection was null"));
        else {
            // The reply array is stored as-is, and the ack and row count are left unset, unlike in
            // the read-side parser.
            return getConnection().writeRequestWithResponse(getProtocolPacket()).map(response -> {
                ByteBuffer buff = ByteBuffer.wrap(response).order(ByteOrder.LITTLE_ENDIAN);
                ZirconiaResponse parsed = new ZirconiaResponse();
                parsed.setBuffer(buff.array());
                return parsed;
            });
        }
    }
}
