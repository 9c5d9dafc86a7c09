/*
 * Drives one Bluetooth LE GATT link to the device at a fixed address, handing each GATT operation
 * to BleGattReceiver and reshaping its Observables into Void or byte[] results. init must come
 * first, because it stores the Context used for the adapter and builds the receiver that every
 * other method calls. connect then opens the link and discovers services, storing the
 * BluetoothGatt that every read and write searches for characteristics. State moves from
 * CONNECTING to CONNECTED, or to DISCONNECTED on any error, and disconnect goes through
 * DISCONNECTING to DISCONNECTED.
 */
package com.selvitia.wrapper.acdeviceconnection.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;
import com.selvitia.wrapper.acdeviceconnection.connection.error.CharacteristicNotFoundException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class BleConnection extends BaseConnection {
    private String mAddress;
    private BluetoothAdapter mBluetoothAdapter;
    protected BleGattReceiver mBleGattReceiver;
    /**
     * Set when the first stage of connect emits, and kept after disconnect. Every read and write
     * calls getServices on it, so none of them may run before connect has emitted a BluetoothGatt.
     */
    protected BluetoothGatt mBluetoothGatt;
    private Context mContext;

    public BleConnection(String mAddress) {
        this.mAddress = mAddress;
    }

    @Override
    public void init(Context context) {
        // The Context must be stored before anything calls getBluetoothAdapter, which reads it
        // lazily.
        this.mContext = context;
        mBleGattReceiver = new BleGattReceiver();
        mBleGattReceiver.init(mContext);
    }

    public Observable<Void> connect() {
        // Set when connect is called, not when the returned Observable is subscribed.
        mConnectionState = ConnectionState.CONNECTING;
        // getRemoteDevice throws IllegalArgumentException for a malformed address. That throw
        // happens here, synchronously, not as an Observable error.
        BluetoothDevice bluetoothDevice = getBluetoothAdapter().getRemoteDevice(mAddress);
        // On a link failure the new BluetoothGatt has not been stored yet, so this closes any one
        // kept from an earlier connection and falls back to DISCONNECTED.
        return mBleGattReceiver.connect(bluetoothDevice).subscribeOn(AndroidSchedulers.mainThread()).doOnError(new Action1<Throwable>() {
            public void call(Throwable throwable) {
                if (mBluetoothGatt != null) {
                    mBluetoothGatt.close();
                }
                mConnectionState = ConnectionState.DISCONNECTED;
            }
        }).flatMap(new Func1<BluetoothGatt, Observable<? extends Void>>() {
            public Observable<? extends Void> call(BluetoothGatt bluetoothGatt) {
                // Stored before discovery starts, so that the error handler below can close this
                // connection if discovery fails.
                mBluetoothGatt = bluetoothGatt;
                return mBleGattReceiver.discoverServices(mBluetoothGatt).subscribeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<BluetoothGatt>() {
                    public void call(BluetoothGatt bluetoothGatt) {
                        // CONNECTED is reached only after service discovery succeeds, not when the
                        // link itself comes up.
                        mConnectionState = ConnectionState.CONNECTED;
                    }
                }).doOnError(new Action1<Throwable>() {
                    public void call(Throwable throwable) {
                        if (mBluetoothGatt != null) {
                            mBluetoothGatt.close();
                        }
                        mConnectionState = ConnectionState.DISCONNECTED;
                    }
                }).map(new Func1<BluetoothGatt, Void>() {
                    // The discovered BluetoothGatt is dropped from the stream. Callers get one
                    // null item as the success signal, and the object stays reachable only through
                    // mBluetoothGatt.
                    public Void call(BluetoothGatt bluetoothGatt) {
                        return null;
                    }
                });
            }
        });
    }

    public Observable<Void> connectionState() {
        // Emits one null item for each connection-state change the receiver reports, and leaves
        // mConnectionState untouched.
        return mBleGattReceiver.connectionStateChanged().map(new Func1<BluetoothGatt, Void>() {
            public Void call(BluetoothGatt bluetoothGatt) {
                return null;
            }
        });
    }

    public Observable<Void> disconnect() {
        mConnectionState = ConnectionState.DISCONNECTING;
        // Acts on whatever BluetoothGatt connect last stored.
        return mBleGattReceiver.disconnect(mBluetoothGatt).subscribeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<BluetoothGatt>() {
            public void call(BluetoothGatt bluetoothGatt) {
                mConnectionState = ConnectionState.DISCONNECTED;
            }
        }).doOnError(new Action1<Throwable>() {
            public void call(Throwable throwable) {
                // A failed disconnect still closes the GATT object and reports DISCONNECTED, so a
                // later connect starts from a closed link.
                if (mBluetoothGatt != null) {
                    mBluetoothGatt.close();
                }
                mConnectionState = ConnectionState.DISCONNECTED;
            }
        }).map(new Func1<BluetoothGatt, Void>() {
            public Void call(BluetoothGatt bluetoothGatt) {
                return null;
            }
        });
    }

    public Observable<Void> send(byte[] data) {

        // Fails through the returned Observable rather than by throwing, so callers see the
        // Exception in onError.
        return Observable.error(new Exception("Not implemented."));
    }

    public Observable<byte[]> receive() {
        return Observable.error(new Exception("Not implemented."));
    }

    @Override
    public Observable<Void> writeRequest(ProtocolPacket packet) {
        return null;
    }

    @Override
    public Observable<Void> writeRequest(byte[] packet) {
        // Searches every discovered service for the characteristic with this fixed UUID. If it is
        // absent, the result is a CharacteristicNotFoundException delivered through the
        // Observable, not null.
        BluetoothGattCharacteristic characteristic = Utils.getCharacteristicInServices(mBluetoothGatt.getServices(), "e6ec2fd8-e888-4eb2-9681-e78ed6ea89e1");
        if (characteristic == null) {
            return Observable.error(new CharacteristicNotFoundException("e6ec2fd8-e888-4eb2-9681-e78ed6ea89e1"));
        }
        // The bytes are placed in the characteristic's stored value first, because an Android GATT
        // write sends whatever value the characteristic currently holds.
        characteristic.setValue(packet);
        return mBleGattReceiver.writeProtocolPacket(mBluetoothGatt, characteristic).map(bluetoothGattCharacteristic -> null);
    }

    @Override
    public Observable<Void> writeFWBodyRequest(boolean withResponse, byte[] data) {
        // Uses the same characteristic as writeRequest(byte[]) and readRequest.
        BluetoothGattCharacteristic characteristic = Utils.getCharacteristicInServices(mBluetoothGatt.getServices(), "e6ec2fd8-e888-4eb2-9681-e78ed6ea89e1");
        if (characteristic == null) {
            return Observable.error(new CharacteristicNotFoundException("e6ec2fd8-e888-4eb2-9681-e78ed6ea89e1"));
        }
        characteristic.setValue(data);
        // withResponse only selects which receiver call performs the write. Both branches write
        // the same characteristic and value.
        if (withResponse) {
            return mBleGattReceiver.writeFWBodyPacket(mBluetoothGatt, characteristic).map(bluetoothGattCharacteristic -> null);
        } else {
            return mBleGattReceiver.writeFWBodyPacketWithNoResponse(mBluetoothGatt, characteristic).map(bluetoothGattCharacteristic -> null);
        }
    }

    @Override
    public Observable<byte[]> writeRequestWithResponse(ProtocolPacket packet) {
        return null;
    }

    @Override
    public Observable<byte[]> readRequest() {
        BluetoothGattCharacteristic characteristic = Utils.getCharacteristicInServices(mBluetoothGatt.getServices(),
                "e6ec2fd8-e888-4eb2-9681-e78ed6ea89e1");
        if (characteristic == null) {
            return Observable.error(new CharacteristicNotFoundException("e6ec2fd8-e888-4eb2-9681-e78ed6ea89e1"));
        }

        // Emits the characteristic's value as it stands once the receiver's read completes.
        return mBleGattReceiver.readCharacteristic(mBluetoothGatt, characteristic)
                .map(bluetoothGattCharacteristic -> bluetoothGattCharacteristic.getValue());
    }

    @Override
    public Observable<byte[]> readRequestWithResponse() {
        return null;
    }

    @Override
    public Observable<byte[]> read(byte[] data) {
        // data starts with two 36-byte fields decoded as text: the service UUID, then the
        // characteristic UUID. 36 is the length of a UUID in its usual hyphenated form. Input
        // shorter than 72 bytes makes get throw BufferUnderflowException here, outside the
        // Observable. The little-endian order has no effect in read, which takes only whole byte
        // arrays.
        ByteBuffer dataBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);

        byte[] serviceTxUuidBytes = new byte[36];
        byte[] characteristicTxUuidBytes = new byte[36];
        dataBuffer.get(serviceTxUuidBytes);
        dataBuffer.get(characteristicTxUuidBytes);

        BluetoothGattCharacteristic characteristic = Utils.getCharacteristicInServices(mBluetoothGatt.getServices(), new String(serviceTxUuidBytes),
                new String(characteristicTxUuidBytes));
        if (characteristic == null) {
            return Observable.error(new CharacteristicNotFoundException(new String(characteristicTxUuidBytes)));
        }
        return mBleGattReceiver.readCharacteristic(mBluetoothGatt, characteristic)
                .map(new Func1<BluetoothGattCharacteristic, byte[]>() {
                    public byte[] call(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
                        return bluetoothGattCharacteristic.getValue();
                    }
                });
    }

    @Override
    public Observable<Void> write(byte[] data) {
        // Expects the same 72-byte UUID header as read, followed by the format fields parsed
        // below.
        ByteBuffer dataBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);

        byte[] serviceTxUuidBytes = new byte[36];
        byte[] characteristicTxUuidBytes = new byte[36];
        dataBuffer.get(serviceTxUuidBytes);
        dataBuffer.get(characteristicTxUuidBytes);

        BluetoothGattCharacteristic characteristic = Utils.getCharacteristicInServices(mBluetoothGatt.getServices(), new String(serviceTxUuidBytes),
                new String(characteristicTxUuidBytes));
        if (characteristic == null) {
            return Observable.error(new CharacteristicNotFoundException(new String(characteristicTxUuidBytes)));
        }

        // The little-endian int at offset 72 selects the encoding. With 0, the rest of data from
        // offset 76 is copied raw, so an 80-byte array with 0 at 72..75 writes the 4 bytes at
        // 76..79. Any other value is passed to setValue as the format type, with the next
        // little-endian int as the value placed at offset 0. For example, FORMAT_UINT8 (17) with
        // value 5 stores the single byte 5, and any bytes after that int are ignored.
        int formatType = dataBuffer.getInt();
        if (formatType == 0) {
            byte[] payload = new byte[dataBuffer.remaining()];
            dataBuffer.get(payload);
            characteristic.setValue(payload);
        } else {
            characteristic.setValue(dataBuffer.getInt(), formatType, 0);
        }
        return mBleGattReceiver.writeCharacteristic(mBluetoothGatt, characteristic).map(new Func1<BluetoothGattCharacteristic, Void>() {
            public Void call(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
                return null;
            }
        });
    }

    protected BluetoothAdapter getBluetoothAdapter() {
        if (mBluetoothAdapter == null) {
            // Looked up once and then cached. The string matches Context.BLUETOOTH_SERVICE, and
            // mContext comes from init, so this must not run before init.
            mBluetoothAdapter = ((BluetoothManager) mContext.getSystemService("bluetooth")).getAdapter();
        }
        return mBluetoothAdapter;
    }
}
