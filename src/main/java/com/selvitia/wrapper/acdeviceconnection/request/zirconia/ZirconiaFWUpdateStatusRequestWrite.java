package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

/**
 * <p>
 * This class handles checking the status of the firmware update during the flashing process.
 * </p>
 *
 * @see ZirconiaRequest
 * @see ZirconiaResponse
 */
public class ZirconiaFWUpdateStatusRequestWrite extends ZirconiaRequest<ZirconiaResponse>{
    /**
     * Primary constructor.
     * @param read - true to send a data request, false to send a data update
     * @param address address of device being updated
     */
    public ZirconiaFWUpdateStatusRequestWrite(boolean read, int address) {
        super(ZirconiaResponse.class);

        ProtocolPacket packet = new ProtocolPacket();

        packet.setTargetAddress(address);
        packet.updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_FLASH_SW_UPDATE_STATUS.ordinal());
        packet.setComType(30);

        // read selects a data request, otherwise a data update. Both paths wait for a reply
        // through writeRequestWithResponse.
        if (read)
            packet.markOperationTypeDataRequest();

        else
            packet.markOperationTypeDataUpdate();

        // preparePacket runs after the operation type is chosen, as in every request here, and the
        // ack stays 0.
        packet.preparePacket();
        packet.setAck(0);
        setProtocolPacket(packet);
    }

    @Override
    public Observable<ZirconiaResponse> execute() {
        if(getConnection() == null)
            return Observable.error(new Exception("Connection was null"));
        else {
            return getConnection().writeRequestWithResponse(getProtocolPacket()).map(response -> {
                // array() returns the same response bytes, so the byte order setting does not
                // alter what is stored.
                ByteBuffer buff = ByteBuffer.wrap(response).order(ByteOrder.LITTLE_ENDIAN);
                ZirconiaResponse parsed = new ZirconiaResponse();
                parsed.setBuffer(buff.array());

                return parsed;
            });
        }
    }
}
