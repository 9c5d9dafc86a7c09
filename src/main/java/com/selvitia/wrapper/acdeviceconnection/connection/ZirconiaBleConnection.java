package com.selvitia.wrapper.acdeviceconnection.connection;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;
import com.selvitia.wrapper.acdeviceconnection.connection.error.CharacteristicNotFoundException;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A Bluetooth connection to a Zirconia device with subsequent calls of
 * connect, read, write, disconnect
 */
public class ZirconiaBleConnection extends BleConnection {

    /**
     * Logger tag
     */
    private static final String TAG = "ZirconiaBleConnection";
    /**
     * Max size of buffer array
     */
    private static final int MAX_DEVICE_INFO_BUFFER_SIZE = 256;

    /**
     * This var inform which of the requests is first.
     * Used for the delay between the first request.
     */
    private boolean mIsFirstRequest = false;

    /**
     * Instance of buffer array.
     */
    private byte[] mDeviceInfoArray = new byte[MAX_DEVICE_INFO_BUFFER_SIZE];

    /**
     * Instance of the ProtocolPacket.
     */
    @SuppressWarnings("WeakerAccess")
    ProtocolPacket mProtocolPacket;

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
     * Payload size of the first response fragment.
     */
    private int mFragmentPayloadSize;

    /**
     * System identifier.
     */
    protected static final int SYSTEM_ID = 0xff;

    /**
     * Constructor of ZirconiaBleConnection.
     *
     * @param deviceAddress address of the device to which to connect.
     */
    @SuppressWarnings("WeakerAccess")
    public ZirconiaBleConnection(String deviceAddress) {
        super(deviceAddress);
    }

    /**
     * Create scheduler if it was null and connect to ble device.
     */
    @Override
    public Observable<Void> connect() {
        if (mScheduler == null) {
            int defaultCountThreads = 30;
            mExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(defaultCountThreads);
            //If tasks count > maximum count of threads,
            // the task will be in the queue, but not new thread
            int maxCountThreads = 100;
            mExecutor.setMaximumPoolSize(maxCountThreads);
            mScheduler = Schedulers.from(mExecutor);
        }
        return super.connect();
    }

    /**
     * Shut down the executor and disconnect from ble device.
     */
    @Override
    public Observable<Void> disconnect() {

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

        return super.disconnect();
    }

    /**
     * Read request, returns the response without its 3 byte header.
     */
    @Override
    public Observable<byte[]> readRequest() {
        return readData().map(bluetoothGattCharacteristic -> {
            byte[] responseValue = bluetoothGattCharacteristic.getValue();
            byte[] returnValue = new byte[responseValue.length - 3];
            System.arraycopy(responseValue, 3, returnValue, 0, returnValue.length);
            return returnValue;
        });
    }

