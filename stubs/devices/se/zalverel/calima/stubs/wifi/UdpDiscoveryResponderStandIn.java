/*
 * Stands in for: a WiFi unit answering MDSDP discovery, on this machine's loopback only: a UDP
 * socket on 127.0.0.1 (free port, which the app's MDSDP listener may share) that answers every
 * search ("MDSDP", type 3, 16-bit sequence low byte first) with an announce to the sender: "MDSDP", type 1, the search's sequence as it came,
 * the unit's IPv4 address, its TCP port and the announce's expiry in seconds (big-endian), its
 * UUID, a zero service-type UUID, then four length-prefixed UTF-8 strings from byte 48: service
 * name, device name, display name, location.
 */
package se.zalverel.calima.stubs.wifi;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class UdpDiscoveryResponderStandIn implements Closeable {

    private static final byte[] MAGIC = "MDSDP".getBytes(StandardCharsets.US_ASCII);
    private static final int SEARCH = 0x03;
    private static final int ANNOUNCE = 0x01;
    private static final int EXPIRY_SECONDS = 6;

    private final DatagramSocket socket;
    private final UUID uuid;
    private final int tcpPort;
    private final String deviceName;
    private final AtomicInteger searches = new AtomicInteger();

    public UdpDiscoveryResponderStandIn(UUID uuid, int tcpPort, String deviceName) throws IOException {
        this.uuid = uuid;
        this.tcpPort = tcpPort;
        this.deviceName = deviceName;
        // shares its port with the app's discovery listener, which binds it on every address
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        Thread responder = new Thread(this::respond, "mdsdp-stand-in");
        responder.setDaemon(true);
        responder.start();
    }

    public String getHost() {
        return socket.getLocalAddress().getHostAddress();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /**
     * Searches answered so far.
     */
    public int searches() {
        return searches.get();
    }

    private void respond() {
        byte[] buffer = new byte[256];
        while (!socket.isClosed()) {
            try {
                DatagramPacket search = new DatagramPacket(buffer, buffer.length);
                socket.receive(search);
                if (isSearch(search)) {
                    searches.incrementAndGet();
                    byte[] announce = announce(buffer[6], buffer[7]);
                    socket.send(new DatagramPacket(announce, announce.length, search.getSocketAddress()));
                }
            } catch (IOException closed) {
                return;
            }
        }
    }

    private static boolean isSearch(DatagramPacket packet) {
        if (packet.getLength() < 8) {
            return false;
        }
        for (int i = 0; i < MAGIC.length; i++) {
            if (packet.getData()[i] != MAGIC[i]) {
                return false;
            }
        }
        return packet.getData()[5] == SEARCH;
    }

    private byte[] announce(byte sequenceLow, byte sequenceHigh) {
        ByteBuffer announce = ByteBuffer.allocate(94);
        announce.put(MAGIC).put((byte) ANNOUNCE).put(sequenceLow).put(sequenceHigh);
        announce.put(socket.getLocalAddress().getAddress());
        announce.putShort((short) tcpPort).putShort((short) EXPIRY_SECONDS);
        announce.putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
        announce.putLong(0).putLong(0);
        for (String text : new String[]{"_tcp.zcu.wifi", deviceName, deviceName, ""}) {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            announce.put((byte) bytes.length).put(bytes);
        }
        byte[] message = new byte[announce.position()];
        announce.flip();
        announce.get(message);
        return message;
    }

    @Override
    public void close() {
        socket.close();
    }
}
