/*
 * Finds a nearby fan over a Bluetooth LE scan, checks it by PIN over GATT, emits its DeviceInfo,
 * and then reads and writes a few of its characteristics over the same connection. matchDevice
 * resets the shared flags and starts the scan. Each result is either checked at once or queued
 * while another check runs. A check runs connect, PIN write (after a PIN read in one branch),
 * confirmation read, software version read and display-name read, and any failed step disconnects
 * and moves to the next queued device. The connection kept from the match serves updateParams,
 * setParam and programParams until finishMatching disconnects it; each of these Observables stores
 * its subscriber in a field and completes through a shared counter.
 */
package com.selvitia.wrapper.acdeviceconnection.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.selvitia.module.business.managers.SharedPreferencesManager;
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

public class CalimaDeviceMatcher extends BaseDeviceMatcher {
    private static final String TAG = CalimaDeviceMatcher.class.getSimpleName();
    private static final long SCAN_PERIOD = 25000;

    private Context mContext;
    private BleScanner mBleScanner;
    /**
     * Connection to the device currently being checked; after a successful match it stays open and
     * every read and write below goes through it.
     */
    private BaseService mService;

    /**
     * Devices reported while a check is running, taken in arrival order by continueCheck; the
     * contains test keeps each device in the list at most once.
     */
    private List<BluetoothDevice> mUncheckedDevices = new ArrayList<>();

    /**
     * Set from the id in matchDevice, or replaced by the PIN read from the device in readPinCode,
     * before writePinCode sends it.
     */
    private int mPin;
    private String deviceSoftVersion;

    /**
     * True from checkDevice until continueCheck; together with mSuccess and mScanComplete it
     * decides when the scan ends in a "no devices found" error.
     */
    private boolean mIsCheckingDevice;
    private boolean mSuccess;
    private boolean mScanComplete;

    /**
     * Display-name reads counted by addNumberOfDeviceInfoReceived; getDeviceInfoAndEmit sets the
     * target to 1, so the first name finishes the match.
     */
    private int mNumberOfDeviceInfoReceived;
    private int mNumberOfDeviceInfoToReceive;
    private DeviceInfo mDeviceInfo;
    private Subscriber<? super DeviceInfo> mBleScanSubscriber;

    /**
     * Last values read from the device, keyed by Param name; mUpdatedParams holds staged changes
     * not yet written, and setParam only stages keys that already exist here.
     */
    private Map<String, Object> mParams = new ConcurrentHashMap<>();
    private Map<String, Object> mUpdatedParams = new ConcurrentHashMap<>();
    /**
     * Progress counters for updateParams and programParams; each pair is reset when its Observable
     * is subscribed, and reaching the target completes the stored subscriber.
     */
    private int mNumberOfParamsUpdated;
    private int mNumberOfParamsToUpdate;
    private Subscriber<? super Void> mUpdateParamsSubscriber;
    private Subscriber<? super Void> mProgramParamsSubscriber;
    private int mNumberOfParamsProgrammed;
    private int mNumberOfParamsToProgram;

