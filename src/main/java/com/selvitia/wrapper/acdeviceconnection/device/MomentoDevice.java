/*
 * Wraps one Bluetooth LE device behind the BaseDevice contract, keeping every device value in a
 * name-keyed cache that GATT reads fill and staged writes change. connect chains three steps on
 * the service: it opens the link, writes the PIN, then writes the phone's clock, and only then
 * completes its subscriber; a failure at any step disconnects and forwards that step's error.
 * updateParams and updateParam start independent reads whose callbacks store results and bump a
 * shared counter, and the caller completes when the counter reaches the expected count. setParam
 * stages values in a second map, and programParams turns the staged entries into one batch of
 * write requests grouped by characteristic before merging them into the cache.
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
import com.selvitia.wrapper.acdeviceconnection.request.MomentoRequestCalimaSyncWrite;
import com.selvitia.wrapper.acdeviceconnection.request.MomentoRequestCloclWrite;
import com.selvitia.wrapper.acdeviceconnection.request.MomentoRequestSensorDataRead;
import com.selvitia.wrapper.acdeviceconnection.request.MomentoRequestSlotDataRead;
import com.selvitia.wrapper.acdeviceconnection.request.MomentoRequestSlotDataWrite;
import com.selvitia.wrapper.acdeviceconnection.request.MomentoResponseHeatLvl;
import com.selvitia.wrapper.acdeviceconnection.request.MomentoResponseHeatLvlRead;
import com.selvitia.wrapper.acdeviceconnection.request.MomentoResponseHeatLvlWrite;
import com.selvitia.wrapper.acdeviceconnection.request.MomentoResponseSensorData;
import com.selvitia.wrapper.acdeviceconnection.request.MomentoResponseSlotData;
import com.selvitia.wrapper.acdeviceconnection.service.CalimaService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class MomentoDevice extends BaseDevice {

    private static final String TAG = "MomentoDevice";
    private static final int TIMEOUT_SECONDS = 25;

    public static final String TYPE = "10";

    /**
     * Each entry ties a cache key to the service and characteristic that carry it. Several entries
     * share one characteristic: the five sensor fields, the eight slot fields, the five sync
     * fields, and FAN_DESCRIPTION with BLE_ADDRESS. programParams therefore groups changes by
     * characteristic UUID, and one write carries the whole group.
     */
    public enum Param {
        // GAP Service
        DEVICE_NAME                 ("device_name",                   "00001800-0000-1000-8000-00805f9b34fb", "00002a00-0000-1000-8000-00805f9b34fb"),
        APPEARANCE                  ("appearance",                    "00001800-0000-1000-8000-00805f9b34fb", "00002a01-0000-1000-8000-00805f9b34fb"),

        // Device Info Service
        MANUFACTURER_NAME           ("manufacturer_name",             "0000180a-0000-1000-8000-00805f9b34fb", "00002a29-0000-1000-8000-00805f9b34fb"),
        MODEL_NUMBER                ("model_number",                  "0000180a-0000-1000-8000-00805f9b34fb", "00002a24-0000-1000-8000-00805f9b34fb"),
        SERIAL_NUMBER               ("serial_number",                 "0000180a-0000-1000-8000-00805f9b34fb", "00002a25-0000-1000-8000-00805f9b34fb"),
        HARDWARE_REVISION           ("hardware_revision",             "0000180a-0000-1000-8000-00805f9b34fb", "00002a27-0000-1000-8000-00805f9b34fb"),
        SOFTWARE_REVISION           ("software_revision",             "0000180a-0000-1000-8000-00805f9b34fb", "00002a28-0000-1000-8000-00805f9b34fb"),

		// Basic Service
		PIN_CODE                    ("pin_code",                      "e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "4cad343a-209a-40b7-b911-4d9b3df569b2"),
		PIN_CONFIRMATION            ("pin_confirmation",              "e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "d1ae6b70-ee12-4f6d-b166-d2063dcaffe1"),
        FAN_DESCRIPTION             ("fan_description",               "e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "b85fa07a-9382-4838-871c-81d045dcc2ff"),
        BLE_ADDRESS                 ("ble_address",                   "e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "b85fa07a-9382-4838-871c-81d045dcc2ff"),

		// Device Service
		STATUS                      ("status",                        "1a46a853-e5ed-4696-bac0-70e346884a26", "25a824ad-3021-4de9-9f2f-60cf8d17bded"),

        //SENSOR DATA
        SENSOR_DATA_BUTTON          ("sensor_data_button",            "1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
        SENSOR_DATA_FREQUENCY       ("sensor_data_frequency",         "1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
        SENSOR_DATA_TRIGGERS        ("sensor_data_triggers",          "1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
        SENSOR_DATA_TEMPERATURE     ("sensor_data_temperature",       "1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
        SENSOR_DATA_CALIMA_SYNC     ("sensor_data_calima_sync",       "1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),

        //SLOT DATA
        SLOT_DATA_SLOTNUM           ("slot_data_slotnum",             "75430500-d8c7-11e6-88f3-8fb4792b4153", "75430508-d8c7-11e6-88f3-8fb4792b4153"),
        SLOT_DATA_ACTIVE            ("slot_data_active",              "75430500-d8c7-11e6-88f3-8fb4792b4153", "75430508-d8c7-11e6-88f3-8fb4792b4153"),
        SLOT_DATA_WEEKDAYS          ("slot_data_weekdays",            "75430500-d8c7-11e6-88f3-8fb4792b4153", "75430508-d8c7-11e6-88f3-8fb4792b4153"),
        SLOT_DATA_STARTHOUR         ("slot_data_starthour",           "75430500-d8c7-11e6-88f3-8fb4792b4153", "75430508-d8c7-11e6-88f3-8fb4792b4153"),
        SLOT_DATA_STARTMIN          ("slot_data_startmin",            "75430500-d8c7-11e6-88f3-8fb4792b4153", "75430508-d8c7-11e6-88f3-8fb4792b4153"),
        SLOT_DATA_ENDHOUR           ("slot_data_endhour",             "75430500-d8c7-11e6-88f3-8fb4792b4153", "75430508-d8c7-11e6-88f3-8fb4792b4153"),
        SLOT_DATA_ENDMIN            ("slot_data_endmin",              "75430500-d8c7-11e6-88f3-8fb4792b4153", "75430508-d8c7-11e6-88f3-8fb4792b4153"),
        SLOT_DATA_VISIBLE           ("slot_data_visible",             "75430500-d8c7-11e6-88f3-8fb4792b4153", "75430508-d8c7-11e6-88f3-8fb4792b4153"),

        //CALIMA SYNC DATA
        CALIMA_SYNC_ACTIVATED       ("calima_sync_activated",         "75430500-d8c7-11e6-88f3-8fb4792b4153", "75430504-d8c7-11e6-88f3-8fb4792b4153"),
        CALIMA_SYNC_BT_ADD          ("calima_sync_bt_add",            "75430500-d8c7-11e6-88f3-8fb4792b4153", "75430504-d8c7-11e6-88f3-8fb4792b4153"),
        CALIMA_SYNC_STATUS          ("calima_sync_status",            "75430500-d8c7-11e6-88f3-8fb4792b4153", "75430504-d8c7-11e6-88f3-8fb4792b4153"),
        CALIMA_SYNC_RSSI            ("calima_sync_rssi",              "75430500-d8c7-11e6-88f3-8fb4792b4153", "75430504-d8c7-11e6-88f3-8fb4792b4153"),
        CALIMA_SYNC_PINCODE         ("calima_sync_pincode",           "75430500-d8c7-11e6-88f3-8fb4792b4153", "75430504-d8c7-11e6-88f3-8fb4792b4153"),

		//SLOT_DATA_UPDATE
		SLOT_DATA_UPDATE            ("slot_data_update",              "75430500-d8c7-11e6-88f3-8fb4792b4153", "7543050311-d8c7-11e6-88f3-8fb4792b4153"),

        // FACTORY_SETTINGS_CHANGED
        FACTORY_SETTINGS_CHANGED    ("factory_settings_changed",      "75430500-d8c7-11e6-88f3-8fb4792b4153", "75430501-d8c7-11e6-88f3-8fb4792b4153"),

        // NUMBER OF SLOTS
        NUMBER_OF_SLOTS             ("number_of_slots",               "75430500-d8c7-11e6-88f3-8fb4792b4153", "75430506-d8c7-11e6-88f3-8fb4792b4153"),

        //HEATING LEVEL
        HEATING_LEVEL               ("heating_level",                "75430500-d8c7-11e6-88f3-8fb4792b4153", "75430503-d8c7-11e6-88f3-8fb4792b4153"),

        // MODE
        MODE                        ("mode",                          "75430500-d8c7-11e6-88f3-8fb4792b4153", "7543050e-d8c7-11e6-88f3-8fb4792b4153"),

        // RESET
        RESET                       ("reset",                         "75430500-d8c7-11e6-88f3-8fb4792b4153", "7543050c-d8c7-11e6-88f3-8fb4792b4153");

        /**
         * Key under which the value is stored in mParams and mUpdatedParams; it is also the string
         * callers pass to getParam, setParam and updateParam.
         */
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

    /**
     * Names of values kept only in the app. None of them is a key of mParams, so setParam ignores
     * them and getParam returns an empty string for them.
     */
    public enum LocalParam {
        SELECTED_UNIT ("selected_unit");

        private String name;

        LocalParam(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Last known value of every Param, keyed by name. The constructor seeds each key with Integer
     * 0, so a value that has not been read yet comes back as 0 rather than as a missing entry.
     */
    private Map<String, Object> mParams;
    /**
     * Values staged by setParam and not yet sent. programParams reads from here first and falls
     * back to mParams, then merges this map into mParams and clears it.
     */
    private Map<String, Object> mUpdatedParams;

    /**
     * Progress of the current update. Both counters are reset on each subscribe to updateParams or
     * updateParam, and addNumberOfParamsUpdated raises mNumberOfParamsUpdated once per finished
     * read.
     */
    private int mNumberOfParamsToUpdate;
    private int mNumberOfParamsUpdated;
    /**
     * Only the most recent subscriber of updateParams or updateParam is kept, so a second call
     * before the first finishes sends all later events to the newer subscriber.
     */
    private Subscriber<? super Void> mUpdateParamsSubscriber;
    /**
     * Set on each subscribe to connect and read by every step of the connect chain; as with the
     * update subscriber, a newer subscription replaces the older one.
     */
    private Subscriber<? super Void> mConnectSubscriber;
    /**
     * Shared error path for every read started by an update. Each failing read forwards its own
     * error to the current update subscriber and does not change the counter.
     */
    private Action1<Throwable> mUpdateParamsOnError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            mUpdateParamsSubscriber.onError(throwable);
        }
    };

    /**
     * Last step of the connect chain: the clock write has succeeded, so connect emits one null
     * item and completes.
     */
    private Action1<CalimaResponseWrite> mClockWriteOnNext = new Action1<CalimaResponseWrite>() {
        @Override
        public void call(CalimaResponseWrite response) {

            mConnectSubscriber.onNext(null);
            mConnectSubscriber.onCompleted();

        }
    };

    /**
     * Second step, run after the PIN write succeeds: it writes the phone's local weekday and time
     * of day to the device.
     */
    private Action1<CalimaResponseWrite> mPinWriteOnNext = new Action1<CalimaResponseWrite>() {
        @Override
        public void call(CalimaResponseWrite response) {

            Calendar now = Calendar.getInstance();
            // Calendar numbers Sunday 1 through Saturday 7. Subtracting one and mapping 0 to 7
            // gives Monday 1 through Sunday 7; for example Sunday 1 → 0 → 7, and Wednesday 4 → 3.
            int day = now.get(Calendar.DAY_OF_WEEK) - 1;

            byte weekday = (byte)((day == 0) ? 7 : day);
            // HOUR_OF_DAY is 0–23 and MINUTE and SECOND are 0–59, so each value fits in a byte
            // without loss.
            byte hour    = (byte)   now.get(Calendar.HOUR_OF_DAY);
            byte minute  = (byte)   now.get(Calendar.MINUTE);
            byte second  = (byte)   now.get(Calendar.SECOND);

            BaseRequest request = new MomentoRequestCloclWrite(weekday, hour, minute, second);
            // A failed clock write reuses mConnectOnError, so every failed step ends the connect
            // the same way.
            mService.request(request).subscribe(mClockWriteOnNext, mConnectOnError);

        }
    };

    /**
     * totalSlots is the count taken from the number_of_slots read and bounds the slot callback
     * loop. numSlot counts the slots that callback has consumed; it starts at 0 and nothing in
     * this class resets it.
     */
    private int totalSlots;
    private int numSlot = 0;

    /**
     * First step, run once the link is up: writes the PIN given to the constructor in unsigned
     * 32-bit format. On success, control continues in mPinWriteOnNext.
     */
    private Action1<Void> mConnectOnNext = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {

			BaseRequest pinRequest = new CalimaRequestIntegerWrite(Param.PIN_CODE.getServiceUuid(),
					Param.PIN_CODE.getCharacteristicUuid(), mPinCode, BluetoothGattCharacteristic.FORMAT_UINT32);
			mService.request(pinRequest).subscribe(mPinWriteOnNext, mConnectOnError);

        }
    };

    /**
     * Handles failure at any connect step. It marks the device disconnected, asks the service to
     * disconnect, and forwards the original error whether that disconnect succeeds or fails; the
     * disconnect's own error is dropped. With no service, the error is forwarded at once.
     */
    private Action1<Throwable> mConnectOnError = new Action1<Throwable>() {
        @Override
        public void call(final Throwable throwable) {

            mIsConnected = false;
            if (mService != null) {
                mService.disconnect().subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mConnectSubscriber.onError(throwable);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mConnectSubscriber.onError(throwable);
                    }
                });
            } else {
                mConnectSubscriber.onError(throwable);
            }

        }
    };

	/**
	 * PIN written during connect; kept as an int and sent in UINT32 format.
	 */
	private int mPinCode;

    /**
     * Every Param name is put into mParams here, and setParam accepts only these keys, so the
     * cache's key set is fixed for the life of the object.
     */
    public MomentoDevice(Context context, String id, String macAddress, int pinCode) {
        super(id, new CalimaService(context, macAddress));

        mPinCode = pinCode;

        // ConcurrentHashMap rejects null keys and values, so staging a null value through setParam
        // throws NullPointerException.
        mParams = new ConcurrentHashMap<>();
		mUpdatedParams = new ConcurrentHashMap<>();

        for (Param param : Param.values()) {
            mParams.put(param.getName(), 0);
        }
    }

    /**
     * Nothing runs until subscription. On subscribe the device is marked connected immediately,
     * before the link exists, and mConnectOnError clears the flag again if any step fails.
     */
    @Override
    public Observable<Void> connect() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                mConnectSubscriber = subscriber;

				mIsConnected = true;

                // Connect, then write the PIN code and the clock
                mService.connect().subscribe(mConnectOnNext, mConnectOnError);
            }
        });
    }

    @Override
    public Observable<Void> connectionState() {
        // Passes the service's connection-state stream through unchanged.
        return mService.connectionState();
    }


    @Override
    public Observable<Void> disconnect() {

		// The flag is cleared at once, before the returned disconnect has even been subscribed.
		mIsConnected = false;
        return mService.disconnect();

    }

    /**
     * Returns an empty string, not null, for an unknown name; a known name that was never read
     * yields the seeded Integer 0.
     */
    @Override
    public Object getParam(String param) {

        if (mParams.containsKey(param) && mParams.get(param) != null) {
            return mParams.get(param);
        } else {
            return "";
        }
    }

    /**
     * Returns null only for unknown names. Class.cast throws ClassCastException when the stored
     * type differs, for example when a String is requested before a string read has replaced the
     * seeded Integer 0.
     */
    @Override
    public <T> T getParam(String param, Class<T> classOfT) {

        if (mParams.containsKey(param) && mParams.get(param) != null) {
            return classOfT.cast(mParams.get(param));
        } else {
            return null;
        }

    }

    /**
     * Stages the value without touching the device or mParams, and drops unknown names silently. A
     * later setParam for the same name overwrites the staged value.
     */
    @Override
    public void setParam(String param, Object value) {
        if (mParams.containsKey(param)) {
            mUpdatedParams.put(param, value);
        }
    }

    /**
     * Reads a single value and completes after one callback, because the target count is 1. Only
     * the names in this chain start a read; any other name starts none, so the subscriber receives
     * no event.
     */
    @Override
    public Observable<Void> updateParam(final String param) {
		return Observable.create(new Observable.OnSubscribe<Void>() {
			@Override
			public void call(Subscriber<? super Void> subscriber) {
				mUpdateParamsSubscriber = subscriber;

				mNumberOfParamsUpdated = 0;
				mNumberOfParamsToUpdate = 1;

				// The name is compared with equals, so a null param throws NullPointerException on
				// subscribe.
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
				} else if (param.equals(Param.SOFTWARE_REVISION.getName())) {
					updateSoftwareRevision();
				} else if (param.equals(Param.FAN_DESCRIPTION.getName())) {
					updateFanDescription();
				} else if (param.equals(Param.STATUS.getName())) {
					updateStatus();
                } else if (param.equals(Param.FACTORY_SETTINGS_CHANGED.getName())) {
                    updateFactorySettingsChanged();
                } else if (param.equals(Param.MODE.getName())) {
                    updateMode();
                } else if (param.equals(Param.HEATING_LEVEL.getName())) {
                    updateHeatLvl();
                } else if (param.equals(Param.SENSOR_DATA_BUTTON.getName())) {
                    updateSensorData();
                }
			}
		});
    }

    /**
     * Refreshes every readable group at once. The target of 15 matches the fifteen update calls
     * below, each of which adds exactly one to the counter on success, so adding or removing a
     * call means changing the number.
     */
    @Override
    public Observable<Void> updateParams() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {

                //Clear slot data
                Control.getInstance().clearSlotDeletedData();
                SharedPreferencesManager.getInstance().setDevicePairedCalima(false);


                // The subscriber and counters are set before any read is started, because a read
                // callback may call addNumberOfParamsUpdated as soon as its response arrives.
                mUpdateParamsSubscriber = subscriber;

                mNumberOfParamsUpdated = 0;
                mNumberOfParamsToUpdate = 15;

                // Call order only decides when requests are queued; completion depends on the
                // counter, not on which read answers first.
                updateDeviceName();
                updateAppearance();
                System.out.print("slt updateAppearance");
                // This call counts as done immediately: updateSlotData bumps the counter
                // synchronously after queuing its reads, not when they answer.
                updateSlotData();
                updateHardwareRevision();
                updateSoftwareRevision();
                updateManufacturerName();
                updateModelNumber();
                updateSerialNumber();
                updateSensorData();
                updateHeatLvl();
                updateFanDescription();
                updateStatus();
                updateFactorySettingsChanged();
                updateMode();
                updateNumberOfSlots();
            }
        });
    }

    /**
     * Turns staged values into writes. Flags are set per characteristic, so several changed fields
     * of one group produce a single request, built from staged values where present and cached
     * values otherwise.
     */
    @Override
    public Observable<Void> programParams() {

        if (!mUpdatedParams.isEmpty()) {

            boolean updateFanDescription = false;
            boolean updateMode = false;
            boolean updateHeatingLevel = false;

            boolean updateSyncCalima = false;
            boolean updateSlotData = false;
            boolean updateSlotDataFields = false;

            boolean updateReset = false;
            boolean updateSensorData = false;
            boolean updateSensorDataButton = false;


            for (Map.Entry<String, Object> param : mUpdatedParams.entrySet()) {

                // Matching goes by name first, then by characteristic UUID. For example, staging
                // slot_data_starthour and slot_data_endmin hits the slot characteristic twice but
                // sets updateSlotDataFields only once.
                for (Param p : Param.values()) {
                    if (p.getName().equals(param.getKey())) {
                        // Characteristics with no case here, such as the device-info, PIN, status
                        // and slot-count ones, are not written even when staged; their values
                        // still reach mParams through the merge below.
                        switch (p.getCharacteristicUuid()) {

                            case "528b80e8-c47a-4c0a-bdf1-916a7748f412":
                                if (!updateSensorDataButton) {
                                    updateSensorDataButton = true;
                                }
                                break;
                            // BLE_ADDRESS shares this characteristic with FAN_DESCRIPTION, so
                            // staging BLE_ADDRESS alone also sets this flag and rewrites the
                            // description.
                            case "b85fa07a-9382-4838-871c-81d045dcc2ff":
                                if (!updateFanDescription) {
                                    updateFanDescription = true;
                                }
                                break;
                            case "7543050e-d8c7-11e6-88f3-8fb4792b4153":
                                if (!updateMode) {
                                    updateMode = true;
                                }
                                break;
                            case "75430503-d8c7-11e6-88f3-8fb4792b4153":
                                if (!updateHeatingLevel) {
                                    updateHeatingLevel = true;
                                }
                                break;
                            case "75430504-d8c7-11e6-88f3-8fb4792b4153":
                                if (!updateSyncCalima) {
                                    updateSyncCalima = true;
                                }
                                break;
                            case "7543050311-d8c7-11e6-88f3-8fb4792b4153":
                                if (!updateSlotData) {
                                    updateSlotData = true;
                                }
                                break;
                            case "7543050b-d8c7-11e6-88f3-8fb4792b4153":
                                if (!updateSensorData) {
                                    updateSensorData = true;
                                }
                                break;
                            case "7543050c-d8c7-11e6-88f3-8fb4792b4153":
                                if (!updateReset) {
                                    updateReset = true;
                                }
                                break;
                            case "75430508-d8c7-11e6-88f3-8fb4792b4153":
                                if (!updateSlotDataFields) {
                                    updateSlotDataFields = true;
                                }
                                break;
                        }
                    }
                }
            }

            // Requests are collected in this fixed order and handed to the service as one list.
            List<BaseRequest> requests = new ArrayList<BaseRequest>();
            if (updateFanDescription) {
                // The description comes from the staged map when present, otherwise from the
                // cache. A null description adds no request.
                String description = (mUpdatedParams.containsKey(Param.FAN_DESCRIPTION.getName())) ? (String) mUpdatedParams.get(Param.FAN_DESCRIPTION.getName()) : (String) mParams.get(Param.FAN_DESCRIPTION.getName());
                if (description != null) {
                    requests.add(new CalimaRequestStringWrite(Param.FAN_DESCRIPTION.getServiceUuid(),
                            Param.FAN_DESCRIPTION.getCharacteristicUuid(), description));
                }
            }
            if (updateMode) {
                // getInt returns 0 unless the stored value is an Integer, so the mode must be
                // staged as an Integer.
                int mode = getInt(Param.MODE.getName());
                requests.add(new CalimaRequestIntegerWrite(Param.MODE.getServiceUuid(),
                        Param.MODE.getCharacteristicUuid(), mode, BluetoothGattCharacteristic.FORMAT_UINT8));
            }
            if (updateHeatingLevel) {
                // getByte returns 0 unless the value is a Byte. Staging an int literal such as 3
                // autoboxes to Integer and writes 0, so callers must pass (byte) 3.
                byte heatLvl = getByte(Param.HEATING_LEVEL.getName());
                requests.add(new MomentoResponseHeatLvlWrite(heatLvl));
            }
            // Not part of the batch: this clears Control's data and starts 28 slot reads right
            // away, before the returned observable is subscribed.
            if (updateSlotData) {
				Control.getInstance().clearData();
                updateSlotDataRead();
            }
            if (updateSyncCalima) {
                byte activated = getByte(Param.CALIMA_SYNC_ACTIVATED.getName());
                // The address and PIN arrays are taken whole from the staged map or the cache,
                // unlike the scalar sync fields, which go through getByte and getInt.
                byte[] btAddress = (byte[]) ((mUpdatedParams.containsKey(Param.CALIMA_SYNC_BT_ADD.getName())) ? mUpdatedParams.get(Param.CALIMA_SYNC_BT_ADD.getName()) : mParams.get(Param.CALIMA_SYNC_BT_ADD.getName()));
                byte status = getByte(Param.CALIMA_SYNC_STATUS.getName());
                int rssi = getInt(Param.CALIMA_SYNC_RSSI.getName());
                byte[] pincode = (byte[]) ((mUpdatedParams.containsKey(Param.CALIMA_SYNC_PINCODE.getName())) ? mUpdatedParams.get(Param.CALIMA_SYNC_PINCODE.getName()) : mParams.get(Param.CALIMA_SYNC_PINCODE.getName()));

                requests.add(new MomentoRequestCalimaSyncWrite(activated, btAddress, status, rssi, pincode));
            }
            // All eight slot fields are sent together. Staging a single field rewrites the whole
            // slot addressed by slot_data_slotnum, using cached values for the other seven.
            if (updateSlotDataFields) {

                byte slotnum = getByte(Param.SLOT_DATA_SLOTNUM.getName());
                byte active = getByte(Param.SLOT_DATA_ACTIVE.getName());
                byte weekdays = getByte(Param.SLOT_DATA_WEEKDAYS.getName());
                byte strhour = getByte(Param.SLOT_DATA_STARTHOUR.getName());
                byte strmin = getByte(Param.SLOT_DATA_STARTMIN.getName());
                byte endhour = getByte(Param.SLOT_DATA_ENDHOUR.getName());
                byte endmin = getByte(Param.SLOT_DATA_ENDMIN.getName());
                byte visible = getByte(Param.SLOT_DATA_VISIBLE.getName());

                requests.add(new MomentoRequestSlotDataWrite(slotnum, active, weekdays, strhour, strmin, endhour, endmin, visible));
            }
            if (updateReset) {
                // The byte widens to int for the integer write request, which is sent in UINT8
                // format like the mode.
                byte reset = getByte(Param.RESET.getName());
                requests.add(new CalimaRequestIntegerWrite(Param.RESET.getServiceUuid(),
                        Param.RESET.getCharacteristicUuid(), reset, BluetoothGattCharacteristic.FORMAT_UINT8));
            }

            // The cache takes the new values as soon as this method returns, before the writes are
            // sent or confirmed. If the request fails, mParams still shows the staged values.
            mParams.putAll(mUpdatedParams);
            mUpdatedParams.clear();

            // Whatever the service emits is mapped to null, so callers see only completion or an
            // error.
            return mService.request(requests).map(new Func1<Object, Void>() {
                @Override
                public Void call(Object objects) {
                    return null;
                }
            });
        } else {
            // Nothing staged: emits one null item and completes without contacting the device.
            return Observable.just(null);
        }
    }

    /**
     * A staged value wins over a cached one. Anything that is not a Byte, including the seeded
     * Integer 0 and Integers stored by integer reads, yields 0.
     */
    private byte getByte(String param) {
        Map<String, Object> params = (mUpdatedParams.containsKey(param)) ? mUpdatedParams : mParams;
        Object o = params.get(param);
        return (o instanceof Byte) ? (byte) o : 0;
    }

    /**
     * Same lookup order as getByte; only an Integer is returned, and any other type, such as a
     * Byte, yields 0.
     */
    private int getInt(String param) {
        Map<String, Object> params = (mUpdatedParams.containsKey(param)) ? mUpdatedParams : mParams;
        Object o = params.get(param);
        return (o instanceof Integer) ? (int) o : 0;
    }

    @Override
    public void discardParams() {
        // Drops every staged value; mParams keeps its last read or programmed values.
        mUpdatedParams.clear();
    }

    @Override
    public Observable<Void> writeConfig(String configEntry, String value) {
        // Both config calls fail with an exception on subscription, and no request is sent.
        return Observable.error(new Exception("Not implemented."));
    }

    @Override
    public Observable<String> readConfig(String configEntry) {
        return Observable.error(new Exception("Not implemented."));
    }

    /**
     * Each update method below issues one read and leaves the result to its callback. The calls
     * return before any response arrives, so updateParams starts all its reads without waiting.
     */
    private void updateDeviceName() {
        final String param = Param.DEVICE_NAME.getName();

        BaseRequest request = new CalimaRequestStringRead(Param.DEVICE_NAME.getServiceUuid(),
                Param.DEVICE_NAME.getCharacteristicUuid());

        mService.request(request).subscribe(new UpdateParamsStringOnNext(param), mUpdateParamsOnError);

    }

    /**
     * Uses a dedicated request type whose response carries the heating level; its callback stores
     * that level and counts once.
     */
    private void updateHeatLvl(){
        BaseRequest request = new MomentoResponseHeatLvlRead();

        mService.request(request).subscribe(new UpdateParamsHeatOnNext(), mUpdateParamsOnError);

    }

    private void updateAppearance() {
        final String param = Param.APPEARANCE.getName();

        BaseRequest request = new CalimaRequestStringRead(Param.APPEARANCE.getServiceUuid(),
                Param.APPEARANCE.getCharacteristicUuid());

        mService.request(request).subscribe(new UpdateParamsStringOnNext(param), mUpdateParamsOnError);

    }

    private void updateManufacturerName() {
        final String param = Param.MANUFACTURER_NAME.getName();

        BaseRequest request = new CalimaRequestStringRead(Param.MANUFACTURER_NAME.getServiceUuid(),
                Param.MANUFACTURER_NAME.getCharacteristicUuid());

        mService.request(request).subscribe(new UpdateParamsStringOnNext(param), mUpdateParamsOnError);

    }

    private void updateModelNumber() {
        final String param = Param.MODEL_NUMBER.getName();

        BaseRequest request = new CalimaRequestStringRead(Param.MODEL_NUMBER.getServiceUuid(),
                Param.MODEL_NUMBER.getCharacteristicUuid());

        mService.request(request).subscribe(new UpdateParamsStringOnNext(param), mUpdateParamsOnError);

    }

    private void updateSerialNumber() {
        final String param = Param.SERIAL_NUMBER.getName();

        BaseRequest request = new CalimaRequestStringRead(Param.SERIAL_NUMBER.getServiceUuid(),
                Param.SERIAL_NUMBER.getCharacteristicUuid());

        mService.request(request).subscribe(new UpdateParamsStringOnNext(param), mUpdateParamsOnError);

    }

    private void updateHardwareRevision() {
        final String param = Param.HARDWARE_REVISION.getName();

        BaseRequest request = new CalimaRequestStringRead(Param.HARDWARE_REVISION.getServiceUuid(),
                Param.HARDWARE_REVISION.getCharacteristicUuid());

        mService.request(request).subscribe(new UpdateParamsStringOnNext(param), mUpdateParamsOnError);

    }

    private void updateSoftwareRevision() {
        final String param = Param.SOFTWARE_REVISION.getName();

        BaseRequest request = new CalimaRequestStringRead(Param.SOFTWARE_REVISION.getServiceUuid(),
                Param.SOFTWARE_REVISION.getCharacteristicUuid());

        mService.request(request).subscribe(new UpdateParamsStringOnNext(param), mUpdateParamsOnError);

    }


    private void updateFanDescription() {
        final String param = Param.FAN_DESCRIPTION.getName();

        BaseRequest request = new CalimaRequestStringRead(Param.FAN_DESCRIPTION.getServiceUuid(),
                Param.FAN_DESCRIPTION.getCharacteristicUuid());

        mService.request(request).subscribe(new UpdateParamsStringOnNext(param), mUpdateParamsOnError);

    }

    /**
     * Integer reads go through UpdateParamsIntegerOnNext, which also records totalSlots when the
     * key is number_of_slots.
     */
    private void updateStatus() {
        final String param = Param.STATUS.getName();

        BaseRequest request = new CalimaRequestIntegerRead(Param.STATUS.getServiceUuid(),
                Param.STATUS.getCharacteristicUuid());

        mService.request(request).subscribe(new UpdateParamsIntegerOnNext(param), mUpdateParamsOnError);

    }

    /**
     * One response fills the five sensor fields, yet it still counts as a single update.
     */
    private void updateSensorData() {

        BaseRequest request = new MomentoRequestSensorDataRead();

        mService.request(request).subscribe(new UpdateParamsSensorDataOnNext(), mUpdateParamsOnError);
    }

    private void updateFactorySettingsChanged() {
        final String param = Param.FACTORY_SETTINGS_CHANGED.getName();

        BaseRequest request = new CalimaRequestIntegerRead(Param.FACTORY_SETTINGS_CHANGED.getServiceUuid(),
                Param.FACTORY_SETTINGS_CHANGED.getCharacteristicUuid());

        mService.request(request).subscribe(new UpdateParamsIntegerOnNext(param), mUpdateParamsOnError);

    }

    private void updateMode() {
        final String param = Param.MODE.getName();

        BaseRequest request = new CalimaRequestIntegerRead(Param.MODE.getServiceUuid(),
                Param.MODE.getCharacteristicUuid());

        mService.request(request).subscribe(new UpdateParamsIntegerOnNext(param), mUpdateParamsOnError);

    }

    /**
     * Its callback sets totalSlots, which bounds the loop in the slot callback.
     */
    private void updateNumberOfSlots() {
        final String param = Param.NUMBER_OF_SLOTS.getName();

        BaseRequest request = new CalimaRequestIntegerRead(Param.NUMBER_OF_SLOTS.getServiceUuid(),
                Param.NUMBER_OF_SLOTS.getCharacteristicUuid());

        mService.request(request).subscribe(new UpdateParamsIntegerOnNext(param), mUpdateParamsOnError);

    }

    /**
     * Sends 28 reads that share one request object and have empty handlers, so their responses and
     * errors are ignored here. The counter is bumped once, synchronously, right after queuing,
     * regardless of how the reads end.
     */
    private void updateSlotData() {

        final BaseRequest request = new MomentoRequestSlotDataRead();

        for (int i = 0; i < 28; i++) {
            mService.request(request).subscribe(new Action1<MomentoResponseSlotData>() {
                @Override
                public void call(MomentoResponseSlotData response) {
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                }
            });
        }

        addNumberOfParamsUpdated();

    }

    /**
     * Performs the same 28 reads as updateSlotData but leaves the counter alone, so it never
     * completes an update subscriber.
     */
    private void updateSlotDataRead() {
        final BaseRequest request = new MomentoRequestSlotDataRead();

        for (int i = 0; i < 28; i++) {
            mService.request(request).subscribe(new Action1<MomentoResponseSlotData>() {
                @Override
                public void call(MomentoResponseSlotData response) {
                }

            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                }

            });

        }

    }

    /**
     * Completes the update at the target count. The check uses >=, so updateParams finishes on the
     * fifteenth call and updateParam on the first.
     */
    private void addNumberOfParamsUpdated() {
        mNumberOfParamsUpdated++;

        if (mNumberOfParamsUpdated >= mNumberOfParamsToUpdate) {
            mUpdateParamsSubscriber.onNext(null);
            mUpdateParamsSubscriber.onCompleted();
        }
    }

    // Classes to handle response data

    class UpdateParamsSensorDataOnNext implements Action1<MomentoResponseSensorData> {

        /**
         * Stores all five sensor fields from one response under their own keys, then counts one
         * update.
         */
        @Override
        public void call(MomentoResponseSensorData response) {

            mParams.put(Param.SENSOR_DATA_BUTTON.getName(), response.getbutton());
            mParams.put(Param.SENSOR_DATA_FREQUENCY.getName(), response.getfrequency());
            mParams.put(Param.SENSOR_DATA_TRIGGERS.getName(), response.gettrigger());
            mParams.put(Param.SENSOR_DATA_TEMPERATURE.getName(), response.gettemperature());
            mParams.put(Param.SENSOR_DATA_CALIMA_SYNC.getName(),response.getcalimaSync());

            addNumberOfParamsUpdated();
        }
    }

    class UpdateParamsHeatOnNext implements Action1<MomentoResponseHeatLvl> {

        @Override
        public void call(MomentoResponseHeatLvl response) {

            // Stores whatever type the response getter returns; programParams reads the level back
            // through getByte, which uses it only if it is a Byte.
            mParams.put(Param.HEATING_LEVEL.getName(), response.getHeatingLevel());

            addNumberOfParamsUpdated();
        }
    }

    /**
     * Stores the read string under the key given at construction and counts once. Each read gets
     * its own instance, so concurrent reads each write to their own key.
     */
    class UpdateParamsStringOnNext implements Action1<String> {
        private String param;

        public UpdateParamsStringOnNext(String param) {
            this.param = param;
        }

        @Override
        public void call(String s) {
            mParams.put(this.param, s);

            addNumberOfParamsUpdated();
        }

    }

    class UpdateParamsIntegerOnNext implements Action1<Integer> {
        /**
         * Matches the name of Param.NUMBER_OF_SLOTS, so only that read updates totalSlots.
         */
        private String totalSlotStr = "number_of_slots";
        private String param;

        public UpdateParamsIntegerOnNext(String param) {
            this.param = param;
        }

        @Override
        public void call(Integer integer) {

            // The boxed Integer is stored as-is, so getInt can read it back, but getByte returns 0
            // for it.
            mParams.put(this.param, integer);

            if(param.equals(totalSlotStr)){
                totalSlots = integer;
            }

            addNumberOfParamsUpdated();
        }
    }

    /**
     * Copies one slot response into the shared slot keys; slot_data_visible is not set here. Each
     * pass while numSlot < totalSlots stores the same response again and calls updateSlotData. For
     * example, totalSlots 3 and numSlot 0 give three passes, 84 reads and three counter steps,
     * then the break and one more step.
     */
    class UpdateParamsSlotDataReadOnNext implements Action1<MomentoResponseSlotData> {
        @Override
        public void call(MomentoResponseSlotData response) {

            boolean loop = true;
            while (loop){
                if(numSlot < totalSlots)
                {
                    numSlot += 1;

                    mParams.put(Param.SLOT_DATA_SLOTNUM.getName(), response.getSlotNum());
                    mParams.put(Param.SLOT_DATA_ACTIVE.getName(), response.getActive());
                    mParams.put(Param.SLOT_DATA_WEEKDAYS.getName(), response.getWeekdays());
                    mParams.put(Param.SLOT_DATA_STARTHOUR.getName(), response.getStrHour());
                    mParams.put(Param.SLOT_DATA_STARTMIN.getName(), response.getStrMin());
                    mParams.put(Param.SLOT_DATA_ENDHOUR.getName(), response.getEndHour());
                    mParams.put(Param.SLOT_DATA_ENDMIN.getName(), response.getEndMin());
                    updateSlotData();
                }else{
                    break;
                }
            }

            addNumberOfParamsUpdated();
        }
    }
}
