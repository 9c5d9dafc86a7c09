/*
 * Finds a nearby Bluetooth LE device that accepts a given numeric PIN and then reads and writes a
 * few of its parameters. matchDevice starts a scan filtered by device name. The first device seen
 * is checked at once, and devices seen during a check are queued. A check connects, reads the
 * hardware revision (for one revision it also reads a UUID and a PSK), reads the stored PIN,
 * writes the entered PIN and reads a confirmation flag. A confirmed device has its PIN and PSK
 * saved to preferences and its display name read, and its DeviceInfo is emitted. After a match,
 * updateParam uses the same mService connection, caching values in mParams and taking staged
 * values from mUpdatedParams.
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
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestUUIDRead;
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
 * This class implements matching for Zirconia devices.
 */

public class ZirconiaDeviceMatcher extends BaseDeviceMatcher {

    private static final String TAG = "ZirconiaDeviceMatcher";

    /**
     * Passed to BleScanner.createBleScanner as the scan period, in milliseconds.
     */
    private static final long SCAN_PERIOD = 10000; //10 seconds

    private static final String MZCU_STM_HARDWARE_REVISION = "01.00";
    /**
     * A hardware revision equal to this string sends the check through readUUID and readPSK before
     * the PIN read. Any other string goes straight to readPinCode.
     */
    private static final String MZCU_ESP_HARDWARE_REVISION = "02.00";

