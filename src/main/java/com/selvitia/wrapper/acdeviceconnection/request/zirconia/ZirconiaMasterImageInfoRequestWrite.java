/*
 * Builds a query packet with no payload asking for flash software update status, addressed to the
 * ESP32 target or to address 0, and sends it when execute() is called. The constructor stores the
 * finished packet in the base class; execute() writes it, waits for the reply and wraps the reply
 * bytes in a ZirconiaResponse.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

public class ZirconiaMasterImageInfoRequestWrite extends ZirconiaRequest<ZirconiaResponse> {

    public ZirconiaMasterImageInfoRequestWrite(boolean isEsp32) {
        super(ZirconiaResponse.class);
        ProtocolPacket cPacket = new ProtocolPacket();
        // isEsp32 true selects TARGET_ADDRESS_ESP_32 (159); false selects address 0, the same
        // target the other requests here use.
        cPacket.setTargetAddress(isEsp32 ? TARGET_ADDRESS_ESP_32 : 0);
        cPacket.updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_FLASH_SW_UPDATE_STATUS.ordinal());
        cPacket.setComType(0x1E);
        /* REQUEST */
        cPacket.markOperationTypeDataRequest();
        cPacket.preparePacket();
        cPacket.setAck(0);
        setProtocolPacket(cPacket);
    }

    @Override
    public Observable<ZirconiaResponse> execute() {
        // A missing connection is reported as an error Observable, not a thrown exception, so
        // subscribers receive it through onError.
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection().writeRequestWithResponse(getProtocolPacket())
                .map(data -> {
                    // wrap() shares the reply array and array() returns that same array, so the
                    // response holds the received bytes unchanged; the little-endian order affects
                    // only reads made through the buffer.
                    ByteBuffer byteBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                    ZirconiaResponse response = new ZirconiaResponse();
                    response.setBuffer(byteBuffer.array());
                    return response;
                });
    }
}
