/*
 * Finds a nearby fan that accepts a given PIN over Bluetooth LE and then reads and writes its
 * settings. A scan reports devices, and each device goes through one chain: connect, read the PIN
 * characteristic, write the PIN, then read the confirmation. Devices that show up while a check is
 * running wait in a queue, so only one GATT connection is open at a time. Once a device confirms,
 * its description is read and a DeviceInfo goes to the subscriber of matchDevice. The settings
 * methods then use the same mService, keeping read values in mParams and pending changes in
 * mUpdatedParams.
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

/**
 * Matching state lives in fields, not in each subscription, so a new matchDevice subscription
 * resets and takes over the one before it.
 */
public class MevDeviceMatcher extends BaseDeviceMatcher {

    private static final String TAG = "MevDeviceMatcher";
    private Context mContext;
    private BleScanner mBleScanner;
    /**
     * Subscriber of the latest matchDevice call; the scan callback and every check step send their
     * single result or error here.
     */
    private Subscriber<? super DeviceInfo> mBleScanSubscriber;

    /**
     * FIFO queue of devices reported while a check was running; the contains test keeps a device
     * from being queued twice, and continueCheck takes from the front.
     */
    private List<BluetoothDevice> mUncheckedDevices = new ArrayList<>();
    /**
     * True from checkDevice until continueCheck; onScan uses it to choose between checking a
     * device at once and queuing it.
     */
    private boolean mIsCheckingDevice;
    /**
     * Lets continueCheck report "no devices" when the queue runs dry after the scan has ended,
     * because onScanComplete stays quiet while a check is running.
     */
    private boolean mScanComplete;
    /**
     * Received and target counts for the info reads after a PIN match; the DeviceInfo is emitted
     * when the first reaches the second.
     */
    private int mNumberOfDeviceInfoReceived;
    private int mNumberOfDeviceInfoToReceive;
    private BaseService mService;
    private DeviceInfo mDeviceInfo;
    private int mPin;
    /**
     * Set once the DeviceInfo is emitted, so a later scan completion raises no error.
     */
    private boolean mSuccess;
    private int deviceSoftVersion;
    /**
     * Passed to BleScanner.createBleScanner as the scan period.
     */
    private static final long SCAN_PERIOD = 25000;
    /**
     * Values read from the device, keyed by Param names; setParam only takes keys already present
     * here.
     */
    private Map<String, Object> mParams = new ConcurrentHashMap<>();
    /**
     * Pending values that override mParams when a value is written to the device.
     */
    private Map<String, Object> mUpdatedParams = new ConcurrentHashMap<>();
    /**
     * Shared by every update read, so any failed read ends the current update observable with that
     * error.
     */
    private Action1<Throwable> mUpdateParamsOnError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            mUpdateParamsSubscriber.onError(throwable);
        }
    };
    private Subscriber<? super Void> mUpdateParamsSubscriber;
    /**
     * Counters for updateParam and updateParams, reset on each subscription; they complete the
     * subscriber once enough reads have returned.
     */
    private int mNumberOfParamsUpdated;
    private int mNumberOfParamsToUpdate;
    private int mNumberOfParamsToProgram;
    private int mNumberOfParamsProgrammed;
    private Subscriber<? super Void> mProgramParamsSubscriber;
    /**
     * Shared success handler for write requests; each write response adds one to the programmed
     * count.
     */
    private Action1<CalimaResponseWrite> mProgramParamsOnNext = new Action1<CalimaResponseWrite>() {
        @Override
        public void call(CalimaResponseWrite response) {
            addNumberOfParamsProgrammed();
        }
    };
    private Action1<Throwable> mProgramParamsOnError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            if (mProgramParamsSubscriber != null) {
                mProgramParamsSubscriber.onError(throwable);
            }
        }
    };

    /**
     * Links each setting name, which is also its key in mParams, to the GATT service and
     * characteristic UUIDs that hold it.
     */
    public enum Param {

        PIN_CODE("pin_code", "e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "4cad343a-209a-40b7-b911-4d9b3df569b2"),
        PIN_CONFIRMATION("pin_confirmation", "e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "d1ae6b70-ee12-4f6d-b166-d2063dcaffe1"),
        SOFTWARE_REVISION("software_revision", "0000180a-0000-1000-8000-00805f9b34fb", "00002a28-0000-1000-8000-00805f9b34fb"),
        FAN_DESCRIPTION("fan_description", "e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "b85fa07a-9382-4838-871c-81d045dcc2ff"),
        MODE("mode", "75430500-d8c7-11e6-88f3-8fb4792b4153", "7543050e-d8c7-11e6-88f3-8fb4792b4153");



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

    private BleScanner.BleScanCallback mBleScanCallback = new BleScanner.BleScanCallback() {

        @Override
        public void onScan(BluetoothDevice device) {
            // While a device is being checked, new devices wait here, and the running check pulls
            // the next one when it ends.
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
            // This is an error only if no device was confirmed; a completed scan after a success
            // emits nothing. While a device is still being checked, continueCheck reports it.
            mScanComplete = true;
            if (!mSuccess && !mIsCheckingDevice) {
                mIsMatching = false;
                mBleScanSubscriber.onError(new Exception("Scan complete with no devices found."));
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // A scan failure ends matching at once, even if devices are still queued.
            mIsMatching = false;
            mBleScanSubscriber.onError(new Exception("Scan failed."));
        }

    };

    /**
     * The devices list goes straight to the scanner.
     */
    public MevDeviceMatcher(Context context, List<String> devices) {
        mContext = context;
        mBleScanner = BleScanner.createBleScanner(context, SCAN_PERIOD, mBleScanCallback, devices);
    }

    /**
     * Each subscription clears the earlier matching state and starts a new scan; the id is the PIN
     * to try on every device found.
     */
    @Override
    public Observable<DeviceInfo> matchDevice(final String id) {
        return Observable.create(new Observable.OnSubscribe<DeviceInfo>() {
            @Override
            public void call(Subscriber<? super DeviceInfo> subscriber) {
                // Both branches turn id into a decimal int, so "1234" gives 1234; a non-numeric id
                // throws NumberFormatException before the scan starts.
                if(SharedPreferencesManager.getInstance().isDeviceTypeCalima()) {
                    mPin = Integer.valueOf(id);
                } else {
                    mPin = Integer.parseInt(id);
                }
                mIsMatching = true;
                mSuccess = false;
                mIsCheckingDevice = false;
                mScanComplete = false;
                // Drops devices left queued from an earlier run.
                mUncheckedDevices.clear();
                mBleScanSubscriber = subscriber;
                mBleScanner.scan();
            }
        });
    }

    /**
     * Disconnects the service of the last device checked, or fails if no device has been checked
     * yet.
     */
    @Override
    public Observable<Void> finishMatching() {
        if (mService != null) {
            return mService.disconnect();
        }
        return Observable.error(new Exception("mService was null."));
    }

    //region Device checking
    private void checkDevice(final BluetoothDevice device) {
        mIsCheckingDevice = true;

        mDeviceInfo = new DeviceInfo();
        mDeviceInfo.setId(device.getAddress());
        mDeviceInfo.setAddress(device.getAddress());
        mDeviceInfo.setName(device.getName());
        mDeviceInfo.setDeviceType("10");

        // mService is replaced for each device checked, so finishMatching and the settings methods
        // act on the last device tried.
        mService = new CalimaService(mContext, device.getAddress());

        mService.connect().subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                readPinCode();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                continueCheck();
            }
        });
    }

    /**
     * Writes mPin as UINT32 to the same characteristic as Param.PIN_CODE, then reads the
     * confirmation; a failed write disconnects and moves on.
     */
    private void writePinCode() {
        CalimaRequestIntegerWrite request = new CalimaRequestIntegerWrite(
                "e6834e4b-7b3a-48e6-91e4-f1d005f564d3",
                "4cad343a-209a-40b7-b911-4d9b3df569b2",
                mPin,
                BluetoothGattCharacteristic.FORMAT_UINT32);

        mService.request(request)
                .subscribe(new Action1<CalimaResponseWrite>() {
            @Override
            public void call(CalimaResponseWrite response) {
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
     * The value read is thrown away; a good read only gates the write, and a failed one skips this
     * device.
     */
    private void readPinCode() {
        CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(
                "e6834e4b-7b3a-48e6-91e4-f1d005f564d3",
                "4cad343a-209a-40b7-b911-4d9b3df569b2");

        mService.request(request)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer response) {
                        writePinCode();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        disconnectAndContinueCheck();
                    }
                });
    }

    private void readPinConfirmation() {
        CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(
                "e6834e4b-7b3a-48e6-91e4-f1d005f564d3",
                "d1ae6b70-ee12-4f6d-b166-d2063dcaffe1");

        mService.request(request)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer response) {
                        // A confirmation of 1 means the device took the PIN; any other value, for
                        // example 0, disconnects and tries the next queued device.
                        if (response == 1) {
                            SharedPreferencesManager.getInstance().setPincode(mPin);
                            // The PIN is saved and the scan stopped before the info is read,
                            // because this device is the match.
                            mBleScanner.stop();
                            getDeviceInfoAndEmit();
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

    private void readSoftwareVersion() {
        CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(
                "0000180a-0000-1000-8000-00805f9b34fb",
                "00002a28-0000-1000-8000-00805f9b34fb");

        mService.request(request)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer response) {
                        deviceSoftVersion = response;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        disconnectAndContinueCheck();
                    }
                });
    }

    /**
     * The target is 1 because only the fan description is read. A failure here ends matching with
     * an error instead of trying the next device, since the scan has already been stopped.
     */
    private void getDeviceInfoAndEmit() {
        mNumberOfDeviceInfoReceived = 0;
        mNumberOfDeviceInfoToReceive = 1;

        CalimaRequestStringRead displayNameRequest = new CalimaRequestStringRead(
                "e6834e4b-7b3a-48e6-91e4-f1d005f564d3",
                "b85fa07a-9382-4838-871c-81d045dcc2ff");

        mService.request(displayNameRequest)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String response) {
                        mDeviceInfo.setDisplayName(response);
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
     * Takes the next queued device if there is one. If the queue is empty and the scan is still
     * running, it waits for onScan; if the scan has ended, it reports that no device matched.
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
     * If the disconnect itself fails, matching ends with that error and no further device is
     * tried.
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
     * Both paths end matching. When the disconnect fails, its own error is sent in place of the
     * one passed in.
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
     * With a target of 1, the first call sends mDeviceInfo and then completes the subscriber.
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

    //endregion

    //region Params
    @Override
    public Object getParam(String param) {
        // Returns an empty string, not null, for a missing key or a null value.
        if (mParams.containsKey(param) && mParams.get(param) != null) {
            return mParams.get(param);
        }
        return "";
    }

    @Override
    public <T> T getParam(String param, Class<T> clazz) {
        // Returns null when the key is missing; a stored value of another type, such as the
        // Integer mode asked for as String, throws ClassCastException.
        if (mParams.containsKey(param) && mParams.get(param) != null) {
            return clazz.cast(mParams.get(param));
        }
        return null;
    }

    @Override
    public void setParam(String param, Object value) {
        // Keys not yet read into mParams are ignored. For a known key the fan description is then
        // written to the device, using a pending value if one exists.
        if (mParams.containsKey(param)) {
            mUpdatedParams.put(param, value);
            programFanDescription();
        }
    }

    /**
     * Reads one setting into mParams. Only the pin_confirmation and fan_description names start a
     * read.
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

                if (param.equals(Param.PIN_CONFIRMATION.getName())) {
                    updatePinConfirmation();
                } else if (param.equals(Param.FAN_DESCRIPTION.getName())) {

                    updateFanDescription();
                }
            }
        });
    }

    /**
     * Sends both reads at once with a target of 2; the subscriber completes after the second value
     * arrives, in either order.
     */
    @Override
    public Observable<Void> updateParams() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                mUpdateParamsSubscriber = subscriber;

                mNumberOfParamsUpdated = 0;
                mNumberOfParamsToUpdate = 2;

                updatePinConfirmation();
                updateFanDescription();
            }
        });
    }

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
     * Only pending changes are dropped; the values read into mParams stay.
     */
    @Override
    public void discardParams() {
        mUpdatedParams.clear();
    }

    /**
     * Reads the characteristic behind Param.PIN_CONFIRMATION and stores the value under its name.
     */
    private void updatePinConfirmation() {
        CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(
                "e6834e4b-7b3a-48e6-91e4-f1d005f564d3",
                "d1ae6b70-ee12-4f6d-b166-d2063dcaffe1");

        mService.request(request)
                .subscribe(
                        new UpdateParamsIntegerOnNext(Param.PIN_CONFIRMATION.getName()),
                        mUpdateParamsOnError
                );
    }

    private void updateFanDescription() {
        CalimaRequestStringRead request = new CalimaRequestStringRead(
                Param.FAN_DESCRIPTION.getServiceUuid(),
                Param.FAN_DESCRIPTION.getCharacteristicUuid());

        mService.request(request)
                .subscribe(
                        new UpdateParamsStringOnNext(Param.FAN_DESCRIPTION.getName()),
                        mUpdateParamsOnError
                );
    }

    private void updateMode() {
        CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(
                Param.MODE.getServiceUuid(),
                Param.MODE.getCharacteristicUuid());

        mService.request(request)
                .subscribe(
                        new UpdateParamsIntegerOnNext(Param.MODE.getName()),
                        mUpdateParamsOnError
                );
    }

    /**
     * For updateParams the target is 2: the first result raises the count to 1 and nothing is
     * sent, and the second raises it to 2, which sends null and completes.
     */
    private void addNumberOfParamsUpdated() {
        mNumberOfParamsUpdated++;
        if (mNumberOfParamsUpdated >= mNumberOfParamsToUpdate) {
            mUpdateParamsSubscriber.onNext(null);
            mUpdateParamsSubscriber.onCompleted();
        }
    }

    private void addNumberOfParamsProgrammed() {
        mNumberOfParamsProgrammed++;
        if (mNumberOfParamsProgrammed < mNumberOfParamsToProgram) {
            mProgramParamsSubscriber.onNext(null);
            mProgramParamsSubscriber.onCompleted();
        }
    }

    /**
     * A pending value wins over the cached one. A null value sends no write and calls neither
     * handler, and a value that is not a String throws ClassCastException.
     */
    private void programFanDescription() {
        String value = null;
        if (mUpdatedParams.containsKey(Param.FAN_DESCRIPTION.getName())) {
            value = (String) mUpdatedParams.get(Param.FAN_DESCRIPTION.getName());
        } else {
            value = (String) mParams.get(Param.FAN_DESCRIPTION.getName());
        }
        if (value != null) {
            CalimaRequestStringWrite request = new CalimaRequestStringWrite(
                    Param.FAN_DESCRIPTION.getServiceUuid(),
                    Param.FAN_DESCRIPTION.getCharacteristicUuid(),
                    value);

            mService.request(request)
                    .subscribe(
                            mProgramParamsOnNext,
                            mProgramParamsOnError
                    );
        }
    }

    /**
     * The (int) cast unboxes an Integer, so if mode is missing from both maps it throws
     * NullPointerException, and a value of another type throws ClassCastException. The value is
     * written as UINT8.
     */
    private void programMode() {
        int value;
        if (mUpdatedParams.containsKey(Param.MODE.getName())) {
            value = (int) mUpdatedParams.get(Param.MODE.getName());
        } else {
            value = (int) mParams.get(Param.MODE.getName());
        }

        CalimaRequestIntegerWrite request = new CalimaRequestIntegerWrite(
                Param.MODE.getServiceUuid(),
                Param.MODE.getCharacteristicUuid(),
                value,
                BluetoothGattCharacteristic.FORMAT_UINT8);

        mService.request(request)
                .subscribe(
                        mProgramParamsOnNext,
                        mProgramParamsOnError
                );
    }
    //endregion

    //region Inner classes
    class UpdateParamsStringOnNext implements Action1<String> {

        private String name;

        public UpdateParamsStringOnNext(String name) {
            this.name = name;
        }

        @Override
        public void call(String value) {
            mParams.put(name, value);
            addNumberOfParamsUpdated();
        }
    }

    class UpdateParamsIntegerOnNext implements Action1<Integer> {

        private String name;

        public UpdateParamsIntegerOnNext(String name) {
            this.name = name;
        }

        @Override
        public void call(Integer value) {
            mParams.put(name, value);
            addNumberOfParamsUpdated();
        }
    }
    //endregion

}
