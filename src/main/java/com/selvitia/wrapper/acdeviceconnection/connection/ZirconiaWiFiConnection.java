/*
 * Connects to a device over TCP and TLS with a pre-shared key, then reads the device's
 * length-prefixed messages on a background loop. Each message goes to whichever subscriber the
 * latest writeRequestWithResponse stored. connect must be subscribed first: it opens the socket,
 * runs the handshake, sets mConnectionState to CONNECTED and starts startReceive, while the write
 * methods report "Not connected." in any other state. mReceiveSubscriber, mPacketType and
 * mProtocolPacket are shared by the write side and the read loop, which checks each reply's type
 * byte against mPacketType. Every Observable runs on an executor built in connect and shut down
 * after a completed disconnect.
 */
package com.selvitia.wrapper.acdeviceconnection.connection;

import android.content.Context;
import android.util.Log;

import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.spongycastle.crypto.tls.TlsClientProtocol;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A Wifi connection to a Zirconia device
 */
public class ZirconiaWiFiConnection extends BaseConnection {

    /**
     * Logger tag
     */
    private static final String TAG = "WiFiConnection";

    /**
     * Ip address of the host
     */
    private final String mAddress;
    /**
     * Port of the host
     */
    private final int mPort;
    /**
     * Psk identity
     */
    private String mPskIdentity;
    /**
     * Pre shared key
     */
    private String mPsk;

    /**
     * Variable of socket.
     */
    private Socket mSocket;

    /**
     * Variable of tls client protocol.
     */
    private TlsClientProtocol mTlsClientProtocol;

    /**
     * Variable of receive subscriber.
     */
    private Subscriber<? super byte[]> mReceiveSubscriber;

    /**
     * Instance of the scheduler.
     * Define executor/thread which will be used for run Observable.
     */
    private Scheduler mScheduler;

    /**
     * Instance of the "ThreadPoolExecutor".
     * Is used for build Scheduler.
     */
    private ThreadPoolExecutor mExecutor;

    /**
     * Packet type of request.
     * Is used for compare with the packet type of answer.
     */
    private int mPacketType;

    /**
     * Instance of the ProtocolPacket.
     */
    /* package */ ProtocolPacket mProtocolPacket;

    /**
     * The PSK identity is a constant, and the key is read once from SharedPreferencesManager here,
     * so a key stored later reaches only a new instance.
     */
    public ZirconiaWiFiConnection(String address, int port) {
        mAddress = address;
        mPort = port;
        mPskIdentity = "12345";

        mPsk = SharedPreferencesManager.getInstance().getPSKValue();
    }

    /**
     * WiFi connection call.
     */
    @Override
    public Observable<Void> connect() {
        // The pool is built only when no scheduler exists; a successful disconnectFromHost nulls
        // both fields, so the next connect builds a fresh pool instead of reusing the shut-down
        // one.
        if (mScheduler == null) {
            int defaultCountThreads = 100;
            mExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(defaultCountThreads);
            //If tasks count > maximum count of threads,
            // the task will be in the queue, but not new thread
            int maxCountThreads = 1000;
            mExecutor.setMaximumPoolSize(maxCountThreads);
            mScheduler = Schedulers.from(mExecutor);
        }

        // Nothing connects until the returned Observable is subscribed, and the work then runs on
        // a pool thread.
        return connectToHost(mAddress, mPort, mPskIdentity, mPsk);
    }

