package com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk;

import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public final class DataConversion {
    private static final int SW_UPDATE_FRAGMENT_SIZE_BYTES = 88;
    private static final int SW_UPDATE_CONTAINER_SIZE_BYTES = SW_UPDATE_FRAGMENT_SIZE_BYTES + 4;

    private static final int BLE_PACKAGE_SIZE = 20;
    private static final int BLE_PACKAGE_DATA_SIZE = 17;

    private static final int HEADER_LENGTH = 10;

    /**
     * Make 8 bit from 2 nibbles
     *
     * @param high nibble in int
     * @param low  nibble in int
     */
    public static int makeFromTwoNibbles(int high, int low) {
        // Neither value is masked, so a low value above 15 overlaps high's bits. For example, high
        // 2 and low 5 give 0x25.
        return (low | (high << 4));
    }

    public static byte getCrc8( ByteBuffer bb, int len ) {
        byte CRC = 0;
        for (int i = 0; i < len; i++) {
            // Absolute get, so the buffer's position is ignored. The buffer must hold at least len
            // bytes.
            CRC ^= bb.get(i);
            for ( byte j = 0; j < 8; j++)
            {
                CRC = (byte) (( CRC << 1));
                if((CRC & 0x80) > 0)
                    CRC ^= 0x07;
            }
        }
        return CRC;
    }

    public static byte[] getDeviceInfo( byte[] packetByteArray) {
        if (packetByteArray.length < HEADER_LENGTH) {
            return new byte[0];
        }
        // Byte 1 is the length. It is signed, so values above 127 read as negative and are
        // rejected.
        byte length = packetByteArray[1];
        // The data starts after the 10-byte header and must fit inside the array. Invalid input
        // gives an empty array, never null.
        if (length < 0 || length > packetByteArray.length - HEADER_LENGTH) {
            return new byte[0];
        }
        byte[] deviceInfo = new byte[length];
        System.arraycopy(packetByteArray, HEADER_LENGTH, deviceInfo, 0, deviceInfo.length);
        return deviceInfo;
    }

   /**
    * Prepare package to transmit in BLE network
    */
   public static byte[] getBodyPackets( boolean isFragmentationNeeded,
                                        byte[] packetByteArray,
                                        int packetType,
                                        int packetSerialNum,
                                        int nodeId ) {

      // The container is 92 bytes: a 4-byte little-endian serial number, then up to 88 data bytes.
      // The unused tail stays zero.
      ByteBuffer byteBufferDeviceData = ByteBuffer.allocate(SW_UPDATE_CONTAINER_SIZE_BYTES).order(ByteOrder.LITTLE_ENDIAN);
      byteBufferDeviceData.putInt(packetSerialNum);
      // This overwrites byte 3, the serial number's most significant byte, so only the low 24 bits
      // of packetSerialNum are sent.
      byteBufferDeviceData.put(3, (byte)packetType);
      // The relative put starts at position 4. packetByteArray longer than 88 bytes throws
      // BufferOverflowException.
      byteBufferDeviceData.put(packetByteArray);
      ProtocolPacket packet = new ProtocolPacket();
      // The full 92 bytes go out as payload, however short packetByteArray is.
      packet.setPayload( byteBufferDeviceData.array(), SW_UPDATE_CONTAINER_SIZE_BYTES );
      packet.setTargetAddress(nodeId);
      packet.updatePacketType(ProtocolPacket.STD_TYPE.STD_TYPE_FLASH_SW_UPDATE_DATA.ordinal());
      final int BLE_COM_TYPE = 0x1e;
      packet.setComType(BLE_COM_TYPE);
      packet.preparePacket();

      ByteBuffer finalByteBuffer;
      // Add body packets according the currently prepared packet
      if (isFragmentationNeeded) {
         List<byte[]> packets = prepareBodyFragmentData(packet);
         // Every fragment from prepareBodyFragmentData is exactly BLE_PACKAGE_SIZE (20) bytes.
         finalByteBuffer = ByteBuffer.allocate(packets.size() * BLE_PACKAGE_SIZE);
         for (byte[] fragmentPacket : packets) {
            finalByteBuffer.put(fragmentPacket);
         }
      }
      else {
         // Send in one package
         finalByteBuffer = ByteBuffer.allocate(packet.getPacketSize());
         finalByteBuffer.put(packet.getBuffer(packet.getPacketSize()));
      }

      return finalByteBuffer.array();
   }

    /**
     * Prepare body packets to be able to transmit by BLE protocol.
     *
     * @param packet - existing packet which we need fragment for BLE network
     */
    private static List<byte[]> prepareBodyFragmentData(ProtocolPacket packet) {

        // Calculate the number of packets required to transfer entire packet
        int totalLength = packet.getPacketSize();
        int totalCommLength = 0;

        // Ceiling division by 17. For example, a 100-byte packet needs 6 fragments.
        while (totalLength > 0) {
            totalLength -= BLE_PACKAGE_DATA_SIZE;
            totalCommLength++;
        }

        List<byte[]> packets = new ArrayList<>();
        int currentPart = 0;

        packet.startFragmentation();

        while (null != packet.getBufferFragment(BLE_PACKAGE_DATA_SIZE)) {

            ++currentPart;

            // Step 1. Allocate memory to content data and header data (3 bytes).
            // Put content data into final package
            ByteBuffer chunk = ByteBuffer.allocate(BLE_PACKAGE_SIZE);
            chunk.put(packet.getBufferFragment(BLE_PACKAGE_DATA_SIZE));

            // Step 2. Calculate CRC of the package content data (except header data).
            byte crcBody = getCrc8(chunk, BLE_PACKAGE_DATA_SIZE);

            // Step 3. Put header data.
            // Place PartOfTotalLength into header field of 8 bit
            // Take zero as a device address
            byte cHeaderData = (byte) makeFromTwoNibbles(currentPart, totalCommLength);

            // Clear buffer to override header data
            ((Buffer) chunk).clear();

            // After clear() the header goes to bytes 0..2 and the body to bytes 3..19.
            chunk.put(cHeaderData);
            chunk.put(crcBody);
            chunk.put((byte) 0x0);
            // Put body/content to chunk/final package
            chunk.put(packet.getBuffer(BLE_PACKAGE_DATA_SIZE));

            packets.add(chunk.array());
        }

        return packets;
    }

    /**
     * Display prepared result in human view
     */
    private static void displayResult(List<byte[]> packets) {
        try {
            StringBuilder scrStrBuilder = new StringBuilder();
            scrStrBuilder.append("\n\n");
            // EXAMPLE OF THE NEED PRINTED RESULT:
            // < 06      19 0d      19           12 02      0d 06         0d 04 00 58      52 17 33 80 >     // A C5 2E 0 2 1
            // < 0e      48 44      49           48 57      49 48      32 44 49 4d      45 4e 53 49 >
            int tmpCntr = 0;
            for (byte[] result : packets) {
                scrStrBuilder.append("<");
                for (byte b : result) {
                    scrStrBuilder.append(String.format("%02x", b));
                    // The counter is not reset per packet, so the spaces group every fourth byte
                    // of the whole output.
                    if ((++tmpCntr % 4) == 0)
                        scrStrBuilder.append(" ");
                }
                scrStrBuilder.append(">");
                scrStrBuilder.append("\n");
            }
            Log.d("#####", scrStrBuilder.toString());
        } catch (Exception ignored) {

        }
    }
}
