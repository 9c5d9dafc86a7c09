package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import rx.Observable;

/**
 * <p>
 * This class handles writing a command to specific addresses to apply the updates.
 * </p>
 *
 * @see ZirconiaRequest
 * @see ZirconiaResponse
 */
public class ZirconiaFWApplyRequestWrite extends ZirconiaRequest<Void>{
    /**
     * Primary constructor.
     * @param address address of device being updated
     */
    public ZirconiaFWApplyRequestWrite(int address) {
        super(Void.class);

        ProtocolPacket packet = new ProtocolPacket();

        // Targets the device being updated rather than address 0 as the device view requests do.
        // No payload is set.
        packet.setTargetAddress(address);
        packet.updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_FLASH_SW_UPDATE_APPLY.ordinal());
        packet.setComType(30);
        packet.markOperationTypeDataUpdate();
        packet.preparePacket();
        packet.setAck(0);
        setProtocolPacket(packet);
    }

    @Override
    public Observable<Void> execute() {
        // A missing connection is reported through the Observable, not thrown.
        if(getConnection() == null)
            return Observable.error(new Exception("Connection was null"));
        else {
            return getConnection().writeRequest(getProtocolPacket());
        }
    }
}
