/*
 * Runs one TLS-PSK connection to a host on two threads. The read thread resolves the host,
 * connects, does the handshake, starts the writer and then reads in 512-byte chunks. The writer
 * drains a blocking queue that sendData fills, writing each packet to the TLS output stream in
 * pieces of at most 512 bytes. State changes, received bytes and errors all reach the delegate
 * through handler_ posts, so callbacks run on the handler's thread in the order they were posted.
 * close() clears run_, closes the socket and interrupts both threads. The read thread's cleanup
 * then joins the writer, closes TLS and the socket, and sets Disconnected.
 */
package com.component.kinetic.magnasdk;

import android.os.Handler;

import com.component.kinetic.magnasdk.MagnaEnum.SocketState;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.spongycastle.crypto.tls.TlsClientProtocol;

class MagnaSocket implements MagnaTlsClientDelegate {
    public static final int CONNECT_TIMEOUT = 20000;

    private MagnaSocketDelegate delegate_;
    private SecureRandom sec_rand_;
    private TlsClientProtocol tls_proto_;
    private MagnaTlsClient tls_client_;
    /**
     * Every delegate callback is posted through this handler rather than called from the worker
     * threads.
     */
    Handler handler_;
    Thread read_thread_;
    Thread write_thread_;
    /**
     * Cleared by close() under the object lock; both worker loops poll it through canRun() and
     * stop once it is false.
     */
    boolean run_;
    /**
     * Written by the read thread when something fails, and reported once, after cleanup, by
     * readThreadReportErrors.
     */
    String read_thread_error_ = null;

    String identity_;
    String psk_;
    String host_;
    int port_;
    /**
     * Stays null until the first connectToHost, so sendData throws IllegalStateException before
     * any connection has been started.
     */
    BlockingQueue<Packet> write_queue_;

    private MagnaEnum.SocketState state_;
    private Socket sock_;

    public MagnaSocket(MagnaSocketDelegate delegate) {
        delegate_ = delegate;
        state_ = MagnaEnum.SocketState.Disconnected;
        sock_ = null;
        sec_rand_ = new SecureRandom();
        tls_proto_ = null;
        // The no-argument Handler binds to the constructing thread's Looper, so the constructor
        // must run on a thread that has one.
        handler_ = new Handler();

        read_thread_ = write_thread_ = null;
        run_ = false;
        write_queue_ = null;
    }

    /**
     * Closes the connection when the object is collected, but does not wait for the worker
     * threads.
     */
    protected void finalize() throws Throwable {
        try {
            close();
        } finally {
            super.finalize();
        }
    }

    public void connectToHost(String host, int port, String identity, String psk) {
        // Tears down any previous connection first and waits for its threads, whose cleanup would
        // otherwise close or clear this connection's socket and TLS objects.
        close();
        waitForClose();
        // An error belongs to the connection that met it; this one starts with none.
        read_thread_error_ = null;

        host_ = host;
        port_ = port;
        identity_ = identity;
        psk_ = psk;

        // Set before the read thread starts, so the read thread's first checkCanRun passes.
        run_ = true;
        // Each connection gets a fresh queue, so packets queued for an earlier connection are not
        // carried over.
        write_queue_ = new LinkedBlockingQueue<Packet>();

        read_thread_ = new Thread(new Runnable() {
            @Override
            public void run() {
                runReadThread();
            }
        });
        read_thread_.start();
    }

    /**
     * Synchronized so the worker threads see the value that close() writes under the same lock.
     */
    synchronized boolean canRun() {
        return run_;
    }

    /**
     * Turns a cleared run flag into InterruptedException, so an abort during connect leaves
     * through the same catch as a thread interrupt.
     */
    private void checkCanRun() throws InterruptedException {
        if (!canRun()) {
            throw new InterruptedException();
        }
    }

    /////////////////////////////////////////////////////////////////
    // Read Thread
    /////////////////////////////////////////////////////////////////
    public void runReadThread() {
        // Cleanup always runs because readThreadImpl catches its checked errors, and errors are
        // posted after the Disconnected state change.
        readThreadImpl();
        readThreadCleanup();
        readThreadReportErrors();
    }

    private void readThreadImpl() {
        try {
            readThreadConnect();
            readThreadIO();
        } catch (UnknownHostException uhe) {
            read_thread_error_ = String.format("Unknown host: %s", host_);
        } catch (IOException e) {
            // The message depends on the current state. During Connecting it is a connect failure.
            // During Disconnecting or Disconnected the exception comes from close() shutting the
            // socket, so nothing is reported.
            SocketState st = state();
            if (st == SocketState.Connecting) {
                read_thread_error_ = "Failed to connect: " + e;
            } else if (st != SocketState.Disconnected && st != SocketState.Disconnecting) {
                read_thread_error_ = "IO error: " + e;
            }
        } catch (InterruptedException e) {
            if (state() == SocketState.Connecting) {
                read_thread_error_ = "Aborted connect";
            }
        }
    }

