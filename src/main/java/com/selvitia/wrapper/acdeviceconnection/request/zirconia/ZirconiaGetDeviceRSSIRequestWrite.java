/*
 * Sends a signal-strength data request addressed directly to the given device, not to address 0 as
 * the device view requests are. It wraps the reply bytes in a ZirconiaResponse without parsing
 * them.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

/**
 * <p>
 * This class issues a request for getting the RSSI for a given device.
 * </p>
 */
public class ZirconiaGetDeviceRSSIRequestWrite extends ZirconiaRequest<ZirconiaResponse> {
    /**
     * Primary constructor.
     * @param targetAddress address of the device
     */
    public ZirconiaGetDeviceRSSIRequestWrite(int targetAddress) {
        super(ZirconiaResponse.class);

        ProtocolPacket packet = new ProtocolPacket();

        // The target address is passed through as an int, not narrowed to a byte as the row-field
        // writes do with their addresses.
        packet.setTargetAddress(targetAddress);
        packet.updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_DEV_RSSI.ordinal());
        packet.setComType(30);
        packet.markOperationTypeDataRequest();
        packet.preparePacket();
        // Unlike the device view requests, the ack here is fixed at 0 rather than supplied by the
        // caller.
        packet.setAck(0);
        setProtocolPacket(packet);
    }

    @Override
    public Observable<ZirconiaResponse> execute() {
        if(getConnection() == null)
            return Observable.error(new Exception("Connection was null"));
        else {
            return getConnection().writeRequestWithResponse(getProtocolPacket()).map(data -> {
                ByteBuffer buff = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                ZirconiaResponse response = new ZirconiaResponse();
                response.setBuffer(buff.array());

                return response;
            });
        }
    }
}
