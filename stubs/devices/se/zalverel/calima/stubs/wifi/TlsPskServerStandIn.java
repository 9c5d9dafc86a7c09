/*
 * Stands in for: the WiFi side of a unit that speaks the framed packet protocol (the zone
 * controller): a TCP server on this machine's loopback that speaks TLS with a pre-shared key
 * (identity and key as UTF-8 bytes), then reads whole request packets (10-byte header with the
 * total size in byte 1, then the body) and 20-byte control frames (size byte 0: acknowledgements
 * and cancels, which get no reply), hands each packet to the unit and writes the unit's reply, if
 * any, back in one piece.
 */
package se.zalverel.calima.stubs.wifi;

import org.spongycastle.crypto.tls.PSKTlsServer;
import org.spongycastle.crypto.tls.TlsPSKIdentityManager;
import org.spongycastle.crypto.tls.TlsServerProtocol;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import se.zalverel.calima.stubs.ble.FramedPeripheralStandIn;

public class TlsPskServerStandIn implements Closeable {

    private static final int HEADER = 10;
    private static final int CONTROL_FRAME = 20;

    private final FramedPeripheralStandIn unit;
    private final byte[] identity;
    private final byte[] psk;
    private final ServerSocket server;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();

    public TlsPskServerStandIn(FramedPeripheralStandIn unit, String identity, String psk) throws IOException {
        this.unit = unit;
        this.identity = identity.getBytes(StandardCharsets.UTF_8);
        this.psk = psk.getBytes(StandardCharsets.UTF_8);
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "tls-psk-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public String getHost() {
        return server.getInetAddress().getHostAddress();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                clients.add(client);
                Thread session = new Thread(() -> serve(client), "tls-psk-session");
                session.setDaemon(true);
                session.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try {
            TlsServerProtocol tls = new TlsServerProtocol(client.getInputStream(), client.getOutputStream(), new SecureRandom());
            tls.accept(new PSKTlsServer(new TlsPSKIdentityManager() {
                @Override
                public byte[] getHint() {
                    return null;
                }

                @Override
                public byte[] getPSK(byte[] requested) {
                    // A copy: the TLS library wipes the key it is given once the handshake is done.
                    return Arrays.equals(requested, identity) ? psk.clone() : null;
                }
            }));
            DataInputStream in = new DataInputStream(tls.getInputStream());
            OutputStream out = tls.getOutputStream();
            while (true) {
                byte[] header = new byte[HEADER];
                in.readFully(header);
                int size = header[1] & 0xFF;
                if (size == 0) {
                    in.readFully(new byte[CONTROL_FRAME - HEADER]);
                    continue;
                }
                byte[] packet = Arrays.copyOf(header, Math.max(size, HEADER));
                in.readFully(packet, HEADER, packet.length - HEADER);
                byte[] reply = unit.exchange(packet);
                if (reply != null) {
                    out.write(reply);
                    out.flush();
                }
            }
        } catch (IOException endOfSession) {
            closeQuietly(client);
        }
    }

    @Override
    public void close() {
        closeQuietly(server);
        for (Socket client : clients) {
            closeQuietly(client);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
