/*
 * Adapts Android's callback-based GATT client API to RxJava 1 Observables. Each operation returns
 * an Observable that does nothing until subscribed. On subscription it stores its Subscriber in a
 * field or in a map keyed by characteristic UUID, may post a 10-second timeout Runnable on a
 * main-looper Handler, and then starts the GATT call. The matching callback override later finds
 * that Subscriber and emits to it or errors it. One mTimeoutTriggered flag is shared by every
 * operation, so a callback that arrives after its timeout closes the gatt instead of emitting.
 * init must run before connect. connect yields the BluetoothGatt that the discovery, read, write,
 * notification and disconnect methods take.
 */
package com.selvitia.wrapper.acdeviceconnection.connection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.selvitia.wrapper.acdeviceconnection.connection.error.AndroidSDKBugException;
import com.selvitia.wrapper.acdeviceconnection.connection.error.DisconnectionException;
import com.selvitia.wrapper.acdeviceconnection.connection.error.ReadCharacteristicException;
import com.selvitia.wrapper.acdeviceconnection.connection.error.WriteCharacteristicException;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.Subscriber;

/**
 * One instance is passed to connectGatt as the callback, so every GATT event for that connection
 * lands in the overrides below and is routed to whichever Subscriber the matching operation
 * stored.
 */
public class BleGattReceiver extends BluetoothGattCallback {
    private static final String TAG = "BleGattReceiver";

    /**
     * Set only by init and passed to connectGatt, so connect needs init to have been called first.
     */
    private Context mContext;
    /**
     * Shared by the connect, service-discovery, read and write timeouts: each fires 10000 ms, or
     * 10 seconds, after its operation starts.
     */
    private static final int TIMEOUT_MILLISECONDS = 10000;
    /**
     * Stored by connectionStateChanged; it gets onNext on each STATE_CONNECTED event and onError
     * on STATE_DISCONNECTED.
     */
    private volatile Subscriber<? super BluetoothGatt> mConnectionChangesSubscriber;
    /**
     * Stored by connect; it gets one onNext and onCompleted on connection, a TimeoutException from
     * mConnectHandlerRunnable, or a DisconnectionException.
     */
    private volatile Subscriber<? super BluetoothGatt> mConnectedSubscriber;
    private volatile Subscriber<? super BluetoothGatt> mDisconnectedSubscriber;
    private volatile Subscriber<? super BluetoothGatt> mBluetoothGattServiceSubscriber;
    /**
     * A single slot for the notification stream: every onCharacteristicChanged goes here, and a
     * later subscription replaces the earlier one.
     */
    private volatile Subscriber<? super BluetoothGattCharacteristic> mValueChangesSubscriber;
    /**
     * Receives onDescriptorWrite events for any descriptor, once
     * unsubscribeToCharacteristicChanges has been subscribed.
     */
    private volatile Subscriber<? super BluetoothGattCharacteristic> mValueChangesUnSubscriber;
    /**
     * Holds one pending write per characteristic UUID. A second write to the same UUID replaces
     * the first Subscriber, and onCharacteristicWrite removes the entry it answers.
     */
    private volatile Map<UUID, Subscriber<? super BluetoothGattCharacteristic>> mWriteCharacteristicsSubscriberMap =
            new ConcurrentHashMap<>();
    private volatile Map<UUID, Subscriber<? super BluetoothGattCharacteristic>> mReadCharacteristicsSubscriberMap =
            new ConcurrentHashMap<>();
    private Handler mConnectHandler;
    private Handler mDiscoverServicesHandler;
    private Handler mReadCharacteristicHandler;
    private Handler mWriteCharacteristicHandler;
    /**
     * Set to true by any timeout Runnable and reset to false when any operation starts. A success
     * callback that sees it true closes the gatt rather than emitting, because that Subscriber
     * already got a TimeoutException.
     */
    private boolean mTimeoutTriggered = false;
    /**
     * Set by disconnect and cleared by connect. While it is true, the connection and discovery
     * callbacks and discoverServices close the gatt and return without emitting.
     */
    private boolean mDisconnected = false;

