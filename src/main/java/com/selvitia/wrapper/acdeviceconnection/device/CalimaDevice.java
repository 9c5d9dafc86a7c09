/*
 * Manages one Bluetooth GATT peripheral through a CalimaService. It keeps a name-keyed cache of
 * the peripheral's characteristic values, stages edits to them, and writes them back in grouped
 * requests. connect() chains three steps: the service connection, a PIN write, and a clock write
 * taken from the phone's local time. It notifies its subscriber only after the last step succeeds,
 * and any failure disconnects and forwards the error. updateParam and updateParams issue read
 * requests whose reply handlers store decoded fields in mParams and count replies against a shared
 * target. setParam stages values that programParams groups by characteristic UUID, turns into one
 * write per group, merges into the cache and sends as a batch.
 */
package com.selvitia.wrapper.acdeviceconnection.device;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.selvitia.wrapper.acdeviceconnection.request.BaseRequest;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestBasicVentilationRead;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestBasicVentilationWrite;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestBleAddRead;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestBoostRead;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestBoostWrite;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestClockRead;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestClockWrite;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestIntegerRead;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestIntegerWrite;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestLevelOfFanSpeedRead;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestLevelOfFanSpeedWrite;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestNightModeRead;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestNightModeWrite;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestSensitivityRead;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestSensitivityWrite;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestSensorDataRead;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestStringRead;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestStringWrite;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestTemperatureHeatDistributorRead;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestTemperatureHeatDistributorWrite;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestTimeFunctionsRead;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestTimeFunctionsWrite;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseBasicVentilation;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseBleAdd;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseBoost;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseClock;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseLevelOfFanSpeed;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseNightMode;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseSensitivity;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseSensorData;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseTemperatureHeatDistributor;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseTimeFunctions;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseWrite;
import com.selvitia.wrapper.acdeviceconnection.service.CalimaService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Extends BaseDevice, which receives the id and the CalimaService from the constructor; mService
 * and mIsConnected are used below without being declared here, so they come from that superclass.
 */
