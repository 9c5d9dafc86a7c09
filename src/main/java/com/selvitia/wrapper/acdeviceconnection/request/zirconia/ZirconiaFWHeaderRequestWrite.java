package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import rx.Observable;

/**
 * <p>
 * This class handles writing the image header to the connection.
 * </p>
 *
 * @see ZirconiaRequest
 * @see ZirconiaResponse
 * @see ZirconiaFWBodyFragmentRequestWrite
 */
public class ZirconiaFWHeaderRequestWrite extends ZirconiaRequest<Void>{
    /**
     * Primary constructor.
     * @param header - header to write
     * @param address - address of device being updated
     */
    public ZirconiaFWHeaderRequestWrite(byte[] header, int address) {
        super(Void.class);

        ProtocolPacket packet = new ProtocolPacket();
        // The whole header array becomes the payload, and a null header throws
        // NullPointerException here.
        packet.setPayload(header, header.length);
        // The target is the device being updated, not address 0 as in the device view requests.
        packet.setTargetAddress(address);
        packet.updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_FLASH_SW_UPDATE_HEADER.ordinal());
        packet.setComType(30);
        packet.markOperationTypeDataUpdate();
        packet.preparePacket();
        packet.setAck(0);
        setProtocolPacket(packet);
    }

    @Override
    public Observable<Void> execute() {
        if(getConnection() == null)
            return Observable.error(new Exception("Connection was null"));
        else {
            return getConnection().writeRequest(getProtocolPacket());
        }
    }
}
