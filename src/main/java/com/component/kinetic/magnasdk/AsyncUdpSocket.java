/*
 * Runs a UDP socket with one thread for receiving and one for sending. Received datagrams are
 * delivered to the delegate on the thread that built the object, through its Handler. Buffers are
 * recycled through queues: received packets move from free_ to queue_ to main_receive_ and back to
 * free_, while outgoing packets move from send_free_ to send_queue_ and back. Callers must
 * construct the object on a Looper thread, open a plain or multicast socket, call beginReceiving,
 * then send, and finally close. A host name that cannot be resolved is reported through
 * udpAsyncHostNotFound.
 */
package com.component.kinetic.magnasdk;

import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Process;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collections;

public class AsyncUdpSocket implements Runnable {

    private static final String TAG = "AsyncUdpSocket";

    /**
     * May be null, in which case received packets and host errors are dropped.
     */
    private AsyncUdpSocketDelegate dlgt_;
    private Thread thread_;
    private Thread send_thread_;
    /**
     * Read without a lock by the receive loop and through synchronized canRun by the send loop.
     */
    private volatile boolean run_;

    /**
     * free_ holds spare buffers, including the one being filled, queue_ holds filled packets
     * waiting for the Handler, and main_receive_ holds the one being delivered.
     */
    private SpliceQueue<DatagramPacket> free_;
    private SpliceQueue<DatagramPacket> queue_;
    private SpliceQueue<DatagramPacket> main_receive_;

    private Handler handler_;
    /**
     * Holds only the most recent unresolved host name. A later failure overwrites it before the
     * posted callback reads it.
     */
    private String host_error_ = null;
    private Runnable process_queue_runnable_;
    private Runnable process_hosterror_runnable_;

    private SpliceQueue<AsyncUdpSocketPacket> send_queue_;
    private SpliceQueue<AsyncUdpSocketPacket> send_free_;
    /**
     * Opened by send and close to wake the send thread, and closed by that thread before it waits.
     */
    private ConditionVariable send_cond_;

    private DatagramSocket skt_;
    private int port_;
    private InetAddress host_;

    public AsyncUdpSocket(AsyncUdpSocketDelegate dlgt) {
        dlgt_ = dlgt;
        run_ = true;
        queue_ = new SpliceQueue<>();
        free_ = new SpliceQueue<>();
        main_receive_ = new SpliceQueue<>();
        send_free_ = new SpliceQueue<>();
        send_queue_ = new SpliceQueue<>();

        send_cond_ = new ConditionVariable();

        // The no-argument Handler binds to the constructing thread's Looper and throws if that
        // thread has none.
        handler_ = new Handler();
        thread_ = new Thread(this);
        process_queue_runnable_ = this::processReceiveQueue;
        process_hosterror_runnable_ = this::processHostNotFoundError;

        // Send loop. When the queue is empty it closes the condition and checks again before
        // blocking, so a send() landing between the two checks reopens the condition and is not
        // missed. Blocking is capped at 100 ms so a cleared run_ is noticed.
        Runnable r = () -> {
            while (canRun()) {
                AsyncUdpSocketPacket packet = getSendPacket();
                if (packet == null) {
                    send_cond_.close();
                    packet = getSendPacket();
                }
                if (packet == null) {
                    send_cond_.block(100);
                } else {
                    doSend(packet);
                    // Only this thread removes packets from send_queue_, so its front is still the
                    // packet just sent.
                    freeSendPacket();
                }
            }
        };
        send_thread_ = new Thread(r);

        try {
            // Default address for pooled packets until doSend sets the real destination.
            host_ = InetAddress.getByName("0.0.0.0");
        } catch (UnknownHostException e) {
            host_ = null;
        }
    }

