/*
 * Builds one CO2 sensor calibration command when constructed and sends it when executed. The
 * constructor fills a MevCo2Calibration record, serializes it through DataObjectArray, and wraps
 * it in a ProtocolPacket of the CO2 calibration type. It then stores that packet on the request.
 * execute later reads the stored packet and hands it to the connection, so it relies on the
 * constructor having finished. The request expects no reply data and completes as an Observable of
 * Void.
 */
package com.selvitia.wrapper.acdeviceconnection.request.mev;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.MevCo2Calibration;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequest;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class MevCo2CalibrationWrite extends ZirconiaRequest<Void> {
    public MevCo2CalibrationWrite(int calibrationValue, boolean isAscEnabled) {
        super(Void.class);

        MevCo2Calibration mevCo2Calibration = new MevCo2Calibration();
        mevCo2Calibration.setCo2_calibration(calibrationValue);
        mevCo2Calibration.setAsc_enabeld(isAscEnabled);
        // The start flag is set to true for every instance, so each request built here starts a
        // calibration with the given value and auto-calibration setting.
        mevCo2Calibration.setStartCalib(true);


        byte[] buff = mevCo2Calibration.getBuffer(mevCo2Calibration);
        DataObjectArray valueToSend = new DataObjectArray();
        valueToSend.setRawData(buff, mevCo2Calibration.getSize());
        int len = valueToSend.getBufferLength();
        ProtocolPacket packet = new ProtocolPacket();
        // Only the first len-3 bytes of the serialized buffer become the payload, so changing this
        // count changes the packet length on the wire.
        packet.setPayload(valueToSend.getBuffer(), (len-3));
        packet.setTargetAddress(0);
        // The packet type sent is the enum constant's ordinal, so reordering MEV_STD_TYPE changes
        // the number that goes out.
        packet.updatePacketType(ProtocolPacket.MEV_STD_TYPE.STD_TYPE_SENSOR_CO2_CALIBRATION.ordinal());
        packet.setComType(30);
        packet.markOperationTypeDataRequest();
        packet.preparePacket();
        packet.setAck(0);
        setProtocolPacket(packet);
    }

    /**
     * Cuts text into consecutive pieces of size characters, the last one shorter when the length
     * isn't a multiple: "abcde" with size 2 gives "ab", "cd", "e". Empty text gives an empty
     * array.
     */
    private static String[] splitToNChar(String text, int size) {
        List<String> parts = new ArrayList<String>();

        int length = text.length();
        for (int i = 0; i < length; i += size) {
            parts.add(text.substring(i, Math.min(length, i + size)));
        }
        return parts.toArray(new String[0]);
    }

    /**
     * Turns each pair of hex digits into one byte, high digit first: "0AFF" gives 0x0A and 0xFF.
     * An odd-length string makes charAt(i+1) throw StringIndexOutOfBoundsException on the last
     * pair.
     */
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }

    @Override
    public Observable<Void> execute() {
        // A missing connection reaches the subscriber as an error signal instead of an exception
        // thrown to the caller.
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection().writeRequest(getProtocolPacket());
    }
}