    private static final int BLE_PACKET_SIZE = 20;
    /**
     * Static, so it is shared by every instance: the chunked writers keep their Subscriber and
     * chunk index here, which lets their doOnNext steps reach them. Only one chunked write can be
     * tracked at a time.
     */
    private static Subscriber protocolPacketSubscriber;
    private static int chunkNum;

    public void init(Context context) {
        this.mContext = context;
    }

    public Observable<BluetoothGatt> connect(final BluetoothDevice bluetoothDevice) {
        return Observable.create(new Observable.OnSubscribe<BluetoothGatt>() {
            // The timeout is posted before connectGatt, with autoConnect false, so a connection
            // that never reports within 10 seconds errors the Subscriber. The result arrives
            // through onConnectionStateChange.
            @Override
            public void call(Subscriber<? super BluetoothGatt> subscriber) {
                mConnectedSubscriber = subscriber;
                mDisconnected = false;
                Log.d(TAG, "connect bluetoothDevice.connectGatt");
                mTimeoutTriggered = false;
                mConnectHandler = new Handler(Looper.getMainLooper());
                mConnectHandler.postDelayed(mConnectHandlerRunnable, TIMEOUT_MILLISECONDS);
                bluetoothDevice.connectGatt(mContext, false, BleGattReceiver.this);
            }
        });
    }

    public Observable<BluetoothGatt> connectionStateChanged() {
        return Observable.create(new Observable.OnSubscribe<BluetoothGatt>() {
            @Override
            public void call(Subscriber<? super BluetoothGatt> subscriber) {
                mConnectionChangesSubscriber = subscriber;
            }
        });
    }

    /**
     * Translates connection-state events into emissions. Connected completes the connect
     * Subscriber and feeds the change stream. Disconnected closes the gatt and errors both. Other
     * states only close the gatt when a timeout has already fired.
     */
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        Log.d(TAG, "onConnectionStateChange: " + status + ", " + newState);
        if (mDisconnected) {
            gatt.close();
            return;
        }

        if (newState == BluetoothProfile.STATE_CONNECTED) {
            Log.d(TAG, "onConnectionStateChange STATE_CONNECTED");
            // The timeout is cancelled before the flag is read. If it already fired, the connect
            // Subscriber has its TimeoutException, so the late connection is closed and the flag
            // cleared.
            mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
            if (!mTimeoutTriggered) {
                if (mConnectedSubscriber != null) {
                    mConnectedSubscriber.onNext(gatt);
                    mConnectedSubscriber.onCompleted();
                }
                if (mConnectionChangesSubscriber != null) {
                    mConnectionChangesSubscriber.onNext(gatt);
                }
            } else {
                mTimeoutTriggered = false;
                gatt.close();
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            Log.d(TAG, "onConnectionStateChange STATE_DISCONNECTED");
            Log.d(TAG, "onConnectionStateChange gatt.close()");
            // The status becomes the exception message; for example, status 8 gives a
            // DisconnectionException with message "8".
            mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
            mTimeoutTriggered = false;
            gatt.close();
            if (mConnectedSubscriber != null) {
                mConnectedSubscriber.onError(new DisconnectionException(status + ""));
            }
            if (mConnectionChangesSubscriber != null) {
                mConnectionChangesSubscriber.onError(new DisconnectionException(status + ""));
            }
        }  else {
            if (mTimeoutTriggered) {
                mTimeoutTriggered = false;
                gatt.close();
            }
        }
    }

    public Observable<BluetoothGatt> discoverServices(final BluetoothGatt bluetoothGatt) {
        return Observable.create(new Observable.OnSubscribe<BluetoothGatt>() {
            // Same pattern as connect, with the result arriving in onServicesDiscovered. When
            // already disconnected the gatt is closed and this Subscriber receives no event.
            @Override
            public void call(Subscriber<? super BluetoothGatt> subscriber) {
                if (mDisconnected) {
                    bluetoothGatt.close();
                    return;
                }

                mBluetoothGattServiceSubscriber = subscriber;
                Log.d(TAG, "connect bluetoothGatt.discoverServices");
                mTimeoutTriggered = false;
                mDiscoverServicesHandler = new Handler(Looper.getMainLooper());
                mDiscoverServicesHandler.postDelayed(mDiscoverServicesHandlerRunnable, TIMEOUT_MILLISECONDS);
                bluetoothGatt.discoverServices();
            }
        });
    }

