// Stand-in for the discovery responder of a kinetic WiFi unit: answers every MDSDP search it gets
// on UDP port 47818 of the unit's loopback address with the unit's announce.
package se.zalverel.calima.stubs.kinetic;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Announce layout: "MDSDP", type 1, the search's sequence bytes, the unit's IPv4 address, its TLS
 * port and expiry (big-endian), its UUID, the service type UUID, then the service name, device id,
 * display name and location, each a length byte and UTF-8 bytes.
 */
class KineticDiscoveryResponder implements Runnable {
    static final int PORT = 47818;
    private static final byte MSG_ANNOUNCE = 0x01;
    private static final byte MSG_SEARCH = 0x03;
    private static final UUID SERVICE_TYPE = UUID.fromString("0fb970ce-13e3-453b-93cb-ce35143d8c1f");
    private static final String SERVICE_NAME = "_tcp.mhvr.wifi.2";
    private static final int EXPIRY_SECONDS = 10;

    private final KineticUnit unit;
    private final DatagramSocket socket;
    private final Thread thread = new Thread(this, "kinetic-unit-discovery");

    KineticDiscoveryResponder(KineticUnit unit, InetAddress address) throws SocketException {
        this.unit = unit;
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(address, PORT));
        thread.start();
    }

    void stop() throws InterruptedException {
        socket.close();
        thread.join();
    }

    @Override
    public void run() {
        byte[] buffer = new byte[128];
        while (!socket.isClosed()) {
            DatagramPacket search = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(search);
                if (search.getLength() >= 8 && new String(buffer, 0, 5, StandardCharsets.US_ASCII).equals("MDSDP")
                        && buffer[5] == MSG_SEARCH) {
                    byte[] announce = announce(buffer[6], buffer[7]);
                    socket.send(new DatagramPacket(announce, announce.length, search.getSocketAddress()));
                }
            } catch (IOException e) {
                // closed
            }
        }
    }

    private byte[] announce(byte sequenceLow, byte sequenceHigh) {
        ByteBuffer out = ByteBuffer.allocate(128);
        out.put("MDSDP".getBytes(StandardCharsets.US_ASCII)).put(MSG_ANNOUNCE).put(sequenceLow).put(sequenceHigh);
        out.put(socket.getLocalAddress().getAddress());
        out.putShort((short) unit.port()).putShort((short) EXPIRY_SECONDS);
        out.putLong(unit.uuid().getMostSignificantBits()).putLong(unit.uuid().getLeastSignificantBits());
        out.putLong(SERVICE_TYPE.getMostSignificantBits()).putLong(SERVICE_TYPE.getLeastSignificantBits());
        for (String text : new String[]{SERVICE_NAME, unit.deviceId(), unit.config("dname"), unit.config("loc")}) {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            out.put((byte) bytes.length).put(bytes);
        }
        byte[] announce = new byte[out.position()];
        out.flip();
        out.get(announce);
        return announce;
    }
}