    void openSocket(int port) throws IOException {
        DatagramSocket skt = null;
        try {
            skt = new DatagramSocket(port);
            // The 1 s timeout wakes the receive loop regularly to check run_, so close can wait up
            // to about a second for it to finish.
            skt.setSoTimeout(1000);
            skt.setReuseAddress(true);
            skt.setBroadcast(true);
            skt.setTrafficClass(0x14);   // IPTOS_LOWDELAY | IPTOS_RELIABILITY
            skt_ = skt;
            port_ = port;
        } catch (IOException e) {
            // On failure the half-opened socket is closed so it does not keep holding the port,
            // and the error is rethrown.
            if (skt != null && !skt.isClosed()) {
                skt.close();
            }
            throw e;
        }
    }

    void openMulticastSocket(int port, InetAddress mcast_addr) throws IOException {
        MulticastSocket skt = null;
        try {
            skt = new MulticastSocket(port);
            skt.setSoTimeout(1000);
            skt.setReuseAddress(true);
            skt.setBroadcast(true);
            skt.setTrafficClass(0x14);   // IPTOS_LOWDELAY | IPTOS_RELIABILITY
            // Joins the group only after the options are set; skt_ is assigned only if this
            // succeeds.
            skt.joinGroup(mcast_addr);
            skt_ = skt;
            port_ = port;
        } catch (IOException e) {
            if (skt != null && !skt.isClosed()) {
                skt.close();
            }
            throw e;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            close();
        } finally {
            super.finalize();
        }
    }