    /**
     * Cancels the discovery timeout first, then emits the gatt and completes whatever the status
     * value is, unless a disconnect or an expired timeout makes it close the gatt instead.
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        mDiscoverServicesHandler.removeCallbacks(mDiscoverServicesHandlerRunnable);
        if (mDisconnected) {
            gatt.close();
            return;
        }
        if (mBluetoothGattServiceSubscriber == null) {
            return;
        }

        if (!mTimeoutTriggered) {
            mBluetoothGattServiceSubscriber.onNext(gatt);
            mBluetoothGattServiceSubscriber.onCompleted();
        } else {
            gatt.close();
        }
    }

    public Observable<BluetoothGatt> disconnect(final BluetoothGatt bluetoothGatt) {
        return Observable.create(new Observable.OnSubscribe<BluetoothGatt>() {
            // Closes the gatt directly without waiting for a disconnect callback. It emits the
            // same gatt reference, which may be null, and completes at once.
            @Override
            public void call(Subscriber<? super BluetoothGatt> subscriber) {
                // Set before close() so that any GATT callback still arriving is dropped by the
                // mDisconnected checks. With a null GATT there is nothing to close, and the
                // disconnect still ends.
                mDisconnected = true;
                Log.d(TAG, "disconnect bluetoothGatt.disconnect");
                if (bluetoothGatt != null) {
                    bluetoothGatt.close();
                }
                subscriber.onNext(bluetoothGatt);
                subscriber.onCompleted();
            }
        });
    }

    public Observable<BluetoothGattCharacteristic> writeCharacteristic(
            final BluetoothGatt bluetoothGatt,
            final BluetoothGattCharacteristic bluetoothGattCharacteristic) {

        // The Handler is created once and reused here. Success in onCharacteristicWrite emits
        // onNext without onCompleted, so this stream stays open after the write.
        return Observable.create(subscriber -> {
            mWriteCharacteristicsSubscriberMap.put(bluetoothGattCharacteristic.getUuid(), subscriber);
            mTimeoutTriggered = false;
            if (mWriteCharacteristicHandler == null) {
                mWriteCharacteristicHandler = new Handler(Looper.getMainLooper());
            }
            mWriteCharacteristicHandler.postDelayed(mWriteCharacteristicHandlerRunnable, TIMEOUT_MILLISECONDS);
            bluetoothGatt.writeCharacteristic(bluetoothGattCharacteristic);
        });
    }

    /**
     * Writes the characteristic's value as a series of 20-byte writes, each sent only after the
     * previous one's success callback. The value is read when this method is called, and msg is
     * one buffer reused for every chunk. A value shorter than 20 bytes makes the first arraycopy
     * throw on subscription.
     */
    public Observable<BluetoothGattCharacteristic> writeProtocolPacket(
            final BluetoothGatt bluetoothGatt,
            final BluetoothGattCharacteristic bluetoothGattCharacteristic) {

        final byte[] data = bluetoothGattCharacteristic.getValue();
        byte msg[] = new byte[BLE_PACKET_SIZE];
        // Only whole 20-byte chunks are sent: 40 bytes gives totalCommands 2, with chunks at
        // offsets 0 and 20. chunkNum is reset on each subscribe.
        final int totalCommands = data.length / BLE_PACKET_SIZE;

        return Observable.create((Subscriber<? super BluetoothGattCharacteristic> tmpSubscriber) -> {
            protocolPacketSubscriber = tmpSubscriber;
            chunkNum = 0;
            System.arraycopy(data, chunkNum * BLE_PACKET_SIZE, msg, 0, BLE_PACKET_SIZE);
            bluetoothGattCharacteristic.setValue(msg);
            // onCharacteristicWrite removes the entry before emitting, so the Subscriber is put
            // back before each chunk is written.
            mWriteCharacteristicsSubscriberMap.put(bluetoothGattCharacteristic.getUuid(), protocolPacketSubscriber);
            mTimeoutTriggered = false;
            mWriteCharacteristicHandler = new Handler(Looper.getMainLooper());
            mWriteCharacteristicHandler.postDelayed(mWriteCharacteristicHandlerRunnable, TIMEOUT_MILLISECONDS);

            bluetoothGatt.writeCharacteristic(bluetoothGattCharacteristic);
        }).doOnNext(tmpCharacteristic -> {
            chunkNum++;
            if (chunkNum < totalCommands) {
                System.arraycopy(data, ((chunkNum) * BLE_PACKET_SIZE), msg, 0, BLE_PACKET_SIZE);
                bluetoothGattCharacteristic.setValue(msg);
                mWriteCharacteristicsSubscriberMap.put(bluetoothGattCharacteristic.getUuid(), protocolPacketSubscriber);
                mTimeoutTriggered = false;
                mWriteCharacteristicHandler = new Handler(Looper.getMainLooper());
                mWriteCharacteristicHandler.postDelayed(mWriteCharacteristicHandlerRunnable, TIMEOUT_MILLISECONDS);

                bluetoothGatt.writeCharacteristic(bluetoothGattCharacteristic);
            } else {
                // After the last whole chunk the stream is ended by unsubscribing, so downstream
                // never receives onCompleted.
                if (protocolPacketSubscriber != null) {
                    protocolPacketSubscriber.unsubscribe();
                }
            }
        });
    }

