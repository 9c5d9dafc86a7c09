package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import rx.Observable;

/**
 * <p>
 * This class handles writing the repeater mode to a specific Zirconia device.
 * </p>
 *
 * @see ZirconiaRequest
 */
public class ZirconiaDeviceRepeaterModeWrite  extends ZirconiaRequest<Void>{
    /**
     * Primary constructor.
     * @param address address of device in gateway
     * @param repeaterOn whether the repeater mode is enabled or disabled
     */
    public ZirconiaDeviceRepeaterModeWrite(int address, boolean repeaterOn) {
        super(Void.class);

        byte[] buffer = new byte[5];
        // Byte 0 matches ZirconiaDeviceSettingsRequestWrite. The two differ in byte 4 and in
        // operation type: this one is an update and that one is a request.
        buffer[0] = ProtocolPacket.ROW_FIELD_TYPE_REPEATER_ENABLE;
        // The address is truncated to its low 8 bits, and bytes 1 and 3 stay zero.
        buffer[2] = (byte)address;
        buffer[4] = (byte)(repeaterOn ? 1 : 0);

        DataObjectArray dataObjectArray = new DataObjectArray();
        dataObjectArray.setRawDataWithID(buffer, 4);
        int bufferLength = dataObjectArray.getBufferLength();

        ProtocolPacket packet = new ProtocolPacket();
        packet.setPayload(dataObjectArray.getBuffer(), bufferLength - 3);
        packet.setTargetAddress(0);
        packet.updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_DEVICE_ROW_FIELD.ordinal());
        packet.setComType(30);
        packet.markOperationTypeDataUpdate();
        packet.preparePacket();
        packet.setAck(0);
        setProtocolPacket(packet);
    }

    @Override
    public Observable<Void> execute() {
        // A missing connection yields an error Observable instead of an exception.
        if(getConnection() == null)
            return Observable.error(new Exception("Connection was null"));
        else {
            return getConnection().writeRequest(getProtocolPacket());
        }
    }
}
