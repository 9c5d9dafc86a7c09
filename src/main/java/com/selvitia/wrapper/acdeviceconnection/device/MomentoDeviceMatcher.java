/*
 * matchDevice starts the scan. Each device the scanner reports is either checked at once or
 * queued, and a check runs connect, writePinCode, readPinConfirmation and readDescriptionAndEmit
 * in turn. Any failed step disconnects where needed and continueCheck takes the next queued
 * device. mService stays the connection of the last device checked, and every later param method
 * and finishMatching use it. mParams holds the values last read or written, while setParam stages
 * changes in mUpdatedParams until programParams or discardParams.
 */
package com.selvitia.wrapper.acdeviceconnection.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.selvitia.wrapper.acdeviceconnection.request.BaseRequest;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestIntegerRead;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestIntegerWrite;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestStringRead;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestStringWrite;
import com.selvitia.wrapper.acdeviceconnection.service.BaseService;
import com.selvitia.wrapper.acdeviceconnection.service.CalimaService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;

/**
 * Finds a heater while it is added: scans for the name filters and checks the devices found one
 * at a time (connect, write the PIN the user entered, read the PIN confirmation, which must be 1).
 * The first device that accepts the PIN is emitted with its fan description as display name; its
 * connection stays open for updateParams and programParams until finishMatching.
 */
public class MomentoDeviceMatcher extends BaseDeviceMatcher {

    private static final long SCAN_PERIOD = 25000;

    private final Context mContext;
    private final BleScanner mBleScanner;
    /**
     * Devices reported while another is being checked; they are taken in arrival order.
     */
    private final List<BluetoothDevice> mUncheckedDevices = new ArrayList<>();
    /**
     * The last value read from or written to the unit for each Param name.
     */
    private final Map<String, Object> mParams = new ConcurrentHashMap<>();
    /**
     * Values staged by setParam and not yet written.
     */
    private final Map<String, Object> mUpdatedParams = new ConcurrentHashMap<>();
    private BaseService mService;
    /**
     * Ensures only one device is connected and checked at a time.
     */
    private boolean mIsCheckingDevice;
    /**
     * Lets continueCheck tell "queue empty, scan still running" (wait) from "queue empty, scan
     * over" (fail).
     */
    private boolean mScanComplete;
    private boolean mSuccess;
    private int mPin;
    private DeviceInfo mDeviceInfo;
    private Subscriber<? super DeviceInfo> mMatchSubscriber;

