/*
 * Connects to one Bluetooth Low Energy device through a CalimaService, writes its pin code, reads
 * its characteristics into a parameter cache, and writes staged changes back. connect() opens the
 * link and, once it is up, writes the pin code before signalling success; any failure disconnects
 * and passes on the original error. updateParams() and updateParam() start read requests whose
 * handlers store values in mParams and increment a shared counter, which completes the caller once
 * it reaches the expected count. setParam() stages values in mUpdatedParams, and programParams()
 * groups them by characteristic into write requests, then commits them to mParams. Only one
 * connect and one read batch can be in flight at a time, because their subscribers and counters
 * are single shared fields.
 */
package com.selvitia.wrapper.acdeviceconnection.device;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.wrapper.acdeviceconnection.connection.Control;
import com.selvitia.wrapper.acdeviceconnection.request.BaseRequest;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestIntegerRead;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestIntegerWrite;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestStringRead;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestStringWrite;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseWrite;
import com.selvitia.wrapper.acdeviceconnection.request.SkyDeviceAutomatic;
import com.selvitia.wrapper.acdeviceconnection.request.SkyDeviceBoost;
import com.selvitia.wrapper.acdeviceconnection.request.SkyDeviceConstantSpeed;
import com.selvitia.wrapper.acdeviceconnection.request.SkyDeviceHumidity;
import com.selvitia.wrapper.acdeviceconnection.request.SkyDevicePause;
import com.selvitia.wrapper.acdeviceconnection.request.SkyDevicePresenceGas;
import com.selvitia.wrapper.acdeviceconnection.request.SkyDeviceRequestAutomaticRead;
import com.selvitia.wrapper.acdeviceconnection.request.SkyDeviceRequestAutomaticWrite;
import com.selvitia.wrapper.acdeviceconnection.request.SkyDeviceRequestBoostRead;
import com.selvitia.wrapper.acdeviceconnection.request.SkyDeviceRequestBoostWrite;
import com.selvitia.wrapper.acdeviceconnection.request.SkyDeviceRequestConstantRead;
import com.selvitia.wrapper.acdeviceconnection.request.SkyDeviceRequestConstantWrite;
import com.selvitia.wrapper.acdeviceconnection.request.SkyDeviceRequestHumidityRead;
import com.selvitia.wrapper.acdeviceconnection.request.SkyDeviceRequestHumidityWrite;
import com.selvitia.wrapper.acdeviceconnection.request.SkyDeviceRequestPauseRead;
import com.selvitia.wrapper.acdeviceconnection.request.SkyDeviceRequestPauseWrite;
import com.selvitia.wrapper.acdeviceconnection.request.SkyDeviceRequestPresenceGasRead;
import com.selvitia.wrapper.acdeviceconnection.request.SkyDeviceRequestPresenceGasWrite;
import com.selvitia.wrapper.acdeviceconnection.request.SkyDeviceRequestSensorDataRead;
import com.selvitia.wrapper.acdeviceconnection.request.SkyDeviceRequestTimeRead;
import com.selvitia.wrapper.acdeviceconnection.request.SkyDeviceRequestTimeWrite;
import com.selvitia.wrapper.acdeviceconnection.request.SkyDeviceSensor;
import com.selvitia.wrapper.acdeviceconnection.request.SkyDeviceTime;
import com.selvitia.wrapper.acdeviceconnection.request.SkyRequestFanTestWrite;
import com.selvitia.wrapper.acdeviceconnection.service.CalimaService;
import com.selvitia.wrapper.acdeviceconnection.utils.SkyDeviceParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Implements the Sky device.
 */
public class SkyDevice extends BaseDevice {

    public static final String TYPE = "10";

    /**
     * String keys kept apart from SkyDeviceParam; getName() returns the key, so SELECTED_UNIT
     * yields "selected_unit".
     */
    public enum LocalParam {

        SELECTED_UNIT("selected_unit");

        private final String name;

