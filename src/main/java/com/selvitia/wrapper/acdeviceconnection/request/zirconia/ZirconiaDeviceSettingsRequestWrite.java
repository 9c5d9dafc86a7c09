/*
 * Builds a row-field data request for one device, chosen by its address, and on execute sends it
 * and wraps the reply bytes in a ZirconiaResponse. It uses the same packet type as the zone and
 * polarity writes. It is marked as a data request instead of a data update, and it leaves the last
 * byte of its field buffer zero.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

/**
 * <p>
 * This class issues a request for getting details about a device in the gateway
 * </p>
 */
public class ZirconiaDeviceSettingsRequestWrite extends ZirconiaRequest<ZirconiaResponse>{
    /**
     * Primary constructor.
     * @param address address of device in gateway
     */
    public ZirconiaDeviceSettingsRequestWrite(int address) {
        super(ZirconiaResponse.class);

        byte[] buffer = new byte[5];
        buffer[0] = 4;
        // The cast keeps the low 8 bits of the address, and bytes 1, 3 and 4 stay zero.
        buffer[2] = (byte)address;

        DataObjectArray dataObjectArray = new DataObjectArray();
        dataObjectArray.setRawDataWithID(buffer, 4);
        int bufferLength = dataObjectArray.getBufferLength();

        ProtocolPacket packet = new ProtocolPacket();
        packet.setPayload(dataObjectArray.getBuffer(), bufferLength - 3);
        packet.setTargetAddress(0);
        packet.updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_DEVICE_ROW_FIELD.ordinal());
        packet.setComType(30);
        packet.markOperationTypeDataRequest();
        packet.preparePacket();
        packet.setAck(0);
        setProtocolPacket(packet);
    }

    @Override
    public Observable<ZirconiaResponse> execute() {
        if(getConnection() == null)
            return Observable.error(new Exception("Connection was null"));
        else {
            return getConnection().writeRequestWithResponse(getProtocolPacket()).map(data -> {
                // The byte order has no effect here, because only array() is read back, and that
                // returns the wrapped reply array itself.
                ByteBuffer buff = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                ZirconiaResponse response = new ZirconiaResponse();
                response.setBuffer(buff.array());

                return response;
            });
        }
    }
}
