/*
 * Writes a new real-time value to target 0 and sends it with no reply expected. The value goes
 * into a DataObject, whose serialised bytes are set on a DataObjectArray. The array's buffer
 * becomes the packet payload, and the constructor builds that packet once for execute to send.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObject;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import rx.Observable;

public class ZirconiaRequestTimeUpdateWrite extends ZirconiaRequest<Void> {

    @SuppressWarnings("MagicNumber")
    public ZirconiaRequestTimeUpdateWrite(int value) {
        super(Void.class);

        DataObject dataObject = new DataObject();
        // The int value is handed to the DataObject, which produces the bytes through getBuffer.
        dataObject.setValue(value);

        DataObjectArray dataObjectArray = new DataObjectArray();
        // setBuffer is used here rather than setRawData or setRawDataWithID, so none of the
        // array-building offsets seen elsewhere apply.
        dataObjectArray.setBuffer(dataObject.getBuffer(), dataObject.getBuffer().length);

        // The length is the DataObject's own byte count plus 4, not the array's buffer length
        // minus 3 used by most builders here; a 4-byte object gives 8.
        int bufferLength = dataObject.getBuffer().length + 4;
        ProtocolPacket protocolPacket = new ProtocolPacket();
        protocolPacket.setPayload(dataObjectArray.getBuffer(), bufferLength);
        protocolPacket.setTargetAddress(0);
        protocolPacket.updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_REAL_TIME.ordinal());
        protocolPacket.setComType(30);
        protocolPacket.markOperationTypeDataUpdate();
        protocolPacket.preparePacket();
        protocolPacket.setAck(0);
        setProtocolPacket(protocolPacket);
    }

    @Override
    public Observable<Void> execute() {
        // A null connection produces an error Observable, not an exception.
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection().writeRequest(getProtocolPacket());
    }
}