    /**
     * Returns the first IPv4 non-multicast address found on an interface that is up and not
     * loopback, in enumeration order. Returns null if there is none or the lookup fails.
     */
    public static Inet4Address getLocalIPv4Address() {
        try {
            for (NetworkInterface netif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!netif.isLoopback() && netif.isUp()) {
                    for (InterfaceAddress ifaddr : netif.getInterfaceAddresses()) {
                        InetAddress inet4 = ifaddr.getAddress();
                        if (!inet4.isMulticastAddress() && inet4 instanceof Inet4Address) {
                            return (Inet4Address)inet4;
                        }
                    }
                }
            }
        } catch(SocketException ex) {
            Log.d(TAG, String.format("Error getting local network address: %s", ex.getMessage()));
        }
        return null;
    }

    /**
     * Clears the flag, wakes the sender, joins the send thread and then the receive thread, and
     * closes the socket last so neither thread uses it after it is closed. If interrupted, it
     * still closes the socket and restores the interrupt status.
     */
    public void close() {
        try {
            synchronized (this) {
                run_ = false;
            }
            if (send_cond_ != null)
                send_cond_.open();
            if (send_thread_ != null) {
                send_thread_.join();
                send_thread_ = null;
            }
            if (thread_ != null) {
                thread_.join();
                thread_ = null;
            }
            if (skt_ != null) {
                skt_.close();
                skt_ = null;
            }
        } catch (InterruptedException e) {
            if (skt_ != null) {
                skt_.close();
            }
            skt_ = null;
            Thread.currentThread().interrupt();
        }
    }

    public void beginReceiving() {
        // Starts both threads together. The receive loop reads skt_, so a socket must be opened
        // first.
        if (!thread_.isAlive()) {
            run_ = true;
            thread_.start();
            send_thread_.start();
        }
    }

    /**
     * The host name is resolved later on the send thread, so this call never blocks on DNS.
     * Synchronization keeps allocSendPacket and enqueueSendPacket acting on the same pooled
     * packet.
     */
    public synchronized void send(String host, int port, byte data[], int len, int wait_millis) {
        AsyncUdpSocketPacket packet = allocSendPacket();
        packet.dgpkt_.setData(data, 0, len);
        packet.dgpkt_.setPort(port);
        packet.host_ = host;
        packet.inet_addr_ = null;
        enqueueSendPacket();

        send_cond_.open();
    }

    /**
     * Same as the host-name overload, except the address is already known and doSend skips the
     * lookup.
     */
    public synchronized void send(Inet4Address inet4, int port, byte data[], int len, int wait_millis) {
        AsyncUdpSocketPacket packet = allocSendPacket();

        packet.dgpkt_.setData(data, 0, len);
        packet.dgpkt_.setPort(port);
        packet.inet_addr_ = inet4;
        packet.host_ = null;
        enqueueSendPacket();

        send_cond_.open();
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while(run_) {
            try {
                // Fills the front of free_ in place. If the 1 s timeout or another IOException
                // fires, the buffer stays there for the next try and the loop checks run_ again.
                DatagramPacket pkt = allocPacketOnFreeQueue();
                skt_.receive(pkt);
                enqueuePacketFromFreeQueue();

                // One post per received packet, so each processReceiveQueue call moves exactly one
                // packet.
                handler_.post(process_queue_runnable_);
            } catch(IOException e) {
            }
        }
    }

    private synchronized DatagramPacket allocPacketOnFreeQueue() {
        if (free_.isEmpty()) {
            // Each pooled buffer holds 128 bytes, and a longer datagram is cut to that length.
            byte[] buf = new byte[128];
            DatagramPacket packet = new DatagramPacket(buf, 128, host_, port_);
            free_.pushFront(packet);
        }
        return free_.front();
    }

    private synchronized void enqueuePacketFromFreeQueue() {
        queue_.spliceBackFromFrontOf(free_);
    }

    private synchronized DatagramPacket dequeuePacketToMainReceive() {
        //main_receive should be empty
        main_receive_.spliceBackFromFrontOf(queue_);
        // back() is the packet just moved, because main_receive_ is emptied after every delivery.
        return main_receive_.back();
    }

    /**
     * Returns the buffer for reuse once the delegate returns, so the delegate must not keep the
     * packet.
     */
    private synchronized void freeMainReceivePacket() {
        free_.spliceBackFromBackOf(main_receive_);
    }

    private void processReceiveQueue() {
        DatagramPacket packet = dequeuePacketToMainReceive();
        if (dlgt_ != null)
            dlgt_.udpAsyncReceive(this, packet);
        freeMainReceivePacket();
    }

    private synchronized String hostError() {
        return host_error_;
    }

    private void processHostNotFoundError() {
        if (dlgt_ != null)
            dlgt_.udpAsyncHostNotFound(this, hostError());
    }

    private synchronized boolean canRun() {
        return run_;
    }

    /**
     * Peeks without removing, so the packet stays queued until freeSendPacket runs after the send.
     */
    private synchronized AsyncUdpSocketPacket getSendPacket() {
        if (send_queue_.isEmpty())
            return null;
        return send_queue_.front();
    }

    /**
     * Moves the front of send_free_, which is the packet allocSendPacket just returned and send
     * filled.
     */
    private synchronized void enqueueSendPacket() {
        send_queue_.spliceBackFromFrontOf(send_free_);
    }

    private synchronized void freeSendPacket() {
        send_free_.spliceBackFromFrontOf(send_queue_);
    }

    private synchronized AsyncUdpSocketPacket allocSendPacket() {
        if (send_free_.isEmpty()) {
            byte[] buf = new byte[128];
            DatagramPacket packet = new DatagramPacket(buf, 128, host_, port_);
            AsyncUdpSocketPacket pktinfo = new AsyncUdpSocketPacket();
            pktinfo.dgpkt_ = packet;
            pktinfo.host_ = null;
            pktinfo.inet_addr_ = null;
            send_free_.pushFront(pktinfo);
        }
        return send_free_.front();
    }

    private synchronized void postHostError(String host) {
        host_error_ = host;
    }

    /**
     * Resolves and caches the address on the first attempt. A lookup failure records the host and
     * posts the callback to the Handler thread, while any other error is logged and the packet
     * dropped.
     */
    private void doSend(AsyncUdpSocketPacket packet) {
        try {
            if (packet.inet_addr_ == null) {
                if (packet.host_ == null)
                    throw new UnknownHostException("null host name");
                packet.inet_addr_ = InetAddress.getByName(packet.host_);
            }
            packet.dgpkt_.setAddress(packet.inet_addr_);
            skt_.send(packet.dgpkt_);
        } catch(UnknownHostException ex) {
            postHostError(packet.host_);
            handler_.post(process_hosterror_runnable_);
        } catch(Exception ex) {
            Log.d(TAG, String.format("Error doSend: %s", ex.getMessage()));
        }
    }
}
