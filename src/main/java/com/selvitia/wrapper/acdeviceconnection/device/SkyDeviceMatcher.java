/*
 * Scans for BLE devices and checks them one at a time: it connects, reads a PIN characteristic,
 * writes that value back, and reads a confirmation characteristic. The first device whose
 * confirmation equals the default_pin_code resource stops the scanner, has its description read,
 * and is emitted as a DeviceInfo to the subscriber stored by matchDevice. Devices found while a
 * check is running wait in mUncheckedDevices until continueCheck takes them. The match fails when
 * the scan completes with no check running and no success. After a match, mService stays connected
 * for the parameter methods: updateParam and updateParams read characteristics into mParams and
 * complete when a counter reaches its target, while setParam stores a pending value in
 * mUpdatedParams and writes the fan description. Each Observable stores its subscriber in a field,
 * so only the latest subscription of each kind gets results.
 */
package com.selvitia.wrapper.acdeviceconnection.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.wrapper.R;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestIntegerRead;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestIntegerWrite;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestStringRead;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestStringWrite;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseWrite;
import com.selvitia.wrapper.acdeviceconnection.service.BaseService;
import com.selvitia.wrapper.acdeviceconnection.service.CalimaService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SkyDeviceMatcher extends BaseDeviceMatcher {
    /**
     * Scan length handed to BleScanner.createBleScanner.
     */
    private static final long SCAN_PERIOD = 25000;

    private static final String TAG = SkyDeviceMatcher.class.getSimpleName();

    /**
     * Devices reported while a check runs; continueCheck takes them oldest first, and onScan's
     * contains() keeps out a device already waiting.
     */
    private List<BluetoothDevice> mUncheckedDevices = new ArrayList<>();
    /**
     * True from checkDevice until continueCheck; while it is set, scan results are queued instead
     * of checked, so devices are checked one after another.
     */
    private boolean mIsCheckingDevice;
    /**
     * Set by onScanComplete so that continueCheck can end the match once the queue is empty.
     */
    private boolean mScanComplete;
    /**
     * Values last read from the device, keyed by Param names; getParam reads from here, and
     * setParam accepts only names already present.
     */
    private Map<String, Object> mParams = new ConcurrentHashMap<>();
    /**
     * Pending values from setParam; programFanDescription and programMode prefer them over
     * mParams, and discardParams clears them.
     */
    private Map<String, Object> mUpdatedParams = new ConcurrentHashMap<>();
    private Context mContext;
    private BleScanner mBleScanner;
    /**
     * First parsed from matchDevice's argument, then replaced by the value read in readPinCode
     * before writePinCode sends it.
     */
    private int mPin;
    private BaseService mService;
    /**
     * getDeviceInfoAndEmit sets the target to one; addNumberOfDeviceInfoReceived emits once the
     * received count reaches it.
     */
    private int mNumberOfDeviceInfoReceived;
    private int mNumberOfDeviceInfoToReceive;
    private DeviceInfo mDeviceInfo;
    private Subscriber<? super DeviceInfo> mBleScanSubscriber;
    /**
     * Set only when a DeviceInfo is emitted; onScanComplete checks it so that a scan ending after
     * a match raises no error.
     */
    private boolean mSuccess;
    private int deviceSoftVersion;
    /**
     * updateParam sets the target to one and updateParams sets it to two; the UpdateParams
     * callbacks raise the updated count.
     */
    private int mNumberOfParamsToUpdate;
    private int mNumberOfParamsUpdated;
    private Subscriber<? super Void> mUpdateParamsSubscriber;
    /**
     * Each acknowledged write from programFanDescription or programMode raises the programmed
     * count through mProgramParamsOnNext.
     */
    private int mNumberOfParamsToProgram;
    private int mNumberOfParamsProgrammed;
    private Subscriber<? super Void> mProgramParamsSubscriber;

    /**
     * Any failed read during an update is passed to the stored update subscriber, which ends that
     * stream.
     */
    private final Action1<Throwable> mUpdateParamsOnError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            mUpdateParamsSubscriber.onError(throwable);
        }
    };

    private final Action1<CalimaResponseWrite> mProgramParamsOnNext = new Action1<CalimaResponseWrite>() {
        @Override
        public void call(CalimaResponseWrite calimaResponseWrite) {
            addNumberOfParamsProgrammed();
        }
    };

    /**
     * Errors are passed on only when a program subscriber has been stored.
     */
    private final Action1<Throwable> mProgramParamsOnError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            if (mProgramParamsSubscriber != null) {
                mProgramParamsSubscriber.onError(throwable);
            }
        }
    };

    /**
     * The scanner callbacks drive matching; names is handed to BleScanner unchanged.
     */
    public SkyDeviceMatcher(Context context, List<String> names) {
        mContext = context;
        mBleScanner = BleScanner.createBleScanner(context, SCAN_PERIOD, new BleScanner.BleScanCallback() {
            @Override
            public void onScan(BluetoothDevice device) {
                // A device is queued at most once; when no check is running, it is checked at
                // once.
                if (mIsCheckingDevice) {
                    if (!mUncheckedDevices.contains(device)) {
                        mUncheckedDevices.add(device);
                    }
                } else {
                    SkyDeviceMatcher.this.checkDevice(device);
                }
            }

            @Override
            public void onScanComplete() {
                mScanComplete = true;
                // If a check is still running, the end of the scan is left to continueCheck, which
                // sees mScanComplete once the queue is empty.
                if (!mSuccess && !mIsCheckingDevice) {
                    mIsMatching = false;
                    mBleScanSubscriber.onError(new Exception("Scan complete with no devices found."));
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                // A scan failure ends the match at once, even if a check is running.
                mIsMatching = false;
                mBleScanSubscriber.onError(new Exception("Scan failed."));
            }
        }, names);
    }

    /**
     * Nothing happens until subscription; each subscription resets the match state and starts the
     * scan again. A non-numeric pin makes Integer.parseInt throw before the scan starts.
     */
    @Override
    public Observable<DeviceInfo> matchDevice(String pin) {
        return Observable.create(new Observable.OnSubscribe<DeviceInfo>() {
            @Override
            public void call(Subscriber<? super DeviceInfo> subscriber) {
                mPin = Integer.parseInt(pin);
                mIsMatching = true;
                mSuccess = false;
                mIsCheckingDevice = false;
                mScanComplete = false;
                // Clearing the queue drops devices left over from an earlier run.
                mUncheckedDevices.clear();
                mBleScanSubscriber = subscriber;
                mBleScanner.scan();
            }
        });
    }

    /**
     * Disconnects the service left open by the last checked device, or fails at once if no device
     * has been checked yet.
     */
    @Override
    public Observable<Void> finishMatching() {
        if (mService != null) {
            return mService.disconnect();
        } else {
            return Observable.error(new Exception("mService was null."));
        }
    }

    /**
     * Sets mIsCheckingDevice first, so scan results that arrive during the connection are queued.
     * The address is used as both id and address. If the connection fails, the next device is
     * checked without a disconnect.
     */
    private void checkDevice(BluetoothDevice device) {
        mIsCheckingDevice = true;
        mDeviceInfo = new DeviceInfo();
        mDeviceInfo.setId(device.getAddress());
        mDeviceInfo.setAddress(device.getAddress());
        mDeviceInfo.setName(device.getName());
        mDeviceInfo.setDeviceType(SkyDevice.TYPE);
        mService = new CalimaService(mContext, device.getAddress());
        mService.connect().subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                SkyDeviceMatcher.this.readPinCode();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                SkyDeviceMatcher.this.continueCheck();
            }
        });
    }

    /**
     * Writes mPin as a 32-bit unsigned integer to the same characteristic that readPinCode reads.
     * On success the confirmation is read; on failure the device is disconnected and the check
     * moves on.
     */
    private void writePinCode() {
        CalimaRequestIntegerWrite write = new CalimaRequestIntegerWrite(
                "e6834e4b-7b3a-48e6-91e4-f1d005f564d3",
                "4cad343a-209a-40b7-b911-4d9b3df569b2",
                mPin,
                BluetoothGattCharacteristic.FORMAT_UINT32
        );
        mService.request(write).subscribe(
                response -> readPinConfirmation(),
                e -> disconnectAndContinueCheck()
        );
    }

    /**
     * First step after connecting: the value read is stored in mPin and in
     * SharedPreferencesManager before writePinCode sends it back.
     */
    private void readPinCode() {
        CalimaRequestIntegerRead read = new CalimaRequestIntegerRead(
                "e6834e4b-7b3a-48e6-91e4-f1d005f564d3",
                "4cad343a-209a-40b7-b911-4d9b3df569b2"
        );
        mService.request(read).subscribe(
                pin -> {
                    mPin = pin;
                    SharedPreferencesManager.getInstance().setPincode(pin);
                    writePinCode();
                },
                e -> disconnectAndContinueCheck()
        );
    }

    private void readPinConfirmation() {
        CalimaRequestIntegerRead read = new CalimaRequestIntegerRead(
                "e6834e4b-7b3a-48e6-91e4-f1d005f564d3",
                "d1ae6b70-ee12-4f6d-b166-d2063dcaffe1"
        );
        mService.request(read).subscribe(
                confirmation -> {
                    // The device passes only if the confirmation equals the default_pin_code
                    // integer resource. Any other value, or a read error, disconnects and moves on
                    // to the next device.
                    if (confirmation == mContext.getResources().getInteger(R.integer.default_pin_code)) {
                        // The scanner is stopped before the description read, which ends the
                        // search for other devices.
                        mBleScanner.stop();
                        getDeviceInfoAndEmit();
                    } else {
                        disconnectAndContinueCheck();
                    }
                },
                e -> disconnectAndContinueCheck()
        );
    }

    private void readSoftwareVersion() {
        CalimaRequestIntegerRead read = new CalimaRequestIntegerRead(
                "0000180a-0000-1000-8000-00805f9b34fb",
                "00002a28-0000-1000-8000-00805f9b34fb"
        );
        // The version is kept in deviceSoftVersion; a failed read disconnects and moves on like a
        // failed PIN step.
        mService.request(read).subscribe(
                softwareVersion -> {
                    deviceSoftVersion = softwareVersion;
                },
                e -> disconnectAndContinueCheck()
        );
    }

    /**
     * With a target of one, the single description read completes the match. A failure here ends
     * the whole match with that error instead of trying the next device.
     */
    private void getDeviceInfoAndEmit() {
        mNumberOfDeviceInfoReceived = 0;
        mNumberOfDeviceInfoToReceive = 1;

        CalimaRequestStringRead fanDescription = new CalimaRequestStringRead(
                "e6834e4b-7b3a-48e6-91e4-f1d005f564d3",
                "b85fa07a-9382-4838-871c-81d045dcc2ff"
        );
        mService.request(fanDescription).subscribe(
                description -> {
                    mDeviceInfo.setDisplayName(description);
                    addNumberOfDeviceInfoReceived();
                },
                e -> disconnectAndEmitError(e)
        );
    }

    /**
     * If the queue is empty, the next scan callback starts the next check, or, once the scan has
     * completed, the match ends with an error.
     */
    private void continueCheck() {
        mIsCheckingDevice = false;
        if (!mUncheckedDevices.isEmpty()) {
            // Takes the oldest queued device; checkDevice sets the checking flag again.
            checkDevice(mUncheckedDevices.remove(0));
        } else if (mScanComplete) {
            mIsMatching = false;
            mBleScanSubscriber.onError(new Exception("Scan complete with no devices found."));
        }
    }

    /**
     * The next device is checked only after the disconnect completes; if the disconnect fails, the
     * whole match ends with that error.
     */
    private void disconnectAndContinueCheck() {
        mService.disconnect().subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                SkyDeviceMatcher.this.continueCheck();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mIsMatching = false;
                mBleScanSubscriber.onError(throwable);
            }
        });
    }

    /**
     * After a successful disconnect the given read error is reported; if the disconnect fails, its
     * own error is reported instead.
     */
    private void disconnectAndEmitError(final Throwable throwable) {
        mService.disconnect().subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                mIsMatching = false;
                mBleScanSubscriber.onError(throwable);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mIsMatching = false;
                mBleScanSubscriber.onError(throwable);
            }
        });
    }

    /**
     * mSuccess is set before the emit, so a later onScanComplete does not report an error for a
     * finished match.
     */
    private void addNumberOfDeviceInfoReceived() {
        mNumberOfDeviceInfoReceived++;
        if (mNumberOfDeviceInfoReceived >= mNumberOfDeviceInfoToReceive) {
            mSuccess = true;
            mIsMatching = false;
            mBleScanSubscriber.onNext(mDeviceInfo);
            mBleScanSubscriber.onCompleted();
        }
    }

    /**
     * Returns an empty string when the name has no value.
     */
    @Override
    public Object getParam(String paramName) {
        if (mParams.containsKey(paramName) && mParams.get(paramName) != null) {
            return mParams.get(paramName);
        } else {
            return "";
        }
    }

    /**
     * Returns null when the name has no value; objectClass.cast throws ClassCastException if the
     * stored value is of another type.
     */
    @Override
    public <T> T getParam(String paramName, Class<T> objectClass) {
        if (mParams.containsKey(paramName) && mParams.get(paramName) != null) {
            return objectClass.cast(mParams.get(paramName));
        } else {
            return null;
        }
    }

    /**
     * Names not yet in mParams are ignored, so a parameter must have been read by an update first.
     * Every accepted set, whatever its name, writes the fan description, using the pending value
     * if there is one and otherwise the value in mParams.
     */
    @Override
    public void setParam(String paramName, Object param) {
        if (mParams.containsKey(paramName)) {
            mUpdatedParams.put(paramName, param);
            this.programFanDescription();
        }
    }

    /**
     * Reads one parameter with a target of one; only the pin_confirmation and fan_description
     * names start a read.
     */
    @Override
    public Observable<Void> updateParam(final String param) {
        System.out.println("dasdasd");

        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                mUpdateParamsSubscriber = subscriber;

                mNumberOfParamsUpdated = 0;
                mNumberOfParamsToUpdate = 1;

                if(param.equals(Param.PIN_CONFIRMATION.getName())) {
                    SkyDeviceMatcher.this.updatePinConfirmation();
                } else if (param.equals(Param.FAN_DESCRIPTION.getName())) {
                    SkyDeviceMatcher.this.updateFanDescription();
                }
            }
        });
    }

    /**
     * Both reads start together and may finish in either order; the stream completes when the
     * second result is counted, and the first error ends it through mUpdateParamsOnError.
     */
    @Override
    public Observable<Void> updateParams() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                mUpdateParamsSubscriber = subscriber;

                mNumberOfParamsUpdated = 0;
                mNumberOfParamsToUpdate = 2;

                SkyDeviceMatcher.this.updatePinConfirmation();
                SkyDeviceMatcher.this.updateFanDescription();
            }
        });
    }

    /**
     * Emits null and completes on the io scheduler without writing anything; writes are started by
     * setParam.
     */
    @Override
    public Observable<Void> programParams() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Drops only the pending values; the last read values in mParams are kept.
     */
    @Override
    public void discardParams() {
        mUpdatedParams.clear();
    }

    /**
     * Stores the result as an Integer under pin_confirmation.
     */
    private void updatePinConfirmation() {
        CalimaRequestIntegerRead pinConfirmation = new CalimaRequestIntegerRead(
                "e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "d1ae6b70-ee12-4f6d-b166-d2063dcaffe1"
        );
        mService.request(pinConfirmation).subscribe(
                new UpdateParamsIntegerOnNext(Param.PIN_CONFIRMATION.getName()),
                mUpdateParamsOnError
        );
    }

    private void updateFanDescription() {
        CalimaRequestStringRead fanDescription = new CalimaRequestStringRead(
                Param.FAN_DESCRIPTION.getServiceUuid(), Param.FAN_DESCRIPTION.getCharacteristicUuid()
        );
        mService.request(fanDescription).subscribe(
                new UpdateParamsStringOnNext(Param.FAN_DESCRIPTION.getName()),
                mUpdateParamsOnError
        );
    }

    /**
     * Stores the result as an Integer under mode.
     */
    private void updateMode() {
        CalimaRequestIntegerRead mode = new CalimaRequestIntegerRead(
                Param.MODE.getServiceUuid(), Param.MODE.getCharacteristicUuid()
        );
        mService.request(mode).subscribe(
                new UpdateParamsIntegerOnNext(Param.MODE.getName()),
                mUpdateParamsOnError
        );
    }

    /**
     * Stores each result in mParams under its name and then counts it; UpdateParamsStringOnNext
     * does the same for strings.
     */
    class UpdateParamsIntegerOnNext implements Action1<Integer> {
        private String name;

        public UpdateParamsIntegerOnNext(String name) {
            this.name = name;
        }

        @Override
        public void call(Integer result) {
            mParams.put(name, result);
            addNumberOfParamsUpdated();
        }
    }

    class UpdateParamsStringOnNext implements Action1<String> {
        private String name;

        public UpdateParamsStringOnNext(String name) {
            this.name = name;
        }

        @Override
        public void call(String result) {
            mParams.put(name, result);
            addNumberOfParamsUpdated();
        }
    }

    /**
     * Example: updateParams sets the target to 2; the first result makes the count 1 with no emit,
     * and the second makes it 2, which emits null and completes.
     */
    private void addNumberOfParamsUpdated() {
        mNumberOfParamsUpdated++;
        if (mNumberOfParamsUpdated >= mNumberOfParamsToUpdate) {
            mUpdateParamsSubscriber.onNext(null);
            mUpdateParamsSubscriber.onCompleted();
        }
    }

    /**
     * Completion is signalled only once the count reaches the target and a program subscriber is
     * stored.
     */
    private void addNumberOfParamsProgrammed() {
        mNumberOfParamsProgrammed++;
        if (mNumberOfParamsProgrammed >= mNumberOfParamsToProgram
                && mProgramParamsSubscriber != null) {
            mProgramParamsSubscriber.onNext(null);
            mProgramParamsSubscriber.onCompleted();
        }
    }

    /**
     * A pending value wins over the last read value. If neither map holds one, nothing is sent and
     * the counter does not change.
     */
    private void programFanDescription() {
        String fanDescription = (mUpdatedParams.containsKey(Param.FAN_DESCRIPTION.getName())) ?
                (String)mUpdatedParams.get(Param.FAN_DESCRIPTION.getName()) :
                (String)mParams.get(Param.FAN_DESCRIPTION.getName());
        if (fanDescription != null) {
            CalimaRequestStringWrite fanDescriptionRequest = new CalimaRequestStringWrite(
                    Param.FAN_DESCRIPTION.getServiceUuid(),
                    Param.FAN_DESCRIPTION.getCharacteristicUuid(),
                    fanDescription
            );
            mService.request(fanDescriptionRequest).subscribe(mProgramParamsOnNext, mProgramParamsOnError);
        }
    }

    /**
     * The (int) casts unbox the stored Integer; the value is written as an 8-bit unsigned integer.
     */
    private void programMode() {
        int mode = (mUpdatedParams.containsKey(Param.MODE.getName())) ?
                (int) mUpdatedParams.get(Param.MODE.getName()) :
                (int) mParams.get(Param.MODE.getName());
        CalimaRequestIntegerWrite modeRequest = new CalimaRequestIntegerWrite(
                Param.MODE.getServiceUuid(),
                Param.MODE.getCharacteristicUuid(),
                mode,
                BluetoothGattCharacteristic.FORMAT_UINT8
        );
        mService.request(modeRequest).subscribe(mProgramParamsOnNext, mProgramParamsOnError);
    }

    /**
     * Each characteristic the parameter methods use: the name used as the key in mParams and
     * mUpdatedParams, plus its service and characteristic UUID strings. Some matching steps use
     * the same UUIDs as string literals.
     */
    public enum Param {
        PIN_CODE(
                "pin_code",
                "e6834e4b-7b3a-48e6-91e4-f1d005f564d3",
                "4cad343a-209a-40b7-b911-4d9b3df569b2"
        ),
        PIN_CONFIRMATION(
                "pin_confirmation",
                "e6834e4b-7b3a-48e6-91e4-f1d005f564d3",
                "d1ae6b70-ee12-4f6d-b166-d2063dcaffe1"
        ),
        SOFTWARE_REVISION(
                "software_revision",
                "0000180a-0000-1000-8000-00805f9b34fb",
                "00002a28-0000-1000-8000-00805f9b34fb"
        ),
        FAN_DESCRIPTION(
                "fan_description",
                "e6834e4b-7b3a-48e6-91e4-f1d005f564d3",
                "b85fa07a-9382-4838-871c-81d045dcc2ff"
        ),
        MODE(
                "mode",
                "75430500-d8c7-11e6-88f3-8fb4792b4153",
                "7543050e-d8c7-11e6-88f3-8fb4792b4153"
        );

        private String name;
        private String serviceUuid;
        private String characteristicUuid;

        Param(String name, String serviceUuid, String characteristicUuid) {
            this.name = name;
            this.serviceUuid = serviceUuid;
            this.characteristicUuid = characteristicUuid;
        }

        public String getName() {
            return name;
        }

        public String getServiceUuid() {
            return serviceUuid;
        }

        public String getCharacteristicUuid() {
            return characteristicUuid;
        }
    }
}