    public MomentoDeviceMatcher(Context context, List<String> deviceNames) {
        mContext = context;
        mBleScanner = BleScanner.createBleScanner(context, SCAN_PERIOD, new BleScanner.BleScanCallback() {
            @Override
            public void onScan(BluetoothDevice device) {
                // When a check is in progress the device is queued instead; the contains check
                // keeps the same device from being queued twice.
                if (!mIsCheckingDevice) {
                    checkDevice(device);
                } else if (!mUncheckedDevices.contains(device)) {
                    mUncheckedDevices.add(device);
                }
            }

            @Override
            public void onScanComplete() {
                mScanComplete = true;
                // If a check is still running the failure is left to continueCheck, which fails
                // only once the queue is drained.
                if (!mSuccess && !mIsCheckingDevice) {
                    fail(new Exception("Scan complete with no devices found."));
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                // Fails the match at once, even while a device is being checked.
                fail(new Exception("Scan failed."));
            }
        }, deviceNames);
    }

    @Override
    public Observable<DeviceInfo> matchDevice(final String pin) {
        // All work happens on subscription. State is reset so the matcher can run again; a PIN
        // that is not a decimal integer makes parseInt throw before scanning starts.
        return Observable.create(subscriber -> {
            mPin = Integer.parseInt(pin);
            mIsMatching = true;
            mSuccess = false;
            mIsCheckingDevice = false;
            mScanComplete = false;
            mUncheckedDevices.clear();
            mMatchSubscriber = subscriber;
            mBleScanner.scan();
        });
    }

    @Override
    public Observable<Void> finishMatching() {
        // mService is only set once a device has been checked, so finishing before any check
        // fails.
        if (mService == null) {
            return Observable.error(new Exception("mService was null."));
        }
        return mService.disconnect();
    }

    /**
     * Each check replaces mService with a new connection to this device. A connect failure moves
     * straight to the next device without a disconnect.
     */
    private void checkDevice(BluetoothDevice device) {
        mIsCheckingDevice = true;
        mDeviceInfo = new DeviceInfo();
        mDeviceInfo.setId(device.getAddress());
        mDeviceInfo.setAddress(device.getAddress());
        mDeviceInfo.setName(device.getName());
        mDeviceInfo.setDeviceType(MomentoDevice.TYPE);
        mService = new CalimaService(mContext, device.getAddress());
        mService.connect().subscribe(aVoid -> writePinCode(), throwable -> continueCheck());
    }

    private void writePinCode() {
        // The PIN is sent as a 32-bit unsigned integer.
        mService.request(new CalimaRequestIntegerWrite(MomentoDevice.Param.PIN_CODE.getServiceUuid(),
                MomentoDevice.Param.PIN_CODE.getCharacteristicUuid(), mPin, BluetoothGattCharacteristic.FORMAT_UINT32))
                .subscribe(response -> readPinConfirmation(), throwable -> disconnectAndContinueCheck());
    }

    private void readPinConfirmation() {
        mService.request(new CalimaRequestIntegerRead(MomentoDevice.Param.PIN_CONFIRMATION.getServiceUuid(),
                MomentoDevice.Param.PIN_CONFIRMATION.getCharacteristicUuid()))
                .subscribe(confirmation -> {
                    // Scanning stops on the first accepted PIN; devices still queued are never
                    // checked.
                    if (confirmation == 1) {
                        mBleScanner.stop();
                        readDescriptionAndEmit();
                    } else {
                        disconnectAndContinueCheck();
                    }
                }, throwable -> disconnectAndContinueCheck());
    }

    private void readDescriptionAndEmit() {
        // If the description cannot be read, the match fails after the disconnect whether or not
        // the disconnect itself succeeds.
        read(Param.FAN_DESCRIPTION).subscribe(description -> {
            mDeviceInfo.setDisplayName((String) description);
            mSuccess = true;
            mIsMatching = false;
            mMatchSubscriber.onNext(mDeviceInfo);
            mMatchSubscriber.onCompleted();
        }, throwable -> mService.disconnect().subscribe(aVoid -> fail(throwable), e -> fail(throwable)));
    }

    /**
     * With an empty queue and the scan still running, nothing happens here; the next onScan or
     * onScanComplete carries on.
     */
    private void continueCheck() {
        mIsCheckingDevice = false;
        if (!mUncheckedDevices.isEmpty()) {
            checkDevice(mUncheckedDevices.remove(0));
        } else if (mScanComplete) {
            fail(new Exception("Scan complete with no devices found."));
        }
    }

    private void disconnectAndContinueCheck() {
        // A failed disconnect ends the whole match instead of moving on to the next device.
        mService.disconnect().subscribe(aVoid -> continueCheck(), this::fail);
    }

    private void fail(Throwable throwable) {
        mIsMatching = false;
        mMatchSubscriber.onError(throwable);
    }

    @Override
    public Object getParam(String name) {
        Object value = mParams.get(name);
        // A name never read gives an empty String rather than null, unlike the typed overload.
        return value != null ? value : "";
    }

    @Override
    public <T> T getParam(String name, Class<T> type) {
        // type.cast throws ClassCastException on a mismatch, for example getParam for MODE with
        // String.class after MODE was read as an Integer.
        return mParams.containsKey(name) ? type.cast(mParams.get(name)) : null;
    }

    /**
     * Only names already read by an update are staged.
     */
    @Override
    public void setParam(String name, Object value) {
        if (mParams.containsKey(name)) {
            mUpdatedParams.put(name, value);
        }
    }

    /**
     * Emits once the value has been read; a name outside Param fails.
     */
    @Override
    public Observable<Void> updateParam(String name) {
        // Matches the public name, not the enum constant name.
        for (Param param : Param.values()) {
            if (param.getName().equals(name)) {
                return read(param).map(value -> null);
            }
        }
        return Observable.error(new Exception("Unknown parameter " + name));
    }

    /**
     * Emits once every Param has been read.
     */
    @Override
    public Observable<Void> updateParams() {
        // The three reads are subscribed together; zip emits one null when all have produced a
        // value, and any failed read fails the whole update.
        return Observable.zip(read(Param.FACTORY_SETTINGS_CHANGED), read(Param.MODE), read(Param.FAN_DESCRIPTION),
                (factorySettingsChanged, mode, description) -> null);
    }

    /**
     * Writes the staged fan description and mode; emits once the last write is acknowledged.
     */
    @Override
    public Observable<Void> programParams() {
        // Requests go in list order: description first, then mode.
        List<BaseRequest> requests = new ArrayList<>();
        // Written values reach mParams only after the unit acknowledges, so a failed write leaves
        // the last read values in place.
        final Map<String, Object> written = new ConcurrentHashMap<>();
        Object description = mUpdatedParams.get(Param.FAN_DESCRIPTION.getName());
        if (description != null) {
            requests.add(new CalimaRequestStringWrite(Param.FAN_DESCRIPTION.getServiceUuid(),
                    Param.FAN_DESCRIPTION.getCharacteristicUuid(), (String) description));
            written.put(Param.FAN_DESCRIPTION.getName(), description);
        }
        Object mode = mUpdatedParams.get(Param.MODE.getName());
        if (mode != null) {
            requests.add(new CalimaRequestIntegerWrite(Param.MODE.getServiceUuid(), Param.MODE.getCharacteristicUuid(),
                    (Integer) mode, BluetoothGattCharacteristic.FORMAT_UINT8));
            written.put(Param.MODE.getName(), mode);
        }
        // With nothing staged no connection is used and one null is emitted.
        if (requests.isEmpty()) {
            return Observable.just(null);
        }
        // Staging is cleared before the request is sent, so it is empty afterwards whether the
        // write succeeds or fails.
        mUpdatedParams.clear();
        return mService.request(requests).map(response -> {
            mParams.putAll(written);
            return null;
        });
    }

    @Override
    public void discardParams() {
        mUpdatedParams.clear();
    }

    private Observable<Object> read(final Param param) {
        // The fan description is read as text; the other values are read as unsigned integers.
        BaseRequest<?> request = param == Param.FAN_DESCRIPTION
                ? new CalimaRequestStringRead(param.getServiceUuid(), param.getCharacteristicUuid())
                : new CalimaRequestIntegerRead(param.getServiceUuid(), param.getCharacteristicUuid());
        return mService.request(request).map(value -> {
            // Storing the value is what lets getParam return it and setParam accept that name.
            mParams.put(param.getName(), value);
            return (Object) value;
        });
    }

    /**
     * The heater values the wizard reads and writes; the names are those of MomentoDevice.Param.
     */
    public enum Param {
        FACTORY_SETTINGS_CHANGED(MomentoDevice.Param.FACTORY_SETTINGS_CHANGED),
        MODE(MomentoDevice.Param.MODE),
        FAN_DESCRIPTION(MomentoDevice.Param.FAN_DESCRIPTION);

        /**
         * Supplies the name and the service and characteristic UUIDs.
         */
        private final MomentoDevice.Param param;

        Param(MomentoDevice.Param param) {
            this.param = param;
        }

        public String getName() {
            return param.getName();
        }

        public String getServiceUuid() {
            return param.getServiceUuid();
        }

        public String getCharacteristicUuid() {
            return param.getCharacteristicUuid();
        }
    }
}
