/*
 * Runs UDP discovery of devices. A search message goes out every three seconds, and packets from
 * UDPManager are parsed into DeviceWifiStateChanged events posted on the EventBus. A four-second
 * watchdog posts UdpDiscoveryUnsuccesEvent when no packet arrived since its previous tick; it
 * shares an AtomicBoolean with the packet handler, which sets it, while the watchdog clears it. A
 * Wi‑Fi broadcast receiver starts the scan when Wi‑Fi is enabled, and stops it after posting the
 * failure event when Wi‑Fi is disabled.
 */
package com.selvitia.wrapper.acdeviceconnection.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.selvitia.utils.utils.ThreadUtils;
import com.selvitia.wrapper.event.DeviceWifiStateChanged;
import com.selvitia.wrapper.event.UdpDiscoveryUnsuccesEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class UdpScanner {

    protected final static int TIMEOUT_MILLISECONDS = 3000;

    private UDPManager udpManager;
    private Disposable searchDisposable;
    private Disposable cancelationDisposable;
    private final String TAG = "udp_broadcast";

    /**
     * Set by every received packet and cleared after every watchdog tick, so it tells whether any
     * packet came in during the last four-second window.
     */
    private final AtomicBoolean isUdpConnectionSuccessful = new AtomicBoolean(false);

    /**
     * Makes repeated startScan calls, such as repeated Wi‑Fi enabled broadcasts, do nothing until
     * stopScan resets it.
     */
    private Boolean isScanRunning = false;


    public UdpScanner(Context context) {
        udpManager = new UDPManager(context);
    }

    public void startScan() {
        if (!isScanRunning) {
            isScanRunning = true;

            // The first search is sent at once (initial delay 0), then every 3 seconds; errors
            // from a send are only printed.
            searchDisposable = Flowable.interval(0, 3, TimeUnit.SECONDS)
                    .map(l -> udpManager.sendSearchMessage().subscribe(
                            () -> {
                            },
                            Throwable::printStackTrace))
                    .doOnSubscribe(subscription -> Log.d("UDP SEND", "Subscribe " + Thread.currentThread().getName()))
                    .subscribe();

            subscribeToDataSource();

            startDelayedScanCancellation();
        }
    }

    private void startDelayedScanCancellation() {
        // The first check runs 4 seconds after start and then every 4 seconds, so with searches at
        // 0, 3 and 6 seconds each window covers at least one search.
        cancelationDisposable = Flowable.interval(4, 4, TimeUnit.SECONDS).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnNext(l -> {
                    if (!isUdpConnectionSuccessful.get()) {
                        EventBus.getDefault().post(new UdpDiscoveryUnsuccesEvent());
                    }
                    // Resetting after each check means every window needs its own packet, and a
                    // failure event is posted for every silent window, not just once.
                    isUdpConnectionSuccessful.set(false);
                }).
                subscribe();
    }

    private void subscribeToDataSource() {
        udpManager
                .packets()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<byte[]>() {
                    @Override
                    public void onNext(byte[] data) {
                        // Set before parsing, so a malformed packet still counts as a reply for
                        // the watchdog.
                        isUdpConnectionSuccessful.set(true);
                        handlePacketAndSendUpdateEvent(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "Complete");
                    }
                });
    }

    // Packet layout: IP at 8..12, port at 12..14, UUID at 16..32,
    // a length-prefixed field at 48 followed by the length-prefixed name.
    public static DeviceWifiStateChanged handlePacket(byte[] packet) {

        // Needing more than 48 bytes guarantees that packet[48] is readable and that the fixed IP,
        // port and UUID offsets are in range.
        if (packet == null || packet.length <= 48) {
            throw new IllegalArgumentException("Packet too short");
        }

        byte[] uuid = Arrays.copyOfRange(packet, 16, 32);
        byte[] ipBytes = Arrays.copyOfRange(packet, 8, 12);

        // Index of the name's length byte: byte 48 holds the first field's length
        // and the field follows it. For example, packet[48] = 4 gives 53.
        int nameLengthIndex = (packet[48] & 0xFF) + 48 + 1;
        // Keeps the read of packet[nameLengthIndex] inside the array.
        if (nameLengthIndex >= packet.length) {
            throw new IllegalArgumentException("Invalid field length in packet");
        }
        // Exclusive end of the name. For example, packet[48] = 4 gives nameLengthIndex 53; if
        // packet[53] = 6, this is 60, the name is bytes 54 to 59, and the packet needs at least 60
        // bytes.
        int nameLastIndex = nameLengthIndex + (packet[nameLengthIndex] & 0xFF) + 1;
        if (nameLastIndex > packet.length) {
            throw new IllegalArgumentException("Invalid name length in packet");
        }
        byte[] nameBytes = Arrays.copyOfRange(packet, nameLengthIndex + 1, nameLastIndex);
        // Decoded with the platform default charset.
        String connectionName = new String(nameBytes);

        InetAddress address = null;

        try {
            // The array is always 4 bytes, a legal IPv4 length, so this does not throw and address
            // is non-null below.
            address = InetAddress.getByAddress(ipBytes);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        // Big-endian port, for example bytes 0x1F and 0x90 give 8080.
        int port = ((packet[12] & 0xFF) << 8) | (packet[13] & 0xFF);

        // ByteBuffer is big-endian by default: bytes 16 to 23 become the most significant half of
        // the UUID and bytes 24 to 31 the least significant half.
        ByteBuffer bb = ByteBuffer.wrap(uuid);
        long high = bb.getLong();
        long low = bb.getLong();
        UUID uuidJava = new UUID(high, low);

        String uuidString = uuidJava.toString();

        return new DeviceWifiStateChanged(uuidString, port, address.getHostAddress(), connectionName);
    }


    private void handlePacketAndSendUpdateEvent(byte[] packet) {
        DeviceWifiStateChanged connectionUpdateEvent;
        try {
            connectionUpdateEvent = handlePacket(packet);
        } catch (IllegalArgumentException e) {
            // A malformed packet is dropped without an event.
            Log.w(TAG, "Ignoring malformed packet: " + e.getMessage());
            return;
        }
        EventBus.getDefault().post(connectionUpdateEvent);

    }


    public void stopScan() {
        isScanRunning = false;

        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        if (cancelationDisposable != null) {
            cancelationDisposable.dispose();
        }
        // Pausing the manager leaves it usable, so a later startScan can resume; close is for
        // final release.
        udpManager.pause().subscribe();
    }

    public void close() {
        udpManager.close().subscribe();
    }


    //region WifiBroadcast
    public final BroadcastReceiver mWifiStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context c, Intent intent) {


            WifiManager wifiManager = (WifiManager) c.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            // On Wi‑Fi off, the failure event is posted synchronously on the main thread before
            // the scan stops.
            if (!wifiManager.isWifiEnabled()) {
                try {
                    ThreadUtils.runOnMainThreadSync(() -> EventBus.getDefault().post(new UdpDiscoveryUnsuccesEvent()));

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                isUdpConnectionSuccessful.set(false);

                stopScan();
            } else {
                // Each Wi‑Fi enabled broadcast calls this; the isScanRunning guard keeps a running
                // scan from being started twice.
                startScan();
            }

        }
    };
    //endregion
}