    private void readThreadCleanup() {
        try {
            // The writer, usually blocked in take(), is interrupted and joined before the TLS
            // stream it writes to is closed.
            if (write_thread_ != null) {
                write_thread_.interrupt();
                waitForWriteThread();
            }
            if (tls_proto_ != null) {
                tls_proto_.close();
            }
            if (sock_ != null) {
                sock_.close();
            }
        } catch (final IOException e) {
            DebugLog.log("Socket close error: " + e.getMessage());
            e.printStackTrace();
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    delegate_.magnaDidError("close failure");
                }
            });
        } finally {
            sock_ = null;
            tls_proto_ = null;
            tls_client_ = null;
            setState(SocketState.Disconnected);
        }
    }

    private void readThreadConnect() throws IOException, InterruptedException {
        setState(SocketState.Connecting);
        MagnaPskCredentials psk_creds = new MagnaPskCredentials(identity_, psk_);

        // The loop decrements before indexing. The first attempt sees 2, leaves 1, and uses
        // timeouts[1] = 3000 ms. The second leaves 0 and uses timeouts[0] = 15000 ms.
        int attempts = 2;
        int[] timeouts = {
                15000, 3000
        };

        // The host is resolved once, before the loop; UnknownHostException is caught separately
        // from other IOExceptions in readThreadImpl.
        InetAddress address = InetAddress.getByName(host_);
        InetSocketAddress sock_addr = new InetSocketAddress(address, port_);

        while (attempts-- > 0) {
            int attempt_index = attempts;

            // Assigned under the lock that close() also takes to read sock_, so close() sees
            // either the old socket or this one.
            synchronized (this) {
                sock_ = new Socket();
            }

            // Catches a close() that ran before this socket existed, since that close() could not
            // close it.
            checkCanRun();

            setState(SocketState.Connecting);
            // The read timeout also bounds the handshake. It is reset to 0, which means no
            // timeout, once the handshake succeeds, so idle reads block until data arrives or the
            // socket closes.
            sock_.setSoTimeout(timeouts[attempt_index]);
            sock_.connect(sock_addr, timeouts[attempt_index]);
            setState(SocketState.Securing);

            try {
                tls_proto_ = new TlsClientProtocol(sock_.getInputStream(), sock_.getOutputStream(), sec_rand_);
                tls_client_ = new MagnaTlsClient(psk_creds);
                tls_proto_.connect(tls_client_);
                sock_.setSoTimeout(0);
                break;
            } catch (IOException e) {
                if (attempt_index == 0) { // 0 was the last timeout
                    throw e;
                }
                try {
                    sock_.close();
                } catch (IOException ignored) {
                }
            }
        }

        // Checked again so that no writer is started if close() arrived during the handshake.
        checkCanRun();
        startWriteThread();
        setState(SocketState.Connected);
    }

    /**
     * Blocks in read; close() closing the socket makes read throw, which ends this loop.
     */
    private void readThreadIO() throws IOException {
        InputStream inp = tls_proto_.getInputStream();
        byte[] buf = new byte[512];
        int nread;

        while (canRun()) {
            nread = inp.read(buf, 0, buf.length);
            if (nread <= -1) {
                // read stream closed
                break;
            }

            // Copied because buf is reused by the next read before the posted runnable runs.
            final byte[] postbuf = Arrays.copyOfRange(buf, 0, nread);
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    delegate_.magnaDidReceiveData(postbuf, postbuf.length);
                }
            });
        }
    }

    private void readThreadReportErrors() {
        if (read_thread_error_ != null) {
            sock_ = null;
            DebugLog.log("Socket creation error: " + read_thread_error_);
            final String err_string_f = read_thread_error_;
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    delegate_.magnaDidError(err_string_f);
                }
            });
        }
    }


    /////////////////////////////////////////////////////////////////
    // Socket closer (public)
    /////////////////////////////////////////////////////////////////
    public void close() {
        if (state() == SocketState.Disconnected) {
            return;
        }

        // Set before the socket is closed, so the read thread's resulting IOException is treated
        // as a deliberate close.
        setState(SocketState.Disconnecting);
        Socket sock;

        // Run flag and socket are taken together under the lock that readThreadConnect uses when
        // it creates the socket.
        synchronized (this) {
            run_ = false;
            sock = sock_;
        }
        if (sock != null) {
            try {
                sock.close();
            } catch (IOException e) {
                DebugLog.log("MagnaSocket::close sock.close exception: " + e);
                e.printStackTrace();
                handler_.post(new Runnable() {
                    @Override
                    public void run() {
                        delegate_.magnaDidError("close failure(2)");
                    }
                });
            }
        }

        // Closing the socket unblocks socket reads; the interrupts wake threads waiting in
        // interruptible calls such as the writer's take().
        if (read_thread_ != null) {
            read_thread_.interrupt();
        }
        if (write_thread_ != null) {
            write_thread_.interrupt();
        }
    }

    /**
     * Blocks until both threads end, so close() normally comes first or this waits for the
     * connection to end by itself.
     */
    public void waitForClose() {
        waitForReadThread();
        waitForWriteThread();
    }

    private void waitForReadThread() {
        waitForThread(read_thread_);
        read_thread_ = null;
    }

    private void waitForWriteThread() {
        Thread thread;
        // Taken and cleared under the lock, so when cleanup and waitForClose both call this, only
        // the first gets the thread and the other gets null.
        synchronized (this) {
            thread = write_thread_;
            write_thread_ = null;
        }
        waitForThread(thread);
    }

    private void waitForThread(Thread thread) {
        if (thread == null) {
            return;
        }
        try {
            // join() also returns when the thread has already ended.
            thread.join();
        } catch (InterruptedException e) {
            // An interrupt of the waiting thread is logged and swallowed, and the method returns
            // before the target thread has finished.
            DebugLog.log("MagnaSocket::waitForClose InterruptedException");
        }
    }

    /////////////////////////////////////////////////////////////////
    // Writer-Thread public API
    /////////////////////////////////////////////////////////////////
    public void sendData(byte[] data, int len) throws IllegalStateException {
        // The connection state is not checked, so data sent while connecting waits in the queue
        // until the writer starts after the handshake.
        if (write_queue_ == null) {
            throw new IllegalStateException();
        }
        try {
            queueWrite(data, len);
        } catch (InterruptedException e) {
            // don't care, something probably died
            throw new IllegalStateException();
        }
    }


    private void queueWrite(byte[] data, int len) throws InterruptedException {
        // Copies the first len bytes so the caller may reuse its array. A len above data.length
        // pads with zeros, and a negative len throws IllegalArgumentException.
        byte[] copy = Arrays.copyOfRange(data, 0, len);
        write_queue_.put(new Packet(copy));
    }


    /////////////////////////////////////////////////////////////////
    // Writer Thread
    /////////////////////////////////////////////////////////////////
    class Packet {
        public byte[] data_;
        public Packet(byte[] dat) {
            data_ = dat;
        }
    }

    private void startWriteThread() {
        Thread new_writer = new Thread(new Runnable() {
            @Override
            public void run() {
                runWriteThread();
            }
        });
        // Assigned and started under the lock, so waitForWriteThread sees a thread that has
        // already started.
        synchronized (this) {
            write_thread_ = new_writer;
            write_thread_.start();
        }
    }

    /**
     * An interrupt is the normal stop path and returns silently. An I/O failure calls close(),
     * which makes the read thread clean up. Any other exception, such as IllegalStateException
     * when no TLS protocol exists, is posted to the delegate before close().
     */
    public void runWriteThread() {
        try {
            writeThreadImpl();
        } catch (InterruptedException ie) {
            return;
        } catch (IOException e) {
            DebugLog.log("MagnaSocket::sendData error: " + e);
            e.printStackTrace();
            close();
        } catch (Exception e) {
            final String err_string_f = "Write thread exception: " + e.getMessage();
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    delegate_.magnaDidError(err_string_f);
                }
            });
            close();
        }
    }

    private void writeThreadImpl() throws InterruptedException, IllegalStateException, IOException {
        OutputStream out = writeThreadStream();

        // The flag is only checked between packets; a writer blocked in take() leaves only through
        // an interrupt.
        while (canRun()) {
            Packet pkt = getWritePacket();
            writePacket(pkt, out);
        }
        return;
    }

    // blocks until a packet is queued
    private Packet getWritePacket() throws InterruptedException {
        return write_queue_.take();
    }

    private OutputStream writeThreadStream() throws InterruptedException, IllegalStateException {
        // run_ and tls_proto_ are read under one lock so they describe the same moment.
        synchronized(this) {
            if (!run_) {
                throw new InterruptedException();
            }
            if (tls_proto_ != null) {
                return tls_proto_.getOutputStream();
            }
        }
        // Reached when running but no TLS protocol is set.
        throw new IllegalStateException();
    }

    private void writePacket(Packet pkt, OutputStream out) throws InterruptedException, IOException {
        int total = pkt.data_.length;
        int written = 0;
        byte[] fragment;

        // A 1200-byte packet is written as fragments of 512, 512 and 176 bytes.
        while (written < total) {
            fragment = getFragment(pkt, written);
            out.write(fragment);
            written += fragment.length;
        }
    }

    byte[] getFragment(Packet pkt, int pos) {
        int max = pkt.data_.length - pos;
        if (max > 512) {
            max = 512;
        }
        return Arrays.copyOfRange(pkt.data_, pos, max + pos);
    }


    /////////////////////////////////////////////////////////////////
    // Utilities
    /////////////////////////////////////////////////////////////////
    public synchronized void setState(final SocketState changed_state) {
        // Only real transitions are posted, and the lock keeps the posts in the same order as the
        // changes.
        if (state_ != changed_state) {
            state_ = changed_state;
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    delegate_.magnaDidChangeState(changed_state);
                }
            });
        }
    }

    public synchronized SocketState state() {
        return state_;
    }

}
