/*
 * Represents one fan reached through a CalimaService over Bluetooth LE. It keeps the fan's
 * settings in a cache keyed by name and turns reads and writes of GATT characteristics into RxJava
 * Observables. connect() opens the link and then writes the PIN, and it completes only once that
 * write answers. updateParam and updateParams start characteristic reads; their callbacks copy
 * response fields into mParams and count completions against a target, and the caller's subscriber
 * completes when the count is met. Callers stage changes with setParam, and programParams groups
 * them by characteristic, builds one write per touched characteristic, merges the staged values
 * into the cache and sends the batch. The cache, the staged map, the refresh subscriber and its
 * counters are shared fields, so a new refresh takes over the state of one still running.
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
import com.selvitia.wrapper.acdeviceconnection.request.Hyper.HyperRequestSystemDataRead;
import com.selvitia.wrapper.acdeviceconnection.request.Hyper.HyperSIlentHourWrite;
import com.selvitia.wrapper.acdeviceconnection.request.Hyper.HyperSilentHour;
import com.selvitia.wrapper.acdeviceconnection.request.Hyper.HyperSilentRead;
import com.selvitia.wrapper.acdeviceconnection.request.Hyper.HyperSystemData;
import com.selvitia.wrapper.acdeviceconnection.service.CalimaService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * mService and mIsConnected, used throughout, are inherited from BaseDevice; this class sets
 * mIsConnected itself in connect, disconnect and the connect error handler.
 */
public class HyperDevice extends BaseDevice {

    private static final String TAG = "HyperDevice";

    public static final String TYPE = "10";
    private static final int TIMEOUT_SECONDS = 25;

    /**
     * Last known value per Param name. The constructor seeds it with Integer 0, so every Param
     * name is a key from the start. Reads overwrite entries with whatever types the responses
     * return, and programParams merges staged values in. ConcurrentHashMap refuses null keys and
     * values, so putting a null here throws NullPointerException.
     */
    private Map<String, Object> mParams = new ConcurrentHashMap<>();
    /**
     * Staged changes from setParam that have not been sent yet. programParams and the getShort and
     * getByte helpers look here before the cache. programParams then merges and clears this map,
     * and discardParams empties it without sending anything.
     */
    private Map<String, Object> mUpdatedParams = new ConcurrentHashMap<>();

    /**
     * Subscriber of the latest connect() subscription. The PIN-write and connect-error callbacks
     * report to it, so a second subscription made before the first one finishes takes over the
     * reporting.
     */
    private Subscriber<? super Void> mConnectSubscriber;
    /**
     * Refresh subscriber shared by updateParam and updateParams. Each new subscription replaces
     * it, so callbacks of reads started by an earlier refresh report to the newest subscriber.
     */
    private Subscriber<? super Void> mUpdateParamsSubscriber;
    /**
     * Target count for the current refresh: 1 for updateParam and 15 for updateParams.
     * addNumberOfParamsUpdated compares against it.
     */
    private int mNumberOfParamsToUpdate;
    /**
     * Reset to 0 when a refresh subscribes and incremented once by each read callback. A callback
     * from an earlier refresh that lands after the reset still counts toward the new target.
     */
    private int mNumberOfParamsUpdated;

    /**
     * Sent to the PIN_CODE characteristic as a 32-bit unsigned value after each successful service
     * connect, before connect() reports success.
     */
    private int mPinCode;

