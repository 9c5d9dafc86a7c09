/*
 * Builds a fan speed override and sends it without expecting reply data. The constructor fills a
 * MevUserSettings record with the MEV_FAN_SPEED command, the fan value and a timeout. It
 * serializes the record through DataObjectArray into a ProtocolPacket of the user override type
 * and stores it. execute sends that stored packet, or emits an error when no connection is set.
 */
package com.selvitia.wrapper.acdeviceconnection.request.mev;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataObjectArray;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.MevUserSettings;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequest;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class MevRequestFanModeValueWrite extends ZirconiaRequest<Void> {
    public MevRequestFanModeValueWrite(int fanValue, int timeoutMin) {
        super(Void.class);

        //MEV_FAN_SPEED

        MevUserSettings userSettings = new MevUserSettings();
        userSettings.setCommandType((byte) CommandType.MEV_FAN_SPEED.ordinal());
        // The int is narrowed to a byte, keeping only its low 8 bits, so a value of 300 would go
        // out as 44.
        userSettings.setFanSpeed((byte) fanValue);
        // The same value is written as the fan mode as well as the fan speed.
        userSettings.setFanMode((byte) fanValue);
        // The caller gives minutes and the record takes seconds: 15 becomes 900. Past about 35.7
        // million minutes the int product overflows.
        userSettings.setTimeoutSec(timeoutMin*60);
        DataObjectArray valueToSend = new DataObjectArray();
        valueToSend.setRawData(userSettings.getBuffer(userSettings), userSettings.getSize());
        int len = valueToSend.getBufferLength();
        ProtocolPacket packet = new ProtocolPacket();
        // The payload is the serialized buffer minus its last 3 bytes, matching the other
        // record-based requests.
        packet.setPayload(valueToSend.getBuffer(), (len-3));
        packet.setTargetAddress(0);
        packet.updatePacketType(ProtocolPacket.MEV_STD_TYPE.STD_TYPE_USER_OVERRIDE.ordinal());
        packet.setComType(30);
        packet.markOperationTypeDataRequest();
        packet.preparePacket();
        packet.setAck(0);
        setProtocolPacket(packet);
    }

    /**
     * Splits text into chunks of size characters with a shorter final chunk: "abcdefg" with size 3
     * gives "abc", "def", "g".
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
     * Reads the string two characters at a time as one byte, high nibble first: "7f10" gives 0x7F
     * and 0x10. An odd length throws on the missing second digit.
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
        // With no connection the Observable fails instead of the method throwing.
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection().writeRequest(getProtocolPacket());
    }
}