    private Context mContext;
    private BleScanner mBleScanner;
    private boolean mSuccess;
    /**
     * True from checkDevice until continueCheck runs. While it is true, scanned devices are queued
     * instead of checked, so only one candidate is connected at a time.
     */
    private boolean mIsCheckingDevice;
    /**
     * Lets continueCheck report "no devices found" once the queue is empty after the scan has
     * ended.
     */
    private boolean mScanComplete;
    private Integer mDevicePin;
    /**
     * Cleared for each candidate in checkDevice and set only on the readPSK path, so it is saved
     * only for devices that went through that path.
     */
    private String mDevicePsk;
    /**
     * FIFO queue of devices seen while another was being checked. contains() keeps each device in
     * it at most once.
     */
    private List<BluetoothDevice> mUncheckedDevices = new ArrayList<>();
    private DeviceInfo mDeviceInfo;
    /**
     * Connection to the candidate checked most recently. It is replaced in checkDevice, used by
     * the parameter methods after a match, and disconnected before the next matchDevice scan.
     */
    private BaseService mService;
    /**
     * Subscriber of the latest matchDevice subscription. Every success and error path of scanning
     * and checking ends here.
     */
    private Subscriber<? super DeviceInfo> mBleScanSubscriber;
    /**
     * Seeded with 0 under every Param name in the constructor. Its key set therefore decides which
     * names setParam accepts.
     */
    private Map<String, Object> mParams = new ConcurrentHashMap<>();
    /**
     * Values staged by setParam. The program methods prefer them over mParams, and discardParams
     * clears them.
     */
    private Map<String, Object> mUpdatedParams = new ConcurrentHashMap<>();
    private int mNumberOfParamsToUpdate;
    private int mNumberOfParamsUpdated;
    private int mNumberOfParamsToProgram;
    private int mNumberOfParamsProgrammed;
    private Subscriber<? super Void> mUpdateParamsSubscriber;
    private Subscriber<? super Void> mProgramParamsSubscriber;
    /**
     * Set to 1 in getDeviceInfoAndEmit, because the display name is the only value read there.
     */
    private int mNumberOfDeviceInfoToReceive;
    private int mNumberOfDeviceInfoReceived;
    /**
     * Sends a failed parameter read to the current updateParam subscriber.
     */
    private Action1<Throwable> mUpdateParamsOnError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            mUpdateParamsSubscriber.onError(throwable);
        }
    };
    /**
     * Completes the updateParam subscriber once a write is acknowledged, because
     * programFanDescription is started from updateParam.
     */
    private Action1<CalimaResponseWrite> mProgramParamsOnNext = new Action1<CalimaResponseWrite>() {
        @Override
        public void call(CalimaResponseWrite response) {
            mUpdateParamsSubscriber.onNext(null);
            mUpdateParamsSubscriber.onCompleted();
        }
    };
    private Action1<Throwable> mProgramParamsOnError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // writes are started from updateParam, so its subscriber receives the error
            mUpdateParamsSubscriber.onError(throwable);
        }
    };
    private BleScanner.BleScanCallback mBleScanCallback = new BleScanner.BleScanCallback() {

        @Override
        public void onScan(BluetoothDevice bluetoothDevice) {
            // Deduplicated queueing keeps the ongoing connection undisturbed; continueCheck takes
            // these devices in the order they were seen.
            if (mIsCheckingDevice) {
                if (!mUncheckedDevices.contains(bluetoothDevice)) {
                    mUncheckedDevices.add(bluetoothDevice);
                }
            }
            else {
                checkDevice(bluetoothDevice);
            }
        }

        @Override
        public void onScanComplete() {
            // mSuccess is set just before the device info is emitted, so a scan ending after a
            // match does not also report an error. While a device is still being checked,
            // continueCheck reports it.
            mScanComplete = true;
            if (!mSuccess && !mIsCheckingDevice) {
                mIsMatching = false;
                mBleScanSubscriber.onError(new Exception("Scan complete with no devices found."));
            }
        }

        // Ends matching whether or not a candidate is still being checked.
        @Override
        public void onScanFailed(int errorCode) {
            mIsMatching = false;
            mBleScanSubscriber.onError(new Exception("Scan failed."));
        }
    };
    private int mPin;
    private int deviceSoftVersion;

    /**
     * Creates a new instance.
     */
    public ZirconiaDeviceMatcher(Context context, List<String> deviceNames, boolean fcu) {
        mContext = context;
        List<String> nameFilters = new ArrayList<>();
        if (fcu == true) {
            nameFilters.add("FCU");
            nameFilters.add("Flow");
        } else if (fcu == false) {
            nameFilters.add("Fresh Kontrollpanel");
            nameFilters.add("Kontrollpanel");
            nameFilters.add("bluenrg!");
            nameFilters.add("IB Connect b16");
            nameFilters.add("Fresh Kontroll");
            nameFilters.add("Kontroll");
            nameFilters.add("MZCU");

        }

        else {
            nameFilters.add("Controller");
            nameFilters.add("ivConnect");
            nameFilters.add("Easy Connect e16");
            nameFilters.add("MZCU");
            nameFilters.add("ZCU");
        }

        mBleScanner = BleScanner.createBleScanner(context, SCAN_PERIOD, mBleScanCallback, nameFilters);

        for (Param param : Param.values()) {
            mParams.put(param.getName(), 0);
        }
    }

    /**
     * Matches zirconia device by UID.
     *
     * @param id - must be pin code for Zirconia device.
     * @return Observable DeviceInfo.
     */
    @Override
    public Observable<DeviceInfo> matchDevice(final String id) {
        return Observable.create(new Observable.OnSubscribe<DeviceInfo>() {
            @Override
            public void call(Subscriber<? super DeviceInfo> subscriber) {
                if(SharedPreferencesManager.getInstance().isDeviceTypeCalima())
                {
                    // Both branches give the same int, for example 42 for "42". A non-numeric id
                    // throws NumberFormatException before any state is reset.
                    mPin = Integer.valueOf(id);
                }else{
                    mPin = Integer.parseInt(id);
                }


                mIsMatching = true;
                mSuccess = false;
                mScanComplete = false;
                mIsCheckingDevice = false;
                mUncheckedDevices.clear();
                mBleScanSubscriber = subscriber;
                // A connection left from an earlier match is closed before scanning, so the next
                // checkDevice can open its own. If that disconnect fails, matching ends with its
                // error.
                if (mService != null) {
                    mService.disconnect().subscribe(v -> mBleScanner.scan(), throwable -> {
                        mIsMatching = false;
                        subscriber.onError(throwable);
                    });
                }
                else {
                    mBleScanner.scan();
                }
            }
        });
    }

    @Override
    public Observable<Void> finishMatching() {
        if (mService != null) {
            return mService.disconnect();
        }
        else {
            return Observable.error(new Exception("mService was null."));
        }
    }

    /**
     * Starts checking one candidate. The DeviceInfo id and address are both the Bluetooth address.
     * A failed connect moves to the next candidate without a disconnect, while later failures
     * disconnect first.
     */
    private void checkDevice(BluetoothDevice device) {
        mIsCheckingDevice = true;
        mDevicePsk = null;
        mDeviceInfo = new DeviceInfo();
        mDeviceInfo.setId(device.getAddress());
        mDeviceInfo.setAddress(device.getAddress());
        mDeviceInfo.setName(device.getName());
        mDeviceInfo.setDeviceType("10");

        mService = new CalimaService(mContext, device.getAddress());
        mService.connect().subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                readHardwareRevision();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                continueCheck();
            }
        });
    }

    /**
     * First step after connecting. A failed read disconnects and moves on to the next queued
     * device.
     */
    private void readHardwareRevision() {
        CalimaRequestStringRead hardwareRevision = new CalimaRequestStringRead(
                CalimaDevice.Param.HARDWARE_REVISION.getServiceUuid(),
                CalimaDevice.Param.HARDWARE_REVISION.getCharacteristicUuid()
        );

        mService.request(hardwareRevision).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (s.equals(MZCU_ESP_HARDWARE_REVISION)) {
                    readUUID();
                } else {
                    readPinCode(); //MZCU Read Pincode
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
     * Writes the entered PIN to the PIN_CODE characteristic as an unsigned 32-bit value. It runs
     * only after readPinCode has stored the device's current value, and readPinConfirmation
     * follows it.
     */
    private void writePinCode() {


        CalimaRequestIntegerWrite pinCode = new CalimaRequestIntegerWrite(
                "e6834e4b-7b3a-48e6-91e4-f1d005f564d3",
                "4cad343a-209a-40b7-b911-4d9b3df569b2",
                mPin,
                BluetoothGattCharacteristic.FORMAT_UINT32
        );


        mService.request(pinCode).subscribe(new Action1<CalimaResponseWrite>() {
            @Override
            public void call(CalimaResponseWrite responseWrite) {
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
     * Reads the PIN_CODE characteristic. It is called directly for most hardware revisions and
     * after readPSK for the ESP revision, and writePinCode follows on success.
     */
    private void readPinCode() {


        CalimaRequestIntegerRead pinCode = new CalimaRequestIntegerRead(
                "e6834e4b-7b3a-48e6-91e4-f1d005f564d3",
                "4cad343a-209a-40b7-b911-4d9b3df569b2"
        );


        mService.request(pinCode).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                System.out.println("yup pincode store works first");
                // The stored PIN is kept until the entered PIN is confirmed, then saved to
                // preferences.
                mDevicePin = integer;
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
     * Reads PIN_CONFIRMATION after the PIN write. A value of 1 accepts the device. Any other
     * value, for example 0, disconnects it and checks the next queued device.
     */
    private void readPinConfirmation() {



        CalimaRequestIntegerRead pinConfirmation = new CalimaRequestIntegerRead(
                "e6834e4b-7b3a-48e6-91e4-f1d005f564d3",
                "d1ae6b70-ee12-4f6d-b166-d2063dcaffe1"
        );

        mService.request(pinConfirmation).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == 1) {
                    if (mDevicePsk != null) {
                        SharedPreferencesManager.getInstance().setPSKValue(mDevicePsk);
                    }
                    SharedPreferencesManager.getInstance().setPincode(mDevicePin);
                    // Scanning stops before the final read so no more candidates arrive. mSuccess
                    // then keeps onScanComplete from reporting an error.
                    mBleScanner.stop();
                    getDeviceInfoAndEmit();

                }
                else {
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
     * Stores the UUID in the DeviceInfo, then continues with readPSK.
     */
    private void readUUID() {
        CalimaRequestUUIDRead uuidRequest = new CalimaRequestUUIDRead();

        mService.request(uuidRequest).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                mDeviceInfo.setUUID(s);
                readPSK();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                disconnectAndContinueCheck();
            }
        });
    }

    /**
     * Full order on this path: revision, UUID, PSK, PIN read, PIN write, confirmation.
     */
    private void readPSK() {
        CalimaRequestStringRead pskRequest = new CalimaRequestStringRead(
                "e6834e4b-7b3a-48e6-91e4-f1d005f564d3",
                "638ff62c-3823-4e0f-8179-1695c46ee8ad"
        );

        mService.request(pskRequest).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                mDevicePsk = s;
                readPinCode();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                disconnectAndContinueCheck();
            }
        });


    }

    /**
     * Stores the software revision in deviceSoftVersion. A failed read disconnects and checks the
     * next candidate.
     */
    private void readSoftwareVersion() {
        CalimaRequestIntegerRead softwareVersionRequest = new CalimaRequestIntegerRead(
                "0000180a-0000-1000-8000-00805f9b34fb",
                "00002a28-0000-1000-8000-00805f9b34fb"
        );
        mService.request(softwareVersionRequest).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                deviceSoftVersion = integer;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                disconnectAndContinueCheck();
            }
        });

    }

    /**
     * Reads the display name from the characteristic Param.FAN_DESCRIPTION also uses. Because the
     * scanner is already stopped, a failure here ends matching with that error instead of trying
     * another device.
     */
    private void getDeviceInfoAndEmit() {
        // this values get number of requests for device info from every device.
        mNumberOfDeviceInfoReceived = 0;
        // To add another read, raise this count and call addNumberOfDeviceInfoReceived from that
        // read's success callback.
        mNumberOfDeviceInfoToReceive = 1;


            CalimaRequestStringRead displayName = new CalimaRequestStringRead(
                    "e6834e4b-7b3a-48e6-91e4-f1d005f564d3",
                    "b85fa07a-9382-4838-871c-81d045dcc2ff"
            );
            mService.request(displayName).subscribe(new Action1<String>() {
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
     * Takes the oldest queued device. If the queue is empty and the scan is still running, only
     * the flag is cleared, so the next onScan checks its device directly.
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
     * If the disconnect itself fails, matching ends with that error and the remaining queued
     * devices are not tried.
     */
    private void disconnectAndContinueCheck() {
        mService.disconnect().subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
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
     * Both outcomes end matching. If the disconnect fails, its error is reported in place of the
     * original one.
     */
    private void disconnectAndEmitError(Throwable error) {
        mService.disconnect().subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                mIsMatching = false;
                mBleScanSubscriber.onError(error);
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
     * Emits the DeviceInfo only once the expected number of reads has arrived. With a count of 1,
     * the first call emits and completes.
     */
    private void addNumberOfDeviceInfoReceived() {
        if (++mNumberOfDeviceInfoReceived >= mNumberOfDeviceInfoToReceive) {
            mSuccess = true;
            mIsMatching = false;
            mBleScanSubscriber.onNext(mDeviceInfo);
            mBleScanSubscriber.onCompleted();
        }
    }

    /**
     * Returns "" for an unknown name or a null value, so getParam("unknown") gives "".
     */
    @Override
    public Object getParam(String name) {
        if (mParams.containsKey(name) && mParams.get(name) != null) {
            return mParams.get(name);
        }
        else {
            return "";
        }
    }

    /**
     * clazz.cast throws ClassCastException if the stored type differs. getParam("mode",
     * String.class) throws, because the seeded value is an Integer.
     */
    @Override
    public <T> T getParam(String name, Class<T> clazz) {
        if (mParams.containsKey(name) && mParams.get(name) != null) {
            return clazz.cast(mParams.get(name));
        }
        else {
            return null;
        }
    }

    /**
     * Only names seeded in mParams are staged, and others are dropped. mParams keeps its old
     * value, so getParam does not show the staged one.
     */
    @Override
    public void setParam(String name, Object param) {
        if (mParams.containsKey(name)) {
            mUpdatedParams.put(name, param);
        }
    }

    /**
     * PIN_CONFIRMATION reads and caches the flag, and FAN_DESCRIPTION writes the staged or cached
     * description. Any other name starts no request and sends the subscriber no event.
     */
    @Override
    public Observable<Void> updateParam(final String param) {
        System.out.println("dasdasd");
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Only the latest subscriber is kept, so a request still running reports to
                // whichever subscriber subscribed last.
                mUpdateParamsSubscriber = subscriber;
                if(param.equals(Param.PIN_CONFIRMATION.getName())){
                    updatePinConfirmation();
                }
                else if(param.equals(Param.FAN_DESCRIPTION.getName())){
                    programFanDescription();
                }
            }

        });
    }

    /**
     * Completes at once without any device request.
     */
    @Override
    public Observable<Void> updateParams() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                mUpdateParamsSubscriber = subscriber;

                mUpdateParamsSubscriber.onNext(null);
                mUpdateParamsSubscriber.onCompleted();
            }
        });
    }

    /**
     * Emits and completes on the io scheduler without writing anything.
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

    @Override
    public void discardParams() {
        mUpdatedParams.clear();
    }

    /**
     * Reads the confirmation flag over the matched connection and caches it under
     * "pin_confirmation".
     */
    private void updatePinConfirmation() {

        CalimaRequestIntegerRead pinConfirmation = new CalimaRequestIntegerRead(
                "e6834e4b-7b3a-48e6-91e4-f1d005f564d3",
                "d1ae6b70-ee12-4f6d-b166-d2063dcaffe1"
        );

        mService.request(pinConfirmation).subscribe(new UpdateParamsIntegerOnNext(Param.PIN_CONFIRMATION.getName()), mUpdateParamsOnError);
    }

    /**
     * Reads the description string and caches it under "fan_description" through
     * UpdateParamsStringOnNext.
     */
    private void updateFanDescription() {

        CalimaRequestStringRead fanDescription = new CalimaRequestStringRead(
                Param.FAN_DESCRIPTION.getServiceUuid(),
                Param.FAN_DESCRIPTION.getCharacteristicUuid()
        );

        mService.request(fanDescription).subscribe(new UpdateParamsStringOnNext(Param.FAN_DESCRIPTION.getName()), mUpdateParamsOnError);
    }

    /**
     * Each update handles one parameter, so the subscriber completes after the first value.
     */
    private void addNumberOfParamsUpdated() {
        mNumberOfParamsUpdated++;
        mUpdateParamsSubscriber.onNext(null);
        mUpdateParamsSubscriber.onCompleted();
    }

    /**
     * Counts one programmed parameter and completes mProgramParamsSubscriber.
     */
    private void addNumberOfParamsProgrammed() {
        mNumberOfParamsProgrammed++;
        mProgramParamsSubscriber.onNext(null);
        mProgramParamsSubscriber.onCompleted();
    }

    /**
     * A staged value wins over the cached one. For example, after setParam("fan_description",
     * "Kitchen") this writes "Kitchen". A null value starts no request.
     */
    private void programFanDescription() {
        String fanDescription = (String) (mUpdatedParams.containsKey(Param.FAN_DESCRIPTION.getName()) ? mUpdatedParams.get(Param.FAN_DESCRIPTION.getName()) : mParams.get(Param.FAN_DESCRIPTION.getName()));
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
     * Unboxes the staged or cached mode and writes it as one unsigned byte. After setParam("mode",
     * 2) it writes 2.
     */
    private void programMode() {
        int mode = (Integer) (mUpdatedParams.containsKey(Param.MODE.getName()) ? mUpdatedParams.get(Param.MODE.getName()) : mParams.get(Param.MODE.getName()));

        CalimaRequestIntegerWrite modeRequest = new CalimaRequestIntegerWrite(
                Param.MODE.getServiceUuid(),
                Param.MODE.getCharacteristicUuid(),
                mode,
                BluetoothGattCharacteristic.FORMAT_UINT8
        );
        mService.request(modeRequest).subscribe(mProgramParamsOnNext, mProgramParamsOnError);
    }


    /**
     * Each constant pairs the key used in mParams and mUpdatedParams with the GATT service and
     * characteristic UUIDs for requests. The PIN and description methods repeat the same UUIDs as
     * literals.
     */
    public enum Param {

        PIN_CODE("pin_code", "e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "4cad343a-209a-40b7-b911-4d9b3df569b2"),
        PIN_CONFIRMATION("pin_confirmation","e6834e4b-7b3a-48e6-91e4-f1d005f564d3","d1ae6b70-ee12-4f6d-b166-d2063dcaffe1"),
        SOFTWARE_REVISION("software_revision", "0000180a-0000-1000-8000-00805f9b34fb", "00002a28-0000-1000-8000-00805f9b34fb"),
        FAN_DESCRIPTION("fan_description", "e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "b85fa07a-9382-4838-871c-81d045dcc2ff"),
        MODE("mode", "75430500-d8c7-11e6-88f3-8fb4792b4153", "7543050e-d8c7-11e6-88f3-8fb4792b4153")
;

        private String characteristicUuid;
        private String serviceUuid;
        private String name;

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

    /**
     * Caches a read string under its parameter name, then completes the updateParam subscriber
     * through addNumberOfParamsUpdated.
     */
    class UpdateParamsStringOnNext implements Action1<String> {

        private String name;

        public UpdateParamsStringOnNext(String name) {
            this.name = name;
        }

        @Override
        public void call(String s) {
            mParams.put(name, s);
            addNumberOfParamsUpdated();
        }
    }

    /**
     * Integer counterpart of UpdateParamsStringOnNext, used for the confirmation flag.
     */
    class UpdateParamsIntegerOnNext implements Action1<Integer> {

        private String name;

        public UpdateParamsIntegerOnNext(String name) {
            this.name = name;
        }

        @Override
        public void call(Integer integer) {
            mParams.put(name, integer);
            addNumberOfParamsUpdated();
        }
    }

}
