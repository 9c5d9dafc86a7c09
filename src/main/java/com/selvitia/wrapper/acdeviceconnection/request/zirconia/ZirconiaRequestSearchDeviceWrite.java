/*
 * Builds an identify-device packet for a caller-given address from a SearchDevice block, and sends
 * it with no reply expected. The timeout and both colours come from constants reached through the
 * base request, and only the search-started flag varies per call. The packet is built once in the
 * constructor, and execute writes the stored packet.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.SearchDevice;

import rx.Observable;

public class ZirconiaRequestSearchDeviceWrite extends ZirconiaRequest<Void> {

    public ZirconiaRequestSearchDeviceWrite(int address, boolean searchStarted, boolean green) {
        super(Void.class);

        SearchDevice searchDevice = new SearchDevice();
        // IDENTIFY_TIME, PRIMARY_COLOR and SECONDARY_COLOR are not declared or imported here, so
        // they are reached through the base request type.
        searchDevice.setTimeoutSec(IDENTIFY_TIME);
        // Of the two flags, only searchStarted is carried.
        searchDevice.setSearchStarted(searchStarted);
        searchDevice.setPrimaryColor(PRIMARY_COLOR);
        searchDevice.setSecondaryColor(SECONDARY_COLOR);

        DataObjectArray dataObjectArray = new DataObjectArray();
        // The SearchDevice serialises itself through getBuffer, and getSize gives the byte count
        // copied into the array.
        dataObjectArray.setRawData(searchDevice.getBuffer(searchDevice), searchDevice.getSize());

        int bufferLength = dataObjectArray.getBufferLength();
        ProtocolPacket protocolPacket = new ProtocolPacket();
        protocolPacket.setPayload(dataObjectArray.getBuffer(), bufferLength - 3);
        // Unlike most builders here, the target is the caller's address, not 0.
        protocolPacket.setTargetAddress(address);
        protocolPacket.updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_IDENTIFY_DEVICE.ordinal());
        // Com type 0 and a data-request marking set this packet apart from the com type 30
        // updates.
        protocolPacket.setComType(0);
        protocolPacket.markOperationTypeDataRequest();
        protocolPacket.preparePacket();
        protocolPacket.setAck(0);
        setProtocolPacket(protocolPacket);
    }

    @Override
    public Observable<Void> execute() {
        // A null connection yields an error Observable instead of an exception.
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection().writeRequest(getProtocolPacket());
    }
}
