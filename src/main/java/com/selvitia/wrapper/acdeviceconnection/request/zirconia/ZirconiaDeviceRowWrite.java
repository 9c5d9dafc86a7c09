package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

/**
 * <p>
 * This class handles the request to view a specific row in the device view table.
 * </p>
 *
 * @see ZirconiaRequest
 */
public class ZirconiaDeviceRowWrite extends ZirconiaRequest<ZirconiaResponse> {
    /**
     * Primary constructor
     * @param ack - acknowledgement index to match numbers of request and response
     * @param row - row in the device view table to view with 0 being the first index.
     */
    public ZirconiaDeviceRowWrite(int ack, int row) {
        super(ZirconiaResponse.class);

        // The row travels as a single byte. The cast keeps the low 8 bits, so row 256 is sent as
        // 0, unlike the 4-byte row in ZirconiaDeleteDeviceWrite.
        byte[] payload = new byte[1];
        payload[0] = (byte)row;

        ProtocolPacket packet = new ProtocolPacket();
        // This is a raw one-byte payload without DataObjectArray wrapping, unlike the row-field
        // writes.
        packet.setPayload(payload, 1);
        packet.setTargetAddress(0);
        packet.updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_DEVICE_VIEW_ROW.ordinal());
        packet.setComType(30);
        packet.markOperationTypeDataUpdate();
        packet.preparePacket();
        // The caller's ack is used here instead of the fixed 0 of the writes, so the reply can be
        // matched to this request.
        packet.setAck(ack);
        setProtocolPacket(packet);
    }

    @Override
    public Observable<ZirconiaResponse> execute() {
        if(getConnection() == null)
            return Observable.error(new Exception("Connection was null"));
        else {
            return getConnection().writeRequestWithResponse(getProtocolPacket()).map(response -> {
                // array() returns the wrapped response array, so the byte order has no effect on
                // what is stored.
                ByteBuffer buff = ByteBuffer.wrap(response).order(ByteOrder.LITTLE_ENDIAN);
                ZirconiaResponse parsed = new ZirconiaResponse();

                parsed.setBuffer(buff.array());

                return parsed;
            });
        }
    }
}