    /**
     * Implement WiFi connection to host.
     *
     * @param host        host address.
     * @param port        host port.
     * @param pskIdentity psk identity.
     * @param pskKey      psk key.
     */
    private Observable<Void> connectToHost(final String host, final int port, final String pskIdentity, final String pskKey) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Only a DISCONNECTED connection starts an attempt. In CONNECTING, CONNECTED or
                // DISCONNECTING state the call goes straight to emitting the null item, so a
                // repeated connect opens no second socket.
                if (mConnectionState == ConnectionState.DISCONNECTED) {
                    mConnectionState = ConnectionState.CONNECTING;
                    Log.d(TAG, "Connecting...");
                    try {
                        mSocket = new Socket(InetAddress.getByName(host), port);
                        mSocket.setKeepAlive(true);
                        mSocket.setTcpNoDelay(true);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Returning to DISCONNECTED after a failed socket lets a later connect try
                        // again.
                        mConnectionState = ConnectionState.DISCONNECTED;
                        subscriber.onError(e);
                        return;
                    }

                    SecureRandom secureRandom = new SecureRandom();
                    MagnaTlsPskIdentity identity = new MagnaTlsPskIdentity(pskIdentity, pskKey);
                    MagnaPskTlsClient client = new MagnaPskTlsClient(identity);

                    try {
                        // TlsClientProtocol is built on the socket streams, so connect(client)
                        // runs the PSK handshake on this thread and returns only once it has
                        // succeeded or thrown.
                        mTlsClientProtocol = new TlsClientProtocol(mSocket.getInputStream(), mSocket.getOutputStream(), secureRandom);
                        mTlsClientProtocol.connect(client);

                        // The state must be CONNECTED before startReceive is subscribed, because
                        // the read loop runs only while that state holds.
                        mConnectionState = ConnectionState.CONNECTED;
                        Log.d(TAG, "Connected.");

                        // The relay forwards to whatever mReceiveSubscriber holds at delivery
                        // time, so each writeRequestWithResponse redirects later replies to its
                        // own subscriber. Completion clears the field so a finished subscriber is
                        // not reused.
                        startReceive().subscribe(new Action1<byte[]>() {
                            @Override
                            public void call(byte[] answer) {
                                if (mReceiveSubscriber != null) {
                                    mReceiveSubscriber.onNext(answer);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (mReceiveSubscriber != null) {
                                    mReceiveSubscriber.onError(throwable);
                                }
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                if (mReceiveSubscriber != null) {
                                    mReceiveSubscriber.onCompleted();
                                    mReceiveSubscriber = null;
                                }
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        mConnectionState = ConnectionState.DISCONNECTED;
                        subscriber.onError(e);
                        return;
                    }

                }
                // Emits one null item and no onCompleted, both after a new connection and when no
                // attempt was made.
                subscriber.onNext(null);
            }
        })
                .subscribeOn(mScheduler)
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Waiting for data from the host.
     */
    private Observable<byte[]> startReceive() {

        return Observable.create(new Observable.OnSubscribe<byte[]>() {
            @Override
            public void call(Subscriber<? super byte[]> subscriber) {
                if (mSocket != null) {
                    // Reads the decrypted application stream; one buffered DataInputStream serves
                    // every message of the loop.
                    DataInputStream inputStream = new DataInputStream(new BufferedInputStream(mTlsClientProtocol.getInputStream()));
                    while (mConnectionState == ConnectionState.CONNECTED) {
                        try {
                            // Each message starts with a 10-byte header whose byte 1, read
                            // unsigned, is the total length including the header. For byte 1 =
                            // 0x1A (26) the loop reads 16 more bytes and emits a 26-byte message.
                            // A value under 10 gives a negative array size, which the generic
                            // catch swallows before the next header is read.
                            final int HEADER_SIZE = 10;
                            byte[] readBytesHeader = new byte[HEADER_SIZE];
                            inputStream.readFully(readBytesHeader);

                            byte[] readBytes = new byte[(readBytesHeader[1] & 0xFF) - HEADER_SIZE];
                            inputStream.readFully(readBytes);

                            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                            outputStream.write(readBytesHeader);
                            outputStream.write(readBytes);

                            byte[] message = outputStream.toByteArray();

                            // Byte 3 is the packet type. A reply whose type differs from the last
                            // request is dropped, and the stored mProtocolPacket is sent again
                            // with the current mReceiveSubscriber subscribed to it.
                            if (mPacketType != message[3]) {
                                writeRequestWithResponse(mProtocolPacket).subscribe(mReceiveSubscriber);
                                continue;
                            }
                            subscriber.onNext(message);
                        } catch (IOException e) {
                            if (mConnectionState == ConnectionState.CONNECTED) {
                                subscriber.onError(e);
                                return;
                            }
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new Exception("mSocket was null."));
                }
            }
        })
                .subscribeOn(mScheduler)
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Connection State
     */
    @Override
    public boolean isConnected() {
        return mConnectionState == ConnectionState.CONNECTED;
    }

    /**
     * Disconnect from host.
     */
    @Override
    public Observable<Void> disconnect() {
        return disconnectFromHost();
    }

    /**
     * Closing The connection to the host and setting
     * the status DISCONNECTED.
     */
    private Observable<Void> disconnectFromHost() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // The state becomes DISCONNECTING first, so the read loop treats the IOException
                // caused by closing as shutdown rather than an error.
                if (mConnectionState == ConnectionState.CONNECTED) {
                    mConnectionState = ConnectionState.DISCONNECTING;
                    Log.d(TAG, "Disconnecting...");
                    try {
                        // The TLS layer is closed before the raw socket.
                        if (mTlsClientProtocol != null) {
                            mTlsClientProtocol.close();
                        }

                        if (mSocket != null) {
                            mSocket.close();
                        }
                        mConnectionState = ConnectionState.DISCONNECTED;
                        Log.d(TAG, "Disconnected.");
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // If closing fails, the socket is still closed and the state still becomes
                        // DISCONNECTED. Because onError skips doOnCompleted below, the executor
                        // stays alive on this path.
                        try {
                            if (mSocket != null) {
                                mSocket.close();
                            }
                        } catch (IOException ignored) {
                        }
                        mConnectionState = ConnectionState.DISCONNECTED;
                        subscriber.onError(e);
                    }
                } else {
                    subscriber.onError(new Exception("Not connected."));
                }
            }
        })
                .subscribeOn(mScheduler)
                .doOnCompleted(() -> {
                    if (mExecutor != null) {
                        try {
                            mExecutor.setCorePoolSize(0);
                            mExecutor.setMaximumPoolSize(1);
                            mExecutor.shutdown();
                        } finally {
                            mExecutor = null;
                            mScheduler = null;
                        }
                    }
                })
                .unsubscribeOn(Schedulers.io());
    }

    // Is not implemented.
    @Override
    public Observable<Void> connectionState() {
        return null;
    }

    // Is not implemented.
    @Override
    public Observable<byte[]> receive() {
        return Observable.error(new Exception("Not implemented."));
    }

    // Is not implemented.
    @Override
    public void init(Context context) {

    }

    // Is not implemented.
    @Override
    public Observable<byte[]> readRequest() {
        return null;
    }

    // Is not implemented.
    @Override
    public Observable<byte[]> readRequestWithResponse() {
        return null;
    }

    // Is not implemented.
    @Override
    public Observable<Void> send(byte[] request) {
        return null;
    }

    // Is not implemented.
    @Override
    public Observable<Void> write(byte[] request) {
        return null;
    }

    /**
     * Write request.
     *
     * @param request request body.
     */
    @Override
    public Observable<Void> writeRequest(byte[] request) {
        // Raw bytes go out in one write on the TLS stream, with no header or fragmenting added
        // here.
        return sendData(request);
    }

    /**
     * Write request.
     *
     * @param protocolPacket protocol packet.
     */
    @Override
    public Observable<Void> writeRequest(ProtocolPacket protocolPacket) {
        // getProtocolData serialises the packet and it is sent in a single write, unlike the BLE
        // connection, which splits it into 20-byte fragments.
        return sendData(protocolPacket.getProtocolData());
    }

    // Is not implemented.
    @Override
    public Observable<byte[]> read(byte[] bleUuid) {
        return null;
    }

    /**
     * Write request.
     *
     * @param protocolPacket protocol packet.
     */
    @Override
    public Observable<byte[]> writeRequestWithResponse(ProtocolPacket protocolPacket) {
        // mProtocolPacket and mPacketType are set when this method is called, not at subscription,
        // so the read loop compares replies against the most recent call even if an earlier
        // Observable is subscribed later.
        mProtocolPacket = protocolPacket;

        byte[] data = protocolPacket.getProtocolData();
        mPacketType = protocolPacket.getPacketType();

        // This Observable emits nothing itself; the read loop delivers the reply through
        // mReceiveSubscriber, which is stored before the write so an immediate answer finds it. A
        // failed write goes to the subscriber as onError.
        return Observable.create((Subscriber<? super byte[]> subscriber) -> {
            if (this.mConnectionState == ConnectionState.CONNECTED) {
                mReceiveSubscriber = subscriber;
                try {
                    this.mTlsClientProtocol.getOutputStream().write(data);
                    this.mTlsClientProtocol.getOutputStream().flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            } else {
                subscriber.onError(new Exception("Not connected."));
            }
        })
                .subscribeOn(mScheduler)
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Send data.
     * Send prepared data to the host.
     *
     * @param data data array.
     */
    private Observable<Void> sendData(byte[] data) {
        // Emits one null item after the flush and no onCompleted. A failed write, or any state
        // other than CONNECTED, gives onError.
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                if (mConnectionState == ConnectionState.CONNECTED) {
                    try {
                        mTlsClientProtocol.getOutputStream().write(data);
                        mTlsClientProtocol.getOutputStream().flush();
                        subscriber.onNext(null);
                    } catch (IOException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                } else {
                    subscriber.onError(new Exception("Not connected."));
                }
            }
        })
                .subscribeOn(mScheduler)
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Write firmware body data in to the WiFi device
     *
     * @param request firmware body data
     */
    @Override
    public Observable<Void> writeFWBodyRequest(final boolean sendWithResponse, final byte[] request) {
        // Firmware body bytes go out through sendData in a single TLS write, just like
        // writeRequest.
        return sendData(request);
    }
}