public class CalimaDevice
        extends BaseDevice {
    private static final String  TAG             = CalimaDevice.class.getSimpleName();
    /**
     * Public type code for this device class, exposed as a string constant.
     */
    public static final  String  TYPE            = "10";
    private static final int     TIMEOUT_SECONDS = 25;
    /**
     * Last known value for every Param name, seeded with Integer 0 by the constructor and
     * overwritten by the read-reply handlers; getParam reads only this map, so staged edits are
     * not visible through it until programParams merges them.
     */
    private Map<String, Object> mParams        = new ConcurrentHashMap<String, Object>();
    /**
     * Edits staged by setParam and not yet sent; programParams and getByte/getShort/getInt prefer
     * an entry here over the cached one, and programParams or discardParams empties it.
     */
    private Map<String, Object> mUpdatedParams = new ConcurrentHashMap<String, Object>();
    /**
     * PIN written to the PIN_CODE characteristic as an unsigned 32-bit value on every connect,
     * before the clock is set.
     */
    private int                 mPinCode;
    /**
     * Subscriber of the most recent updateParam/updateParams subscription; every read reply and
     * read error is routed to whichever subscriber is stored here at that moment.
     */
    private Subscriber<? super Void>  mUpdateParamsSubscriber;
    /**
     * Shared error handler for every read request: it forwards the failure to the current refresh
     * subscriber without touching the reply counters, so the refresh ends with onError instead of
     * completing.
     */
    private Action1<Throwable> mUpdateParamsOnError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            mUpdateParamsSubscriber.onError(throwable);
        }
    };
    /**
     * Subscriber of the pending connect() chain; the three chained callbacks below report to it,
     * so a second connect() before the first finishes redirects the earlier chain's outcome to the
     * newer subscriber.
     */
    private Subscriber<? super Void> mConnectSubscriber;
    /**
     * Number of read replies that must arrive before the refresh subscriber is completed: 1 for
     * updateParam, 23 for updateParams.
     */
    private int mNumberOfParamsToUpdate;
    /**
     * Read replies counted so far in the current refresh; reset to 0 at the start of each refresh.
     */
    private int mNumberOfParamsUpdated;
    /**
     * Final step of the connect chain: once the clock write is acknowledged, the connect
     * subscriber gets a single null item and completion.
     */
    private Action1<CalimaResponseWrite> mClockWriteOnNext = new Action1<CalimaResponseWrite>() {
        @Override
        public void call(CalimaResponseWrite calimaResponseWrite) {
            mConnectSubscriber.onNext(null);
            mConnectSubscriber.onCompleted();
        }
    };
    /**
     * Error handler for every step of the connect chain (service connect, PIN write, clock write);
     * it clears the connected flag first so callers never see a connected state for a failed
     * chain.
     */
    private Action1<Throwable> mConnectOnError = new Action1<Throwable>() {
        @Override
        public void call(final Throwable throwable) {
            mIsConnected = false;
            // When a service exists, the link is torn down before the error is reported, and the
            // original throwable is forwarded whether the disconnect succeeds or fails, so a
            // disconnect error never replaces the cause.
            if (mService != null) {
                mService.disconnect().subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mConnectSubscriber.onError(throwable);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable ex) {
                        mConnectSubscriber.onError(throwable);
                    }
                });
            } else {
                mConnectSubscriber.onError(throwable);
            }
        }
    };
    /**
     * Second step of the connect chain: runs after the PIN write is acknowledged and sets the
     * device clock from the phone's current local time.
     */
    private Action1<CalimaResponseWrite> mPinWriteOnNext  = new Action1<CalimaResponseWrite>() {
        @Override
        public void call(CalimaResponseWrite calimaResponseWrite) {
            Calendar calendar = Calendar.getInstance();
            // Calendar counts from Sunday = 1; the device expects Monday = 1 ... Sunday = 7
            int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            // Example: on a Friday Calendar gives 6, which becomes 5; on a Sunday it gives 1,
            // which becomes 0 and is mapped to 7.
            weekDay = weekDay == 0 ? 7 : weekDay;

            // Example: Friday 14:05:09 local time is sent as the bytes (5, 14, 5, 9); all four
            // values fit in a byte because hours stop at 23 and minutes and seconds at 59.
            CalimaRequestClockWrite request = new CalimaRequestClockWrite(
                    (byte) weekDay,
                    (byte) calendar.get(Calendar.HOUR_OF_DAY),
                    (byte) calendar.get(Calendar.MINUTE),
                    (byte) calendar.get(Calendar.SECOND));
            // Success continues to mClockWriteOnNext, which completes connect(); failure goes to
            // mConnectOnError, which disconnects and reports.
            mService.request(request).subscribe(mClockWriteOnNext, mConnectOnError);
        }
    };
    /**
     * First step after the service reports a connection: the PIN must be written before the clock
     * write in mPinWriteOnNext is sent.
     */
    private Action1<Void> mConnectOnNext = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            // The PIN is encoded with FORMAT_UINT32, the four-byte unsigned GATT integer format,
            // unlike the single-byte UINT8 writes used for mode, LED and other settings.
            CalimaRequestIntegerWrite request = new CalimaRequestIntegerWrite(
                    Param.PIN_CODE.getServiceUuid(),
                    Param.PIN_CODE.getCharacteristicUuid(),
                    mPinCode,
                    BluetoothGattCharacteristic.FORMAT_UINT32);
            mService.request(request).subscribe(mPinWriteOnNext, mConnectOnError);
        }
    };

    /**
     * Builds the CalimaService for the given address and stores the PIN used by every later
     * connect().
     */
    public CalimaDevice(Context context, String id, String address, int pinCode) {
        super(id, new CalimaService(context, address));
        mPinCode = pinCode;

        // Every Param name is seeded with Integer 0, so getParam never misses a known name and
        // setParam accepts exactly these names; LocalParam names are not seeded and are therefore
        // ignored by setParam.
        Param[] params = Param.values();
        for (int i = 0, paramsLength = params.length; i < paramsLength; i++) {
            Param param = params[i];
            mParams.put(param.getName(), 0);
        }
    }

    /**
     * Deferred: nothing happens until the returned observable is subscribed, and each subscription
     * starts a fresh connect chain and replaces mConnectSubscriber.
     */
    @Override
    public Observable<Void> connect() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                mConnectSubscriber = subscriber;
                // The connected flag is raised before the link exists and is lowered again by
                // mConnectOnError if any step of the chain fails.
                mIsConnected = true;
                // Starts the chain connect, then PIN write, then clock write; each step subscribes
                // the next only on success, and every step shares mConnectOnError.
                mService.connect().subscribe(mConnectOnNext, mConnectOnError);
            }
        });
    }

    /**
     * Passes the service's connection-state stream through unchanged.
     */
    @Override
    public Observable<Void> connectionState() {
        return mService.connectionState();
    }

    /**
     * Clears the connected flag immediately, before the returned disconnect observable is even
     * subscribed.
     */
    @Override
    public Observable<Void> disconnect() {
        mIsConnected = false;
        return mService.disconnect();
    }

    /**
     * Returns the cached value for a Param name, or an empty string for a name that was never
     * seeded; staged values from setParam are not returned here.
     */
    @Override
    public Object getParam(String name) {
        // mParams is a ConcurrentHashMap, so a null name makes containsKey throw
        // NullPointerException instead of falling through to the empty-string branch.
        if (mParams.containsKey(name) && mParams.get(name) != null) {
            return mParams.get(name);
        } else {
            return "";
        }
    }

    /**
     * Typed variant of getParam: it returns null for an unknown name rather than an empty string.
     */
    @Override
    public <T> T getParam(String name, Class<T> type) {
        if (mParams.containsKey(name) && mParams.get(name) != null) {
            // Class.cast throws ClassCastException on a type mismatch; for example, a value still
            // holding its seeded Integer 0, or the Integer stored for firmware_revision, cannot be
            // read with String.class.
            return type.cast(mParams.get(name));
        } else {
            return null;
        }
    }

    /**
     * Stages a value for the next programParams call; a later call for the same name overwrites
     * the earlier one, and an unknown name is silently dropped.
     */
    @Override
    public void setParam(String name, Object value) {
        if (mParams.containsKey(name)) {
            // ConcurrentHashMap rejects null values, so a null value throws NullPointerException
            // here instead of being staged.
            mUpdatedParams.put(name, value);
        }
    }

    /**
     * Refreshes the read group that contains the given Param name; a name in a multi-field group
     * such as humidity_level rereads and overwrites every field of that group.
     */
    @Override
    public Observable<Void> updateParam(final String param) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // The refresh subscriber and both counters are shared with updateParams, so only
                // one refresh should be outstanding at a time: a new subscription resets the
                // counters and receives any late replies from the earlier one.
                mUpdateParamsSubscriber = subscriber;
                mNumberOfParamsUpdated = 0;
                // Exactly one read is issued per call, so the first successful reply reaches the
                // target of 1 and completes the subscriber.
                mNumberOfParamsToUpdate = 1;

                // Names that match no branch, such as pin_code, ble_address or reset, issue no
                // request, so the subscriber receives neither an item nor completion nor an error.
                if (param.equals(Param.DEVICE_NAME.getName())) {
                    updateDeviceName();
                } else if (param.equals(Param.APPEARANCE.getName())) {
                    updateAppearance();
                } else if (param.equals(Param.MANUFACTURER_NAME.getName())) {
                    updateManufacturerName();
                } else if (param.equals(Param.MODEL_NUMBER.getName())) {
                    updateModelNumber();
                } else if (param.equals(Param.SERIAL_NUMBER.getName())) {
                    updateSerialNumber();
                } else if (param.equals(Param.HARDWARE_REVISION.getName())) {
                    updateHardwareRevision();
                } else if (param.equals(Param.FIRMWARE_REVISION.getName())) {
                    updateFirmwareRevision();
                } else if (param.equals(Param.SOFTWARE_REVISION.getName())) {
                    updateSoftwareRevision();
                } else if (param.equals(Param.FAN_DESCRIPTION.getName())) {
                    updateFanDescription();
                } else if (param.equals(Param.STATUS.getName())) {
                    updateStatus();
                } else if (param.equals(Param.SENSOR_DATA_HUMIDITY_LEVEL.getName())
                        || param.equals(Param.SENSOR_DATA_TEMPERATURE.getName())
                        || param.equals(Param.SENSOR_DATA_LIGHT_LEVEL.getName())
                        || param.equals(Param.SENSOR_DATA_FAN_SPEED.getName())
                        || param.equals(Param.SENSOR_DATA_CURRENT_TRIGGER.getName())
                        || param.equals(Param.SENSOR_DATA_TBD.getName())) {
                    updateSensorData();
                } else if (param.equals(Param.FACTORY_SETTINGS_CHANGED.getName())) {
                    updateFactorySettingsChanged();
                } else if (param.equals(Param.MODE.getName())) {
                    updateMode();
                } else if (param.equals(Param.FAN_SPEED_HIGH.getName())
                        || param.equals(Param.FAN_SPEED_MEDIUM.getName())
                        || param.equals(Param.FAN_SPEED_LOW.getName())) {
                    updateLevelOfFanSpeed();
                } else if (param.equals(Param.SENSITIVITY_HUMIDITY_ACTIVE.getName())
                        || param.equals(Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName())
                        || param.equals(Param.SENSITIVITY_PRESENCE_ACTIVE.getName())
                        || param.equals(Param.SENSITIVITY_PRESENCE_SENSITIVITY.getName())) {
                    updateSensitivity();
                } else if (param.equals(Param.TIME_FUNCTIONS_DELAYED_START.getName())
                        || param.equals(Param.TIME_FUNCTIONS_RUNNING_TIME.getName())) {
                    updateTimeFunctions();
                } else if (param.equals(Param.HEAT_DISTRIBUTOR_TEMPERATURE_LIMIT.getName())
                        || param.equals(Param.HEAT_DISTRIBUTOR_FAN_SPEED_BELOW.getName())
                        || param.equals(Param.HEAT_DISTRIBUTOR_FAN_SPEED_ABOVE.getName())) {
                    updateTemperatureHeatDistributor();
                } else if (param.equals(Param.BOOST_ACTIVE.getName())
                        || param.equals(Param.BOOST_FAN_SPEED.getName())
                        || param.equals(Param.BOOST_TIME_REMAINING.getName())) {
                    updateBoost();
                } else if (param.equals(Param.LED.getName())) {
                    updateLed();
                } else if (param.equals(Param.AUTOMATIC_CYCLES.getName())) {
                    updateAutomaticCycles();
                } else if (param.equals(Param.CLOCK_WEEKDAY.getName())
                        || param.equals(Param.CLOCK_HOUR.getName())
                        || param.equals(Param.CLOCK_MINUTE.getName())
                        || param.equals(Param.CLOCK_SECOND.getName())) {
                    updateClock();
                } else if (param.equals(Param.NIGHT_MODE_ACTIVE.getName())
                        || param.equals(Param.NIGHT_MODE_START_HOUR.getName())
                        || param.equals(Param.NIGHT_MODE_START_MINUTE.getName())
                        || param.equals(Param.NIGHT_MODE_END_HOUR.getName())
                        || param.equals(Param.NIGHT_MODE_END_MINUTE.getName())) {
                    updateNightMode();
                } else if (param.equals(Param.BASIC_VENTILATION_WEEKDAYS.getName())
                        || param.equals(Param.BASIC_VENTILATION_WEEKENDS.getName())) {
                    updateBasicVentilation();
                }
            }
        });
    }

    /**
     * Rereads every readable group in one pass and completes once all replies have been counted.
     */
    @Override
    public Observable<Void> updateParams() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                mUpdateParamsSubscriber = subscriber;
                mNumberOfParamsUpdated = 0;
                // This target must equal the number of update calls below, 23, because each call
                // yields one counted reply regardless of how many fields it fills; adding or
                // removing a call without changing the number means the subscriber either never
                // completes or completes before every group has been refreshed.
                mNumberOfParamsToUpdate = 23;

                // All reads are issued back to back without waiting, so their replies may arrive
                // in any order that the service delivers them; the counter, not the order, decides
                // completion.
                updateDeviceName();
                updateAppearance();
                updateManufacturerName();
                updateModelNumber();
                updateSerialNumber();
                updateHardwareRevision();
                updateFirmwareRevision();
                updateSoftwareRevision();
                updateStatus();
                updateSensorData();
                updateFanDescription();
                updateFactorySettingsChanged();
                updateMode();
                updateLevelOfFanSpeed();
                updateSensitivity();
                updateTimeFunctions();
                updateTemperatureHeatDistributor();
                updateBoost();
                updateLed();
                updateAutomaticCycles();
                updateClock();
                updateNightMode();
                updateBasicVentilation();
            }
        });
    }

    /**
     * Sends every staged edit to the device as one batch of write requests, then moves the staged
     * values into the cache.
     */
    @Override
    public Observable<Void> programParams() {
        // With nothing staged, no request is built and the empty branch at the end answers
        // immediately.
        if (!mUpdatedParams.isEmpty()) {
            boolean updateFanDescription   = false;
            boolean updateMode             = false;
            boolean updateFanSpeed         = false;
            boolean updateSensitivity      = false;
            boolean updateTimeFunctions    = false;
            boolean updateHeatDistributor  = false;
            boolean updateBoost            = false;
            boolean updateLed              = false;
            boolean updateAutomaticCycles  = false;
            boolean updateClock            = false;
            boolean updateNightMode        = false;
            boolean updateBasicVentilation = false;
            boolean updateReset            = false;

            // First pass: map each staged name to its characteristic, so several edits to fields
            // of one characteristic lead to a single write of that whole record.
            Iterator<Map.Entry<String, Object>> iterator = mUpdatedParams.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();

                // Every Param is checked against each staged name; names are unique, so at most
                // one matches, and setParam has already guaranteed that the name is a Param name.
                for (Param param : Param.values()) {
                    if (param.getName().equals(entry.getKey())) {
                        // These literals must match the characteristic UUIDs in the Param enum; a
                        // staged name whose characteristic is not listed here, such as
                        // device_name, status or any sensor field, sets no flag and produces no
                        // write, yet is still merged into the cache below.
                        switch (param.getCharacteristicUuid()) {
                            case "b85fa07a-9382-4838-871c-81d045dcc2ff":
                                if (!updateFanDescription) {
                                    updateFanDescription = true;
                                }
                                break;
                            case "90cabcd1-bcda-4167-85d8-16dcd8ab6a6b":
                                if (!updateMode) {
                                    updateMode = true;
                                }
                                break;
                            case "1488a757-35bc-4ec8-9a6b-9ecf1502778e":
                                if (!updateFanSpeed) {
                                    updateFanSpeed = true;
                                }
                                break;
                            case "e782e131-6ce1-4191-a8db-f4304d7610f1":
                                if (!updateSensitivity) {
                                    updateSensitivity = true;
                                }
                                break;
                            case "49c616de-02b1-4b67-b237-90f66793a6f2":
                                if (!updateTimeFunctions) {
                                    updateTimeFunctions = true;
                                }
                                break;
                            case "a22eae12-dba8-49f3-9c69-1721dcff1d96":
                                if (!updateHeatDistributor) {
                                    updateHeatDistributor = true;
                                }
                                break;
                            case "118c949c-28c8-4139-b0b3-36657fd055a9":
                                if (!updateBoost) {
                                    updateBoost = true;
                                }
                                break;
                            case "8b850c04-dc18-44d2-9501-7662d65ba36e":
                                if (!updateLed) {
                                    updateLed = true;
                                }
                                break;
                            case "f508408a-508b-41c6-aa57-61d1fd0d5c39":
                                if (!updateAutomaticCycles) {
                                    updateAutomaticCycles = true;
                                }
                                break;
                            case "6dec478e-ae0b-4186-9d82-13dda03c0682":
                                if (!updateClock) {
                                    updateClock = true;
                                }
                                break;
                            case "b5836b55-57bd-433e-8480-46e4993c5ac0":
                                if (!updateNightMode) {
                                    updateNightMode = true;
                                }
                                break;
                            case "faa49e09-a79c-4725-b197-bdc57c67dc32":
                                if (!updateBasicVentilation) {
                                    updateBasicVentilation = true;
                                }
                                break;
                            case "ff5f7c4f-2606-4c69-b360-15aaea58ad5f":
                                if (!updateReset) {
                                    updateReset = true;
                                }
                                break;
                        }
                    }
                }
            }

            // Second pass: requests are appended in this fixed order, independent of the order in
            // which the values were staged.
            List<BaseRequest> requests = new ArrayList<BaseRequest>();
            if (updateFanDescription) {
                // The staged description wins over the cached one; the cast throws
                // ClassCastException if a non-String value was staged under this name.
                String fanDescription = (String) (mUpdatedParams.containsKey(Param.FAN_DESCRIPTION.getName()) ? mUpdatedParams.get(Param.FAN_DESCRIPTION.getName()) : mParams.get(Param.FAN_DESCRIPTION.getName()));
                if (fanDescription != null) {
                    CalimaRequestStringWrite request = new CalimaRequestStringWrite(
                            Param.FAN_DESCRIPTION.getServiceUuid(),
                            Param.FAN_DESCRIPTION.getCharacteristicUuid(),
                            fanDescription);
                    requests.add(request);
                }
            }
            if (updateMode) {
                // getInt yields 0 unless the value is an Integer, so staging, for example, (byte)
                // 1 for mode writes 0; the value is sent as a single unsigned byte.
                int mode = getInt(Param.MODE.getName());
                CalimaRequestIntegerWrite request = new CalimaRequestIntegerWrite(
                        Param.MODE.getServiceUuid(),
                        Param.MODE.getCharacteristicUuid(),
                        mode,
                        BluetoothGattCharacteristic.FORMAT_UINT8);
                requests.add(request);
            }
            // The three speeds are one record: staging only fan_speed_high as (short) 2000 sends
            // 2000 together with the cached medium and low values, each read with getShort and
            // replaced by 0 if it is not a Short.
            if (updateFanSpeed) {
                short fanSpeedHigh = getShort(Param.FAN_SPEED_HIGH.getName());
                short fanSpeedMedium = getShort(Param.FAN_SPEED_MEDIUM.getName());
                short fanSpeedLow = getShort(Param.FAN_SPEED_LOW.getName());
                CalimaRequestLevelOfFanSpeedWrite request = new CalimaRequestLevelOfFanSpeedWrite(
                        fanSpeedHigh,
                        fanSpeedMedium,
                        fanSpeedLow);
                requests.add(request);
            }
            // Each of the four sensitivity fields is taken from the staged value if present,
            // otherwise from the cache, and becomes 0 unless it is a Byte.
            if (updateSensitivity) {
                byte humidityActive = getByte(Param.SENSITIVITY_HUMIDITY_ACTIVE.getName());
                byte humiditySensitivity = getByte(Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName());
                byte presenceActive = getByte(Param.SENSITIVITY_PRESENCE_ACTIVE.getName());
                byte presenceSensitivity = getByte(Param.SENSITIVITY_PRESENCE_SENSITIVITY.getName());
                CalimaRequestSensitivityWrite request = new CalimaRequestSensitivityWrite(
                        humidityActive,
                        humiditySensitivity,
                        presenceActive,
                        presenceSensitivity);
                requests.add(request);
            }
            // Delayed start and running time share one characteristic and are always written
            // together.
            if (updateTimeFunctions) {
                byte delayedStart = getByte(Param.TIME_FUNCTIONS_DELAYED_START.getName());
                byte runningTime = getByte(Param.TIME_FUNCTIONS_RUNNING_TIME.getName());
                CalimaRequestTimeFunctionsWrite request = new CalimaRequestTimeFunctionsWrite(
                        delayedStart,
                        runningTime);
                requests.add(request);
            }
            // Mixed widths: the temperature limit must be a Byte and both fan speeds must be
            // Shorts, otherwise 0 is written in that field.
            if (updateHeatDistributor) {
                byte temperatureLimit = getByte(Param.HEAT_DISTRIBUTOR_TEMPERATURE_LIMIT.getName());
                short heatDistributorFanSpeedBelow = getShort(Param.HEAT_DISTRIBUTOR_FAN_SPEED_BELOW.getName());
                short heatDistributorFanSpeedAbove = getShort(Param.HEAT_DISTRIBUTOR_FAN_SPEED_ABOVE.getName());
                CalimaRequestTemperatureHeatDistributorWrite request = new CalimaRequestTemperatureHeatDistributorWrite(
                        temperatureLimit,
                        heatDistributorFanSpeedBelow,
                        heatDistributorFanSpeedAbove);
                requests.add(request);
            }
            // The boost record combines a Byte flag with two Short fields; an unstaged field is
            // resent from the cache.
            if (updateBoost) {
                byte boostActive = getByte(Param.BOOST_ACTIVE.getName());
                short boostFanSpeed = getShort(Param.BOOST_FAN_SPEED.getName());
                short boostTimeRemaining = getShort(Param.BOOST_TIME_REMAINING.getName());
                CalimaRequestBoostWrite request = new CalimaRequestBoostWrite(
                        boostActive,
                        boostFanSpeed,
                        boostTimeRemaining);
                requests.add(request);
            }
            // LED and automatic cycles each occupy their own characteristic and are written as one
            // unsigned byte taken from an Integer value.
            if (updateLed) {
                int led = getInt(Param.LED.getName());
                CalimaRequestIntegerWrite request = new CalimaRequestIntegerWrite(
                        Param.LED.getServiceUuid(),
                        Param.LED.getCharacteristicUuid(),
                        led,
                        BluetoothGattCharacteristic.FORMAT_UINT8);
                requests.add(request);
            }
            if (updateAutomaticCycles) {
                int automaticCycles = getInt(Param.AUTOMATIC_CYCLES.getName());
                CalimaRequestIntegerWrite request = new CalimaRequestIntegerWrite(
                        Param.AUTOMATIC_CYCLES.getServiceUuid(),
                        Param.AUTOMATIC_CYCLES.getCharacteristicUuid(),
                        automaticCycles,
                        BluetoothGattCharacteristic.FORMAT_UINT8);
                requests.add(request);
            }
            // Writes whatever clock fields are staged or cached, not the phone's time; each of the
            // four must be a Byte or it is sent as 0.
            if (updateClock) {
                byte clockWeekDay = getByte(Param.CLOCK_WEEKDAY.getName());
                byte clockHour = getByte(Param.CLOCK_HOUR.getName());
                byte clockMinute = getByte(Param.CLOCK_MINUTE.getName());
                byte clockSecond = getByte(Param.CLOCK_SECOND.getName());
                CalimaRequestClockWrite request = new CalimaRequestClockWrite(
                        clockWeekDay,
                        clockHour,
                        clockMinute,
                        clockSecond);
                requests.add(request);
            }
            // All five night-mode fields are sent together; an unstaged field is resent from the
            // cache, subject to the same Byte rule.
            if (updateNightMode) {
                byte nightModeActive = getByte(Param.NIGHT_MODE_ACTIVE.getName());
                byte nightModeStartHour = getByte(Param.NIGHT_MODE_START_HOUR.getName());
                byte nightModeStartMinute = getByte(Param.NIGHT_MODE_START_MINUTE.getName());
                byte nightModeEndHour = getByte(Param.NIGHT_MODE_END_HOUR.getName());
                byte nightModeEndMinute = getByte(Param.NIGHT_MODE_END_MINUTE.getName());
                CalimaRequestNightModeWrite request = new CalimaRequestNightModeWrite(
                        nightModeActive,
                        nightModeStartHour,
                        nightModeStartMinute,
                        nightModeEndHour,
                        nightModeEndMinute);
                requests.add(request);
            }
            // Weekday and weekend values share one characteristic and are written together as
            // bytes.
            if (updateBasicVentilation) {
                byte basicVentilationWeekDays = getByte(Param.BASIC_VENTILATION_WEEKDAYS.getName());
                byte basicVentilationWeekEnds = getByte(Param.BASIC_VENTILATION_WEEKENDS.getName());
                CalimaRequestBasicVentilationWrite request = new CalimaRequestBasicVentilationWrite(
                        basicVentilationWeekDays,
                        basicVentilationWeekEnds);
                requests.add(request);
            }
            // The reset value must be staged as a Byte; it is widened to int and sent as a single
            // unsigned byte.
            if (updateReset) {
                byte reset = getByte(Param.RESET.getName());
                CalimaRequestIntegerWrite request = new CalimaRequestIntegerWrite(
                        Param.RESET.getServiceUuid(),
                        Param.RESET.getCharacteristicUuid(),
                        reset,
                        BluetoothGattCharacteristic.FORMAT_UINT8);
                requests.add(request);
            }

            // The cache takes the staged values before the device answers, so a failed write
            // leaves mParams showing the requested values until the next read refreshes them.
            mParams.putAll(mUpdatedParams);
            mUpdatedParams.clear();

            // Each emission from the batch request is mapped to null, so the caller learns only
            // success or failure, never the responses themselves.
            return mService.request(requests).map(new Func1<Object, Void>() {
                @Override
                public Void call(Object baseResponses) {
                    return null;
                }
            });
        } else {
            // Emits a single null and completes without contacting the device.
            return Observable.just(null);
        }
    }

    /**
     * Resolves a field for a write: the staged value if one exists, otherwise the cached one.
     */
    private byte getByte(String name) {
        Map<String, Object> map = mUpdatedParams.containsKey(name) ? mUpdatedParams : mParams;
        // Only a boxed Byte passes; anything else, including the seeded Integer 0 or an Integer
        // from a read reply, yields 0.
        return map.get(name) instanceof Byte ? (byte) map.get(name) : 0;
    }

    /**
     * Same lookup as getByte but requires a boxed Short, otherwise 0.
     */
    private short getShort(String name) {
        Map<String, Object> map = mUpdatedParams.containsKey(name) ? mUpdatedParams : mParams;
        return map.get(name) instanceof Short ? (short) map.get(name) : 0;
    }

    /**
     * Same lookup as getByte but requires a boxed Integer, otherwise 0.
     */
    private int getInt(String name) {
        Map<String, Object> map = mUpdatedParams.containsKey(name) ? mUpdatedParams : mParams;
        return map.get(name) instanceof Integer ? (int) map.get(name) : 0;
    }

    /**
     * Drops all staged edits; the cache and the device are left untouched.
     */
    @Override
    public void discardParams() {
        mUpdatedParams.clear();
    }

    @Override
    public Observable<Void> writeConfig(String data, String param) {
        return Observable.error(new Exception("Not implemented."));
    }

    @Override
    public Observable<String> readConfig(String param) {
        return Observable.error(new Exception("Not implemented."));
    }

    /**
     * Each single-field string read stores its reply under the Param name passed to its handler
     * and counts as one reply.
     */
    private void updateDeviceName() {
        CalimaRequestStringRead request = new CalimaRequestStringRead(
                Param.DEVICE_NAME.getServiceUuid(),
                Param.DEVICE_NAME.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsStringOnNext(Param.DEVICE_NAME.getName()), mUpdateParamsOnError);
    }

    private void updateAppearance() {
        CalimaRequestStringRead request = new CalimaRequestStringRead(
                Param.APPEARANCE.getServiceUuid(),
                Param.APPEARANCE.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsStringOnNext(Param.APPEARANCE.getName()), mUpdateParamsOnError);
    }

    private void updateManufacturerName() {
        CalimaRequestStringRead request = new CalimaRequestStringRead(
                Param.MANUFACTURER_NAME.getServiceUuid(),
                Param.MANUFACTURER_NAME.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsStringOnNext(Param.MANUFACTURER_NAME.getName()), mUpdateParamsOnError);
    }

    private void updateModelNumber() {
        CalimaRequestStringRead request = new CalimaRequestStringRead(
                Param.MODEL_NUMBER.getServiceUuid(),
                Param.MODEL_NUMBER.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsStringOnNext(Param.MODEL_NUMBER.getName()), mUpdateParamsOnError);
    }

    private void updateSerialNumber() {
        CalimaRequestStringRead request = new CalimaRequestStringRead(
                Param.SERIAL_NUMBER.getServiceUuid(),
                Param.SERIAL_NUMBER.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsStringOnNext(Param.SERIAL_NUMBER.getName()), mUpdateParamsOnError);
    }

    private void updateHardwareRevision() {
        CalimaRequestStringRead request = new CalimaRequestStringRead(
                Param.HARDWARE_REVISION.getServiceUuid(),
                Param.HARDWARE_REVISION.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsStringOnNext(Param.HARDWARE_REVISION.getName()), mUpdateParamsOnError);
    }

    /**
     * Unlike its neighbours, this field is read as an integer, so its cached value is an Integer
     * rather than a String.
     */
    private void updateFirmwareRevision() {
        CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(
                Param.FIRMWARE_REVISION.getServiceUuid(),
                Param.FIRMWARE_REVISION.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsIntegerOnNext(Param.FIRMWARE_REVISION.getName()), mUpdateParamsOnError);
    }

    private void updateSoftwareRevision() {
        CalimaRequestStringRead request = new CalimaRequestStringRead(
                Param.SOFTWARE_REVISION.getServiceUuid(),
                Param.SOFTWARE_REVISION.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsStringOnNext(Param.SOFTWARE_REVISION.getName()), mUpdateParamsOnError);
    }

    /**
     * Integer reads store the boxed Integer as returned; programParams can resend such values only
     * through getInt.
     */
    private void updateStatus() {
        CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(
                Param.STATUS.getServiceUuid(),
                Param.STATUS.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsIntegerOnNext(Param.STATUS.getName()), mUpdateParamsOnError);
    }

    /**
     * One read fills six cache entries but adds a single count toward the refresh target.
     */
    private void updateSensorData() {
        CalimaRequestSensorDataRead request = new CalimaRequestSensorDataRead();
        mService.request(request).subscribe(new UpdateParamsSensorDataOnNext(), mUpdateParamsOnError);
    }

    private void updateFanDescription() {
        CalimaRequestStringRead request = new CalimaRequestStringRead(
                Param.FAN_DESCRIPTION.getServiceUuid(),
                Param.FAN_DESCRIPTION.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsStringOnNext(Param.FAN_DESCRIPTION.getName()), mUpdateParamsOnError);
    }

    /**
     * Reads the address record, stores it under ble_address and counts one reply like every other
     * read.
     */
    private void updateBleAdd() {
        CalimaRequestBleAddRead request = new CalimaRequestBleAddRead();
        mService.request(request).subscribe(new UpdateParamsBleAddress(), mUpdateParamsOnError);
    }

    private void updateFactorySettingsChanged() {
        CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(
                Param.FACTORY_SETTINGS_CHANGED.getServiceUuid(),
                Param.FACTORY_SETTINGS_CHANGED.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsIntegerOnNext(Param.FACTORY_SETTINGS_CHANGED.getName()), mUpdateParamsOnError);
    }

    private void updateMode() {
        CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(
                Param.MODE.getServiceUuid(),
                Param.MODE.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsIntegerOnNext(Param.MODE.getName()), mUpdateParamsOnError);
    }

    /**
     * Each grouped read uses a dedicated request class and a matching handler that unpacks all
     * fields of that record.
     */
    private void updateLevelOfFanSpeed() {
        CalimaRequestLevelOfFanSpeedRead request = new CalimaRequestLevelOfFanSpeedRead();
        mService.request(request).subscribe(new UpdateParamsLevelOfFanSpeedOnNext(), mUpdateParamsOnError);
    }

    private void updateSensitivity() {
        CalimaRequestSensitivityRead request = new CalimaRequestSensitivityRead();
        mService.request(request).subscribe(new UpdateParamsSensitivityOnNext(), mUpdateParamsOnError);
    }

    private void updateTimeFunctions() {
        CalimaRequestTimeFunctionsRead request = new CalimaRequestTimeFunctionsRead();
        mService.request(request).subscribe(new UpdateParamsTimeFunctionsOnNext(), mUpdateParamsOnError);
    }

    private void updateTemperatureHeatDistributor() {
        CalimaRequestTemperatureHeatDistributorRead request = new CalimaRequestTemperatureHeatDistributorRead();
        mService.request(request).subscribe(new UpdateParamsTemperatureHeatDistributorOnNext(), mUpdateParamsOnError);
    }

    private void updateBoost() {
        CalimaRequestBoostRead request = new CalimaRequestBoostRead();
        mService.request(request).subscribe(new UpdateParamsBoostOnNext(), mUpdateParamsOnError);
    }

    private void updateLed() {
        CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(
                Param.LED.getServiceUuid(),
                Param.LED.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsIntegerOnNext(Param.LED.getName()), mUpdateParamsOnError);
    }

    private void updateAutomaticCycles() {
        CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(
                Param.AUTOMATIC_CYCLES.getServiceUuid(),
                Param.AUTOMATIC_CYCLES.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsIntegerOnNext(Param.AUTOMATIC_CYCLES.getName()), mUpdateParamsOnError);
    }

    private void updateClock() {
        CalimaRequestClockRead request = new CalimaRequestClockRead();
        mService.request(request).subscribe(new UpdateParamsClockOnNext(), mUpdateParamsOnError);
    }

    private void updateNightMode() {
        CalimaRequestNightModeRead request = new CalimaRequestNightModeRead();
        mService.request(request).subscribe(new UpdateParamsNightModeOnNext(), mUpdateParamsOnError);
    }

    private void updateBasicVentilation() {
        CalimaRequestBasicVentilationRead request = new CalimaRequestBasicVentilationRead();
        mService.request(request).subscribe(new UpdateParamsBasicVentilationOnNext(), mUpdateParamsOnError);
    }

    /**
     * Called once per successful read reply; when the count reaches the target, the refresh
     * subscriber gets a single null item and completion.
     */
    private void addNumberOfParamsUpdated() {
        mNumberOfParamsUpdated++;
        // Uses >= rather than ==, so replies arriving after the target has been reached call
        // onNext and onCompleted again on the same subscriber.
        if (mNumberOfParamsUpdated >= mNumberOfParamsToUpdate) {
            mUpdateParamsSubscriber.onNext(null);
            mUpdateParamsSubscriber.onCompleted();
        }
    }

    /**
     * Names kept alongside Param but bound to no service or characteristic, so the constructor
     * does not seed them.
     */
    public enum LocalParam {
        SELECTED_UNIT("selected_unit");

        private String name;

        LocalParam(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Maps each cache key to the service and characteristic that hold it; fields sharing a
     * characteristic form one packed record that is read and written as a unit.
     */
    public enum Param {
        DEVICE_NAME(
                "device_name",
                "00001800-0000-1000-8000-00805f9b34fb",
                "00002a00-0000-1000-8000-00805f9b34fb"),
        APPEARANCE(
                "appearance",
                "00001800-0000-1000-8000-00805f9b34fb",
                "00002a01-0000-1000-8000-00805f9b34fb"),
        MANUFACTURER_NAME(
                "manufacturer_name",
                "0000180a-0000-1000-8000-00805f9b34fb",
                "00002a29-0000-1000-8000-00805f9b34fb"),
        MODEL_NUMBER(
                "model_number",
                "0000180a-0000-1000-8000-00805f9b34fb",
                "00002a24-0000-1000-8000-00805f9b34fb"),
        SERIAL_NUMBER(
                "serial_number",
                "0000180a-0000-1000-8000-00805f9b34fb",
                "00002a25-0000-1000-8000-00805f9b34fb"),
        HARDWARE_REVISION(
                "hardware_revision",
                "0000180a-0000-1000-8000-00805f9b34fb",
                "00002a27-0000-1000-8000-00805f9b34fb"),
        FIRMWARE_REVISION(
                "firmware_revision",
                "0000180a-0000-1000-8000-00805f9b34fb",
                "00002a26-0000-1000-8000-00805f9b34fb"),
        SOFTWARE_REVISION(
                "software_revision",
                "0000180a-0000-1000-8000-00805f9b34fb",
                "00002a28-0000-1000-8000-00805f9b34fb"),
        PIN_CODE(
                "pin_code",
                "e6834e4b-7b3a-48e6-91e4-f1d005f564d3",
                "4cad343a-209a-40b7-b911-4d9b3df569b2"),
        PIN_CONFIRMATION(
                "pin_confirmation",
                "e6834e4b-7b3a-48e6-91e4-f1d005f564d3",
                "d1ae6b70-ee12-4f6d-b166-d2063dcaffe1"),
        FAN_DESCRIPTION(
                "fan_description",
                "e6834e4b-7b3a-48e6-91e4-f1d005f564d3",
                "b85fa07a-9382-4838-871c-81d045dcc2ff"),
        BLE_ADDRESS(
                "ble_address",
                "e6834e4b-7b3a-48e6-91e4-f1d005f564d3",
                "638ff62c-3823-4e0f-8179-1695c46ee8af"),
        STATUS(
                "status",
                "1a46a853-e5ed-4696-bac0-70e346884a26",
                "25a824ad-3021-4de9-9f2f-60cf8d17bded"),
        /**
         * These six entries share one characteristic, so updateParam sends any of their names to
         * the same sensor-data read.
         */
        SENSOR_DATA_HUMIDITY_LEVEL(
                "humidity_level",
                "1a46a853-e5ed-4696-bac0-70e346884a26",
                "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
        SENSOR_DATA_TEMPERATURE(
                "temperature",
                "1a46a853-e5ed-4696-bac0-70e346884a26",
                "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
        SENSOR_DATA_LIGHT_LEVEL(
                "light_level",
                "1a46a853-e5ed-4696-bac0-70e346884a26",
                "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
        SENSOR_DATA_FAN_SPEED(
                "fan_speed",
                "1a46a853-e5ed-4696-bac0-70e346884a26",
                "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
        SENSOR_DATA_CURRENT_TRIGGER(
                "current_trigger",
                "1a46a853-e5ed-4696-bac0-70e346884a26",
                "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
        SENSOR_DATA_TBD(
                "tbd",
                "1a46a853-e5ed-4696-bac0-70e346884a26",
                "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
        FACTORY_SETTINGS_CHANGED(
                "factory_settings_changed",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "63b04af9-24c0-4e5d-a69c-94eb9c5707b4"),
        MODE(
                "mode",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "90cabcd1-bcda-4167-85d8-16dcd8ab6a6b"),
        /**
         * The three fan-speed levels share one characteristic and are therefore always written
         * together by programParams.
         */
        FAN_SPEED_HIGH(
                "fan_speed_high",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "1488a757-35bc-4ec8-9a6b-9ecf1502778e"),
        FAN_SPEED_MEDIUM(
                "fan_speed_medium",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "1488a757-35bc-4ec8-9a6b-9ecf1502778e"),
        FAN_SPEED_LOW(
                "fan_speed_low",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "1488a757-35bc-4ec8-9a6b-9ecf1502778e"),
        SENSITIVITY_HUMIDITY_ACTIVE(
                "humidity_active",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "e782e131-6ce1-4191-a8db-f4304d7610f1"),
        SENSITIVITY_HUMIDITY_SENSITIVITY(
                "humidity_sensitivity",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "e782e131-6ce1-4191-a8db-f4304d7610f1"),
        SENSITIVITY_PRESENCE_ACTIVE(
                "presence_active",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "e782e131-6ce1-4191-a8db-f4304d7610f1"),
        SENSITIVITY_PRESENCE_SENSITIVITY(
                "presence_sensitivity",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "e782e131-6ce1-4191-a8db-f4304d7610f1"),
        TIME_FUNCTIONS_DELAYED_START(
                "delayed_start",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "49c616de-02b1-4b67-b237-90f66793a6f2"),
        TIME_FUNCTIONS_RUNNING_TIME(
                "running_time",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "49c616de-02b1-4b67-b237-90f66793a6f2"),
        HEAT_DISTRIBUTOR_TEMPERATURE_LIMIT(
                "temperature_limit",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "a22eae12-dba8-49f3-9c69-1721dcff1d96"),
        HEAT_DISTRIBUTOR_FAN_SPEED_BELOW(
                "fan_speed_below",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "a22eae12-dba8-49f3-9c69-1721dcff1d96"),
        HEAT_DISTRIBUTOR_FAN_SPEED_ABOVE(
                "fan_speed_above",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "a22eae12-dba8-49f3-9c69-1721dcff1d96"),
        BOOST_ACTIVE(
                "boost_active",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "118c949c-28c8-4139-b0b3-36657fd055a9"),
        BOOST_FAN_SPEED(
                "boost_fan_speed",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "118c949c-28c8-4139-b0b3-36657fd055a9"),
        BOOST_TIME_REMAINING(
                "boost_time_remaining",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "118c949c-28c8-4139-b0b3-36657fd055a9"),
        LED(
                "led",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "8b850c04-dc18-44d2-9501-7662d65ba36e"),
        AUTOMATIC_CYCLES(
                "automatic_cycles",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "f508408a-508b-41c6-aa57-61d1fd0d5c39"),
        CLOCK_WEEKDAY(
                "clock_weekday",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "6dec478e-ae0b-4186-9d82-13dda03c0682"),
        CLOCK_HOUR(
                "clock_hour",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "6dec478e-ae0b-4186-9d82-13dda03c0682"),
        CLOCK_MINUTE(
                "clock_minute",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "6dec478e-ae0b-4186-9d82-13dda03c0682"),
        CLOCK_SECOND(
                "clock_second",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "6dec478e-ae0b-4186-9d82-13dda03c0682"),
        NIGHT_MODE_ACTIVE(
                "night_mode_active",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "b5836b55-57bd-433e-8480-46e4993c5ac0"),
        NIGHT_MODE_START_HOUR(
                "night_mode_start_hour",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "b5836b55-57bd-433e-8480-46e4993c5ac0"),
        NIGHT_MODE_START_MINUTE(
                "night_mode_start_minute",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "b5836b55-57bd-433e-8480-46e4993c5ac0"),
        NIGHT_MODE_END_HOUR(
                "night_mode_end_hour",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "b5836b55-57bd-433e-8480-46e4993c5ac0"),
        NIGHT_MODE_END_MINUTE(
                "night_mode_end_minute",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "b5836b55-57bd-433e-8480-46e4993c5ac0"),
        BASIC_VENTILATION_WEEKDAYS(
                "basic_ventilation_weekdays",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "faa49e09-a79c-4725-b197-bdc57c67dc32"),
        BASIC_VENTILATION_WEEKENDS(
                "basic_ventilation_weekends",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "faa49e09-a79c-4725-b197-bdc57c67dc32"),
        /**
         * The reset characteristic is only written, through programParams; updateParams never
         * reads it.
         */
        RESET(
                "reset",
                "c119e858-0531-4681-9674-5a11f0e53bb4",
                "ff5f7c4f-2606-4c69-b360-15aaea58ad5f");

        /**
         * Key used in mParams and mUpdatedParams and accepted by getParam, setParam and
         * updateParam.
         */
        private String name;
        private String serviceUuid;
        private String characteristicUuid;

        /**
         * Each constant binds its cache key to the service and characteristic UUID strings used
         * when building requests.
         */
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
     * Reply handler for the address read: it stores the decoded address and counts one reply.
     */
    class UpdateParamsBleAddress
            implements Action1<CalimaResponseBleAdd> {
        @Override
        public void call(CalimaResponseBleAdd calimaResponseBleAdd) {
            mParams.put(Param.BLE_ADDRESS.getName(), calimaResponseBleAdd.getAddress());

            addNumberOfParamsUpdated();
        }
    }

    /**
     * Copies all six decoded sensor fields into the cache before counting, so a subscriber
     * completed by this reply already sees every field updated.
     */
    class UpdateParamsSensorDataOnNext
            implements Action1<CalimaResponseSensorData> {
        @Override
        public void call(CalimaResponseSensorData calimaResponseSensorData) {
            mParams.put(Param.SENSOR_DATA_HUMIDITY_LEVEL.getName(), calimaResponseSensorData.getHumidityLevel());
            mParams.put(Param.SENSOR_DATA_TEMPERATURE.getName(), calimaResponseSensorData.getTemperature());
            mParams.put(Param.SENSOR_DATA_LIGHT_LEVEL.getName(), calimaResponseSensorData.getLightLevel());
            mParams.put(Param.SENSOR_DATA_FAN_SPEED.getName(), calimaResponseSensorData.getFanSpeed());
            mParams.put(Param.SENSOR_DATA_CURRENT_TRIGGER.getName(), calimaResponseSensorData.getCurrentTrigger());
            mParams.put(Param.SENSOR_DATA_TBD.getName(), calimaResponseSensorData.getTbd());

            addNumberOfParamsUpdated();
        }
    }

    /**
     * Generic handler for single string characteristics; the cache key is fixed when the handler
     * is created for one request.
     */
    class UpdateParamsStringOnNext
            implements Action1<String> {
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

    /**
     * Integer counterpart of UpdateParamsStringOnNext; the stored value stays a boxed Integer,
     * which getInt accepts but getByte and getShort do not.
     */
    class UpdateParamsIntegerOnNext
            implements Action1<Integer> {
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

    /**
     * Unpacks the shared fan-speed record into three cache entries with one counted reply;
     * programParams later reads them with getShort.
     */
    class UpdateParamsLevelOfFanSpeedOnNext
            implements Action1<CalimaResponseLevelOfFanSpeed> {
        @Override
        public void call(CalimaResponseLevelOfFanSpeed calimaResponseLevelOfFanSpeed) {
            mParams.put(Param.FAN_SPEED_HIGH.getName(), calimaResponseLevelOfFanSpeed.getFanSpeedHigh());
            mParams.put(Param.FAN_SPEED_MEDIUM.getName(), calimaResponseLevelOfFanSpeed.getFanSpeedMedium());
            mParams.put(Param.FAN_SPEED_LOW.getName(), calimaResponseLevelOfFanSpeed.getFanSpeedLow());

            addNumberOfParamsUpdated();
        }
    }

    /**
     * Stores the four sensitivity fields as boxed by the response getters; programParams reads
     * them back with getByte, so that boxing decides whether they are resent or replaced by 0.
     */
    class UpdateParamsSensitivityOnNext
            implements Action1<CalimaResponseSensitivity> {
        @Override
        public void call(CalimaResponseSensitivity calimaResponseSensitivity) {
            mParams.put(Param.SENSITIVITY_HUMIDITY_ACTIVE.getName(), calimaResponseSensitivity.getHumidityActive());
            mParams.put(Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName(), calimaResponseSensitivity.getHumiditySensitivity());
            mParams.put(Param.SENSITIVITY_PRESENCE_ACTIVE.getName(), calimaResponseSensitivity.getPresenceActive());
            mParams.put(Param.SENSITIVITY_PRESENCE_SENSITIVITY.getName(), calimaResponseSensitivity.getPresenceSensitivity());

            addNumberOfParamsUpdated();
        }
    }

    class UpdateParamsTimeFunctionsOnNext
            implements Action1<CalimaResponseTimeFunctions> {
        @Override
        public void call(CalimaResponseTimeFunctions calimaResponseTimeFunctions) {
            mParams.put(Param.TIME_FUNCTIONS_DELAYED_START.getName(), calimaResponseTimeFunctions.getDelayedStart());
            mParams.put(Param.TIME_FUNCTIONS_RUNNING_TIME.getName(), calimaResponseTimeFunctions.getRunningTime());

            addNumberOfParamsUpdated();
        }
    }

    class UpdateParamsTemperatureHeatDistributorOnNext
            implements Action1<CalimaResponseTemperatureHeatDistributor> {
        @Override
        public void call(CalimaResponseTemperatureHeatDistributor calimaResponseTemperatureHeatDistributor) {
            mParams.put(Param.HEAT_DISTRIBUTOR_TEMPERATURE_LIMIT.getName(), calimaResponseTemperatureHeatDistributor.getTemperatureLimit());
            mParams.put(Param.HEAT_DISTRIBUTOR_FAN_SPEED_BELOW.getName(), calimaResponseTemperatureHeatDistributor.getFanSpeedBelow());
            mParams.put(Param.HEAT_DISTRIBUTOR_FAN_SPEED_ABOVE.getName(), calimaResponseTemperatureHeatDistributor.getFanSpeedAbove());

            addNumberOfParamsUpdated();
        }
    }

    class UpdateParamsBoostOnNext
            implements Action1<CalimaResponseBoost> {
        @Override
        public void call(CalimaResponseBoost calimaResponseBoost) {
            mParams.put(Param.BOOST_ACTIVE.getName(), calimaResponseBoost.getActive());
            mParams.put(Param.BOOST_FAN_SPEED.getName(), calimaResponseBoost.getFanSpeed());
            mParams.put(Param.BOOST_TIME_REMAINING.getName(), calimaResponseBoost.getTimeRemaining());

            addNumberOfParamsUpdated();
        }
    }

    /**
     * programParams rewrites these four fields through getByte, so the types returned by the
     * response getters decide whether a cached clock value is resent or replaced by 0.
     */
    class UpdateParamsClockOnNext
            implements Action1<CalimaResponseClock> {
        @Override
        public void call(CalimaResponseClock calimaResponseClock) {
            mParams.put(Param.CLOCK_WEEKDAY.getName(), calimaResponseClock.getWeekDay());
            mParams.put(Param.CLOCK_HOUR.getName(), calimaResponseClock.getHour());
            mParams.put(Param.CLOCK_MINUTE.getName(), calimaResponseClock.getMinute());
            mParams.put(Param.CLOCK_SECOND.getName(), calimaResponseClock.getSecond());

            addNumberOfParamsUpdated();
        }
    }

    /**
     * Fills all five night-mode entries before counting, matching the five fields sent together by
     * the night-mode write.
     */
    class UpdateParamsNightModeOnNext
            implements Action1<CalimaResponseNightMode> {
        @Override
        public void call(CalimaResponseNightMode calimaResponseNightMode) {
            mParams.put(Param.NIGHT_MODE_ACTIVE.getName(), calimaResponseNightMode.getActive());
            mParams.put(Param.NIGHT_MODE_START_HOUR.getName(), calimaResponseNightMode.getStartHour());
            mParams.put(Param.NIGHT_MODE_START_MINUTE.getName(), calimaResponseNightMode.getStartMinute());
            mParams.put(Param.NIGHT_MODE_END_HOUR.getName(), calimaResponseNightMode.getEndHour());
            mParams.put(Param.NIGHT_MODE_END_MINUTE.getName(), calimaResponseNightMode.getEndMinute());

            addNumberOfParamsUpdated();
        }
    }

    /**
     * Stores the weekday and weekend values read together from their shared characteristic and
     * counts one reply.
     */
    class UpdateParamsBasicVentilationOnNext
            implements Action1<CalimaResponseBasicVentilation> {
        @Override
        public void call(CalimaResponseBasicVentilation calimaResponseBasicVentilation) {
            mParams.put(Param.BASIC_VENTILATION_WEEKDAYS.getName(), calimaResponseBasicVentilation.getWeekDays());
            mParams.put(Param.BASIC_VENTILATION_WEEKENDS.getName(), calimaResponseBasicVentilation.getWeekEnds());

            addNumberOfParamsUpdated();
        }
    }
}