    /**
     * Same chunking as writeProtocolPacket, but no timeout is posted, so a chunk whose write
     * callback never arrives leaves the stream waiting with no TimeoutException.
     */
    public Observable<BluetoothGattCharacteristic> writeFWBodyPacket(
            final BluetoothGatt bluetoothGatt,
            final BluetoothGattCharacteristic bluetoothGattCharacteristic) {

        final byte[] data = bluetoothGattCharacteristic.getValue();
        byte msg[] = new byte[BLE_PACKET_SIZE];
        final int totalCommands = data.length / BLE_PACKET_SIZE;
        return Observable.create((Subscriber<? super BluetoothGattCharacteristic> tmpSubscriber) -> {
            protocolPacketSubscriber = tmpSubscriber;
            chunkNum = 0;
            System.arraycopy(data, chunkNum * BLE_PACKET_SIZE, msg, 0, BLE_PACKET_SIZE);
            bluetoothGattCharacteristic.setValue(msg);
            mWriteCharacteristicsSubscriberMap.put(bluetoothGattCharacteristic.getUuid(), protocolPacketSubscriber);
            mTimeoutTriggered = false;

            bluetoothGatt.writeCharacteristic(bluetoothGattCharacteristic);
        }).doOnNext(tmpCharacteristic -> {
            chunkNum++;
            if (chunkNum < totalCommands) {
                System.arraycopy(data, ((chunkNum) * BLE_PACKET_SIZE), msg, 0, BLE_PACKET_SIZE);
                bluetoothGattCharacteristic.setValue(msg);
                mWriteCharacteristicsSubscriberMap.put(bluetoothGattCharacteristic.getUuid(), protocolPacketSubscriber);
                mTimeoutTriggered = false;

                bluetoothGatt.writeCharacteristic(bluetoothGattCharacteristic);
            } else {
                if (protocolPacketSubscriber != null) {
                    protocolPacketSubscriber.unsubscribe();
                }
            }
        });
    }

    public Observable<BluetoothGattCharacteristic> writeFWBodyPacketWithNoResponse(
            final BluetoothGatt bluetoothGatt,
            final BluetoothGattCharacteristic bluetoothGattCharacteristic) {

        // Emits right after issuing the write without waiting for a callback, and puts nothing in
        // the write map, so onCharacteristicWrite finds no Subscriber for this write unless
        // another write to the same UUID is pending. No onCompleted is sent.
        return Observable.create(subscriber -> {
            mTimeoutTriggered = false;
            bluetoothGatt.writeCharacteristic(bluetoothGattCharacteristic);
            subscriber.onNext(bluetoothGattCharacteristic);
        });
    }