    /**
     * Shared by all four update reads, so a failed read ends whichever update Observable
     * subscribed last.
     */
    private Action1<Throwable> mUpdateParamsOnError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            mUpdateParamsSubscriber.onError(throwable);
        }
    };

    /**
     * Each successful write counts toward mNumberOfParamsToProgram; one instance serves both the
     * fan description and mode writes.
     */
    private Action1<CalimaResponseWrite> mProgramParamsOnNext = new Action1<CalimaResponseWrite>() {
        @Override
        public void call(CalimaResponseWrite calimaResponseWrite) {
            addNumberOfParamsProgrammed();
        }
    };

    private Action1<Throwable> mProgramParamsOnError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            mProgramParamsSubscriber.onError(throwable);
        }
    };
    /**
     * One instance per read, so the name it holds tells which mParams key the arriving integer
     * belongs to before the update counter advances.
     */
    class UpdateParamsIntegerOnNext implements Action1<Integer> {
        private String name;

        public UpdateParamsIntegerOnNext(String name) {
            this.name = name;
        }

        @Override
        public void call(Integer param) {
            mParams.put(name, param);
            addNumberOfParamsUpdated();
        }
    }

    /**
     * Same as the integer variant but for string characteristics such as the fan description.
     */
    class UpdateParamsStringOnNext implements Action1<String> {
        private String name;

        public UpdateParamsStringOnNext(String name) {
            this.name = name;
        }

        @Override
        public void call(String param) {
            mParams.put(name, param);
            addNumberOfParamsUpdated();
        }
    }

    private BleScanner.BleScanCallback mBleScanCallback = new BleScanner.BleScanCallback() {
        @Override
        public void onScan(final BluetoothDevice device) {
            // While a check is running, new results wait in the queue so only one device is
            // connected at a time; otherwise the device is checked immediately.
            if (mIsCheckingDevice) {
                if (!mUncheckedDevices.contains(device)) {
                    mUncheckedDevices.add(device);
                }
            } else {
                checkDevice(device);
            }
        }

        @Override
        public void onScanComplete() {
            // Only reports failure when no device was emitted and none is under check; after
            // success the subscriber has already completed.
            mScanComplete = true;
            if (!mSuccess && !mIsCheckingDevice) {
                mIsMatching = false;
                mBleScanSubscriber.onError(new Exception("Scan complete with no devices found."));
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // Unlike onScanComplete, a scan failure ends the match with an error even if a device
            // is still being checked.
            mIsMatching = false;
            mBleScanSubscriber.onError(new Exception("Scan failed."));
        }
    };

    /**
     * deviceNames go straight to BleScanner, and this class's callback receives its results; the
     * scanner does not start until matchDevice is subscribed.
     */
    public CalimaDeviceMatcher(Context context, List<String> deviceNames) {
        mContext = context;
        mBleScanner = BleScanner.createBleScanner(mContext, SCAN_PERIOD, mBleScanCallback, deviceNames);
    }

    @Override
    public Observable<DeviceInfo> matchDevice(final String id) {
        // Nothing runs until subscription; each subscribe resets the match state and restarts the
        // scan. Both PIN branches yield the same int, e.g. "1234" gives 1234, and a non-numeric id
        // throws NumberFormatException inside this call.
        return Observable.create(new Observable.OnSubscribe<DeviceInfo>() {
            @Override
            public void call(Subscriber<? super DeviceInfo> subscriber) {

                if(SharedPreferencesManager.getInstance().isDeviceTypeCalima()){
                    mPin = Integer.valueOf(id);
                } else {
                    mPin = Integer.parseInt(id);
                }
                mIsMatching = true;
                mSuccess = false;
                mScanComplete = false;
                mIsCheckingDevice = false;
                // Drops devices queued by an earlier scan so they are not checked under the new
                // PIN.
                mUncheckedDevices.clear();
                mBleScanSubscriber = subscriber;
                mBleScanner.scan();
            }
        });
    }

    /**
     * Disconnects the service kept from the last checked device; if no device was ever checked,
     * the Observable fails at once.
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
     * The MAC address serves as both id and address, and each device gets a new CalimaService. On
     * connect, the device-type preference decides whether the PIN from the id is written directly
     * or the device's PIN is read first. A failed connect goes to continueCheck without a
     * disconnect.
     */
    private void checkDevice(BluetoothDevice device) {
        mIsCheckingDevice = true;
        mDeviceInfo = new DeviceInfo();
        mDeviceInfo.setId(device.getAddress());
        mDeviceInfo.setAddress(device.getAddress());
        mDeviceInfo.setName(device.getName());
        mDeviceInfo.setDeviceType(CalimaDevice.TYPE);
        mService = new CalimaService(mContext, device.getAddress());
        mService.connect().subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(SharedPreferencesManager.getInstance().isDeviceTypeCalima()){
                    writePinCode();
                } else {
                    readPinCode();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                continueCheck();
            }
        });
    }

    /**
     * Writes mPin as a 32-bit unsigned value to the same characteristic as Param.PIN_CODE; success
     * moves on to the confirmation read, and failure drops this device.
     */
    private void writePinCode() {


        String serviceUuid = "e6834e4b-7b3a-48e6-91e4-f1d005f564d3";
        String characteristicUuid = "4cad343a-209a-40b7-b911-4d9b3df569b2";

        CalimaRequestIntegerWrite request = new CalimaRequestIntegerWrite(serviceUuid,
                characteristicUuid, mPin, BluetoothGattCharacteristic.FORMAT_UINT32);
        mService.request(request).subscribe(new Action1<CalimaResponseWrite>() {
            @Override
            public void call(CalimaResponseWrite calimaResponseWrite) {

                readPinConfirmation();

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                disconnectAndContinueCheck();
            }
        });
    }

    /**
     * Reads the device's own PIN, keeps it in mPin and in the preferences, then writes it back
     * through writePinCode so the confirmation step still runs.
     */
    private void readPinCode() {
        String serviceUuid = "e6834e4b-7b3a-48e6-91e4-f1d005f564d3";
        String characteristicUuid = "4cad343a-209a-40b7-b911-4d9b3df569b2";

        CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(serviceUuid,
                characteristicUuid);
        mService.request(request).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer pinCode) {

                mPin = pinCode.intValue();
                System.out.println("yup pincode store works first");
                SharedPreferencesManager.getInstance().setPincode(pinCode.intValue());

                // NOW write this pin code
                writePinCode();

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                disconnectAndContinueCheck();
            }
        });
    }

    /**
     * The version string itself is not kept; a successful read only lets the match go on. The
     * scanner stops before the name read, so no further devices are queued for this match.
     */
    private void readSoftwareVersion() {

        String serviceUuid = "0000180a-0000-1000-8000-00805f9b34fb";
        String characteristicUuid = "00002a28-0000-1000-8000-00805f9b34fb";

        CalimaRequestStringRead readRequest = new CalimaRequestStringRead(serviceUuid,
                characteristicUuid);
        mService.request(readRequest).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                mBleScanner.stop();
                getDeviceInfoAndEmit();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                disconnectAndContinueCheck();
            }
        });
    }

    /**
     * Reads the characteristic that Param.PIN_CONFIRMATION names. Any value other than 1 (e.g. 0)
     * rejects the device the same way a failed read does.
     */
    private void readPinConfirmation() {

        String serviceUuid = "e6834e4b-7b3a-48e6-91e4-f1d005f564d3";
        String characteristicUuid = "d1ae6b70-ee12-4f6d-b166-d2063dcaffe1";

        CalimaRequestIntegerRead readRequest = new CalimaRequestIntegerRead(serviceUuid,
                characteristicUuid);
        mService.request(readRequest).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer confirmation) {

                if(confirmation.intValue() == 1){
                    // pin accepted -> read the version
                    readSoftwareVersion();

                } else {
                    disconnectAndContinueCheck();
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                disconnectAndContinueCheck();
            }
        });

    }

    /**
     * Reads the fan-description characteristic as the display name. A failure here ends the whole
     * match with an error rather than trying the next device, because the scanner is already
     * stopped.
     */
    private void getDeviceInfoAndEmit() {

        mNumberOfDeviceInfoReceived = 0;
        mNumberOfDeviceInfoToReceive = 1;

        String serviceUuid = "e6834e4b-7b3a-48e6-91e4-f1d005f564d3";
        String characteristicUuid = "b85fa07a-9382-4838-871c-81d045dcc2ff";
        // read it just one time
        CalimaRequestStringRead readRequest = new CalimaRequestStringRead(serviceUuid,
                characteristicUuid);
        mService.request(readRequest).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                mDeviceInfo.setDisplayName(s);
                addNumberOfDeviceInfoReceived();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                disconnectAndEmitError(throwable);
            }
        });

    }

    /**
     * Checks the oldest queued device next. With an empty queue and the scan still running it does
     * nothing and waits for the next onScan; with the scan finished it reports that no device
     * matched.
     */
    private void continueCheck() {
        mIsCheckingDevice = false;
        if (!mUncheckedDevices.isEmpty()) {
            checkDevice(mUncheckedDevices.remove(0));
        } else if (mScanComplete) {
            mIsMatching = false;
            mBleScanSubscriber.onError(new Exception("Scan complete with no devices found."));
        }
    }

    /**
     * A failed disconnect aborts the whole match instead of moving on to the next device.
     */
    private void disconnectAndContinueCheck() {
        mService.disconnect().subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                continueCheck();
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
     * The inner parameter hides the outer one, so if the disconnect itself fails, the disconnect
     * error is reported instead of the original.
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
     * Setting mSuccess before emitting makes a later onScanComplete leave the finished subscriber
     * alone.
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
     * Returns an empty string, not null, when the key is absent or its value is null.
     */
    public Object getParam(String key) {
        if (mParams.containsKey(key) && mParams.get(key) != null) {
            return mParams.get(key);
        }
        return "";
    }

    /**
     * Returns null when absent; a stored value of another type throws ClassCastException, e.g. the
     * Integer under "mode" requested as String.
     */
    public <T> T getParam(String key, Class<T> clazz) {
        if (mParams.containsKey(key) && mParams.get(key) != null) {
            return clazz.cast(mParams.get(key));
        }
        return null;
    }

    /**
     * Keys that were never read into mParams are ignored without any error.
     */
    public void setParam(String key, Object param) {
        if (mParams.containsKey(key)) {
            mUpdatedParams.put(key, param);
        }
    }

    /**
     * Expects exactly one value. PIN_CODE and any other name that matches no branch start no read,
     * so this Observable then emits nothing.
     */
    public Observable<Void> updateParam(final String param) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                mUpdateParamsSubscriber = subscriber;
                mNumberOfParamsUpdated = 0;
                mNumberOfParamsToUpdate = 1;

                if (param.equals(Param.PIN_CONFIRMATION.getName())) {
                    updatePinConfirmation();
                } else if (param.equals(Param.FAN_DESCRIPTION.getName())) {
                    updateFanDescription();
                } else if (param.equals(Param.FACTORY_SETTINGS_CHANGED.getName())) {
                    updateFactorySettingsChanged();
                } else if (param.equals(Param.MODE.getName())) {
                    updateMode();
                }
            }
        });
    }

    /**
     * All four reads start back to back on the connection kept from matchDevice; completion
     * follows the fourth value to arrive, in any order.
     */
    @Override
    public Observable<Void> updateParams() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                mUpdateParamsSubscriber = subscriber;
                mNumberOfParamsUpdated = 0;
                mNumberOfParamsToUpdate = 4;

                updatePinConfirmation();
                updateFanDescription();
                updateFactorySettingsChanged();
                updateMode();
            }
        });
    }

    /**
     * Only staged fan_description and mode keys lead to writes. For example, staged {mode: 2,
     * fan_description: "x"} sets the target to 2, sends two writes and completes after both
     * succeed. Staged keys that match neither case count nothing, so the Observable completes at
     * once and those keys stay staged.
     */
    @Override
    public Observable<Void> programParams() {
        if (!mUpdatedParams.isEmpty()) {

            return Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    mProgramParamsSubscriber = subscriber;
                    mNumberOfParamsToProgram = 0;
                    mNumberOfParamsProgrammed = 0;
                    boolean fan = false;
                    boolean mode = false;

                    // Matches each staged key to its Param by name, then switches on that Param's
                    // characteristic UUID; the flags record which of the two writes to start.
                    for (Map.Entry<String, Object> entry : mUpdatedParams.entrySet()) {
                        for (Param param : Param.values()) {
                            if (param.getName().equals(entry.getKey())) {
                                switch (param.getCharacteristicUuid()) {
                                    case "b85fa07a-9382-4838-871c-81d045dcc2ff":
                                        if (!fan) {
                                            mNumberOfParamsToProgram++;
                                            fan = true;
                                        }
                                        break;
                                    case "90cabcd1-bcda-4167-85d8-16dcd8ab6a6b":
                                        if (!mode) {
                                            mNumberOfParamsToProgram++;
                                            mode = true;
                                        }
                                        break;
                                }
                            }
                        }
                    }

                    if (fan) {
                        programFanDescription();
                    }
                    if (mode) {
                        programMode();
                    }
                    // Reached when no staged key maps to a writable characteristic; completes
                    // directly because no write callback will ever arrive.
                    if (mNumberOfParamsToProgram == 0) {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                }
            });

        } else {
            // Nothing is staged, so it completes without touching the device, emitting on the io
            // scheduler.
            return Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * Drops staged changes; mParams keeps the last values read from the device.
     */
    @Override
    public void discardParams() {
        mUpdatedParams.clear();
    }

    /**
     * Reads the same characteristic that readPinConfirmation checks during matching and stores it
     * under pin_confirmation.
     */
    private void updatePinConfirmation() {
        String serviceUuid = "e6834e4b-7b3a-48e6-91e4-f1d005f564d3";
        String characteristicUuid = "d1ae6b70-ee12-4f6d-b166-d2063dcaffe1";

        CalimaRequestIntegerRead readRequest = new CalimaRequestIntegerRead(serviceUuid,
                characteristicUuid);
        mService.request(readRequest).subscribe(new UpdateParamsIntegerOnNext(
                Param.PIN_CONFIRMATION.getName()), mUpdateParamsOnError);
    }

    /**
     * Read as a string, the same characteristic that supplied the display name during matching.
     */
    private void updateFanDescription() {

        //fan description string
        String serviceUuid = "e6834e4b-7b3a-48e6-91e4-f1d005f564d3";
        String characteristicUuid = "b85fa07a-9382-4838-871c-81d045dcc2ff";

        CalimaRequestStringRead readRequest = new CalimaRequestStringRead(serviceUuid,
                characteristicUuid);
        mService.request(readRequest).subscribe(new UpdateParamsStringOnNext(
                Param.FAN_DESCRIPTION.getName()), mUpdateParamsOnError);
    }

    /**
     * Stored under factory_settings_changed as an integer; programParams never writes it back.
     */
    private void updateFactorySettingsChanged() {

        String serviceUuid = "c119e858-0531-4681-9674-5a11f0e53bb4";
        String characteristicUuid = "63b04af9-24c0-4e5d-a69c-94eb9c5707b4";

        CalimaRequestIntegerRead readRequest = new CalimaRequestIntegerRead(serviceUuid,
                characteristicUuid);

        mService.request(readRequest).subscribe(new UpdateParamsIntegerOnNext(
                Param.FACTORY_SETTINGS_CHANGED.getName()), mUpdateParamsOnError);
    }

    /**
     * Takes its UUIDs from Param.MODE, the same pair programMode writes to.
     */
    private void updateMode() {

        CalimaRequestIntegerRead readRequest = new CalimaRequestIntegerRead(Param.MODE.getServiceUuid(),
                Param.MODE.getCharacteristicUuid());

        mService.request(readRequest).subscribe(new UpdateParamsIntegerOnNext(
                Param.MODE.getName()), mUpdateParamsOnError);
    }

    /**
     * Uses >= so the subscriber completes on the read that reaches the target, e.g. the fourth of
     * four in updateParams.
     */
    private void addNumberOfParamsUpdated() {
        mNumberOfParamsUpdated++;
        if (mNumberOfParamsUpdated >= mNumberOfParamsToUpdate) {
            mUpdateParamsSubscriber.onNext(null);
            mUpdateParamsSubscriber.onCompleted();
        }
    }

    /**
     * Staged changes are cleared only when every counted write has succeeded; after a failed write
     * they stay staged.
     */
    private void addNumberOfParamsProgrammed() {
        mNumberOfParamsProgrammed++;
        if (mNumberOfParamsProgrammed >= mNumberOfParamsToProgram) {
            mUpdatedParams.clear();
            mProgramParamsSubscriber.onNext(null);
            mProgramParamsSubscriber.onCompleted();
        }
    }

    /**
     * The staged value wins over the last value read; if neither map holds one, no write is sent.
     */
    private void programFanDescription() {
        String fan_description = (String) (mUpdatedParams.containsKey(Param.FAN_DESCRIPTION.getName())
                ? mUpdatedParams.get(Param.FAN_DESCRIPTION.getName())
                : mParams.get(Param.FAN_DESCRIPTION.getName()));
        if (fan_description != null) {
            CalimaRequestStringWrite request = new CalimaRequestStringWrite(
                    Param.FAN_DESCRIPTION.getServiceUuid(),
                    Param.FAN_DESCRIPTION.getCharacteristicUuid(),
                    fan_description);
            mService.request(request).subscribe(mProgramParamsOnNext, mProgramParamsOnError);
        }
    }

    /**
     * The boxed value is unboxed to int and written as one unsigned byte, e.g. mode 3 is sent as
     * the single byte 0x03.
     */
    private void programMode() {
        int mode = (int) (mUpdatedParams.containsKey(Param.MODE.getName())
                ? mUpdatedParams.get(Param.MODE.getName())
                : mParams.get(Param.MODE.getName()));
        CalimaRequestIntegerWrite request = new CalimaRequestIntegerWrite(
                Param.MODE.getServiceUuid(),
                Param.MODE.getCharacteristicUuid(),
                mode, BluetoothGattCharacteristic.FORMAT_UINT8);
        mService.request(request).subscribe(mProgramParamsOnNext, mProgramParamsOnError);
    }

    /**
     * Each constant's name is the key used in mParams, mUpdatedParams and updateParam; the two
     * UUIDs locate its GATT characteristic, and programParams switches on the FAN_DESCRIPTION and
     * MODE characteristic strings listed here.
     */
    public enum Param {

        PIN_CODE("pin_code", "e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "4cad343a-209a-40b7-b911-4d9b3df569b2"),
        PIN_CONFIRMATION("pin_confirmation", "e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "d1ae6b70-ee12-4f6d-b166-d2063dcaffe1"),
        FAN_DESCRIPTION("fan_description", "e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "b85fa07a-9382-4838-871c-81d045dcc2ff"),
        FACTORY_SETTINGS_CHANGED("factory_settings_changed", "c119e858-0531-4681-9674-5a11f0e53bb4", "63b04af9-24c0-4e5d-a69c-94eb9c5707b4"),
        MODE("mode", "c119e858-0531-4681-9674-5a11f0e53bb4", "90cabcd1-bcda-4167-85d8-16dcd8ab6a6b");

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