    /**
     * Each entry maps a cache key (getName) to the service and characteristic that hold it.
     * Several entries share one characteristic because a single read or write carries all of their
     * fields; for example, the five NIGHT_MODE_* entries use one characteristic and are filled
     * from one response. Some names repeat across entries ("temperature", "fanspeed_level",
     * "fan_mode" and the night-mode names), and entries with the same name share one key in
     * mParams.
     */
    public enum Param {
        /**
         * The device-information strings are read through updateParam or updateParams.
         * programParams has no case for their characteristics, so staging one changes only the
         * cache; FAN_DESCRIPTION is the one string field that gets written.
         */
        DEVICE_NAME("device_name", "00001800-0000-1000-8000-00805f9b34fb", "00002a00-0000-1000-8000-00805f9b34fb"),
        APPEARANCE("appearance", "00001800-0000-1000-8000-00805f9b34fb", "00002a01-0000-1000-8000-00805f9b34fb"),
        MANUFACTURER_NAME("manufacturer_name", "0000180a-0000-1000-8000-00805f9b34fb", "00002a29-0000-1000-8000-00805f9b34fb"),
        MODEL_NUMBER("model_number", "0000180a-0000-1000-8000-00805f9b34fb", "00002a24-0000-1000-8000-00805f9b34fb"),
        SERIAL_NUMBER("serial_number", "0000180a-0000-1000-8000-00805f9b34fb", "00002a25-0000-1000-8000-00805f9b34fb"),
        HARDWARE_REVISION("hardware_revision", "0000180a-0000-1000-8000-00805f9b34fb", "00002a27-0000-1000-8000-00805f9b34fb"),
        FIRMWARE_REVISION("firmware_revision", "0000180a-0000-1000-8000-00805f9b34fb", "00002a26-0000-1000-8000-00805f9b34fb"),
        SOFTWARE_REVISION("software_revision", "0000180a-0000-1000-8000-00805f9b34fb", "00002a28-0000-1000-8000-00805f9b34fb"),
        /**
         * Written from mPinCode during connect. programParams has no case for this characteristic,
         * so staging "pin_code" sends nothing, and updateParam has no branch for it either.
         */
        PIN_CODE("pin_code", "e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "4cad343a-209a-40b7-b911-4d9b3df569b2"),
        PIN_CONFIRMATION("pin_confirmation", "e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "d1ae6b70-ee12-4f6d-b166-d2063dcaffe1"),
        FAN_DESCRIPTION("fan_description", "e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "b85fa07a-9382-4838-871c-81d045dcc2ff"),
        BLE_ADDRESS("ble_address", "e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "638ff62c-3823-4e0f-8179-1695c46ee8af"),
        /**
         * Read as an integer by updateParam("status"). Staging it sends no write because
         * programParams has no case for its characteristic.
         */
        STATUS("status", "1a46a853-e5ed-4696-bac0-70e346884a26", "25a824ad-3021-4de9-9f2f-60cf8d17bded"),
        /**
         * All six SENSOR_DATA_* entries are filled together by one sensor-data read, so
         * updateParam with any of these names refreshes all six.
         */
        SENSOR_DATA_HUMIDITY_LEVEL("humidity_level", "1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
        SENSOR_DATA_TEMPERATURE("temperature", "1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
        SENSOR_DATA_LIGHT_LEVEL("light_level",  "1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
        SENSOR_DATA_FAN_SPEED("fan_speed",  "1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
        SENSOR_DATA_CURRENT_TRIGGER("current_trigger",  "1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
        SENSOR_DATA_TBD("tbd", "1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
        FACTORY_SETTINGS_CHANGED("factory_settings_changed", "c119e858-0531-4681-9674-5a11f0e53bb4", "63b04af9-24c0-4e5d-a69c-94eb9c5707b4"),
        /**
         * Read as an integer and written as an unsigned 8-bit integer on its own characteristic.
         */
        MODE("mode", "c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc0e-2f33-11e7-93ae-92361f002671"),
        /**
         * Read together by CalimaRequestLevelOfFanSpeedRead and written together. programParams
         * casts each of the three to Short, so both staged and cached values for them must be
         * Short objects.
         */
        FAN_SPEED_HIGH("fan_speed_high", "c119e858-0531-4681-9674-5a11f0e53bb4", "1488a757-35bc-4ec8-9a6b-9ecf1502778e"),
        FAN_SPEED_MEDIUM("fan_speed_medium", "c119e858-0531-4681-9674-5a11f0e53bb4", "1488a757-35bc-4ec8-9a6b-9ecf1502778e"),
        FAN_SPEED_LOW("fan_speed_low", "c119e858-0531-4681-9674-5a11f0e53bb4", "1488a757-35bc-4ec8-9a6b-9ecf1502778e"),
        SENSITIVITY_HUMIDITY_ACTIVE("humidity_active", "c119e858-0531-4681-9674-5a11f0e53bb4", "e782e131-6ce1-4191-a8db-f4304d7610f1"),
        SENSITIVITY_HUMIDITY_SENSITIVITY("humidity_sensitivity", "c119e858-0531-4681-9674-5a11f0e53bb4", "e782e131-6ce1-4191-a8db-f4304d7610f1"),
        SENSITIVITY_PRESENCE_ACTIVE("presence_active",  "c119e858-0531-4681-9674-5a11f0e53bb4", "e782e131-6ce1-4191-a8db-f4304d7610f1"),
        SENSITIVITY_PRESENCE_SENSITIVITY("presence_sensitivity", "c119e858-0531-4681-9674-5a11f0e53bb4", "e782e131-6ce1-4191-a8db-f4304d7610f1"),
        TIME_FUNCTIONS_DELAYED_START("delayed_start",  "c119e858-0531-4681-9674-5a11f0e53bb4", "49c616de-02b1-4b67-b237-90f66793a6f2"),
        TIME_FUNCTIONS_RUNNING_TIME("running_time", "c119e858-0531-4681-9674-5a11f0e53bb4", "49c616de-02b1-4b67-b237-90f66793a6f2"),
        /**
         * updateParams does not read these three fields. Until updateParam with one of their names
         * has run, the fields not staged still hold the seeded 0, and programParams sends 0 for
         * them through getByte and getShort.
         */
        HEAT_DISTRIBUTOR_TEMPERATURE_LIMIT("temperature_limit", "c119e858-0531-4681-9674-5a11f0e53bb4", "a22eae12-dba8-49f3-9c69-1721dcff1d96"),
        HEAT_DISTRIBUTOR_FAN_SPEED_BELOW("fan_speed_below", "c119e858-0531-4681-9674-5a11f0e53bb4", "a22eae12-dba8-49f3-9c69-1721dcff1d96"),
        HEAT_DISTRIBUTOR_FAN_SPEED_ABOVE("fan_speed_above", "c119e858-0531-4681-9674-5a11f0e53bb4", "a22eae12-dba8-49f3-9c69-1721dcff1d96"),
        BOOST_ACTIVE("boost_active", "c119e858-0531-4681-9674-5a11f0e53bb4", "118c949c-28c8-4139-b0b3-36657fd055a9"),
        BOOST_FAN_SPEED("boost_fan_speed", "c119e858-0531-4681-9674-5a11f0e53bb4", "118c949c-28c8-4139-b0b3-36657fd055a9"),
        BOOST_TIME_REMAINING("boost_time_remaining", "c119e858-0531-4681-9674-5a11f0e53bb4", "118c949c-28c8-4139-b0b3-36657fd055a9"),
        LED("led", "c119e858-0531-4681-9674-5a11f0e53bb4", "8b850c04-dc18-44d2-9501-7662d65ba36e"),
        AUTOMATIC_CYCLES("automatic_cycles", "c119e858-0531-4681-9674-5a11f0e53bb4", "f508408a-508b-41c6-aa57-61d1fd0d5c39"),
        /**
         * Four fields of one clock characteristic, written together as bytes. updateParams does
         * not read the clock, so the fields not staged go out as the seeded 0 unless a clock read
         * ran first.
         */
        CLOCK_WEEKDAY("clock_weekday", "c119e858-0531-4681-9674-5a11f0e53bb4", "6dec478e-ae0b-4186-9d82-13dda03c0682"),
        CLOCK_HOUR("clock_hour", "c119e858-0531-4681-9674-5a11f0e53bb4", "6dec478e-ae0b-4186-9d82-13dda03c0682"),
        CLOCK_MINUTE("clock_minute", "c119e858-0531-4681-9674-5a11f0e53bb4", "6dec478e-ae0b-4186-9d82-13dda03c0682"),
        CLOCK_SECOND("clock_second", "c119e858-0531-4681-9674-5a11f0e53bb4", "6dec478e-ae0b-4186-9d82-13dda03c0682"),
        NIGHT_MODE_ACTIVE("night_mode_active", "c119e858-0531-4681-9674-5a11f0e53bb4", "b5836b55-57bd-433e-8480-46e4993c5ac0"),
        NIGHT_MODE_START_HOUR("night_mode_start_hour", "c119e858-0531-4681-9674-5a11f0e53bb4", "b5836b55-57bd-433e-8480-46e4993c5ac0"),
        NIGHT_MODE_START_MINUTE("night_mode_start_minute", "c119e858-0531-4681-9674-5a11f0e53bb4", "b5836b55-57bd-433e-8480-46e4993c5ac0"),
        NIGHT_MODE_END_HOUR("night_mode_end_hour", "c119e858-0531-4681-9674-5a11f0e53bb4", "b5836b55-57bd-433e-8480-46e4993c5ac0"),
        NIGHT_MODE_END_MINUTE("night_mode_end_minute", "c119e858-0531-4681-9674-5a11f0e53bb4", "b5836b55-57bd-433e-8480-46e4993c5ac0"),
        BASIC_VENTILATION_WEEKDAYS("basic_ventilation_weekdays", "c119e858-0531-4681-9674-5a11f0e53bb4", "faa49e09-a79c-4725-b197-bdc57c67dc32"),
        BASIC_VENTILATION_WEEKENDS("basic_ventilation_weekends", "c119e858-0531-4681-9674-5a11f0e53bb4", "faa49e09-a79c-4725-b197-bdc57c67dc32"),
        //HYPER SPECIFIC Parameters
        SYSTEM_DATA_FANSPEED_LEVEL("fanspeed_level",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc01-2f33-11e7-93ae-92361f002671"),
        /**
         * The SYSTEM_DATA_* and HYPER_* entries are cache keys and can be staged. programParams
         * matches none of their characteristics except the silent-hour one, and the night-mode
         * names they share with NIGHT_MODE_* reach the NIGHT_MODE case; any other change to them
         * is merged into the cache with no write.
         */
        SYSTEM_DATA_FAN_MODE("fan_mode",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc01-2f33-11e7-93ae-92361f002671"),
        SYSTEM_SYSTEM_DATA("system_data",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc01-2f33-11e7-93ae-92361f002671"),
        SYSTEM_DATA_FAN_RPM("fan_speed_rpm",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc01-2f33-11e7-93ae-92361f002671"),
        /**
         * Shares the key "temperature" with SENSOR_DATA_TEMPERATURE, so a sensor-data read
         * overwrites the value this entry reports, and updateParam("temperature") runs the
         * sensor-data read.
         */
        SYSTEM_DATA_TEMPERATURE("temperature",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc01-2f33-11e7-93ae-92361f002671"),
        SYSTEM_DATA_HUMIDITY("humidity",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc01-2f33-11e7-93ae-92361f002671"),
        SYSTEM_DATA_BOOST_TIME("boost_time_left",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc01-2f33-11e7-93ae-92361f002671"),

        /**
         * No read or write path in this class handles this characteristic; values under these
         * names change only through setParam followed by programParams, which merges them into the
         * cache.
         */
        HYPER_HUMIDITY_ENABLED("humidity_enabled",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc01-2f33-11e7-93ae-92361f002671"),
        HYPER_HUMIDITY_AMBIENT_RESPONSE("ambient_response",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc01-2f33-11e7-93ae-92361f002671"),
        HYPER_HUMIDITY_RAPID_RESPONSE("rapid_response",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc01-2f33-11e7-93ae-92361f002671"),
        /**
         * Same name as SYSTEM_DATA_FANSPEED_LEVEL, so both entries read and write one cache value.
         */
        HYPER_HUMIDITY_FAN_SPEED("fanspeed_level",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc01-2f33-11e7-93ae-92361f002671"),
        HYPER_HUMIDITY_THRESHOLD("threshold_level",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc01-2f33-11e7-93ae-92361f002671"),

        /**
         * Same name as SYSTEM_DATA_FAN_MODE, so the two share one cache value, even though they
         * sit on different characteristics.
         */
        HYPER_FAN_MODE("fan_mode",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc02-2f33-11e7-93ae-92361f002671"),
        HYPER_FAN_MODE_DAY_SETTINGS("fan_mode_day_setting",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc02-2f33-11e7-93ae-92361f002671"),
        HYPER_FAN_TEMPSET_POINT("fan_tempSetpoint",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc02-2f33-11e7-93ae-92361f002671"),
        HYPER_FAN_SPEED_ABOVE_TEMP("fanspeed_set_above_temp",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc02-2f33-11e7-93ae-92361f002671"),
        HYPER_FAN_SPEED_BELOW_TEMP("fanspeed_set_below_temp",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc02-2f33-11e7-93ae-92361f002671"),

        /**
         * These repeat the names of the NIGHT_MODE_* entries, so each pair shares one stored
         * value. A pending change to any of them is written through the NIGHT_MODE_*
         * characteristic, because the case of this one in programParams takes only silent-hour
         * entries.
         */
        HYPER_NIGHT_MODE_ACTIVE("night_mode_active", "c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc03-2f33-11e7-93ae-92361f002671"),
        HYPER_NIGHT_MODE_START_HOUR("night_mode_start_hour", "c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc03-2f33-11e7-93ae-92361f002671"),
        HYPER_NIGHT__MODE_START_MINUTE("night_mode_start_minute", "c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc03-2f33-11e7-93ae-92361f002671"),
        HYPER_NIGHT_MODE_END_HOUR("night_mode_end_hour", "c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc03-2f33-11e7-93ae-92361f002671"),
        HYPER_NIGHT_MODE_END_MINUTE("night_mode_end_minute", "c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc03-2f33-11e7-93ae-92361f002671"),

        /**
         * One silent-hour entry (the fan holds several and hands them out one read after
         * another); start and end are seconds of the day.
         */
        HYPER_SILENT_HOUR_INDEX("silent_mode_index",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc03-2f33-11e7-93ae-92361f002671"),
        /**
         * Index, total count, start, end and days come from one silent-hour read and are written
         * back together as one HyperSilentHour.
         */
        HYPER_SILENT_HOUR_TOTAL_COUNT("silent_mode_total_count",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc03-2f33-11e7-93ae-92361f002671"),
        HYPER_SILENT_HOUR_START_TIME("silent_mode_start_hour",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc03-2f33-11e7-93ae-92361f002671"),
        HYPER_SILENT_HOUR_END_TIME("silent_mode_end_hour",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc03-2f33-11e7-93ae-92361f002671"),
        HYPER_SILENT_HOUR_DAYS("silent_mode_days",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc03-2f33-11e7-93ae-92361f002671"),
        /**
         * Sits on a different characteristic from the other silent-hour entries. Staging it
         * therefore sets no silentHourUpdated flag, and it is not part of the silent-hour read,
         * the silent-hour write or any updateParam branch.
         */
        HYPER_SILENT_HOUR_ACTIVE("silent_mode_active",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc06-2f33-11e7-93ae-92361f002671"),

        /**
         * Like the fan-setting and user-setting entries below, these live only in the cache here:
         * no read fills them and programParams sends no write for their characteristics.
         */
        HYPER_FAN_TEST_ACTIVE("fan_test_active",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc04-2f33-11e7-93ae-92361f002671"),
        HYPER_FAN_TEST_SPEED_LVL("fan_test_speed_level",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc04-2f33-11e7-93ae-92361f002671"),

        HYPER_FAN_SETTING_TRICKLE("fan_settings_trickle",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc07-2f33-11e7-93ae-92361f002671"),
        HYPER_FAN_SETTING_BOOST("fan_settings_boost",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc07-2f33-11e7-93ae-92361f002671"),
        HYPER_FAN_SETTING_BOOST_TIME("fan_settings_boost_time",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc07-2f33-11e7-93ae-92361f002671"),

        HYPER_USER_SETTING_ENABLE("user_setting_enable",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc08-2f33-11e7-93ae-92361f002671"),
        HYPER_USER_SETTING_VALUE("user_setting_value",  "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc08-2f33-11e7-93ae-92361f002671"),

        /**
         * Written as an unsigned 8-bit integer when staged. No read in this class refreshes it, so
         * the cache keeps the last value merged by programParams.
         */
        RESET("reset", "c119e858-0531-4681-9674-5a11f0e53bb4", "ff5f7c4f-2606-4c69-b360-15aaea58ad5f");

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
     * Its names are not seeded into mParams. setParam therefore drops them, getParam returns ""
     * for them, and the typed getParam returns null.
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
     * Creates the service for the given MAC address but does not connect. Every Param name starts
     * at Integer 0; a name shared by several entries is put more than once but kept as a single
     * key, e.g. "temperature".
     */
    public HyperDevice(Context context, String id, String mac, int pinCode) {
        super(id, new CalimaService(context, mac));
        mPinCode = pinCode;

        for (Param param : Param.values()) {
            mParams.put(param.getName(), 0);
        }
    }

    /**
     * Nothing happens until subscription. mIsConnected turns true as soon as the subscription
     * starts, before the link is up. After the service connects, mConnectOnNext writes the PIN and
     * mPinWriteOnNext completes the subscriber. A failure at either step goes to mConnectOnError,
     * which clears the flag again.
     */
    @Override
    public Observable<Void> connect() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                mConnectSubscriber = subscriber;
                mIsConnected = true;
                mService.connect().subscribe(mConnectOnNext, mConnectOnError);
            }
        });
    }

    /**
     * Passed straight through from the service. It does not touch mIsConnected, so that flag can
     * differ from what this stream reports.
     */
    @Override
    public Observable<Void> connectionState() {
        return mService.connectionState();
    }

    /**
     * The flag drops to false as soon as this method is called, before the service reports that
     * the link is closed.
     */
    @Override
    public Observable<Void> disconnect() {
        mIsConnected = false;
        return mService.disconnect();
    }

    /**
     * Returns the cached value, not one staged by setParam; a staged value shows here only after
     * programParams merges it. A name that was never seeded or stored yields "".
     */
    @Override
    public Object getParam(String name) {
        if (mParams.containsKey(name) && mParams.get(name) != null) {
            return mParams.get(name);
        } else {
            return "";
        }
    }

    /**
     * Unknown names yield null. clazz.cast throws ClassCastException when the stored type differs,
     * for example when asking for String on a key that still holds its seeded Integer 0, or for
     * Integer after a string read stored text.
     */
    @Override
    public <T> T getParam(String name, Class<T> clazz) {
        if (mParams.containsKey(name) && mParams.get(name) != null) {
            return clazz.cast(mParams.get(name));
        } else {
            return null;
        }
    }

    /**
     * Stages a value for programParams. A name not in the cache, such as "selected_unit", is
     * dropped silently, and a later call for the same name replaces the earlier value. A null
     * value makes ConcurrentHashMap throw NullPointerException.
     */
    @Override
    public void setParam(String name, Object param) {
        if (mParams.containsKey(name)) {
            mUpdatedParams.put(name, param);
        }
    }

    /**
     * Sets the target to 1 and starts the single read that covers param, so the subscriber
     * completes after that read's callback. Grouped names share one read: "clock_hour" runs the
     * whole clock read and refreshes all four clock fields. Names with no branch, such as
     * "pin_code", "ble_address" or "silent_mode_active", start no read, and the subscriber gets
     * neither a value nor completion. A null param throws NullPointerException at the first
     * equals.
     */
    @Override
    public Observable<Void> updateParam(final String param) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                mUpdateParamsSubscriber = subscriber;
                mNumberOfParamsUpdated = 0;
                mNumberOfParamsToUpdate = 1;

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
                    // "temperature" also names SYSTEM_DATA_TEMPERATURE and is matched in the next
                    // branch, so it always refreshes through the sensor-data read.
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
                    // The HYPER_NIGHT_MODE_* names equal these, so they also refresh through the
                    // NIGHT_MODE characteristic read.
                    updateNightMode();
                } else if (param.equals(Param.BASIC_VENTILATION_WEEKDAYS.getName())
                        || param.equals(Param.BASIC_VENTILATION_WEEKENDS.getName())) {
                    updateBasicVentilation();
                } else if (param.equals(Param.HYPER_SILENT_HOUR_INDEX.getName())
                        || param.equals(Param.HYPER_SILENT_HOUR_TOTAL_COUNT.getName())
                        || param.equals(Param.HYPER_SILENT_HOUR_START_TIME.getName())
                        || param.equals(Param.HYPER_SILENT_HOUR_END_TIME.getName())
                        || param.equals(Param.HYPER_SILENT_HOUR_DAYS.getName())) {
                    // One silent-hour read returns a single entry, which overwrites the five
                    // cached silent-hour fields.
                    updateSilentHour();
                }
            }
        });
    }

    /**
     * Refreshes the device-information strings, firmware revision, mode, sensor data and the Calima
     * settings. All reads are fired at once without waiting, and responses may arrive in any order.
     */
    @Override
    public Observable<Void> updateParams() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Replacing the shared subscriber here means any read still running from an
                // earlier refresh now reports to this one.
                mUpdateParamsSubscriber = subscriber;
                mNumberOfParamsUpdated = 0;
                // The subscriber completes once all fifteen reads below have been counted.
                mNumberOfParamsToUpdate = 15;

                // Each update call subscribes right away. The counter does not track which read
                // finished, so any fifteen callbacks complete the subscriber. Status, serial
                // number, device name, clock, LED and the heat-distributor fields are not among
                // these reads. Adding or removing a call here requires changing the target above
                // to match.
                updateManufacturerName();
                updateModelNumber();
                updateHardwareRevision();
                updateFirmwareRevision();
                updateSoftwareRevision();

                updateMode();
                updateSensorData();

                // The Calima settings the multi-mode screen shows and writes back.
                updateFanDescription();
                updateLevelOfFanSpeed();
                updateSensitivity();
                updateTimeFunctions();
                updateBoost();
                updateAutomaticCycles();
                updateNightMode();
                updateBasicVentilation();
            }
        });
    }

    /**
     * With nothing staged, this returns Observable.just(null) and causes no Bluetooth traffic.
     * Otherwise each staged name sets the flag of its characteristic, and each set flag yields one
     * write request that combines staged values with cached ones for the other fields on that
     * characteristic. Staged values are merged into the cache and cleared before the batch is
     * sent.
     */
    @Override
    public Observable<Void> programParams() {
        if (mUpdatedParams.isEmpty()) {
            return Observable.just(null);
        }

        boolean fanDescriptionUpdated = false;
        boolean modeUpdated = false;
        boolean fanSpeedUpdated = false;
        boolean sensitivityUpdated = false;
        boolean timeFunctionsUpdated = false;
        boolean temperatureHeatDistributorUpdated = false;
        boolean boostUpdated = false;
        boolean ledUpdated = false;
        boolean automaticCyclesUpdated = false;
        boolean clockUpdated = false;
        boolean nightModeUpdated = false;
        boolean basicVentilationUpdated = false;
        boolean resetUpdated = false;
        boolean silentHourUpdated = false;

        // Names that no case matches, such as "status" or "fan_mode", set no flag, but they are
        // still merged into the cache further down.
        for (Map.Entry<String, Object> entry : mUpdatedParams.entrySet()) {
            // Every entry is checked, so a name shared by two entries counts for both. For
            // example, staging "night_mode_start_hour" sets nightModeUpdated through
            // NIGHT_MODE_START_HOUR, and the same name is also seen under
            // HYPER_NIGHT_MODE_START_HOUR.
            for (Param param : Param.values()) {
                if (param.getName().equals(entry.getKey())) {
                    // Switching on the characteristic lets any one field mark the whole
                    // characteristic for rewrite. These strings must stay equal to the UUIDs in
                    // Param; a change that matches no case is merged without being sent.
                    switch (param.getCharacteristicUuid()) {
                        case "b85fa07a-9382-4838-871c-81d045dcc2ff":
                            fanDescriptionUpdated = true;
                            break;
                        case "7c4adc0e-2f33-11e7-93ae-92361f002671":
                            modeUpdated = true;
                            break;
                        case "1488a757-35bc-4ec8-9a6b-9ecf1502778e":
                            fanSpeedUpdated = true;
                            break;
                        case "e782e131-6ce1-4191-a8db-f4304d7610f1":
                            sensitivityUpdated = true;
                            break;
                        case "49c616de-02b1-4b67-b237-90f66793a6f2":
                            timeFunctionsUpdated = true;
                            break;
                        case "a22eae12-dba8-49f3-9c69-1721dcff1d96":
                            temperatureHeatDistributorUpdated = true;
                            break;
                        case "118c949c-28c8-4139-b0b3-36657fd055a9":
                            boostUpdated = true;
                            break;
                        case "8b850c04-dc18-44d2-9501-7662d65ba36e":
                            ledUpdated = true;
                            break;
                        case "f508408a-508b-41c6-aa57-61d1fd0d5c39":
                            automaticCyclesUpdated = true;
                            break;
                        case "6dec478e-ae0b-4186-9d82-13dda03c0682":
                            clockUpdated = true;
                            break;
                        case "b5836b55-57bd-433e-8480-46e4993c5ac0":
                            nightModeUpdated = true;
                            break;
                        case "faa49e09-a79c-4725-b197-bdc57c67dc32":
                            basicVentilationUpdated = true;
                            break;
                        case "ff5f7c4f-2606-4c69-b360-15aaea58ad5f":
                            resetUpdated = true;
                            break;
                        case "7c4adc03-2f33-11e7-93ae-92361f002671":
                            // The Hyper night mode entries here carry the Calima night mode names.
                            silentHourUpdated |= param.getName().startsWith("silent_mode");
                            break;
                    }
                }
            }
        }

        // Holds one request per flagged characteristic, added in the order of the blocks below.
        List<BaseRequest> requests = new ArrayList<>();
        if (fanDescriptionUpdated) {
            // The flag is set only when this very name is staged, so the value comes from
            // mUpdatedParams and must be a String, or the cast throws ClassCastException.
            String fanDescription = (String) (mUpdatedParams.containsKey(Param.FAN_DESCRIPTION.getName()) ? mUpdatedParams.get(Param.FAN_DESCRIPTION.getName()) : mParams.get(Param.FAN_DESCRIPTION.getName()));
            if (fanDescription != null) {
                requests.add(new CalimaRequestStringWrite(Param.FAN_DESCRIPTION.getServiceUuid(), Param.FAN_DESCRIPTION.getCharacteristicUuid(), fanDescription));
            }
        }
        if (modeUpdated) {
            // MODE itself must be staged for this block to run. Casting an Object to int unboxes
            // through Integer, so a staged Short or Long throws ClassCastException.
            int mode = (int) (mUpdatedParams.containsKey(Param.MODE.getName()) ? mUpdatedParams.get(Param.MODE.getName()) : mParams.get(Param.MODE.getName()));
            requests.add(new CalimaRequestIntegerWrite(Param.MODE.getServiceUuid(), Param.MODE.getCharacteristicUuid(), mode, BluetoothGattCharacteristic.FORMAT_UINT8));
        }
        if (fanSpeedUpdated) {
            // Precondition: all three fields hold Short objects, whether staged or stored by a
            // fan-speed read. A field still holding its seeded Integer 0 throws ClassCastException
            // here, unlike with getShort.
            short fanSpeedHigh = (short) (mUpdatedParams.containsKey(Param.FAN_SPEED_HIGH.getName()) ? mUpdatedParams.get(Param.FAN_SPEED_HIGH.getName()) : mParams.get(Param.FAN_SPEED_HIGH.getName()));
            short fanSpeedMedium = (short) (mUpdatedParams.containsKey(Param.FAN_SPEED_MEDIUM.getName()) ? mUpdatedParams.get(Param.FAN_SPEED_MEDIUM.getName()) : mParams.get(Param.FAN_SPEED_MEDIUM.getName()));
            short fanSpeedLow = (short) (mUpdatedParams.containsKey(Param.FAN_SPEED_LOW.getName()) ? mUpdatedParams.get(Param.FAN_SPEED_LOW.getName()) : mParams.get(Param.FAN_SPEED_LOW.getName()));
            requests.add(new CalimaRequestLevelOfFanSpeedWrite(fanSpeedHigh, fanSpeedMedium, fanSpeedLow));
        }
        if (sensitivityUpdated) {
            // All four fields are cast to Byte, so staged and cached values alike must be Byte
            // objects, or ClassCastException is thrown.
            byte humidityActive = (byte) (mUpdatedParams.containsKey(Param.SENSITIVITY_HUMIDITY_ACTIVE.getName()) ? mUpdatedParams.get(Param.SENSITIVITY_HUMIDITY_ACTIVE.getName()) : mParams.get(Param.SENSITIVITY_HUMIDITY_ACTIVE.getName()));
            byte humiditySensitivity = (byte) (mUpdatedParams.containsKey(Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName()) ? mUpdatedParams.get(Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName()) : mParams.get(Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName()));
            byte presenceActive = (byte) (mUpdatedParams.containsKey(Param.SENSITIVITY_PRESENCE_ACTIVE.getName()) ? mUpdatedParams.get(Param.SENSITIVITY_PRESENCE_ACTIVE.getName()) : mParams.get(Param.SENSITIVITY_PRESENCE_ACTIVE.getName()));
            byte presenceSensitivity = (byte) (mUpdatedParams.containsKey(Param.SENSITIVITY_PRESENCE_SENSITIVITY.getName()) ? mUpdatedParams.get(Param.SENSITIVITY_PRESENCE_SENSITIVITY.getName()) : mParams.get(Param.SENSITIVITY_PRESENCE_SENSITIVITY.getName()));
            requests.add(new CalimaRequestSensitivityWrite(humidityActive, humiditySensitivity, presenceActive, presenceSensitivity));
        }
        if (timeFunctionsUpdated) {
            // Same rule as for sensitivity: both fields must hold Byte objects.
            byte delayedStart = (byte) (mUpdatedParams.containsKey(Param.TIME_FUNCTIONS_DELAYED_START.getName()) ? mUpdatedParams.get(Param.TIME_FUNCTIONS_DELAYED_START.getName()) : mParams.get(Param.TIME_FUNCTIONS_DELAYED_START.getName()));
            byte runningTime = (byte) (mUpdatedParams.containsKey(Param.TIME_FUNCTIONS_RUNNING_TIME.getName()) ? mUpdatedParams.get(Param.TIME_FUNCTIONS_RUNNING_TIME.getName()) : mParams.get(Param.TIME_FUNCTIONS_RUNNING_TIME.getName()));
            requests.add(new CalimaRequestTimeFunctionsWrite(delayedStart, runningTime));
        }
        if (temperatureHeatDistributorUpdated) {
            // Through getByte and getShort, a field that is not staged falls back to the cache.
            // That value is the seeded 0 until a heat-distributor read has run, and updateParams
            // does not run one.
            byte temperatureLimit = getByte(Param.HEAT_DISTRIBUTOR_TEMPERATURE_LIMIT.getName());
            short fanSpeedBelow = getShort(Param.HEAT_DISTRIBUTOR_FAN_SPEED_BELOW.getName());
            short fanSpeedAbove = getShort(Param.HEAT_DISTRIBUTOR_FAN_SPEED_ABOVE.getName());
            requests.add(new CalimaRequestTemperatureHeatDistributorWrite(temperatureLimit, fanSpeedBelow, fanSpeedAbove));
        }
        if (boostUpdated) {
            // getByte and getShort accept any number and narrow it, instead of requiring the exact
            // Byte or Short that the direct casts need.
            byte boostActive = getByte(Param.BOOST_ACTIVE.getName());
            short boostFanSpeed = getShort(Param.BOOST_FAN_SPEED.getName());
            short boostTimeRemaining = getShort(Param.BOOST_TIME_REMAINING.getName());
            requests.add(new CalimaRequestBoostWrite(boostActive, boostFanSpeed, boostTimeRemaining));
        }
        if (ledUpdated) {
            // Single-field characteristic, so the staged value is always the one used, and it must
            // be an Integer.
            int led = (int) (mUpdatedParams.containsKey(Param.LED.getName()) ? mUpdatedParams.get(Param.LED.getName()) : mParams.get(Param.LED.getName()));
            requests.add(new CalimaRequestIntegerWrite(Param.LED.getServiceUuid(), Param.LED.getCharacteristicUuid(), led, BluetoothGattCharacteristic.FORMAT_UINT8));
        }
        if (automaticCyclesUpdated) {
            // Same as LED: the staged value is used and must be an Integer.
            int automaticCycles = (int) (mUpdatedParams.containsKey(Param.AUTOMATIC_CYCLES.getName()) ? mUpdatedParams.get(Param.AUTOMATIC_CYCLES.getName()) : mParams.get(Param.AUTOMATIC_CYCLES.getName()));
            requests.add(new CalimaRequestIntegerWrite(Param.AUTOMATIC_CYCLES.getServiceUuid(), Param.AUTOMATIC_CYCLES.getCharacteristicUuid(), automaticCycles, BluetoothGattCharacteristic.FORMAT_UINT8));
        }
        if (clockUpdated) {
            // Fields that are not staged come from the cache, which updateParams never refreshes
            // for the clock. Staging only the hour after a fresh connect therefore sends weekday,
            // minute and second as 0, unless updateParam with a clock name ran first.
            byte weekday = getByte(Param.CLOCK_WEEKDAY.getName());
            byte hour = getByte(Param.CLOCK_HOUR.getName());
            byte minute = getByte(Param.CLOCK_MINUTE.getName());
            byte second = getByte(Param.CLOCK_SECOND.getName());
            requests.add(new CalimaRequestClockWrite(weekday, hour, minute, second));
        }
        if (nightModeUpdated) {
            // HYPER_NIGHT_MODE_* share these keys, so a value staged under either set of names
            // ends up in this write.
            byte nightModeActive = getByte(Param.NIGHT_MODE_ACTIVE.getName());
            byte nightModeStartHour = getByte(Param.NIGHT_MODE_START_HOUR.getName());
            byte nightModeStartMinute = getByte(Param.NIGHT_MODE_START_MINUTE.getName());
            byte nightModeEndHour = getByte(Param.NIGHT_MODE_END_HOUR.getName());
            byte nightModeEndMinute = getByte(Param.NIGHT_MODE_END_MINUTE.getName());
            requests.add(new CalimaRequestNightModeWrite(nightModeActive, nightModeStartHour, nightModeStartMinute, nightModeEndHour, nightModeEndMinute));
        }
        if (basicVentilationUpdated) {
            // Both fields are cast to Byte and must hold Byte objects, whether staged or stored by
            // a basic-ventilation read.
            byte basicVentilationWeekdays = (byte) (mUpdatedParams.containsKey(Param.BASIC_VENTILATION_WEEKDAYS.getName()) ? mUpdatedParams.get(Param.BASIC_VENTILATION_WEEKDAYS.getName()) : mParams.get(Param.BASIC_VENTILATION_WEEKDAYS.getName()));
            byte basicVentilationWeekends = (byte) (mUpdatedParams.containsKey(Param.BASIC_VENTILATION_WEEKENDS.getName()) ? mUpdatedParams.get(Param.BASIC_VENTILATION_WEEKENDS.getName()) : mParams.get(Param.BASIC_VENTILATION_WEEKENDS.getName()));
            requests.add(new CalimaRequestBasicVentilationWrite(basicVentilationWeekdays, basicVentilationWeekends));
        }
        if (resetUpdated) {
            // This block runs only when "reset" itself is staged. The staged value must be a Byte,
            // and it is widened to int for the write.
            byte reset = (byte) (mUpdatedParams.containsKey(Param.RESET.getName()) ? mUpdatedParams.get(Param.RESET.getName()) : mParams.get(Param.RESET.getName()));
            requests.add(new CalimaRequestIntegerWrite(Param.RESET.getServiceUuid(), Param.RESET.getCharacteristicUuid(), reset, BluetoothGattCharacteristic.FORMAT_UINT8));
        }
        if (silentHourUpdated) {
            // Builds one entry from the five silent-hour fields, staged values first and cached
            // ones otherwise. When only times or days are staged, the index and total count from
            // the last silent-hour read go out unchanged. Start and end are cast to int, so they
            // must hold Integer values.
            HyperSilentHour silentHour = new HyperSilentHour();
            silentHour.setIndex(getByte(Param.HYPER_SILENT_HOUR_INDEX.getName()));
            silentHour.setTotalcount(getByte(Param.HYPER_SILENT_HOUR_TOTAL_COUNT.getName()));
            silentHour.setStart_time((int) (mUpdatedParams.containsKey(Param.HYPER_SILENT_HOUR_START_TIME.getName()) ? mUpdatedParams.get(Param.HYPER_SILENT_HOUR_START_TIME.getName()) : mParams.get(Param.HYPER_SILENT_HOUR_START_TIME.getName())));
            silentHour.setEnd_time((int) (mUpdatedParams.containsKey(Param.HYPER_SILENT_HOUR_END_TIME.getName()) ? mUpdatedParams.get(Param.HYPER_SILENT_HOUR_END_TIME.getName()) : mParams.get(Param.HYPER_SILENT_HOUR_END_TIME.getName())));
            silentHour.setDays(getByte(Param.HYPER_SILENT_HOUR_DAYS.getName()));
            requests.add(new HyperSIlentHourWrite(silentHour));
        }

        // The merge happens before the request is sent, so the cache shows the staged values even
        // if the request later errors. A setParam call after this point starts a new staged set.
        mParams.putAll(mUpdatedParams);
        mUpdatedParams.clear();
        // Each item the service emits is mapped to null, so callers learn only whether the batch
        // produced a result or an error.
        return mService.request(requests).map(new Func1<Object, Void>() {
            @Override
            public Void call(Object o) {
                return null;
            }
        });
    }

    /**
     * The pending value wins, then the cached one. A number is narrowed to 16 bits: 70000 becomes
     * 4464 (70000 - 65536). A missing key or any other type, such as a String, yields 0.
     */
    private short getShort(String param) {
        Map<String, Object> map = mUpdatedParams.containsKey(param)? mUpdatedParams : mParams;
        Object value = map.get(param);
        if (value == null) {
            return 0;
        }else if (value instanceof Number) {
            return ((Number) value).shortValue();
        }else {
            return 0;
        }
    }

    /**
     * The pending value wins, then the cached one. A number is narrowed to 8 bits: 200 becomes
     * -56 and 300 becomes 44. A missing key or any value that is not a number yields 0.
     */
    private byte getByte(String param) {
        Map<String, Object> map = mUpdatedParams.containsKey(param)? mUpdatedParams : mParams;
        Object value = map.get(param);
        if (value == null) {
            return 0;
        }else if (value instanceof Number) {
            return ((Number) value).byteValue();
        }else {
            return 0;
        }
    }

    /**
     * Drops staged changes only. Cached values, including those already merged by programParams,
     * stay as they are.
     */
    @Override
    public void discardParams() {
        mUpdatedParams.clear();
    }

    /**
     * Every call returns an Observable that fails with "Not implemented." on subscription;
     * readConfig behaves the same way.
     */
    @Override
    public Observable<Void> writeConfig(String config, String param) {
        return Observable.error(new Exception("Not implemented."));
    }

    @Override
    public Observable<String> readConfig(String param) {
        return Observable.error(new Exception("Not implemented."));
    }

    /**
     * Shared by all reads. It forwards each read error to whichever refresh subscriber is current
     * at that moment, while the other reads of that refresh keep running and may still count.
     */
    private Action1<Throwable> mUpdateParamsOnError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            mUpdateParamsSubscriber.onError(throwable);
        }
    };

    /**
     * Callback for single-field string reads. It stores the result under the key given at
     * construction and counts one completed read. Storing a String replaces the seeded Integer 0,
     * so the typed getParam for that key needs String afterwards.
     */
    class UpdateParamsStringOnNext implements Action1<String> {
        private String param;

        public UpdateParamsStringOnNext(String param) {
            this.param = param;
        }

        @Override
        public void call(String res) {
            mParams.put(this.param, res);
            addNumberOfParamsUpdated();
        }
    }

    /**
     * Callback for single-field integer reads, such as MODE, LED, STATUS, AUTOMATIC_CYCLES,
     * FACTORY_SETTINGS_CHANGED and FIRMWARE_REVISION. It stores the Integer and counts one
     * completed read.
     */
    class UpdateParamsIntegerOnNext implements Action1<Integer> {
        private String param;

        public UpdateParamsIntegerOnNext(String param) {
            this.param = param;
        }

        @Override
        public void call(Integer res) {
            mParams.put(this.param, res);
            addNumberOfParamsUpdated();
        }
    }

    /**
     * Each update method below subscribes to one read at once, and its callback counts one
     * completion. The target set by updateParam or updateParams must therefore equal the number of
     * these calls a refresh makes.
     */
    private void updateDeviceName() {
        CalimaRequestStringRead request = new CalimaRequestStringRead(Param.DEVICE_NAME.getServiceUuid(), Param.DEVICE_NAME.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsStringOnNext(Param.DEVICE_NAME.getName()), mUpdateParamsOnError);
    }

    private void updateAppearance() {
        CalimaRequestStringRead request = new CalimaRequestStringRead(Param.APPEARANCE.getServiceUuid(), Param.APPEARANCE.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsStringOnNext(Param.APPEARANCE.getName()), mUpdateParamsOnError);
    }

    private void updateManufacturerName() {
        CalimaRequestStringRead request = new CalimaRequestStringRead(Param.MANUFACTURER_NAME.getServiceUuid(), Param.MANUFACTURER_NAME.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsStringOnNext(Param.MANUFACTURER_NAME.getName()), mUpdateParamsOnError);
    }

    private void updateModelNumber() {
        CalimaRequestStringRead request = new CalimaRequestStringRead(Param.MODEL_NUMBER.getServiceUuid(), Param.MODEL_NUMBER.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsStringOnNext(Param.MODEL_NUMBER.getName()), mUpdateParamsOnError);
    }

    private void updateSerialNumber() {
        CalimaRequestStringRead request = new CalimaRequestStringRead(Param.SERIAL_NUMBER.getServiceUuid(), Param.SERIAL_NUMBER.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsStringOnNext(Param.SERIAL_NUMBER.getName()), mUpdateParamsOnError);
    }

    private void updateHardwareRevision() {
        CalimaRequestStringRead request = new CalimaRequestStringRead(Param.HARDWARE_REVISION.getServiceUuid(), Param.HARDWARE_REVISION.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsStringOnNext(Param.HARDWARE_REVISION.getName()), mUpdateParamsOnError);
    }

    /**
     * Read as an integer, unlike the other device-information fields, so the firmware revision is
     * cached as an Integer, not a String.
     */
    private void updateFirmwareRevision() {
        CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(Param.FIRMWARE_REVISION.getServiceUuid(), Param.FIRMWARE_REVISION.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsIntegerOnNext(Param.FIRMWARE_REVISION.getName()), mUpdateParamsOnError);
    }

    private void updateSoftwareRevision() {
        CalimaRequestStringRead request = new CalimaRequestStringRead(Param.SOFTWARE_REVISION.getServiceUuid(), Param.SOFTWARE_REVISION.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsStringOnNext(Param.SOFTWARE_REVISION.getName()), mUpdateParamsOnError);
    }
    private void updateStatus() {
        CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(Param.STATUS.getServiceUuid(), Param.STATUS.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsIntegerOnNext(Param.STATUS.getName()), mUpdateParamsOnError);
    }

    private void updateHyperSystemData() {
        HyperRequestSystemDataRead request = new HyperRequestSystemDataRead();
        mService.request(request).subscribe(new UpdateParamsHyperSystemDataOnNext(), mUpdateParamsOnError);
    }

    /**
     * Reads one silent-hour entry; UpdateParamsSilentHourOnNext stores it and counts one
     * completion.
     */
    private void updateSilentHour() {
        HyperSilentRead request = new HyperSilentRead();
        mService.request(request).subscribe(new UpdateParamsSilentHourOnNext(), mUpdateParamsOnError);
    }

    private void updateHyperHumidityFunc() {
        CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(Param.STATUS.getServiceUuid(), Param.STATUS.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsIntegerOnNext(Param.STATUS.getName()), mUpdateParamsOnError);
    }

    private void updateHyperFanFunc() {
        CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(Param.STATUS.getServiceUuid(), Param.STATUS.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsIntegerOnNext(Param.STATUS.getName()), mUpdateParamsOnError);
    }
    private void updateHyperFanSpeedSettingFunc() {
        CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(Param.STATUS.getServiceUuid(), Param.STATUS.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsIntegerOnNext(Param.STATUS.getName()), mUpdateParamsOnError);
    }
    private void updateHyperUserSpeedTriggerFunc() {
        CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(Param.STATUS.getServiceUuid(), Param.STATUS.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsIntegerOnNext(Param.STATUS.getName()), mUpdateParamsOnError);
    }
    private void updateHyperFanTestFunc() {
        CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(Param.STATUS.getServiceUuid(), Param.STATUS.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsIntegerOnNext(Param.STATUS.getName()), mUpdateParamsOnError);
    }


    /**
     * One read fills six cache keys but counts as a single completion, matching its single entry
     * in the updateParams total.
     */
    private void updateSensorData() {
        CalimaRequestSensorDataRead request = new CalimaRequestSensorDataRead();
        mService.request(request).subscribe(new UpdateParamsSensorDataOnNext(), mUpdateParamsOnError);
    }

    private void updateFanDescription() {
        CalimaRequestStringRead request = new CalimaRequestStringRead(Param.FAN_DESCRIPTION.getServiceUuid(), Param.FAN_DESCRIPTION.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsStringOnNext(Param.FAN_DESCRIPTION.getName()), mUpdateParamsOnError);
    }

    private void updateBleAdd() {
        CalimaRequestBleAddRead request = new CalimaRequestBleAddRead();
        mService.request(request).subscribe(new UpdateParamsBleAddress(), mUpdateParamsOnError);
    }

    /**
     * Single integer read; the result replaces the seeded 0 under "factory_settings_changed".
     */
    private void updateFactorySettingsChanged() {
        CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(Param.FACTORY_SETTINGS_CHANGED.getServiceUuid(), Param.FACTORY_SETTINGS_CHANGED.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsIntegerOnNext(Param.FACTORY_SETTINGS_CHANGED.getName()), mUpdateParamsOnError);
    }

    private void updateMode() {
        CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(Param.MODE.getServiceUuid(), Param.MODE.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsIntegerOnNext(Param.MODE.getName()), mUpdateParamsOnError);
    }

    /**
     * One read fills all three fan-speed keys. programParams later casts those keys to Short.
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

    /**
     * One read fills all three boost keys. programParams reads them back through getByte and
     * getShort, so any numeric type stored here works.
     */
    private void updateBoost() {
        CalimaRequestBoostRead request = new CalimaRequestBoostRead();
        mService.request(request).subscribe(new UpdateParamsBoostOnNext(), mUpdateParamsOnError);
    }

    private void updateLed() {
        CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(Param.LED.getServiceUuid(), Param.LED.getCharacteristicUuid());
        mService.request(request).subscribe(new UpdateParamsIntegerOnNext(Param.LED.getName()), mUpdateParamsOnError);
    }

    private void updateAutomaticCycles() {
        CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(Param.AUTOMATIC_CYCLES.getServiceUuid(), Param.AUTOMATIC_CYCLES.getCharacteristicUuid());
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
     * Six keys come from one response, with one count. "temperature" here is also the key
     * SYSTEM_DATA_TEMPERATURE reports.
     */
    class UpdateParamsSensorDataOnNext implements Action1<CalimaResponseSensorData> {
        @Override
        public void call(CalimaResponseSensorData res) {
            mParams.put(Param.SENSOR_DATA_HUMIDITY_LEVEL.getName(), res.getHumidityLevel());
            mParams.put(Param.SENSOR_DATA_TEMPERATURE.getName(), res.getTemperature());
            mParams.put(Param.SENSOR_DATA_LIGHT_LEVEL.getName(), res.getLightLevel());
            mParams.put(Param.SENSOR_DATA_FAN_SPEED.getName(), res.getFanSpeed());
            mParams.put(Param.SENSOR_DATA_CURRENT_TRIGGER.getName(), res.getCurrentTrigger());
            mParams.put(Param.SENSOR_DATA_TBD.getName(), res.getTbd());
            addNumberOfParamsUpdated();
        }
    }

    class UpdateParamsHyperSystemDataOnNext implements Action1<HyperSystemData> {
        @Override
        public void call(HyperSystemData res) {
        }
    }

    /**
     * Overwrites the cached silent-hour fields with whichever entry the read returned. Earlier
     * entries are not kept, so the cache holds one entry at a time.
     */
    class UpdateParamsSilentHourOnNext implements Action1<HyperSilentHour> {
        @Override
        public void call(HyperSilentHour res) {
            mParams.put(Param.HYPER_SILENT_HOUR_INDEX.getName(), res.getIndex());
            mParams.put(Param.HYPER_SILENT_HOUR_TOTAL_COUNT.getName(), res.getTotalcount());
            mParams.put(Param.HYPER_SILENT_HOUR_START_TIME.getName(), res.getStart_time());
            mParams.put(Param.HYPER_SILENT_HOUR_END_TIME.getName(), res.getEnd_time());
            mParams.put(Param.HYPER_SILENT_HOUR_DAYS.getName(), res.getDays());
            addNumberOfParamsUpdated();
        }
    }

    /**
     * Stores the values as the response getters return them. programParams later casts these three
     * to Short, so a write succeeds only if the getters return short values.
     */
    class UpdateParamsLevelOfFanSpeedOnNext implements Action1<CalimaResponseLevelOfFanSpeed> {
        @Override
        public void call(CalimaResponseLevelOfFanSpeed res) {
            mParams.put(Param.FAN_SPEED_HIGH.getName(), res.getFanSpeedHigh());
            mParams.put(Param.FAN_SPEED_MEDIUM.getName(), res.getFanSpeedMedium());
            mParams.put(Param.FAN_SPEED_LOW.getName(), res.getFanSpeedLow());
            addNumberOfParamsUpdated();
        }
    }

    /**
     * programParams casts these four to Byte, so the stored types must be Byte for a later
     * sensitivity write.
     */
    class UpdateParamsSensitivityOnNext implements Action1<CalimaResponseSensitivity> {
        @Override
        public void call(CalimaResponseSensitivity res) {
            mParams.put(Param.SENSITIVITY_HUMIDITY_ACTIVE.getName(), res.getHumidityActive());
            mParams.put(Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName(), res.getHumiditySensitivity());
            mParams.put(Param.SENSITIVITY_PRESENCE_ACTIVE.getName(), res.getPresenceActive());
            mParams.put(Param.SENSITIVITY_PRESENCE_SENSITIVITY.getName(), res.getPresenceSensitivity());
            addNumberOfParamsUpdated();
        }
    }

    /**
     * Both values feed the Byte casts of the time-functions write in programParams.
     */
    class UpdateParamsTimeFunctionsOnNext implements Action1<CalimaResponseTimeFunctions> {
        @Override
        public void call(CalimaResponseTimeFunctions res) {
            mParams.put(Param.TIME_FUNCTIONS_DELAYED_START.getName(), res.getDelayedStart());
            mParams.put(Param.TIME_FUNCTIONS_RUNNING_TIME.getName(), res.getRunningTime());
            addNumberOfParamsUpdated();
        }
    }

    class UpdateParamsTemperatureHeatDistributorOnNext implements Action1<CalimaResponseTemperatureHeatDistributor> {
        @Override
        public void call(CalimaResponseTemperatureHeatDistributor res) {
            mParams.put(Param.HEAT_DISTRIBUTOR_TEMPERATURE_LIMIT.getName(), res.getTemperatureLimit());
            mParams.put(Param.HEAT_DISTRIBUTOR_FAN_SPEED_BELOW.getName(), res.getFanSpeedBelow());
            mParams.put(Param.HEAT_DISTRIBUTOR_FAN_SPEED_ABOVE.getName(), res.getFanSpeedAbove());
            addNumberOfParamsUpdated();
        }
    }

    class UpdateParamsBoostOnNext implements Action1<CalimaResponseBoost> {
        @Override
        public void call(CalimaResponseBoost res) {
            mParams.put(Param.BOOST_ACTIVE.getName(), res.getActive());
            mParams.put(Param.BOOST_FAN_SPEED.getName(), res.getFanSpeed());
            mParams.put(Param.BOOST_TIME_REMAINING.getName(), res.getTimeRemaining());
            addNumberOfParamsUpdated();
        }
    }

    /**
     * Reached only through updateParam with a clock name, since updateParams does not read the
     * clock.
     */
    class UpdateParamsClockOnNext implements Action1<CalimaResponseClock> {
        @Override
        public void call(CalimaResponseClock res) {
            mParams.put(Param.CLOCK_WEEKDAY.getName(), res.getWeekDay());
            mParams.put(Param.CLOCK_HOUR.getName(), res.getHour());
            mParams.put(Param.CLOCK_MINUTE.getName(), res.getMinute());
            mParams.put(Param.CLOCK_SECOND.getName(), res.getSecond());
            addNumberOfParamsUpdated();
        }
    }

    /**
     * Fills the keys shared by NIGHT_MODE_* and HYPER_NIGHT_MODE_*, so both sets of names see this
     * response.
     */
    class UpdateParamsNightModeOnNext implements Action1<CalimaResponseNightMode> {
        @Override
        public void call(CalimaResponseNightMode res) {
            mParams.put(Param.NIGHT_MODE_ACTIVE.getName(), res.getActive());
            mParams.put(Param.NIGHT_MODE_START_HOUR.getName(), res.getStartHour());
            mParams.put(Param.NIGHT_MODE_START_MINUTE.getName(), res.getStartMinute());
            mParams.put(Param.NIGHT_MODE_END_HOUR.getName(), res.getEndHour());
            mParams.put(Param.NIGHT_MODE_END_MINUTE.getName(), res.getEndMinute());
            addNumberOfParamsUpdated();
        }
    }

    /**
     * Both fields feed the Byte casts of the basic-ventilation write.
     */
    class UpdateParamsBasicVentilationOnNext implements Action1<CalimaResponseBasicVentilation> {
        @Override
        public void call(CalimaResponseBasicVentilation res) {
            mParams.put(Param.BASIC_VENTILATION_WEEKDAYS.getName(), res.getWeekDays());
            mParams.put(Param.BASIC_VENTILATION_WEEKENDS.getName(), res.getWeekEnds());
            addNumberOfParamsUpdated();
        }
    }
    /**
     * Stores the address from the response under "ble_address" and counts one completion.
     */
    class UpdateParamsBleAddress implements Action1<CalimaResponseBleAdd> {
        @Override
        public void call(CalimaResponseBleAdd res) {
            mParams.put(Param.BLE_ADDRESS.getName(), res.getAddress());
            addNumberOfParamsUpdated();
        }
    }

    /**
     * Completes the refresh when the count reaches the target. For example, updateParams sets 15,
     * and after the fifteenth callback in any order onNext(null) and onCompleted fire. For
     * updateParam the target is 1, so the first callback completes it.
     */
    private void addNumberOfParamsUpdated() {
        mNumberOfParamsUpdated++;
        if (mNumberOfParamsUpdated >= mNumberOfParamsToUpdate) {
            mUpdateParamsSubscriber.onNext(null);
            mUpdateParamsSubscriber.onCompleted();
        }
    }

    /**
     * Handles failure of either the link or the PIN write. It clears mIsConnected and tears the
     * link down, then passes on the original error whether the disconnect succeeds or fails. The
     * disconnect's own error is not reported.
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
                    public void call(Throwable throwable1) {
                        mConnectSubscriber.onError(throwable);
                    }
                });
            } else {
                mConnectSubscriber.onError(throwable);
            }
        }
    };

    /**
     * connect() succeeds here, once the PIN write answers; the content of the response is not
     * checked.
     */
    private Action1<CalimaResponseWrite> mPinWriteOnNext = new Action1<CalimaResponseWrite>() {
        @Override
        public void call(CalimaResponseWrite response) {
            mConnectSubscriber.onNext(null);
            mConnectSubscriber.onCompleted();
        }
    };

    /**
     * Runs for each item from the service's connect and writes mPinCode to PIN_CODE as a 32-bit
     * unsigned integer. A write error goes to mConnectOnError, so the link is closed again.
     */
    private Action1<Void> mConnectOnNext = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            CalimaRequestIntegerWrite request = new CalimaRequestIntegerWrite(Param.PIN_CODE.getServiceUuid(), Param.PIN_CODE.getCharacteristicUuid(), mPinCode, BluetoothGattCharacteristic.FORMAT_UINT32);
            mService.request(request).subscribe(mPinWriteOnNext, mConnectOnError);
        }
    };

    private Action1<CalimaResponseWrite> mClockWriteOnNext = new Action1<CalimaResponseWrite>() {
        @Override
        public void call(CalimaResponseWrite response) {
            mConnectSubscriber.onNext(null);
            mConnectSubscriber.onCompleted();
        }
    };

}
