package com.component.kinetic.magnasdk;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The discovery datagrams (UDP port 47818). Every message starts with "MDSDP", a type byte and the
 * search's 16-bit sequence (low byte first). An announce then carries: bytes 8-11 the unit's IPv4
 * address, 12-13 its TLS port and 14-15 its expiry in seconds (both big-endian), 16-31 the unit's
 * UUID, 32-47 the service type UUID, and from byte 48 four strings, each a length byte and UTF-8
 * bytes: service name, device id, display name, location. A leaving message has the unit's UUID
 * at 16-31.
 */
public class Mdsdp {
    static final byte MSG_ANNOUNCE = 0x01;
    static final byte MSG_LEAVING = 0x02;
    static final byte MSG_SEARCH = 0x03;
    private static final byte[] MAGIC = {'M', 'D', 'S', 'D', 'P'};
    private static final int HEADER_LENGTH = 8;
    private static final int UUID_OFFSET = 16;
    private static final int STRINGS_OFFSET = 48;

    public static class Message {
        final byte type;

        Message(byte type) {
            this.type = type;
        }

        public boolean isAnnounce() {
            return type == MSG_ANNOUNCE;
        }

        public boolean isLeaving() {
            return type == MSG_LEAVING;
        }
    }

    public static class AnnounceMessage extends Message {
        UUID uuid;
        UUID st_uuid;
        String st;
        int expire_s;
        /** The address as WifiInfo.getIpAddress() packs it: first byte lowest. */
        int ip_addr;
        int ip_port;
        String dn;
        String ddn;
        String loc;

        AnnounceMessage() {
            super(MSG_ANNOUNCE);
        }
    }

    public static class LeavingMessage extends Message {
        UUID uuid;

        LeavingMessage() {
            super(MSG_LEAVING);
        }
    }

    public static byte[] createSearchMessage(int seq) {
        byte[] message = new byte[HEADER_LENGTH];
        System.arraycopy(MAGIC, 0, message, 0, MAGIC.length);
        message[5] = MSG_SEARCH;
        message[6] = (byte) (seq & 0xFF);
        message[7] = (byte) ((seq >> 8) & 0xFF);
        return message;
    }

    /**
     * Null for anything but a whole announce or leaving message.
     */
    public static Message parseMessage(byte[] data, int offset, int length) {
        if (length < HEADER_LENGTH) {
            return null;
        }
        for (int i = 0; i < MAGIC.length; i++) {
            if (data[offset + i] != MAGIC[i]) {
                return null;
            }
        }
        ByteBuffer buffer = ByteBuffer.wrap(data, offset, length).slice();
        byte type = buffer.get(5);
        if (type == MSG_LEAVING && length >= UUID_OFFSET + 16) {
            LeavingMessage leaving = new LeavingMessage();
            leaving.uuid = readUuid(buffer, UUID_OFFSET);
            return leaving;
        }
        if (type != MSG_ANNOUNCE || length <= STRINGS_OFFSET) {
            return null;
        }
        AnnounceMessage announce = new AnnounceMessage();
        announce.ip_addr = Integer.reverseBytes(buffer.getInt(8));
        announce.ip_port = buffer.getShort(12) & 0xFFFF;
        announce.expire_s = buffer.getShort(14) & 0xFFFF;
        announce.uuid = readUuid(buffer, UUID_OFFSET);
        announce.st_uuid = readUuid(buffer, UUID_OFFSET + 16);
        String[] strings = new String[4];
        int position = STRINGS_OFFSET;
        for (int i = 0; i < strings.length; i++) {
            if (position >= length) {
                return null;
            }
            int size = buffer.get(position) & 0xFF;
            if (position + 1 + size > length) {
                return null;
            }
            strings[i] = new String(data, offset + position + 1, size, StandardCharsets.UTF_8);
            position += 1 + size;
        }
        announce.st = strings[0];
        announce.dn = strings[1];
        announce.ddn = strings[2];
        announce.loc = strings[3];
        return announce;
    }

    private static UUID readUuid(ByteBuffer buffer, int position) {
        return new UUID(buffer.getLong(position), buffer.getLong(position + 8));
    }
}