    @Override
    public Observable<byte[]> receive() {
        return Observable.create(new Observable.OnSubscribe<byte[]>() {
            @Override
            public void call(Subscriber<? super byte[]> subscriber) {
                mReceiveSubscriber = subscriber;
            }
        })
                .subscribeOn(mScheduler)
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Simple write request of byte array.
     *
     * @param request byte array for send.
     */
    @Override
    public Observable<Void> writeRequest(final byte[] request) {
        return writeData(request).map(bluetoothGattCharacteristic -> null);
    }

    /**
     * Simple write request of a protocol packet.
     *
     * @param protocolPacket packet for send.
     */
    @Override
    public Observable<Void> writeRequest(ProtocolPacket protocolPacket) {
        return writeData(Utils.prepareProtocolData(protocolPacket))
                .map(bluetoothGattCharacteristic -> null);
    }

    /**
     * Find characteristic by uuid in current services.
     * Set request data.
     *
     * @param data request data.
     */
    private BluetoothGattCharacteristic prepareCharacteristic(byte[] data) {
        final List<BluetoothGattService> serviceList = mBluetoothGatt.getServices();

        final BluetoothGattCharacteristic bluetoothGattCharacteristic =
                Utils.getCharacteristicInServices(serviceList, "e6ec2fd8-e888-4eb2-9681-e78ed6ea89e1");
        if (bluetoothGattCharacteristic == null) return null;

        bluetoothGattCharacteristic.setValue(data);
        return bluetoothGattCharacteristic;
    }

    /**
     * Find characteristic by uuid in current services.
     * write data.
     *
     * @param request data.
     */
    private Observable<BluetoothGattCharacteristic> writeData(byte[] request) {
        final BluetoothGattCharacteristic bluetoothGattCharacteristic = prepareCharacteristic(request);
        if (bluetoothGattCharacteristic == null) {
            return Observable.error(new CharacteristicNotFoundException("e6ec2fd8-e888-4eb2-9681-e78ed6ea89e1"));
        }

        return mBleGattReceiver.writeProtocolPacket(mBluetoothGatt, bluetoothGattCharacteristic);
    }

    /**
     * Simple write request of byte array, used in concrete classes.
     *
     * @param protocolPacket packet for send.
     */
    @Override
    public Observable<byte[]> writeRequestWithResponse(ProtocolPacket protocolPacket) {

        mProtocolPacket = protocolPacket;
        mIsFirstRequest = true;

        final byte[] request = Utils.prepareProtocolData(protocolPacket);
        mPacketType = protocolPacket.getPacketType();

        return Observable.create(new Observable.OnSubscribe<byte[]>() {

            @Override
            public void call(Subscriber<? super byte[]> subscriber) {
                mReceiveSubscriber = subscriber;
                // The write emits once per 20-byte fragment: the reply is read after the last one.
                writeData(request).skip(request.length / 20 - 1).subscribe(new ReadActionOnNext(), subscriber::onError);
            }
        })
                .subscribeOn(mScheduler)
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Write firmware body data in to the bluetooth device with or without response
     *
     * @param request firmware body data
     */
    @Override
    public Observable<Void> writeFWBodyRequest(final boolean sendWithResponse, final byte[] request) {

        BluetoothGattCharacteristic bluetoothGattCharacteristic = prepareCharacteristic(request);
        if (bluetoothGattCharacteristic == null) {
            return Observable.error(new CharacteristicNotFoundException("e6ec2fd8-e888-4eb2-9681-e78ed6ea89e1"));
        }

        if (sendWithResponse) {
            return mBleGattReceiver.writeFWBodyPacket(mBluetoothGatt, bluetoothGattCharacteristic).map(bChs -> null);
        } else {
            return mBleGattReceiver.writeFWBodyPacketWithNoResponse(mBluetoothGatt, bluetoothGattCharacteristic).map(bChs -> null);
        }
    }

    /**
     * Cancel request of data and repeat the last request.
     * Is used when the response is invalid.
     */
    private void cancelDataRequest() {
        mDeviceInfoArray = new byte[MAX_DEVICE_INFO_BUFFER_SIZE];

        final int SIZE_COMMAND_ARRAY = 20;
        byte[] cancel = new byte[SIZE_COMMAND_ARRAY];
        cancel[0x02] = (byte) 0xFF;

        writeRequest(cancel).subscribe(v -> {
            requestDelay();
            if (mProtocolPacket == null) {
                mReceiveSubscriber.onError(new IllegalStateException("No request to repeat"));
                return;
            }
            writeRequestWithResponse(mProtocolPacket).subscribe(mReceiveSubscriber);
        }, mReceiveSubscriber::onError);
    }

    //Delay between requests
    private void requestDelay() {
        try {
            Thread.sleep(100);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Read data, used in concrete class.
     */
    @Override
    public Observable<byte[]> readRequestWithResponse() {
        mIsFirstRequest = true;

        return Observable.create((Subscriber<? super byte[]> subscriber) -> {
            mReceiveSubscriber = subscriber;
            readData().subscribe(new WriteActionOnNext(), subscriber::onError);
        });
    }

    /**
     * Find characteristic by uuid in current services.
     * read data.
     */
    private Observable<BluetoothGattCharacteristic> readData() {
        final List<BluetoothGattService> serviceList = mBluetoothGatt.getServices();
        final BluetoothGattCharacteristic bluetoothGattCharacteristic =
                Utils.getCharacteristicInServices(serviceList, "e6ec2fd8-e888-4eb2-9681-e78ed6ea89e1");
        if (bluetoothGattCharacteristic == null) {
            return Observable.error(new CharacteristicNotFoundException("e6ec2fd8-e888-4eb2-9681-e78ed6ea89e1"));
        }

        if (mIsFirstRequest) {
            mIsFirstRequest = false;
            requestDelay();
        }
        return mBleGattReceiver.readCharacteristic(mBluetoothGatt, bluetoothGattCharacteristic);
    }

    /**
     * Handles a read response fragment and writes the acknowledgement.
     */

    class WriteActionOnNext implements Action1<BluetoothGattCharacteristic> {
        @Override
        public void call(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
            byte[] value = bluetoothGattCharacteristic.getValue();
            if (value == null || value.length == 0) {
                cancelDataRequest();
                return;
            }

            int fragmentNumber = (bluetoothGattCharacteristic.getValue()[0] >> 4) & 0x0F;
            int fragmentCount = bluetoothGattCharacteristic.getValue()[0] & 0x0F;

            if (fragmentNumber == 0) {
                cancelDataRequest();
                return;
            }

            //Byte array with the response will be copied to a global array from which
            // the response body will be extracted.
            final int HEADERS_COUNT_IN_ANSWER = 3;
            int payloadLength = bluetoothGattCharacteristic.getValue().length - HEADERS_COUNT_IN_ANSWER;
            if (fragmentNumber == 1) {
                mFragmentPayloadSize = payloadLength;
            }
            int destinationOffset = (fragmentNumber - 1) * mFragmentPayloadSize;

            if (payloadLength < 0 || destinationOffset + payloadLength > mDeviceInfoArray.length) {
                cancelDataRequest();
                return;
            }

            System.arraycopy(bluetoothGattCharacteristic.getValue(), HEADERS_COUNT_IN_ANSWER, mDeviceInfoArray,
                    destinationOffset, payloadLength);

            final int SIZE_ACK_ARRAY = 20;
            byte[] writeBytes = new byte[SIZE_ACK_ARRAY];
            final int OFFSET_ACK = 2;
            writeBytes[OFFSET_ACK] = (byte) fragmentNumber;

            if (fragmentNumber != fragmentCount) {
                writeData(writeBytes).subscribe(new ReadActionOnNext(), mReceiveSubscriber::onError);
            } else {
                if (mPacketType != mDeviceInfoArray[3]) {
                    cancelDataRequest();
                    return;
                }
                writeData(writeBytes).subscribe(new Complete(), mReceiveSubscriber::onError);
            }
        }
    }

    /**
     * Class for Complete.
     */

    class Complete implements Action1<BluetoothGattCharacteristic> {

        @Override
        public void call(BluetoothGattCharacteristic bGChs) {
            if (mReceiveSubscriber != null) {
                mReceiveSubscriber.onNext(mDeviceInfoArray);
                mReceiveSubscriber.onCompleted();
            } else Log.d(TAG, "Receive subscriber isn't exist!");
        }
    }

    /**
     * Class Read request for WriteActionOnNext.
     */

    class ReadActionOnNext implements Action1<BluetoothGattCharacteristic> {

        @Override
        public void call(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
            final List<BluetoothGattService> serviceList = mBluetoothGatt.getServices();
            final BluetoothGattCharacteristic bluetoothGattCharacteristicForReadRequest =
                    Utils.getCharacteristicInServices(serviceList, "e6ec2fd8-e888-4eb2-9681-e78ed6ea89e1");

            if (mIsFirstRequest) {
                mIsFirstRequest = false;
                requestDelay();
            }

            mBleGattReceiver.readCharacteristic(mBluetoothGatt, bluetoothGattCharacteristicForReadRequest).subscribe(new WriteActionOnNext(), e -> {
                e.printStackTrace();
                mReceiveSubscriber.onError(e);
            });
        }
    }
}
