/*
 * Finds Bluetooth GATT services, characteristics and descriptors by matching the string form of
 * their UUIDs. It also turns a ProtocolPacket into a run of 20-byte BLE fragments that each start
 * with a 3-byte header, and logs byte arrays as bracketed hex lines. All methods are static and
 * keep no state, and the lookups return the first match or null. ZirconiaBleConnection uses the
 * any-service characteristic lookup to find its data characteristic and writes the output of
 * prepareProtocolData to it.
 */
package com.selvitia.wrapper.acdeviceconnection.connection;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataConversion;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Utility class for Bluetooth connection;
 */

public abstract class Utils {

    /**
     * Get service by service UUID
     */
    static BluetoothGattService getServiceForUuid(List<BluetoothGattService> serviceList, String serviceUuid) {
        // Matching compares with String.equals against UUID.toString(), which gives lowercase hex
        // with dashes, so an uppercase UUID string never matches. A null list throws
        // NullPointerException from the loop.
        for (BluetoothGattService service : serviceList) {
            if (serviceUuid.equals(service.getUuid().toString()))
                return service;
        }
        return null;
    }

    /**
     * Get characteristic for UUID
     */
    static BluetoothGattCharacteristic getCharacteristicForUuid(
            List<BluetoothGattCharacteristic> gattCharacteristicList, String uuid) {
        for (BluetoothGattCharacteristic characteristic : gattCharacteristicList) {
            if (uuid.equals(characteristic.getUuid().toString()))
                return characteristic;
        }
        return null;
    }

    /**
     * Get characteristic from given service UUID's with given characteristic UUID
     */
    static BluetoothGattCharacteristic getCharacteristicInServices(List<BluetoothGattService> serviceList, String serviceUuid, String characteristicUuid) {
        // A missing service and a missing characteristic in a found service both give null, so
        // callers cannot tell which one was absent.
        BluetoothGattService gattService = getServiceForUuid(serviceList, serviceUuid);
        if (gattService == null) return null;

        return getCharacteristicForUuid(gattService.getCharacteristics(), characteristicUuid);
    }

    /**
     * Get characteristic in any service of the list by characteristic UUID
     */
    static BluetoothGattCharacteristic getCharacteristicInServices(List<BluetoothGattService> serviceList, String characteristicUuid) {
        // Services are searched in list order and the first characteristic with that UUID is
        // returned, so when two services expose the same UUID the earlier service wins.
        for (BluetoothGattService gattService : serviceList) {
            for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                if (characteristic.getUuid().toString().equals(characteristicUuid))
                    return characteristic;
            }
        }
        return null;
    }

    /**
     * Get descriptor inside characteristic by descriptor UUID
     */
    static BluetoothGattDescriptor getDescriptorInCharacteristic(BluetoothGattCharacteristic bluetoothGattCharacteristic, String uuid) {
        for (BluetoothGattDescriptor descriptor : bluetoothGattCharacteristic.getDescriptors()) {
            if (uuid.equals(descriptor.getUuid().toString()))
                return descriptor;
        }
        return null;
    }

    @SuppressWarnings("SameParameterValue")
    static String getCharacteristicInServicesAsString(List<BluetoothGattService> serviceList, String serviceUUID, String charUUID) {
        BluetoothGattCharacteristic gattCharacteristic = getCharacteristicInServices(serviceList, serviceUUID, charUUID);
        // An absent characteristic gives an empty string instead of null; otherwise getStringValue
        // decodes the value from offset 0.
        if (gattCharacteristic == null) return "";
        return gattCharacteristic.getStringValue(0);
    }


    public static byte[] prepareProtocolData(ProtocolPacket protocolPacket) {
        int totalFragmentsCount = 0;

        // Each 20 byte BLE fragment carries a 3 byte header and 17 bytes of data
        final int BLE_DATA_SIZE = 20;
        // The fragment count is the packet size divided by 17 payload bytes, rounded up. A 40-byte
        // packet counts 40, 23, 6 and then drops below zero, giving 3 fragments and a 60-byte
        // output buffer, while a size of 0 gives an empty array.
        int overhead = 3;
        int count = protocolPacket.getPacketSize();

        while (count > 0) {
            totalFragmentsCount++;
            count -= BLE_DATA_SIZE - overhead;
        }

        int bufferOffset = 0;
        // The packet's ack value goes into byte 2 of every fragment's header.
        int ack = protocolPacket.getAck();

        // Called once before any fragment is requested; the loop then runs until getBufferFragment
        // returns null.
        protocolPacket.startFragmentation();

        ByteBuffer writeData = ByteBuffer.allocate(totalFragmentsCount * BLE_DATA_SIZE);

        while (protocolPacket.getBufferFragment(BLE_DATA_SIZE - overhead) != null) {
            // Fragments are numbered from 1, so the last fragment's number equals
            // totalFragmentsCount, and both values are packed into header byte 0 by
            // makeFromTwoNibbles.
            bufferOffset++;
            byte[] bufferArray = protocolPacket.getBufferFragment(BLE_DATA_SIZE - overhead);
            ByteBuffer buffer = ByteBuffer.allocate(BLE_DATA_SIZE);
            buffer.put(bufferArray);

            // The CRC is taken while the buffer still holds the fragment bytes. clear() then only
            // rewinds the position to 0 without erasing content, so the header and payload are
            // written over the same backing array.
            byte crc = DataConversion.getCrc8(buffer, BLE_DATA_SIZE - overhead);
            byte packetData = (byte) DataConversion.makeFromTwoNibbles(bufferOffset, totalFragmentsCount);

            buffer.clear();

            // Header layout: byte 0 is the packed fragment number and count, byte 1 the CRC, byte
            // 2 the ack, then 17 bytes from getBuffer.
            buffer.put(packetData);
            buffer.put(crc);
            buffer.put((byte) ack);
            buffer.put(protocolPacket.getBuffer(BLE_DATA_SIZE - overhead));

            // array() returns the whole 20-byte backing array, so each fragment takes exactly 20
            // bytes of writeData whatever the buffer position.
            writeData.put(buffer.array());
        }

        return writeData.array();
    }

    /**
     * Prints two lowercase hex digits per byte, a space after each fourth byte, and each 20 bytes
     * wrapped in angle brackets on their own line. For example, 24 bytes give one full bracketed
     * line followed by "<" and the last four bytes. Any exception while formatting or logging is
     * swallowed.
     */
    static void displayResult(byte[] result) {
        try {
            StringBuilder packReceived = new StringBuilder();
            packReceived.append("\n");
            packReceived.append("<");
            int currentLineBytes = 0;
            for (byte b : result) {
                packReceived.append(String.format("%02x", b));
                currentLineBytes++;
                if (currentLineBytes % 4 == 0 && currentLineBytes != 20) {
                    packReceived.append(" ");
                }
                if (currentLineBytes % 20 == 0) {
                    packReceived.append(">");
                    packReceived.append("\n");
                }
                if (currentLineBytes % 20 == 0 && currentLineBytes != result.length) {
                    packReceived.append("<");
                }
            }
            Log.d("#####", packReceived.toString());
        } catch (Exception exc) {
            // ignore
        }
    }
}
