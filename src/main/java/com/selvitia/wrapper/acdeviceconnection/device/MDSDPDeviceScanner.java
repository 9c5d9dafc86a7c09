/*
 * startScan sets everything up when it is subscribed. Incoming datagrams go to onDatagram, and
 * once connect succeeds a timer sends numbered searches. onDatagram filters the replies and keeps
 * mDevices, the UUID-keyed table that every emission copies. stopScan cancels the timer, completes
 * the current subscriber and returns the connection's disconnect. Only one subscriber is held at a
 * time, and a later startScan replaces it.
 */
package com.selvitia.wrapper.acdeviceconnection.device;

import android.content.Context;

import com.selvitia.wrapper.acdeviceconnection.connection.MDSDPConnection;
import com.selvitia.wrapper.event.DeviceWifiStateChanged;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Watches which WiFi units answer MDSDP discovery: joins the discovery group, sends a search every
 * SEARCH_PERIOD_SECONDS and emits the units that answered, one per UUID, whenever one shows up or
 * changes, until stopScan. The group address can be pointed elsewhere with GROUP_ADDRESS_PROPERTY
 * and the port with UDPManager.PORT_PROPERTY (system properties).
 */
public class MDSDPDeviceScanner {

    public static final String GROUP_ADDRESS_PROPERTY = "mdsdp.group.address";
    private static final String GROUP_ADDRESS = "239.255.93.239";
    private static final int PORT = 47818;
    /**
     * With a zero initial delay the first search goes out as soon as connect emits, then one every
     * 3 seconds.
     */
    private static final int SEARCH_PERIOD_SECONDS = 3;
    private static final byte[] MAGIC = {'M', 'D', 'S', 'D', 'P'};
    private static final int OFFSET_MESSAGE_TYPE = 5;

    private final MDSDPConnection mConnection;
    private final Map<String, DeviceInfo> mDevices = new LinkedHashMap<>();
    private Subscriber<? super List<DeviceInfo>> mSubscriber;
    /**
     * Set only once connect has emitted; stopScan cancels it.
     */
    private Subscription mSearches;
    /**
     * Incremented per search and masked to 16 bits when sent: after 65535 the next search carries
     * 65536 & 0xFFFF = 0.
     */
    private int mSequence;

    public MDSDPDeviceScanner(Context context) {
        mConnection = new MDSDPConnection(System.getProperty(GROUP_ADDRESS_PROPERTY, GROUP_ADDRESS),
                Integer.getInteger(UDPManager.PORT_PROPERTY, PORT));
        mConnection.init(context);
    }

    public Observable<List<DeviceInfo>> startScan() {
        return Observable.create(new Observable.OnSubscribe<List<DeviceInfo>>() {
            @Override
            public void call(Subscriber<? super List<DeviceInfo>> subscriber) {
                mSubscriber = subscriber;
                synchronized (mDevices) {
                    mDevices.clear();
                }
                // Errors from receiving, connecting or any search send all end the scan stream
                // through the same subscriber's onError.
                mConnection.receive().subscribe(MDSDPDeviceScanner.this::onDatagram, subscriber::onError);
                mConnection.connect().subscribe(v -> mSearches = Observable.interval(0, SEARCH_PERIOD_SECONDS, TimeUnit.SECONDS)
                        .flatMap(tick -> mConnection.send(UDPManager.createSearchMessage(mSequence++ & 0xFFFF)))
                        .subscribe(sent -> {
                        }, subscriber::onError), subscriber::onError);
            }
        });
    }

    /**
     * These steps run at call time, not when the returned Observable is subscribed.
     */
    public Observable<Void> stopScan() {
        if (mSearches != null) {
            mSearches.unsubscribe();
        }
        if (mSubscriber != null) {
            mSubscriber.onCompleted();
            mSubscriber = null;
        }
        return mConnection.disconnect();
    }

    /**
     * Searches (this app's own or another's) and anything that is not a whole MDSDP reply are
     * skipped.
     */
    private void onDatagram(byte[] data) {
        // The magic occupies offsets 0 to 4 and the type byte is offset 5, so at least 6 bytes are
        // needed; a 5-byte "MDSDP" alone is dropped here.
        if (data.length <= OFFSET_MESSAGE_TYPE) {
            return;
        }
        for (int i = 0; i < MAGIC.length; i++) {
            if (data[i] != MAGIC[i]) {
                return;
            }
        }
        if (data[OFFSET_MESSAGE_TYPE] == UDPManager.MSG_SEARCH) {
            return;
        }
        DeviceWifiStateChanged reply;
        // A reply the parser rejects with IllegalArgumentException is dropped without ending the
        // scan.
        try {
            reply = UdpScanner.handlePacket(data);
        } catch (IllegalArgumentException e) {
            return;
        }
        // The UUID serves as both id and map key, the IP as both address and host, and the SSID as
        // both name and display name.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setId(reply.getUuid());
        deviceInfo.setAddress(reply.getIpAddress());
        deviceInfo.setHost(reply.getIpAddress());
        deviceInfo.setPort(reply.getPort());
        deviceInfo.setName(reply.getSsid());
        deviceInfo.setDisplayName(reply.getSsid());
        List<DeviceInfo> devices;
        // startScan clears mDevices under the same lock; the list copy is taken inside it so the
        // emitted list is a consistent snapshot.
        synchronized (mDevices) {
            DeviceInfo known = mDevices.get(deviceInfo.getId());
            // Units answer every search, so an unchanged reply is ignored: a unit at the same host
            // and port with the same SSID emits nothing, while a new UUID or a changed field
            // replaces the entry and emits.
            if (known != null && known.getHost().equals(deviceInfo.getHost()) && known.getPort() == deviceInfo.getPort()
                    && known.getName().equals(deviceInfo.getName())) {
                return;
            }
            mDevices.put(deviceInfo.getId(), deviceInfo);
            devices = new ArrayList<>(mDevices.values());
        }
        // Read once into a local so that a stopScan setting mSubscriber to null between the check
        // and onNext cannot cause a null dereference.
        Subscriber<? super List<DeviceInfo>> subscriber = mSubscriber;
        if (subscriber != null) {
            subscriber.onNext(devices);
        }
    }
}