        LocalParam(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Last known value of every SkyDeviceParam, keyed by name. The constructor seeds each entry
     * with Integer 0, and read handlers and programParams() overwrite them. Its key set also
     * decides which names setParam() accepts.
     */
    private final Map<String, Object> mParams = new ConcurrentHashMap<>();
    /**
     * Values staged by setParam() and not yet written. programParams() reads this map first and
     * falls back to mParams, then merges it into mParams and clears it. discardParams() simply
     * drops it.
     */
    private final Map<String, Object> mUpdatedParams = new ConcurrentHashMap<>();

    /**
     * Fixed for the life of the instance, so every connect() writes the same value.
     */
    private final int mPinCode;

    /**
     * Subscriber of the latest connect() subscription. The shared connect callbacks read this
     * field only when they fire, so a second connect() started before the first finishes sends all
     * results to the newer subscriber.
     */
    private Subscriber<? super Void> mConnectSubscriber;
    /**
     * Caller waiting on the current read batch from updateParam() or updateParams(). It is
     * replaced on each subscription, so every read handler reports to whichever batch started
     * last.
     */
    private Subscriber<? super Void> mUpdateParamsSubscriber;

    /**
     * Target and progress of the current read batch: the target is 1 for updateParam() and 15 for
     * updateParams(). Both are reset on subscription and compared in addNumberOfParamsUpdated().
     */
    private int mNumberOfParamsToUpdate;
    private int mNumberOfParamsUpdated;

    /**
     * Shared error handler for every read request: a single failed read ends the whole batch with
     * that error through the current update subscriber.
     */
    private final Action1<Throwable> mUpdateParamsOnError = new Action1<Throwable>() {

        @Override
        public void call(Throwable throwable) {
            mUpdateParamsSubscriber.onError(throwable);
        }
    };

    /**
     * Runs when the pin code write succeeds. This is the only path on which connect() emits its
     * single null value and completes.
     */
    private final Action1<CalimaResponseWrite> mPinWriteOnNext = new Action1<CalimaResponseWrite>() {

        @Override
        public void call(CalimaResponseWrite response) {
            mConnectSubscriber.onNext(null);
            mConnectSubscriber.onCompleted();
        }
    };

    /**
     * Handles a failure of either the link or the pin write. It marks the device disconnected and,
     * when a service exists, closes the link before passing on the original throwable, whether the
     * disconnect succeeds or fails.
     */
    private final Action1<Throwable> mConnectOnError = new Action1<Throwable>() {

        @Override
        public void call(final Throwable throwable) {

            // Cleared first so the flag is already false while the disconnect is still pending.
            mIsConnected = false;

            if (mService != null) {

                mService.disconnect().subscribe(new Action1<Void>() {

                    @Override
                    public void call(Void unused) {
                        mConnectSubscriber.onError(throwable);
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable_) {
                        // Passes on the outer throwable rather than throwable_, so the caller sees
                        // why the connect failed, not why the disconnect failed.
                        mConnectSubscriber.onError(throwable);
                    }
                });

            } else {
                mConnectSubscriber.onError(throwable);
            }
        }
    };


    /**
     * Once the link is up, the pin code is written before connect() reports success. The last
     * argument is FORMAT_UINT32, whereas the MODE and RESET writes use FORMAT_UINT8.
     */
    private final Action1<Void> mConnectOnNext = new Action1<Void>() {

        @Override
        public void call(Void unused) {
            CalimaRequestIntegerWrite request = new CalimaRequestIntegerWrite(SkyDeviceParam.PIN_CODE.getServiceUuid(),SkyDeviceParam.PIN_CODE.getCharacteristicUuid(), mPinCode , BluetoothGattCharacteristic.FORMAT_UINT32);
            // Chained inside the link's onNext, so the pin write starts only after
            // mService.connect() emits. A failed pin write goes to mConnectOnError in the same way
            // as a failed link.
            mService.request(request).subscribe(mPinWriteOnNext, mConnectOnError);
        }
    };

    /**
     * Creates a Sky device instance.
     *
     * @param context the context used by the Bluetooth Low Energy service.
     * @param name    the device name.
     * @param address the device address.
     * @param pincode the pin code written to the device on connection.
     */
    public SkyDevice(Context context, String name, String address, int pincode) {
        super(name, new CalimaService(context, address));

        mPinCode = pincode;

        // Seeds every param with Integer 0. setParam() then accepts each known name from the
        // start, and getParam() returns 0 rather than "" before the first read. getByte() and
        // getShort() also treat this Integer as 0, because it is neither a Byte nor a Short.
        for (SkyDeviceParam param : SkyDeviceParam.values()) {
            mParams.put(param.getName(), 0);
        }
    }

    @Override
    public Observable<Void> connect() {
        // Nothing happens until subscription. Each subscription stores its subscriber, flags the
        // device as connected and starts a new link attempt.
        return Observable.create(new Observable.OnSubscribe<Void>() {

            @Override
            public void call(Subscriber<? super Void> subscriber) {
                mConnectSubscriber = subscriber;
                // Set before the link is up; mConnectOnError resets it if the link or the pin
                // write fails.
                mIsConnected = true;
                mService.connect().subscribe(mConnectOnNext, mConnectOnError);
            }
        });
    }

    @Override
    public Observable<Void> connectionState() {
       return mService.connectionState();
    }

    @Override
    public Observable<Void> disconnect() {
        // The flag is cleared when disconnect() is called, not when the returned observable is
        // subscribed to or completes.
        mIsConnected = false;
       return mService.disconnect();
    }

    @Override
    public Object getParam(String name) {
        // Reads only mParams, so values staged by setParam() stay hidden until programParams()
        // commits them. A name never seeded, i.e. one outside SkyDeviceParam, yields "", and
        // seeded names yield 0 until a read replaces the value.
        return mParams.containsKey(name) && mParams.get(name) != null ? mParams.get(name) : "";
    }

    @Override
    public <T> T getParam(String name, Class<T> type) {
        // type.cast throws ClassCastException when the stored value has another type. For example,
        // asking for String.class before FAN_DESCRIPTION has been read finds the seeded Integer 0
        // and throws. Unknown names return null.
        return mParams.containsKey(name) && mParams.get(name) != null ? type.cast(mParams.get(name)) : null;
    }

    @Override
    public void setParam(String name, Object value) {

        // Names outside mParams' key set are ignored without notice. The boxed type of the value
        // matters later: getByte(), getShort() and getInt() each accept only their exact wrapper
        // type, so an Integer 5 staged for a byte field is written as 0.
        if (mParams.containsKey(name)) {
            mUpdatedParams.put(name, value);
        }
    }

    @Override
    public Observable<Void> updateParam(final String name) {
        // Reads just one param. The counter target is 1, so the first handler call completes the
        // subscriber. A name that matches none of the branches starts no request, and the returned
        // observable then never emits.
        return Observable.create(new Observable.OnSubscribe<Void>() {

            @Override
            public void call(Subscriber<? super Void> subscriber) {

                mUpdateParamsSubscriber = subscriber;

                mNumberOfParamsUpdated = 0;
                mNumberOfParamsToUpdate = 1;

                // Grouped names such as TIME_FUNCTIONS_ACTIVE or SENSOR_DATA_FAN_SPEED trigger a
                // grouped read. That read refreshes every param its handler stores, but it counts
                // as a single update toward the target of 1.
                if (name.equals(SkyDeviceParam.DEVICE_NAME.getName())) {
                    updateDeviceName();

                } else if (name.equals(SkyDeviceParam.APPEARANCE.getName())) {
                    updateAppearance();

                } else if (name.equals(SkyDeviceParam.MANUFACTURER_NAME.getName())) {
                    updateManufacturerName();

                } else if (name.equals(SkyDeviceParam.MODEL_NUMBER.getName())) {
                    updateModelNumber();

                } else if (name.equals(SkyDeviceParam.SERIAL_NUMBER.getName())) {
                    updateSerialNumber();

                } else if (name.equals(SkyDeviceParam.HARDWARE_REVISION.getName())) {
                    updateHardwareRevision();

                } else if (name.equals(SkyDeviceParam.SOFTWARE_REVISION.getName())) {
                    updateSoftwareRevision();

                } else if (name.equals(SkyDeviceParam.FAN_DESCRIPTION.getName())) {
                    updateFanDescription();

                } else if (name.equals(SkyDeviceParam.STATUS.getName())) {
                    updateStatus();

                } else if (name.equals(SkyDeviceParam.FACTORY_SETTINGS_CHANGED.getName())) {
                    updateFactorySettingsChanged();

                } else if (name.equals(SkyDeviceParam.MODE.getName())) {
                    updateMode();

                } else if (name.equals(SkyDeviceParam.SENSOR_DATA_FAN_SPEED.getName())) {
                    updateSensorData();

                } else if (name.equals(SkyDeviceParam.TIME_FUNCTIONS_ACTIVE.getName())) {
                    updateTimerFunction();
                } else if (name.equals(SkyDeviceParam.HUMIDITY_ACTIVE.getName())) {
                    updateHumidityFunction();
                } else if (name.equals(SkyDeviceParam.CONSTANT_OPERATION_ACTIVE.getName())) {
                    updateConstantOperationFunction();
                } else if (name.equals(SkyDeviceParam.PRESENCE_ACTIVE.getName())) {
                    updatePresenceAndGasFunction();
                } else if (name.equals(SkyDeviceParam.AUTOMATIC_CYCLES_ACTIVE.getName())) {
                    updateAutomaticFunction();
                } else if (name.equals(SkyDeviceParam.PAUSE_ACTIVE.getName())) {
                    updatePauseFunction();
                }
            }
        });
    }

    @Override
    public Observable<Void> updateParams() {

        // Runs as soon as updateParams() is called, whether or not the result is ever subscribed
        // to. It clears Control's deleted-slot data and sets the Calima paired flag in shared
        // preferences to false.
        clearSlotAndSetDevice();

       return Observable.create(new Observable.OnSubscribe<Void>() {

            @Override
            public void call(Subscriber<? super Void> subscriber) {

                // Counters are reset before any read starts. Resetting after the reads could let
                // an early response be counted and then erased, leaving the batch one short of its
                // target forever.
                mUpdateParamsSubscriber = subscriber;

                mNumberOfParamsUpdated = 0;
                // Fifteen reads start below. The batch completes once the handlers have called
                // addNumberOfParamsUpdated 15 times.
                mNumberOfParamsToUpdate = 15;

                // Six device-information reads plus nine function reads make the 15 counted above,
                // so adding or removing a read in either helper means changing that target. Serial
                // number, status, factory settings and mode are not read in this batch.
                updateDeviceInformation();
                updateMOMConnection();
            }
        });
    }

    /**
     * Touches only app-wide singletons; nothing is sent to the device.
     */
    private void clearSlotAndSetDevice(){
        Control.getInstance().clearSlotDeletedData();
        SharedPreferencesManager.getInstance().setDevicePairedCalima(false);
    }

    /**
     * Starts six string reads one after another without waiting for any response; the order in
     * which they complete is left to the service.
     */
    private void updateDeviceInformation(){
        updateDeviceName();
        updateAppearance();
        updateHardwareRevision();
        updateSoftwareRevision();
        updateManufacturerName();
        updateModelNumber();
    }

    /**
     * Starts nine reads. Several handlers fill a whole group of params from one response, yet each
     * handler counts once.
     */
    private void updateMOMConnection(){
        updateFanDescription();
        updateTimerFunction();
        updateHumidityFunction();
        updateConstantOperationFunction();
        updatePresenceAndGasFunction();
        updateAutomaticFunction();
        updateBoostFunction();
        updatePauseFunction();
        updateSensorData();
    }

    @Override
    public Observable<Void> programParams() {

        // With nothing staged, no request is made and the observable emits a single null, the same
        // shape a successful write produces.
        if (!mUpdatedParams.isEmpty()) {

            boolean isMetadataModified = false;
            boolean isModeModified = false;
            boolean isTimeModified = false;
            boolean isHumidityModified = false;
            boolean isConstantModified = false;
            boolean isUnhandledModified = false;
            boolean isPresenceModified = false;
            boolean isAutomaticModified = false;
            boolean isPauseModified = false;
            boolean isBoostModified = false;
            boolean isResetModified = false;
            boolean isFanTestModified = false;

            // Maps each staged name to its characteristic UUID by scanning all of SkyDeviceParam.
            // If several staged names map to one UUID, they raise that characteristic's flag only
            // once, so at most one write per characteristic is built. A name whose UUID has no
            // case here raises no flag.
            for (Map.Entry<String, Object> entry : mUpdatedParams.entrySet()) {
                for (SkyDeviceParam param : SkyDeviceParam.values()) {
                    if (param.getName().equals(entry.getKey())) {

                        switch (param.getCharacteristicUuid()) {
                            case "b85fa07a-9382-4838-871c-81d045dcc2ff":
                                if (!isMetadataModified) {
                                    isMetadataModified = true;
                                }
                                break;
                            case "7c4adc0d-2f33-11e7-93ae-92361f002671":
                                if (!isModeModified) {
                                    isModeModified = true;
                                }
                                break;
                            case "7c4adc04-2f33-11e7-93ae-92361f002671":
                                if (!isTimeModified) {
                                    isTimeModified = true;
                                }
                                break;
                            case "7c4adc01-2f33-11e7-93ae-92361f002671":
                                if (!isHumidityModified) {
                                    isHumidityModified = true;
                                }
                                break;
                            case "7c4adc03-2f33-11e7-93ae-92361f002671":
                                if (!isConstantModified) {
                                    isConstantModified = true;
                                }
                                break;
                            case "6dec478e-ae0b-4186-9d82-13dda03c0682":
                                // Tracked, but no write request is built for it.
                                if (!isUnhandledModified) {
                                    isUnhandledModified = true;
                                }
                                break;
                            case "7c4adc02-2f33-11e7-93ae-92361f002671":
                                if (!isPresenceModified) {
                                    isPresenceModified = true;
                                }
                                break;
                            case "7c4adc05-2f33-11e7-93ae-92361f002671":
                                if (!isAutomaticModified) {
                                    isAutomaticModified = true;
                                }
                                break;
                            case "7c4adc06-2f33-11e7-93ae-92361f002671":
                                if (!isPauseModified) {
                                    isPauseModified = true;
                                }
                                break;
                            case "7c4adc07-2f33-11e7-93ae-92361f002671":
                                if (!isBoostModified) {
                                    isBoostModified = true;
                                }
                                break;
                            case "ff5f7c4f-2606-4c69-b360-15aaea58ad5f":
                                if (!isResetModified) {
                                    isResetModified = true;
                                }
                                break;
                            case "7c4adc08-2f33-11e7-93ae-92361f002671":
                                if (!isFanTestModified) {
                                    isFanTestModified = true;
                                }
                                break;

                        }
                    }

                }

            }

            // Requests are added in the fixed order of the blocks below, not in the order of the
            // staged entries. Each block fetches every field its request needs, so fields that
            // were not staged come from mParams and are rewritten unchanged. For example, if the
            // pause flag is raised with PAUSE_TIME staged as (byte) 30 and mParams holding
            // PAUSE_ACTIVE as (byte) 1, the pause write receives (1, 30).
            List<BaseRequest> requests = new ArrayList<>();

            if (isMetadataModified) {
                // A staged value takes precedence over the cached one. The cast needs a String,
                // which holds once FAN_DESCRIPTION has been read or staged as text; the seeded
                // Integer 0 would throw ClassCastException.
                String fanDescription = (String) (mUpdatedParams.containsKey(SkyDeviceParam.FAN_DESCRIPTION.getName()) ? mUpdatedParams.get(SkyDeviceParam.FAN_DESCRIPTION.getName()) : mParams.get(SkyDeviceParam.FAN_DESCRIPTION.getName()));
                if (fanDescription != null) {
                    CalimaRequestStringWrite fandescriptionRequest = new CalimaRequestStringWrite(SkyDeviceParam.FAN_DESCRIPTION.getServiceUuid(), SkyDeviceParam.FAN_DESCRIPTION.getCharacteristicUuid(), fanDescription);
                    requests.add(fandescriptionRequest);
                }
            }
            if (isModeModified) {
                // MODE is fetched with getInt(), so it must be staged as an Integer; a Byte or
                // Short staged here is sent as 0.
                int mode = getInt(SkyDeviceParam.MODE.getName());
                CalimaRequestIntegerWrite requestmode = new CalimaRequestIntegerWrite(SkyDeviceParam.MODE.getServiceUuid(), SkyDeviceParam.MODE.getCharacteristicUuid(), mode, BluetoothGattCharacteristic.FORMAT_UINT8);
                requests.add(requestmode);
            }
            if(isFanTestModified){
                // Built from two fields, each staged or cached. Because the seeded values are
                // Integers, a field that has never been read or staged as a Byte or Short goes out
                // as 0.
                byte fanTestActive = getByte(SkyDeviceParam.FAN_TEST_ACTIVE.getName());
                short fanTestSpeed = getShort(SkyDeviceParam.FAN_TEST_FANSPEED.getName());
                SkyRequestFanTestWrite request = new SkyRequestFanTestWrite(fanTestActive,fanTestSpeed);
                requests.add(request);

            }
            if (isTimeModified) {
                // The timer write takes its arguments in this order: presence minutes, active
                // flag, minutes, then fan speed, which differs from the order the fields are
                // fetched in.
                short fanSpeed = getShort(SkyDeviceParam.TIME_FUNCTIONS_FAN_SPEED.getName());
                byte presenceTimeMin = getByte(SkyDeviceParam.TIME_FUNCTIONS_TIME_PRESENCE_MIN.getName());
                byte timeActive = getByte(SkyDeviceParam.TIME_FUNCTIONS_ACTIVE.getName());
                byte timeMin = getByte(SkyDeviceParam.TIME_FUNCTIONS_TIME_MIN.getName());
                SkyDeviceRequestTimeWrite request = new SkyDeviceRequestTimeWrite(presenceTimeMin, timeActive, timeMin, fanSpeed);
                requests.add(request);
            }
            if (isHumidityModified) {
                byte humidityActive = getByte(SkyDeviceParam.HUMIDITY_ACTIVE.getName());
                byte humidityLvl = getByte(SkyDeviceParam.HUMIDITY_LEVEL.getName());
                short fanSpeed = getShort(SkyDeviceParam.HUMIDITY_FAN_SPEED.getName());
                SkyDeviceRequestHumidityWrite request = new SkyDeviceRequestHumidityWrite(humidityActive, humidityLvl, fanSpeed);
                requests.add(request);
            }
            if (isConstantModified) {
                byte constantOperationActive = getByte(SkyDeviceParam.CONSTANT_OPERATION_ACTIVE.getName());
                short constantFanSpeed = getShort(SkyDeviceParam.CONSTANT_OPERATION_FANSPEED.getName());
                SkyDeviceRequestConstantWrite request = new SkyDeviceRequestConstantWrite(constantOperationActive, constantFanSpeed);
                requests.add(request);
            }
            if (isPresenceModified) {
                byte presenceActive = getByte(SkyDeviceParam.PRESENCE_ACTIVE.getName());
                byte presenceLvl = getByte(SkyDeviceParam.PRESENCE_LEVEL.getName());
                byte gasActive = getByte(SkyDeviceParam.PRESENCE_GAS_ACTIVE.getName());
                byte gasLvl = getByte(SkyDeviceParam.PRESENCE_GAS_LEVEL.getName());
                SkyDeviceRequestPresenceGasWrite request = new SkyDeviceRequestPresenceGasWrite(presenceActive, presenceLvl, gasActive, gasLvl);
                requests.add(request);
            }
            if (isAutomaticModified) {
                byte automaticActive = getByte(SkyDeviceParam.AUTOMATIC_CYCLES_ACTIVE.getName());
                byte automaticHour = getByte(SkyDeviceParam.AUTOMATIC_CYCLES_TIME_HR.getName());
                byte automaticMin = getByte(SkyDeviceParam.AUTOMATIC_CYCLES_TIME_MIN.getName());
                short constantFanSpeed = getShort(SkyDeviceParam.AUTOMATIC_CYCLES_FANSPEED.getName());
                SkyDeviceRequestAutomaticWrite request = new SkyDeviceRequestAutomaticWrite(automaticActive, automaticHour, automaticMin, constantFanSpeed);
                requests.add(request);
            }
            if (isPauseModified) {
                byte pauseActive = getByte(SkyDeviceParam.PAUSE_ACTIVE.getName());
                byte pauseTime = getByte(SkyDeviceParam.PAUSE_TIME.getName());
                SkyDeviceRequestPauseWrite request = new SkyDeviceRequestPauseWrite(pauseActive, pauseTime);
                requests.add(request);
            }

            if (isBoostModified) {
                byte boostActive = getByte(SkyDeviceParam.BOOST_ACTIVE.getName());
                short fanSpeed = getShort(SkyDeviceParam.BOOST_FAN_SPEED.getName());
                short boostMin = getShort(SkyDeviceParam.BOOST_FAN_TIME.getName());
                SkyDeviceRequestBoostWrite request = new SkyDeviceRequestBoostWrite(boostActive, fanSpeed, boostMin);
                requests.add(request);
            }

            if (isResetModified) {
                // Fetched as a byte and widened to int, so a RESET value staged as an Integer is
                // sent as 0; it has to be staged as a Byte.
                int reset = getByte(SkyDeviceParam.RESET.getName());
                CalimaRequestIntegerWrite requestreset = new CalimaRequestIntegerWrite(SkyDeviceParam.RESET.getServiceUuid(), SkyDeviceParam.RESET.getCharacteristicUuid(), reset, BluetoothGattCharacteristic.FORMAT_UINT8);
                requests.add(requestreset);
            }
            // The cache is committed before the writes are sent and whatever their outcome, so
            // getParam() shows the new values at once. Clearing has to come after all the request
            // building above, because that code reads staged values from mUpdatedParams.
            mParams.putAll(mUpdatedParams);
            mUpdatedParams.clear();

            // Every emission from the service is mapped to null, so callers learn only of
            // completion or error, never of the write results.
            return mService.request(requests).map(new Func1<Object, Void>() {

                @Override
                public Void call(Object unuseds) {
                    return null;
                }
            });
        }

        return Observable.just(null);
    }

    /**
     * Takes the staged value if the name is staged, otherwise the cached one, and returns 0 unless
     * that value is exactly a Byte. For example, a staged Short 3 and the seeded Integer 0 both
     * give 0.
     */
    private byte getByte(String param) {
        Map<String, Object> map = mUpdatedParams.containsKey(param) ? mUpdatedParams : mParams;
        Object value = map.get(param);
        return value instanceof Byte ? (byte) value : 0;
    }

    /**
     * Same lookup as getByte(), but only a Short counts, so an Integer 1200 staged for a fan speed
     * is sent as 0.
     */
    private short getShort(String param) {
        Map<String, Object> map = mUpdatedParams.containsKey(param) ? mUpdatedParams : mParams;
        Object value = map.get(param);
        return value instanceof Short ? (short) value : 0;
    }

    /**
     * Same lookup again, accepting only an Integer. That matches the constructor's seeded zeros
     * and the values stored by UpdateParamsIntegerOnNext.
     */
    private int getInt(String param) {
        Map<String, Object> map = mUpdatedParams.containsKey(param) ? mUpdatedParams : mParams;
        Object value = map.get(param);
        return value instanceof Integer ? (int) value : 0;
    }

    @Override
    public void discardParams() {
        // Drops staged changes only. mParams is left alone, so getParam() keeps returning the last
        // read or programmed values.
        mUpdatedParams.clear();
    }

    @Override
    public Observable<Void> writeConfig(String paramName, String content) {
        return Observable.error(new Exception("Not implemented."));
    }

    @Override
    public Observable<String> readConfig(String name) {
        return Observable.error(new Exception("Not implemented."));
    }

    /**
     * Every single-value read follows this pattern: one request, a handler bound to the param's
     * name that stores the result and counts once, and the shared error handler. These helpers
     * only start requests; the counter target must already have been set by the caller's
     * subscription.
     */
    private void updateDeviceName() {
        CalimaRequestStringRead request = new CalimaRequestStringRead(SkyDeviceParam.DEVICE_NAME.getServiceUuid(),SkyDeviceParam.DEVICE_NAME.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsStringOnNext(SkyDeviceParam.DEVICE_NAME.getName()), mUpdateParamsOnError);
    }

    private void updateAppearance() {
        CalimaRequestStringRead request = new CalimaRequestStringRead(SkyDeviceParam.APPEARANCE.getServiceUuid(),SkyDeviceParam.APPEARANCE.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsStringOnNext(SkyDeviceParam.APPEARANCE.getName()), mUpdateParamsOnError);
    }

    private void updateManufacturerName() {
        CalimaRequestStringRead request = new CalimaRequestStringRead(SkyDeviceParam.MANUFACTURER_NAME.getServiceUuid(),SkyDeviceParam.MANUFACTURER_NAME.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsStringOnNext(SkyDeviceParam.MANUFACTURER_NAME.getName()), mUpdateParamsOnError);
    }

    private void updateModelNumber() {
        CalimaRequestStringRead request = new CalimaRequestStringRead(SkyDeviceParam.MODEL_NUMBER.getServiceUuid(),SkyDeviceParam.MODEL_NUMBER.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsStringOnNext(SkyDeviceParam.MODEL_NUMBER.getName()), mUpdateParamsOnError);
    }

    private void updateSerialNumber() {
        CalimaRequestStringRead request = new CalimaRequestStringRead(SkyDeviceParam.SERIAL_NUMBER.getServiceUuid(),SkyDeviceParam.SERIAL_NUMBER.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsStringOnNext(SkyDeviceParam.SERIAL_NUMBER.getName()), mUpdateParamsOnError);
    }

    private void updateHardwareRevision() {
        CalimaRequestStringRead request = new CalimaRequestStringRead(SkyDeviceParam.HARDWARE_REVISION.getServiceUuid(),SkyDeviceParam.HARDWARE_REVISION.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsStringOnNext(SkyDeviceParam.HARDWARE_REVISION.getName()), mUpdateParamsOnError);

    }

    private void updateSoftwareRevision() {
        CalimaRequestStringRead request = new CalimaRequestStringRead(SkyDeviceParam.SOFTWARE_REVISION.getServiceUuid(),SkyDeviceParam.SOFTWARE_REVISION.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsStringOnNext(SkyDeviceParam.SOFTWARE_REVISION.getName()), mUpdateParamsOnError);

    }

    private void updateFanDescription() {
        CalimaRequestStringRead request = new CalimaRequestStringRead(SkyDeviceParam.FAN_DESCRIPTION.getServiceUuid(),SkyDeviceParam.FAN_DESCRIPTION.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsStringOnNext(SkyDeviceParam.FAN_DESCRIPTION.getName()), mUpdateParamsOnError);
    }

    /**
     * Integer reads store a boxed Integer, which getInt() accepts later but getByte() and
     * getShort() treat as 0.
     */
    private void updateStatus() {
        CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(SkyDeviceParam.STATUS.getServiceUuid(),SkyDeviceParam.STATUS.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsIntegerOnNext(SkyDeviceParam.STATUS.getName()), mUpdateParamsOnError);
    }

    /**
     * One read fills five SENSOR_DATA_* params and counts once; updateParam() reaches it through
     * SENSOR_DATA_FAN_SPEED.
     */
    private void updateSensorData() {
        SkyDeviceRequestSensorDataRead request = new SkyDeviceRequestSensorDataRead();
        mService.request(request).subscribe(new UpdateParamsSensorDataOnNext(), mUpdateParamsOnError);
    }

    /**
     * Reads the timer record as a whole, and its handler stores four params from it.
     */
    private void updateTimerFunction() {
        SkyDeviceRequestTimeRead request = new SkyDeviceRequestTimeRead();
        mService.request(request).subscribe(new UpdateParamsTimeDataOnNext(), mUpdateParamsOnError);
    }

    private void updateFactorySettingsChanged() {
        CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(SkyDeviceParam.FACTORY_SETTINGS_CHANGED.getServiceUuid(),SkyDeviceParam.FACTORY_SETTINGS_CHANGED.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsIntegerOnNext(SkyDeviceParam.FACTORY_SETTINGS_CHANGED.getName()), mUpdateParamsOnError);
    }

    private void updateMode() {
        CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(SkyDeviceParam.MODE.getServiceUuid(),SkyDeviceParam.MODE.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsIntegerOnNext(SkyDeviceParam.MODE.getName()), mUpdateParamsOnError);
    }

    private void updateHumidityFunction() {
        SkyDeviceRequestHumidityRead request = new SkyDeviceRequestHumidityRead();
        mService.request(request).subscribe(new UpdateParamsHumidityDataOnNext(), mUpdateParamsOnError);
    }

    private void updatePresenceAndGasFunction() {
        SkyDeviceRequestPresenceGasRead request = new SkyDeviceRequestPresenceGasRead();
        mService.request(request).subscribe(new UpdateParamsPresenceAndGasDataOnNext(), mUpdateParamsOnError);
    }

    private void updateConstantOperationFunction() {
        SkyDeviceRequestConstantRead request = new SkyDeviceRequestConstantRead();
        mService.request(request).subscribe(new UpdateParamsConstantOperationDataOnNext(), mUpdateParamsOnError);
    }

    private void updateAutomaticFunction() {
        SkyDeviceRequestAutomaticRead request = new SkyDeviceRequestAutomaticRead();
        mService.request(request).subscribe(new UpdateParamsAutomaticDataOnNext(), mUpdateParamsOnError);
    }

    private void updatePauseFunction() {
        SkyDeviceRequestPauseRead request = new SkyDeviceRequestPauseRead();
        mService.request(request).subscribe(new UpdateParamsPauseDataOnNext(), mUpdateParamsOnError);
    }

    /**
     * Boost has no branch in updateParam(), so it is refreshed only as part of updateParams().
     */
    private void updateBoostFunction() {
        SkyDeviceRequestBoostRead request = new SkyDeviceRequestBoostRead();
        mService.request(request).subscribe(new UpdateParamsBoostDataOnNext(), mUpdateParamsOnError);
    }

    /**
     * Uses >= rather than == to decide completion. With a target of 15, the 15th call emits one
     * null and completes the batch subscriber.
     */
    private void addNumberOfParamsUpdated() {
        // Each handler calls this once per response, so the count is of responses, not of params
        // stored. With updateParam()'s target of 1, the first response completes the subscriber.
        mNumberOfParamsUpdated++;

        if (mNumberOfParamsUpdated >= mNumberOfParamsToUpdate) {
            mUpdateParamsSubscriber.onNext(null);
            mUpdateParamsSubscriber.onCompleted();
        }
    }

    /**
     * Stores the read string under the name it was built with. Each request gets its own instance,
     * so concurrent string reads never share a target name.
     */
    class UpdateParamsStringOnNext implements Action1<String> {

        private final String name;

        public UpdateParamsStringOnNext(String name) {
            this.name = name;
        }

        @Override
        public void call(String content) {
            mParams.put(name, content);
            addNumberOfParamsUpdated();

        }
    }

    /**
     * Integer counterpart of the string handler: stores the boxed Integer under its bound name and
     * counts one response.
     */
    class UpdateParamsIntegerOnNext implements Action1<Integer> {

        private final String name;

        public UpdateParamsIntegerOnNext(String name) {
            this.name = name;
        }

        @Override
        public void call(Integer integer) {
            mParams.put(name, integer);
            if (name.equals("number_of_slots")) {
                integer.intValue();
            }
            addNumberOfParamsUpdated();

        }
    }


    /**
     * The grouped handlers below write several keys from one decoded record but call
     * addNumberOfParamsUpdated() once. The stored values keep whatever boxed types the record's
     * getters return, and that is the type getByte() and getShort() check later.
     */
    class UpdateParamsTimeDataOnNext implements Action1<SkyDeviceTime> {

        @Override
        public void call(SkyDeviceTime settings) {
            mParams.put(SkyDeviceParam.TIME_FUNCTIONS_TIME_PRESENCE_MIN.getName(), settings.getPresenceTimeMin());
            mParams.put(SkyDeviceParam.TIME_FUNCTIONS_ACTIVE.getName(), settings.getTimeActive());
            mParams.put(SkyDeviceParam.TIME_FUNCTIONS_TIME_MIN.getName(), settings.getTimeMin());
            mParams.put(SkyDeviceParam.TIME_FUNCTIONS_FAN_SPEED.getName(), settings.getFanSpeed());
            addNumberOfParamsUpdated();
        }
    }


    class UpdateParamsHumidityDataOnNext implements Action1<SkyDeviceHumidity> {

        @Override
        public void call(SkyDeviceHumidity settings) {

            mParams.put(SkyDeviceParam.HUMIDITY_ACTIVE.getName(), settings.getHumidityActive());
            mParams.put(SkyDeviceParam.HUMIDITY_LEVEL.getName(), settings.getHumidityLvl());
            mParams.put(SkyDeviceParam.HUMIDITY_FAN_SPEED.getName(), settings.getFanSpeed());
            addNumberOfParamsUpdated();
        }

    }

    class UpdateParamsPresenceAndGasDataOnNext implements Action1<SkyDevicePresenceGas> {

        @Override
        public void call(SkyDevicePresenceGas settings) {

            mParams.put(SkyDeviceParam.PRESENCE_ACTIVE.getName(), settings.getPresenceActive());
            mParams.put(SkyDeviceParam.PRESENCE_LEVEL.getName(), settings.getPresenceLvl());
            mParams.put(SkyDeviceParam.PRESENCE_GAS_ACTIVE.getName(), settings.getGasActive());
            mParams.put(SkyDeviceParam.PRESENCE_GAS_LEVEL.getName(), settings.getGasLvl());
            addNumberOfParamsUpdated();
        }

    }

    class UpdateParamsConstantOperationDataOnNext implements Action1<SkyDeviceConstantSpeed> {

        @Override
        public void call(SkyDeviceConstantSpeed settings) {
            mParams.put(SkyDeviceParam.CONSTANT_OPERATION_ACTIVE.getName(), settings.getConstantOperationActive());
            mParams.put(SkyDeviceParam.CONSTANT_OPERATION_FANSPEED.getName(), settings.getConstantOperationFanSpeed());
            addNumberOfParamsUpdated();
        }

    }

    class UpdateParamsAutomaticDataOnNext implements Action1<SkyDeviceAutomatic> {

        @Override
        public void call(SkyDeviceAutomatic settings) {

            mParams.put(SkyDeviceParam.AUTOMATIC_CYCLES_ACTIVE.getName(), settings.getAutomatictimeActive());
            mParams.put(SkyDeviceParam.AUTOMATIC_CYCLES_TIME_HR.getName(), settings.getAutomaticHour());
            mParams.put(SkyDeviceParam.AUTOMATIC_CYCLES_TIME_MIN.getName(), settings.getAutomaticTimeMin());
            mParams.put(SkyDeviceParam.AUTOMATIC_CYCLES_FANSPEED.getName(), settings.getFanSpeed());
            addNumberOfParamsUpdated();
        }

    }

    class UpdateParamsPauseDataOnNext implements Action1<SkyDevicePause> {

        @Override
        public void call(SkyDevicePause settings) {

            mParams.put(SkyDeviceParam.PAUSE_ACTIVE.getName(), settings.getPauseActive());
            // PAUSE_TIME receives getPauseMin(), and programParams() later sends that same value
            // as the pause write's second argument.
            mParams.put(SkyDeviceParam.PAUSE_TIME.getName(), settings.getPauseMin());

            addNumberOfParamsUpdated();
        }

    }

    class UpdateParamsBoostDataOnNext implements Action1<SkyDeviceBoost> {

        @Override
        public void call(SkyDeviceBoost settings) {

            mParams.put(SkyDeviceParam.BOOST_ACTIVE.getName(), settings.getBoostActive());
            mParams.put(SkyDeviceParam.BOOST_FAN_SPEED.getName(), settings.getFanSpeed());
            mParams.put(SkyDeviceParam.BOOST_FAN_TIME.getName(), settings.getBoostMin());
            addNumberOfParamsUpdated();
        }
    }

    /**
     * Stores five readings from one response, and the whole response counts once toward the batch
     * target.
     */
    class UpdateParamsSensorDataOnNext implements Action1<SkyDeviceSensor> {

        @Override
        public void call(SkyDeviceSensor settings) {

            mParams.put(SkyDeviceParam.SENSOR_DATA_TRIGGER1.getName(), settings.getTrigger1());
            mParams.put(SkyDeviceParam.SENSOR_DATA_TRIGGER2.getName(), settings.getTrigger2());
            mParams.put(SkyDeviceParam.SENSOR_DATA_HUMIDITY.getName(), settings.getHumidityLvl());
            mParams.put(SkyDeviceParam.SENSOR_DATA_GAS_LVL.getName(), settings.getGasLvl());
            mParams.put(SkyDeviceParam.SENSOR_DATA_FAN_SPEED.getName(), settings.getFanSpeed());

            addNumberOfParamsUpdated();
        }
    }
}