    /**
     * Removing the entry first means each registered write gets at most one answer. Statuses 133
     * and 0x89 become AndroidSDKBugException, and every other failure becomes
     * WriteCharacteristicException, including the authentication and encryption statuses.
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt,
                                      BluetoothGattCharacteristic characteristic, int status) {
        Subscriber<? super BluetoothGattCharacteristic> subscriber =
                mWriteCharacteristicsSubscriberMap.remove(characteristic.getUuid());

        if (subscriber == null) {
            return;
        }

        // Cancels the pending write timeout whatever the status is, so a failed write is reported
        // only through the onError below.
        if (mWriteCharacteristicHandler != null) {
            mWriteCharacteristicHandler.removeCallbacks(mWriteCharacteristicHandlerRunnable);
        }

        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (!mTimeoutTriggered) {
                subscriber.onNext(characteristic);
            } else {
                gatt.close();
            }
        } else if (BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION == status
                || BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION == status) {
            subscriber.onError(new WriteCharacteristicException(characteristic, status));
        } else if (isUndocumentedErrorStatus(status)) {
            subscriber.onError(new AndroidSDKBugException(characteristic, status));
        } else {
            subscriber.onError(new WriteCharacteristicException(characteristic, status));
        }
    }

    public Observable<BluetoothGattCharacteristic> readCharacteristic(
            final BluetoothGatt bluetoothGatt, final BluetoothGattCharacteristic characteristic) {
        // Same pattern as writeCharacteristic, but a fresh Handler is made per read. The value
        // arrives in onCharacteristicRead as onNext without onCompleted.
        return Observable.create(new Observable.OnSubscribe<BluetoothGattCharacteristic>() {
            @Override
            public void call(Subscriber<? super BluetoothGattCharacteristic> subscriber) {
                mReadCharacteristicsSubscriberMap.put(characteristic.getUuid(), subscriber);
                mTimeoutTriggered = false;
                mReadCharacteristicHandler = new Handler(Looper.getMainLooper());
                mReadCharacteristicHandler.postDelayed(mReadCharacteristicHandlerRunnable, TIMEOUT_MILLISECONDS);
                bluetoothGatt.readCharacteristic(characteristic);
            }
        });
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,
                                     BluetoothGattCharacteristic characteristic, int status) {
        Subscriber<? super BluetoothGattCharacteristic> subscriber =
                mReadCharacteristicsSubscriberMap.remove(characteristic.getUuid());

        // The entry is already removed, so every failure status is reported to the subscriber
        // here; the read timeout no longer reaches it.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Only the success path cancels the read timeout. The gatt is closed when the timeout
            // already fired or when no Subscriber was registered for this UUID.
            mReadCharacteristicHandler.removeCallbacks(mReadCharacteristicHandlerRunnable);

            if (!mTimeoutTriggered && subscriber != null) {
                subscriber.onNext(characteristic);
            } else {
                gatt.close();
            }
        } else if (isUndocumentedErrorStatus(status)) {
            if (subscriber != null) {
                subscriber.onError(new AndroidSDKBugException(characteristic, status));
            }
        } else if (subscriber != null) {
            subscriber.onError(new ReadCharacteristicException(characteristic, status));
        }
    }

    public Observable<BluetoothGattCharacteristic> subscribeToCharacteristicChanges(
            final BluetoothGatt bluetoothGatt,
            final BluetoothGattCharacteristic characteristic, final BluetoothGattDescriptor descriptor) {
        // Enables local notification delivery and writes ENABLE_NOTIFICATION_VALUE to the given
        // descriptor. Values then arrive through onCharacteristicChanged, while the descriptor
        // write's result goes only to mValueChangesUnSubscriber.
        return Observable.create(new Observable.OnSubscribe<BluetoothGattCharacteristic>() {
            @Override
            public void call(Subscriber<? super BluetoothGattCharacteristic> subscriber) {
                mValueChangesSubscriber = subscriber;
                bluetoothGatt.setCharacteristicNotification(characteristic, true);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                bluetoothGatt.writeDescriptor(descriptor);
            }
        });
    }

    public Observable<BluetoothGattCharacteristic> unsubscribeToCharacteristicChanges(
        final BluetoothGatt bluetoothGatt,
        final BluetoothGattCharacteristic characteristic,
        final BluetoothGattDescriptor descriptor) {
        return Observable.create(new Observable.OnSubscribe<BluetoothGattCharacteristic>() {
            @Override
            public void call(Subscriber<? super BluetoothGattCharacteristic> subscriber) {
                mValueChangesUnSubscriber = subscriber;
                bluetoothGatt.setCharacteristicNotification(characteristic, false);
                descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                bluetoothGatt.writeDescriptor(descriptor);
            }
        });
    }

    /**
     * Emits for every descriptor write whatever its status, once an unsubscribe Subscriber exists.
     * This includes the write made by subscribeToCharacteristicChanges, and it never completes the
     * stream.
     */
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        if (mValueChangesUnSubscriber != null) {
            mValueChangesUnSubscriber.onNext(descriptor.getCharacteristic());
        }
    }

    /**
     * mValueChangesSubscriber is dereferenced directly, so subscribeToCharacteristicChanges must
     * have been subscribed before any notification arrives.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic) {
        mValueChangesSubscriber.onNext(characteristic);
    }

    /**
     * Sets the flag before erroring the Subscriber so that a later STATE_CONNECTED callback closes
     * the gatt instead of emitting. The Runnable does not close anything itself.
     */
    Runnable mConnectHandlerRunnable = new Runnable() {
        @Override
        public void run() {
            if (mConnectedSubscriber != null) {
                mTimeoutTriggered = true;
                mConnectedSubscriber.onError(new TimeoutException());
            }
        }
    };

    Runnable mDiscoverServicesHandlerRunnable = new Runnable() {
        @Override
        public void run() {
            // Sets the flag, so a discovery result that arrives later closes the gatt instead of
            // emitting.
            if (mBluetoothGattServiceSubscriber != null) {
                mTimeoutTriggered = true;
                mBluetoothGattServiceSubscriber.onError(new TimeoutException());
            }
        }
    };

    /**
     * Errors every pending write, not only the one that timed out, and leaves the entries in the
     * map. A late success callback still finds its entry, sees the flag and closes the gatt.
     */
    Runnable mWriteCharacteristicHandlerRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWriteCharacteristicsSubscriberMap != null) {
                mTimeoutTriggered = true;
                for (Map.Entry<UUID, Subscriber<? super BluetoothGattCharacteristic>> entry
                        : mWriteCharacteristicsSubscriberMap.entrySet()) {
                    entry.getValue().onError(new TimeoutException());
                }
            }
        }
    };

    /**
     * Like the write timeout, it errors every pending read and keeps the entries, so a late
     * successful read finds its Subscriber and closes the gatt.
     */
    Runnable mReadCharacteristicHandlerRunnable = new Runnable() {
        @Override
        public void run() {
            if (mReadCharacteristicsSubscriberMap != null) {
                mTimeoutTriggered = true;
                for (Map.Entry<UUID, Subscriber<? super BluetoothGattCharacteristic>> entry
                        : mReadCharacteristicsSubscriberMap.entrySet()) {
                    entry.getValue().onError(new TimeoutException());
                }
            }
        }
    };

    // 133 is GATT_ERROR; 0x89 is an undocumented status
    private boolean isUndocumentedErrorStatus(int status) {
        // Both characteristic callbacks check this only after ruling out GATT_SUCCESS, so these
        // two values map to AndroidSDKBugException instead of the ordinary read or write
        // exception.
        return   (  status==  133)
                  || (status == 0x89);
    }
}
