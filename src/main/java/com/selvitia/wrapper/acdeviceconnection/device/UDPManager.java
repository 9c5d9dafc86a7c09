/*
 * Finds devices on the local network over UDP. Search messages go to the Wi-Fi broadcast address,
 * or to an address and port given in system properties. A receive loop on a single-thread executor
 * passes replies to every open packets() stream. packets() starts the loop when it is not running,
 * pause() completes all streams and stops it, and close() closes the socket and shuts down the
 * executor. A reply is accepted only if it carries the current sequence number, which then
 * advances. All methods share one DatagramSocket, which is created again when it is null or
 * closed.
 */
package com.selvitia.wrapper.acdeviceconnection.device;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class UDPManager {

    /**
     * Default destination port for searches.
     */
    private static final int PORT = 47818;
    /**
     * Settings (system properties) that point the searches at another address and port, such as
     * this machine's loopback; unset, the Wi-Fi broadcast address and PORT are used.
     */
    public static final String ADDRESS_PROPERTY = "mdsdp.broadcast.address";
    public static final String PORT_PROPERTY = "mdsdp.port";
    /**
     * Message type byte placed after the five header bytes.
     */
    public static final int MSG_SEARCH = 0x03;

    private final Context ctx;
    /**
     * Runs listen's receive loop.
     */
    private ScheduledExecutorService singleScheduledExecutor;
    private DatagramSocket socket;
    /**
     * Guarded by synchronizing on the set itself, because the receive thread iterates it while
     * packets() and pause() change it.
     */
    private final Set<Emitter<byte[]>> subscribers = new HashSet<>();
    /**
     * Volatile so that the receive loop sees pause() clearing it.
     */
    private volatile boolean isRunning;
    /**
     * Sequence for the next search; listen increments it for each matching reply, and only its low
     * 16 bits go on the wire.
     */
    private final AtomicInteger sequence = new AtomicInteger(0);
    /**
     * The running listen subscription; pause disposes it.
     */
    private Disposable start;


    public UDPManager(Context ctx) {
        try {
            // A socket failure here is only printed; later calls try again through
            // initializeSocketIfItNull.
            initializeSocketIfItNull();
            socket.setBroadcast(true);
        } catch (SocketException e) {
            e.printStackTrace();
        }
        singleScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        this.ctx = ctx;
    }

    private void initializeSocketIfItNull() throws SocketException {
        if (socket == null || socket.isClosed()) {
            socket = new DatagramSocket();
        }
    }

    /**
     * Does nothing when not running. Otherwise it completes and drops every stream, then clears
     * isRunning so the receive loop exits.
     */
    public Completable pause() {

        return Completable.fromAction(() -> {
            synchronized (UDPManager.this) {
                if (!isRunning) return;
                synchronized (subscribers) {
                    for (Emitter<byte[]> emitter : subscribers) {
                        emitter.onComplete();
                    }
                    subscribers.clear();
                }
                isRunning = false;
                start.dispose();
            }
        });
    }


    /**
     * Each call adds a new emitter, and the first call after a pause starts the loop again. BUFFER
     * keeps packets queued for a slow consumer.
     */
    public Flowable<byte[]> packets() {

        synchronized (UDPManager.this) {
            if (!isRunning) {
                isRunning = true;
                if (start == null || start.isDisposed()) {
                    start = listen().subscribe();
                }
            }
        }

        return Flowable.create(emitter -> {
            synchronized (subscribers) {
                subscribers.add(emitter);
            }
        }, BackpressureStrategy.BUFFER);
    }


    /**
     * Closing the socket makes a waiting receive throw SocketException, which ends the loop and
     * runs pause through its finally block.
     */
    public Completable close() {
        return Completable.fromAction(() -> {
            synchronized (UDPManager.this) {
                try {
                    socket.close();
                    singleScheduledExecutor.shutdown();
                    singleScheduledExecutor = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public boolean isRunning() {
        return isRunning;
    }

    private Completable listen() {
        return Completable.fromAction(() -> {
            try {

                initializeSocketIfItNull();
                // The 300 ms timeout lets the loop recheck isRunning, so a pause takes effect even
                // when no packets arrive.
                socket.setSoTimeout(300);
                while (isRunning) {
                    // Uses a new 94-byte buffer for each packet; subscribers get only the received
                    // bytes. Longer datagrams are cut to 94 bytes.
                    byte[] data = new byte[94];
                    DatagramPacket packet = new DatagramPacket(data, data.length);

                    try {
                        socket.receive(packet);
                    } catch (SocketTimeoutException e) {
                        continue;
                    }
                    // Bytes 6 to 7 echo the search's sequence, low byte first as
                    // createSearchMessage writes it: 0x05 0x00 gives 5. A match advances the
                    // counter, so each sequence value is accepted once; other packets are dropped.
                    int seq = ByteBuffer.wrap(Arrays.copyOfRange(packet.getData(), 6, 8)).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF;

                    if (seq == (sequence.get() & 0xFFFF)) {
                        sequence.incrementAndGet();
                        synchronized (subscribers) {
                            for (Emitter<byte[]> emitter : subscribers) {
                                // Each subscriber gets its own copy of only the received bytes.
                                emitter.onNext(Arrays.copyOf(packet.getData(), packet.getLength()));
                            }
                        }
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs whether the loop ended by pause or by an error, so open streams are
                // completed either way.
                pause().blockingAwait();
            }
        }).subscribeOn(Schedulers.from(singleScheduledExecutor));
    }

    /**
     * Sends one search with the current sequence. IOException and NullPointerException are printed
     * and the Completable still completes.
     */
    public Completable sendSearchMessage() {
        return Completable.fromAction(() -> {
                    byte[] payload = createSearchMessage(sequence.get());
                    try {
                        initializeSocketIfItNull();
                        socket.send(new DatagramPacket(payload, payload.length, getBroadcastAddress(), Integer.getInteger(PORT_PROPERTY, PORT)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
        ).doOnError(Throwable::printStackTrace);
    }

    /**
     * The payload is built once, at call time, so every send repeats that sequence value. It is
     * sent every 500 ms, starting at once; a tick with no broadcast address sends nothing.
     */
    public Flowable<Long> sendSearchMessageWhileSucceed() {
        byte[] payload = createSearchMessage(sequence.get());
        return Flowable.interval(0, 500, TimeUnit.MILLISECONDS)
                .doOnNext(l -> {
                            try {
                                InetAddress broadcastaddr = getBroadcastAddress();
                                initializeSocketIfItNull();
                                if (broadcastaddr != null) {
                                    socket.send(new DatagramPacket(payload, payload.length, broadcastaddr, Integer.getInteger(PORT_PROPERTY, PORT)));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                ).doOnError(Throwable::printStackTrace);
    }

    /**
     * Returns the broadcast address of the interface whose address equals the Wi-Fi DHCP IP. If
     * several match, the last one wins; if none match, it returns null. ADDRESS_PROPERTY, when set,
     * is returned instead.
     */
    InetAddress getBroadcastAddress() throws IOException {
        if (System.getProperty(ADDRESS_PROPERTY) != null) {
            return InetAddress.getByName(System.getProperty(ADDRESS_PROPERTY));
        }
        WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi.getDhcpInfo();

        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        InetAddress broadcast = null;
        while (interfaces.hasMoreElements()) {
            NetworkInterface networkInterface = interfaces.nextElement();
            if (networkInterface.isLoopback()) {
                continue;
            }

            for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
                // DhcpInfo.ipAddress is reversed byte by byte. Example: 0x0A01A8C0 gives bytes 0A
                // 01 A8 C0, which reversed are C0 A8 01 0A, that is 192.168.1.10.
                byte[] quads = BigInteger.valueOf(dhcp.ipAddress).toByteArray();
                byte[] quadsReversed = new byte[quads.length];
                for (int i = 0; i < quads.length; i++) {
                    quadsReversed[quads.length - i - 1] = quads[i];
                }
                InetAddress inetAddress = InetAddress.getByAddress(quadsReversed);
                String inetIp = inetAddress.getHostAddress();
                String interfaceIp = interfaceAddress.getAddress().getHostAddress();

                // The addresses are compared in their text forms.
                if (inetIp != null && inetIp.equals(interfaceIp)) {
                    broadcast = interfaceAddress.getBroadcast();
                }
            }
        }

        return broadcast;
    }

    /**
     * Builds 8 bytes: the five-byte header, MSG_SEARCH, then the sequence low byte first. Example:
     * seq 0x0105 ends with 0x05 0x01. Bits above 16 are dropped, which matches the mask in listen.
     */
    public static byte[] createSearchMessage(int seq) {
        byte lowByte = (byte) (seq & 0xFF);
        byte highByte = (byte) ((seq >> 8) & 0xFF);
        return new byte[]{
                0x4D, //M
                0x44, //D
                0x53, //S
                0x44, //D
                0x50, //P
                MSG_SEARCH,
                lowByte,
                highByte
        };
    }
}
