/*
 * Stands in for: a unit that speaks the framed packet protocol on one read/write characteristic
 * (the zone controller and the extract unit). A packet is a 10-byte header (CRC-8 of bytes 1 to
 * the end, total size, backtracking count, type, operation flags, target, 4-byte time) and a body.
 * The app writes a request in 20-byte fragments ([0] fragment number << 4 | fragment count, [1]
 * CRC-8 of the 17 data bytes, [2] ack value, [3..19] data); a fragment with number 0 is a control
 * frame: byte 2 acknowledges the reply fragment of that number, or 0xFF cancels. Once a whole
 * request has come in and checks out, the unit works out its reply (subclasses), and the app reads
 * it fragment by fragment, acknowledging each. A damaged request is answered on the next read with
 * a fragment numbered 0, which makes the app cancel and send it again.
 */
package se.zalverel.calima.stubs.ble;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class FramedPeripheralStandIn extends BlePeripheralStandIn {

    public static final String PROTOCOL = "e6ec2fd8-e888-4eb2-9681-e78ed6ea89e1";
    public static final String HARDWARE_REVISION = "00002a27-0000-1000-8000-00805f9b34fb";

    /** Packet types (the ordinals of the app's packet type list). */
    public static final int TYPE_USER_OVERRIDE = 56;
    public static final int TYPE_DEVICE_VIEW_HEADER = 141;
    public static final int TYPE_DEVICE_VIEW_ROW = 142;
    public static final int TYPE_ZONE_VIEW_HEADER = 145;
    public static final int TYPE_ZONE_VIEW_ROW = 146;

    protected static final int HEADER = 10;
    private static final int FRAME = 20;
    private static final int FRAME_DATA = 17;
    private static final int CANCEL = 0xFF;
    private static final int OPERATION_RESPONSE = 0x40;

    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
    private List<byte[]> outgoing = Collections.emptyList();
    private int nextFragment;
    private boolean rejected;
    private int garbledWrites;
    private int cancels;
    private final List<byte[]> requests = new ArrayList<>();

    protected FramedPeripheralStandIn(String address, String name, int pin, String hardwareRevision) {
        super(address, name, pin);
        add(DEVICE_INFORMATION, HARDWARE_REVISION, record(hardwareRevision));
        add(CONNECTION, FAN_DESCRIPTION, record(name));
        add(CONNECTION, PROTOCOL, new byte[FRAME]);
    }

    /**
     * The reply to a whole, checked request packet, or null for a request that gets none.
     */
    protected abstract byte[] answer(byte[] packet);

    /**
     * A write on the protocol characteristic that is no request fragment (a firmware body streamed
     * after its header): a subclass expecting one takes it and returns true.
     */
    protected boolean acceptRaw(byte[] value) {
        return false;
    }

    /**
     * One request packet as it arrived on any link (BLE or WiFi): recorded, then answered.
     */
    public synchronized byte[] exchange(byte[] packet) {
        requests.add(packet.clone());
        return answer(packet);
    }

    /**
     * Request packets received so far, of the given type.
     */
    public synchronized int requestsOfType(int type) {
        int count = 0;
        for (byte[] request : requests) {
            count += (request[3] & 0xFF) == type ? 1 : 0;
        }
        return count;
    }

    /**
     * Cancel frames received so far.
     */
    public synchronized int cancels() {
        return cancels;
    }

    /**
     * Noise on the link: the next fragment the app writes arrives with one bit flipped.
     */
    public synchronized void garbleNextWrite() {
        garbledWrites++;
    }

    @Override
    protected synchronized byte[] onRead(String service, String characteristic) {
        if (!PROTOCOL.equals(characteristic)) {
            return super.onRead(service, characteristic);
        }
        if (rejected || nextFragment >= outgoing.size()) {
            return new byte[FRAME];
        }
        return outgoing.get(nextFragment);
    }

    @Override
    protected synchronized void onWrite(String service, String characteristic, byte[] value) {
        if (!PROTOCOL.equals(characteristic)) {
            super.onWrite(service, characteristic, value);
            return;
        }
        byte[] frame = Arrays.copyOf(value, FRAME);
        if (garbledWrites > 0) {
            garbledWrites--;
            frame[FRAME - 1] ^= 0x01;
        }
        if (acceptRaw(frame)) {
            return;
        }
        int number = (frame[0] >> 4) & 0x0F;
        int count = frame[0] & 0x0F;
        if (number == 0) {
            control(frame[2] & 0xFF);
            return;
        }
        if (number == 1) {
            incoming.reset();
            rejected = false;
        }
        if (crc8(frame, 3, FRAME_DATA) != frame[1]) {
            rejected = true;
        }
        incoming.write(frame, 3, FRAME_DATA);
        if (number == count && !rejected) {
            received(incoming.toByteArray());
        }
    }

    private void control(int ack) {
        if (ack == CANCEL) {
            cancels++;
            outgoing = Collections.emptyList();
            nextFragment = 0;
            rejected = false;
            incoming.reset();
        } else if (ack == nextFragment + 1) {
            nextFragment = ack;
        }
    }

    private void received(byte[] data) {
        int size = data[1] & 0xFF;
        if (size < HEADER || size > data.length || crc8(data, 1, size - 1) != data[0]) {
            rejected = true;
            return;
        }
        byte[] reply = exchange(Arrays.copyOf(data, size));
        outgoing = reply == null ? Collections.<byte[]>emptyList() : fragments(reply);
        nextFragment = 0;
    }

    private static List<byte[]> fragments(byte[] packet) {
        int count = (packet.length + FRAME_DATA - 1) / FRAME_DATA;
        List<byte[]> fragments = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            byte[] frame = new byte[FRAME];
            System.arraycopy(packet, i * FRAME_DATA, frame, 3, Math.min(FRAME_DATA, packet.length - i * FRAME_DATA));
            frame[0] = (byte) ((i + 1) << 4 | count);
            frame[1] = crc8(frame, 3, FRAME_DATA);
            fragments.add(frame);
        }
        return fragments;
    }

    /**
     * A reply packet of the given type: header (with CRC, size and the unit's clock) and body.
     */
    protected static byte[] packet(int type, byte[] body) {
        ByteBuffer packet = ByteBuffer.allocate(HEADER + body.length);
        packet.put(1, (byte) packet.capacity());
        packet.put(3, (byte) type);
        packet.put(4, (byte) OPERATION_RESPONSE);
        packet.putInt(6, (int) (System.currentTimeMillis() / 1000 - 946684800L));
        packet.position(HEADER);
        packet.put(body);
        packet.put(0, crc8(packet.array(), 1, packet.capacity() - 1));
        return packet.array();
    }

    /**
     * The body of a request packet, little-endian.
     */
    protected static ByteBuffer body(byte[] packet) {
        return ByteBuffer.wrap(packet, HEADER, packet.length - HEADER).slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * A user override in a request body: after the 4 bytes of the data array's meta data (magic,
     * type, count) come the command type and the rest of the settings.
     */
    protected static ByteBuffer override(byte[] packet) {
        ByteBuffer body = body(packet).order(ByteOrder.BIG_ENDIAN);
        body.position(4);
        return body.slice();
    }

    /**
     * Text in a fixed-size field, NUL padded.
     */
    protected static void putText(ByteBuffer buffer, int offset, int size, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < size; i++) {
            buffer.put(offset + i, i < bytes.length ? bytes[i] : 0);
        }
    }

    /**
     * The protocol's CRC-8: from 0, each byte is XORed in, then 8 times the value is shifted left
     * and, when its bit 7 is then set, XORed with 0x07.
     */
    static byte crc8(byte[] data, int offset, int length) {
        int crc = 0;
        for (int i = 0; i < length; i++) {
            crc ^= data[offset + i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc << 1) & 0xFF;
                if ((crc & 0x80) != 0) {
                    crc ^= 0x07;
                }
            }
        }
        return (byte) crc;
    }
}
