/*
 * Talks to one Bluetooth LE device over GATT through a single CalimaService, keeping a name-keyed
 * cache of its values. connect opens the link and then writes the PIN, and it completes only after
 * that write. updateParam and updateParams issue read requests whose handlers store decoded fields
 * in mParams and count toward completion of a shared update subscriber. setParam only stages
 * values in mUpdatedParams. programParams turns the staged names into one write per affected
 * characteristic, fills unstaged fields of that characteristic from the cache, then merges the
 * staged values into the cache. Connect and update progress lives in instance fields, so only one
 * connect and one update should be outstanding at a time.
 */
package com.selvitia.wrapper.acdeviceconnection.device;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.selvitia.wrapper.acdeviceconnection.request.BaseRequest;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestBasicVentilationRead;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestBasicVentilationWrite;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestBleAddRead;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestClockRead;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestClockWrite;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestIntegerRead;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestIntegerWrite;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestLevelOfFanSpeedRead;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestLevelOfFanSpeedWrite;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestStringRead;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestStringWrite;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestTemperatureHeatDistributorRead;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestTemperatureHeatDistributorWrite;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestTimeFunctionsRead;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestTimeFunctionsWrite;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseBasicVentilation;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseBleAdd;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseClock;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseLevelOfFanSpeed;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseTemperatureHeatDistributor;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseTimeFunctions;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseWrite;
import com.selvitia.wrapper.acdeviceconnection.request.Hyper.HyperRequestSystemDataRead;
import com.selvitia.wrapper.acdeviceconnection.request.Hyper.HyperSystemData;
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPRequestAutomaticCyclesRead;
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPRequestAutomaticCyclesWrite;
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPRequestBoostRead;
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPRequestBoostWrite;
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPRequestFanModeRead;
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPRequestFanModeWrite;
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPRequestFanSettingsRead;
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPRequestNightModeRead;
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPRequestNightModeWrite;
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPRequestSensitivityRead;
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPRequestSensitivityWrite;
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPRequestSensorDataRead;
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPRequestSystemStatusRead;
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPResponseActiveCycles;
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPResponseBoost;
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPResponseFanMode;
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPResponseFanSettings;
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPResponseNightMode;
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPResponseSensitivity;
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPResponseSensorData;
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPResponseSystemStatus;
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
 * Every read path below stores into mParams and counts toward mUpdateParamsSubscriber, and every
 * write path starts from mUpdatedParams. A caller stages with setParam and then calls
 * programParams. From that call on, getParam already returns the staged values, whether or not the
 * write has reached the device.
 */
@SuppressWarnings("unused")
public class XFLPDevice extends BaseDevice {

    public static final String TYPE = "10";

    /**
     * Each constant binds a cache key (its name) to the GATT service and characteristic that carry
     * the value. Constants sharing one characteristic UUID are fields packed into one
     * characteristic value: one read fills all of them, and programParams rewrites all of them in
     * one write. Some constants also share a name string. Because both maps are keyed by name, not
     * by constant, those constants share a single entry.
     */
    public enum Param {
        /**
         * The first eight entries sit on the standard Generic Access and Device Information
         * services, written as full 128-bit UUIDs on the Bluetooth base UUID. updateParam reads
         * all of them as strings except FIRMWARE_REVISION, which goes through an integer read.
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
         * mConnectOnNext writes mPinCode here as an unsigned 32-bit value once the link is up.
         * PIN_CONFIRMATION and BLE_ADDRESS have no branch in updateParam and no case in
         * programParams.
         */
        PIN_CODE("pin_code", "e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "4cad343a-209a-40b7-b911-4d9b3df569b2"),
        PIN_CONFIRMATION("pin_confirmation", "e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "d1ae6b70-ee12-4f6d-b166-d2063dcaffe1"),
        FAN_DESCRIPTION("fan_description", "e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "b85fa07a-9382-4838-871c-81d045dcc2ff"),
        BLE_ADDRESS("ble_address", "e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "638ff62c-3823-4e0f-8179-1695c46ee8af"),
        STATUS("status", "1a46a853-e5ed-4696-bac0-70e346884a26", "25a824ad-3021-4de9-9f2f-60cf8d17bded"),
        /**
         * These six names live on one characteristic that updateSensorData reads in a single
         * request, and its handler fills only four of them. programParams has no case for this
         * characteristic, so staging any of these names changes only the local cache.
         */
        SENSOR_DATA_HUMIDITY_LEVEL("humidity_level", "1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
        SENSOR_DATA_TEMPERATURE("temperature", "1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
        SENSOR_DATA_LIGHT_LEVEL("light_level", "1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
        SENSOR_DATA_FAN_SPEED("fan_speed", "1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
        SENSOR_DATA_CURRENT_TRIGGER("current_trigger", "1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
        SENSOR_DATA_TBD("tbd", "1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
        FACTORY_SETTINGS_CHANGED("factory_settings_changed", "1a46a853-e5ed-4696-bac0-70e346884a26", "63b04af9-24c0-4e5d-a69c-94eb9c5707b4"),
        MODE("mode", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc0e-2f33-11e7-93ae-92361f002671"),
        /**
         * The three levels share one characteristic. One read fills all three, and programParams
         * always writes all three together, each taken from the staged map if present and from the
         * cache otherwise.
         */
        FAN_SPEED_HIGH("fan_speed_high", "1a46a853-e5ed-4696-bac0-70e346884a26", "1488a757-35bc-4ec8-9a6b-9ecf1502778e"),
        FAN_SPEED_MEDIUM("fan_speed_medium", "1a46a853-e5ed-4696-bac0-70e346884a26", "1488a757-35bc-4ec8-9a6b-9ecf1502778e"),
        FAN_SPEED_LOW("fan_speed_low", "1a46a853-e5ed-4696-bac0-70e346884a26", "1488a757-35bc-4ec8-9a6b-9ecf1502778e"),
        SENSITIVITY_HUMIDITY_ACTIVE("humidity_active", "1a46a853-e5ed-4696-bac0-70e346884a26", "e782e131-6ce1-4191-a8db-f4304d7610f1"),
        SENSITIVITY_HUMIDITY_SENSITIVITY("humidity_sensitivity", "1a46a853-e5ed-4696-bac0-70e346884a26", "e782e131-6ce1-4191-a8db-f4304d7610f1"),
        SENSITIVITY_PRESENCE_ACTIVE("presence_active", "1a46a853-e5ed-4696-bac0-70e346884a26", "e782e131-6ce1-4191-a8db-f4304d7610f1"),
        SENSITIVITY_PRESENCE_SENSITIVITY("presence_sensitivity", "1a46a853-e5ed-4696-bac0-70e346884a26", "e782e131-6ce1-4191-a8db-f4304d7610f1"),
        /**
         * Both time fields are read together by updateTimeFunctions. programParams casts each one
         * straight to byte, so it must be held as a Byte when written.
         */
        TIME_FUNCTIONS_DELAYED_START("delayed_start", "1a46a853-e5ed-4696-bac0-70e346884a26", "49c616de-02b1-4b67-b237-90f66793a6f2"),
        TIME_FUNCTIONS_RUNNING_TIME("running_time", "1a46a853-e5ed-4696-bac0-70e346884a26", "49c616de-02b1-4b67-b237-90f66793a6f2"),
        /**
         * programParams casts the limit to byte and both speeds to short, so the objects held for
         * them must be a Byte and two Shorts, or the cast throws ClassCastException.
         */
        HEAT_DISTRIBUTOR_TEMPERATURE_LIMIT("temperature_limit", "1a46a853-e5ed-4696-bac0-70e346884a26", "a22eae12-dba8-49f3-9c69-1721dcff1d96"),
        HEAT_DISTRIBUTOR_FAN_SPEED_BELOW("fan_speed_below", "1a46a853-e5ed-4696-bac0-70e346884a26", "a22eae12-dba8-49f3-9c69-1721dcff1d96"),
        HEAT_DISTRIBUTOR_FAN_SPEED_ABOVE("fan_speed_above", "1a46a853-e5ed-4696-bac0-70e346884a26", "a22eae12-dba8-49f3-9c69-1721dcff1d96"),
        /**
         * updateBoost reads all three boost fields at once. The write converts them with getByte
         * and getShort, which also accept Integer, so the seed value from the constructor is
         * accepted here.
         */
        BOOST_ACTIVE("boost_active", "1a46a853-e5ed-4696-bac0-70e346884a26", "118c949c-28c8-4139-b0b3-36657fd055a9"),
        BOOST_FAN_SPEED("boost_fan_speed", "1a46a853-e5ed-4696-bac0-70e346884a26", "118c949c-28c8-4139-b0b3-36657fd055a9"),
        BOOST_TIME_REMAINING("boost_time_remaining", "1a46a853-e5ed-4696-bac0-70e346884a26", "118c949c-28c8-4139-b0b3-36657fd055a9"),
        /**
         * LED is a single integer characteristic. programParams writes it in unsigned 8-bit format
         * through an (int) cast, so the staged value must be an Integer.
         */
        LED("led", "1a46a853-e5ed-4696-bac0-70e346884a26", "8b850c04-dc18-44d2-9501-7662d65ba36e"),
        /**
         * Four fields on one characteristic, read by updateAutomaticCycles and written back
         * together as bytes.
         */
        AUTOMATIC_CYCLES_ACTIVE("automatic_cycles_active", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc05-2f33-11e7-93ae-92361f002671"),
        AUTOMATIC_CYCLES_INTERVAL("automatic_cycles_interval", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc05-2f33-11e7-93ae-92361f002671"),
        AUTOMATIC_CYCLES_TIME_ACTIVE("automatic_cycles_time_active", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc05-2f33-11e7-93ae-92361f002671"),
        AUTOMATIC_CYCLES_FAN_SPEED("automatic_cycles_fan_speed", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc05-2f33-11e7-93ae-92361f002671"),
        /**
         * Clock fields are read by updateClock and written through getByte. An unread field is
         * therefore sent as 0, converted from the Integer seed.
         */
        CLOCK_WEEKDAY("clock_weekday", "1a46a853-e5ed-4696-bac0-70e346884a26", "6dec478e-ae0b-4186-9d82-13dda03c0682"),
        CLOCK_HOUR("clock_hour", "1a46a853-e5ed-4696-bac0-70e346884a26", "6dec478e-ae0b-4186-9d82-13dda03c0682"),
        CLOCK_MINUTE("clock_minute", "1a46a853-e5ed-4696-bac0-70e346884a26", "6dec478e-ae0b-4186-9d82-13dda03c0682"),
        CLOCK_SECOND("clock_second", "1a46a853-e5ed-4696-bac0-70e346884a26", "6dec478e-ae0b-4186-9d82-13dda03c0682"),
        /**
         * Five fields read by updateNightMode and written together through getByte, in the order
         * active, start hour, start minute, end hour, end minute.
         */
        NIGHT_MODE_ACTIVE("night_mode_active", "1a46a853-e5ed-4696-bac0-70e346884a26", "b5836b55-57bd-433e-8480-46e4993c5ac0"),
        NIGHT_MODE_START_HOUR("night_mode_start_hour", "1a46a853-e5ed-4696-bac0-70e346884a26", "b5836b55-57bd-433e-8480-46e4993c5ac0"),
        NIGHT_MODE_START_MINUTE("night_mode_start_minute", "1a46a853-e5ed-4696-bac0-70e346884a26", "b5836b55-57bd-433e-8480-46e4993c5ac0"),
        NIGHT_MODE_END_HOUR("night_mode_end_hour", "1a46a853-e5ed-4696-bac0-70e346884a26", "b5836b55-57bd-433e-8480-46e4993c5ac0"),
        NIGHT_MODE_END_MINUTE("night_mode_end_minute", "1a46a853-e5ed-4696-bac0-70e346884a26", "b5836b55-57bd-433e-8480-46e4993c5ac0"),
        /**
         * Weekday and weekend values share one characteristic. Both are cast straight to byte when
         * written.
         */
        BASIC_VENTILATION_WEEKDAYS("basic_ventilation_weekdays", "1a46a853-e5ed-4696-bac0-70e346884a26", "faa49e09-a79c-4725-b197-bdc57c67dc32"),
        BASIC_VENTILATION_WEEKENDS("basic_ventilation_weekends", "1a46a853-e5ed-4696-bac0-70e346884a26", "faa49e09-a79c-4725-b197-bdc57c67dc32"),
        /**
         * Some names here repeat names used elsewhere: "temperature" is also
         * SENSOR_DATA_TEMPERATURE, and "fan_mode" is also FAN_MODE. updateParam therefore routes
         * those two names to the sensor read and the fan-mode read, and each pair of constants
         * shares one cache entry.
         */
        SYSTEM_DATA_FANSPEED_LEVEL("fanspeed_level", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc01-2f33-11e7-93ae-92361f002671"),
        SYSTEM_DATA_FAN_MODE("fan_mode", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc01-2f33-11e7-93ae-92361f002671"),
        SYSTEM_SYSTEM_DATA("system_data", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc01-2f33-11e7-93ae-92361f002671"),
        SYSTEM_DATA_FAN_RPM("fan_speed_rpm", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc01-2f33-11e7-93ae-92361f002671"),
        SYSTEM_DATA_TEMPERATURE("temperature", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc01-2f33-11e7-93ae-92361f002671"),
        SYSTEM_DATA_HUMIDITY("humidity", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc01-2f33-11e7-93ae-92361f002671"),
        SYSTEM_DATA_BOOST_TIME("boost_time_left", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc01-2f33-11e7-93ae-92361f002671"),
        HYPER_HUMIDITY_ENABLED("humidity_enabled", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc01-2f33-11e7-93ae-92361f002671"),
        HYPER_HUMIDITY_AMBIENT_RESPONSE("ambient_response", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc01-2f33-11e7-93ae-92361f002671"),
        HYPER_HUMIDITY_RAPID_RESPONSE("rapid_response", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc01-2f33-11e7-93ae-92361f002671"),
        /**
         * The name "fanspeed_level" repeats SYSTEM_DATA_FANSPEED_LEVEL's name, so both constants
         * address one cache entry.
         */
        HYPER_HUMIDITY_FAN_SPEED("fanspeed_level", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc01-2f33-11e7-93ae-92361f002671"),
        HYPER_HUMIDITY_THRESHOLD("threshold_level", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc01-2f33-11e7-93ae-92361f002671"),
        FAN_MODE("fan_mode", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc02-2f33-11e7-93ae-92361f002671"),
        FAN_MODE_DAY_SETTINGS("fan_mode_day_setting", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc02-2f33-11e7-93ae-92361f002671"),
        FAN_TEMP_SET_POINT("fan_temp_set_point", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc02-2f33-11e7-93ae-92361f002671"),
        FAN_SPEED_ABOVE_TEMP("fanspeed_set_above_temp", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc02-2f33-11e7-93ae-92361f002671"),
        FAN_SPEED_BELOW_TEMP("fanspeed_set_below_temp", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc02-2f33-11e7-93ae-92361f002671"),
        /**
         * "silent_mode_index" is shared with HYPER_FAN_TEST_ACTIVE, and "silent_mode_total_count"
         * is used by five constants on characteristics 03, 04, 07 and 08. Staging that name
         * matches all five in programParams. Only the 7c4adc04 case exists among them, and its
         * RESET check keeps it from setting a flag, so no write results.
         */
        HYPER_SILENT_HOUR_INDEX("silent_mode_index", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc03-2f33-11e7-93ae-92361f002671"),
        HYPER_SILENT_HOUR_TOTAL_COUNT("silent_mode_total_count", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc03-2f33-11e7-93ae-92361f002671"),
        HYPER_SILENT_HOUR_START_TIME("silent_mode_start_hour", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc03-2f33-11e7-93ae-92361f002671"),
        HYPER_SILENT_HOUR_END_TIME("silent_mode_end_hour", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc03-2f33-11e7-93ae-92361f002671"),
        HYPER_SILENT_HOUR_DAYS("silent_mode_days", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc03-2f33-11e7-93ae-92361f002671"),
        HYPER_SILENT_HOUR_ACTIVE("silent_mode_active", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc06-2f33-11e7-93ae-92361f002671"),
        HYPER_FAN_TEST_ACTIVE("silent_mode_index", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc04-2f33-11e7-93ae-92361f002671"),
        HYPER_FAN_TEST_SPEED_LVL("silent_mode_total_count", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc04-2f33-11e7-93ae-92361f002671"),
        HYPER_FAN_SETTING_TRICKLE("fan_settings_trickle", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc07-2f33-11e7-93ae-92361f002671"),
        HYPER_FAN_SETTING_BOOST("silent_mode_total_count", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc07-2f33-11e7-93ae-92361f002671"),
        HYPER_FAN_SETTING_BOOST_TIME("silent_mode_total_count", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc07-2f33-11e7-93ae-92361f002671"),
        HYPER_USER_SETTING_ENABLE("user_setting_enable", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc08-2f33-11e7-93ae-92361f002671"),
        HYPER_USER_SETTING_VALUE("silent_mode_total_count", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc08-2f33-11e7-93ae-92361f002671"),
        /**
         * Filled by the fan-settings read. Their characteristic, shared with several HYPER_*
         * names, has no case in programParams, so staged values for these three reach only the
         * cache.
         */
        FAN_SETTING_TRICKLE_SPEED("fan_setting_trickle", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc07-2f33-11e7-93ae-92361f002671"),
        FAN_SETTING_BOOST_SPEED("fan_setting_boost_speed", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc07-2f33-11e7-93ae-92361f002671"),
        FAN_SETTING_BOOST_TIME("fan_setting_boost_time", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc07-2f33-11e7-93ae-92361f002671"),
        /**
         * Shares its characteristic with the two HYPER_FAN_TEST_* entries. programParams writes it
         * in unsigned 16-bit format, and only when the "reset" name itself is staged. updateParam
         * has no read branch for it.
         */
        RESET("reset", "1a46a853-e5ed-4696-bac0-70e346884a26", "7c4adc04-2f33-11e7-93ae-92361f002671"),
        ;

        private final String name;
        private final String serviceUuid;
        private final String characteristicUuid;

        Param(final String name, final String serviceUuid, final String characteristicUuid) {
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
     * "selected_unit" is not among the keys the constructor puts in mParams. setParam therefore
     * ignores it, and getParam returns the empty string for it.
     */
    public enum LocalParam {
        SELECTED_UNIT("selected_unit");

        private final String name;

        LocalParam(final String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Cache of the last known value for each param name. It is seeded with Integer 0 for every
     * name, then overwritten with whatever object each read handler receives, and merged with
     * staged values by programParams. Its key set never changes after construction, because the
     * handlers and putAll only write names that already exist.
     */
    private final Map<String, Object> mParams = new ConcurrentHashMap<>();
    /**
     * Values staged by setParam and not yet programmed. When programParams assembles a write, a
     * key here takes precedence over mParams. It is a ConcurrentHashMap, so staging a null value
     * throws NullPointerException.
     */
    private final Map<String, Object> mUpdatedParams = new ConcurrentHashMap<>();
    /**
     * mConnectOnNext sends this in unsigned 32-bit format right after each successful link setup.
     */
    private final int mPinCode;
    /**
     * Progress of the current update: the target is how many read responses must arrive, and the
     * other counter is how many have. Each subscription to updateParam or updateParams resets
     * both. A second update started before the first finishes takes over the count, and responses
     * to both are added together.
     */
    private int mNumberOfParamsToUpdate;
    private int mNumberOfParamsUpdated;
    /**
     * Subscriber of the most recent connect subscription. The connect callbacks are shared fields
     * and always report to whichever subscriber is stored here.
     */
    private Subscriber<? super Void> mConnectSubscriber;
    /**
     * Subscriber of the most recent update subscription. It receives completion from
     * addNumberOfParamsUpdated and errors from mUpdateParamsOnError.
     */
    private Subscriber<? super Void> mUpdateParamsSubscriber;

    @SuppressWarnings("unchecked")
    public XFLPDevice(final Context context, final String id, final String address, final int pinCode) {
        // The CalimaService built for this address goes to BaseDevice along with the id. Every
        // request below goes through it as mService.
        super(id, new CalimaService(context, address));

        mPinCode = pinCode;

        // Seeding every name makes containsKey true for all known names, which setParam needs
        // before it accepts a name, and gives getParam Integer 0 before the first read. Constants
        // that share a name collapse into one entry, so the map ends up with fewer entries than
        // Param has constants.
        for (final Param param : Param.values()) {
            mParams.put(param.getName(), 0);
        }
    }

    @Override
    public Observable<Void> connect() {
        // Nothing runs until subscription, and each subscription starts a new connect attempt. The
        // observable completes only after the link is up and the PIN write is answered:
        // mConnectOnNext issues the write, and mPinWriteOnNext then emits null and completes.
        return Observable.create(connectSubscriber -> {
            mConnectSubscriber = connectSubscriber;

            // The flag is raised before the link exists. mConnectOnError lowers it again if the
            // link or the PIN write fails.
            mIsConnected = true;
            mService.connect().subscribe(mConnectOnNext, mConnectOnError);
        });
    }

    @Override
    public Observable<Void> connectionState() {
        return mService.connectionState();
    }

    @Override
    public Observable<Void> disconnect() {
        // The flag is cleared when this method is called, before the returned observable has
        // emitted anything.
        mIsConnected = false;

        return mService.disconnect();
    }

    @Override
    public Object getParam(final String name) {
        // Unknown names give the empty string rather than null. Known names give Integer 0 until
        // read and the staged object once programParams has run. Values staged but not yet
        // programmed are not visible here.
        if (mParams.containsKey(name) && (mParams.get(name) != null)) {
            return mParams.get(name);
        } else {
            return "";
        }
    }

    @Override
    public <T> T getParam(final String name, final Class<T> clazz) {
        if (mParams.containsKey(name) && (mParams.get(name) != null)) {
            // clazz.cast throws ClassCastException when the stored object has another type. For
            // example, asking for Short.class before any read fails, because the seed is an
            // Integer. Unknown names give null.
            return clazz.cast(mParams.get(name));
        } else {
            return null;
        }
    }

    @Override
    public void setParam(final String name, final Object value) {
        // Only names already in mParams are staged, and others are dropped without error. Staging
        // a name again replaces its earlier staged value. Nothing reaches the device until
        // programParams.
        if (mParams.containsKey(name)) {
            mUpdatedParams.put(name, value);
        }
    }

    @Override
    public Observable<Void> updateParam(final String name) {
        // Each subscription expects exactly one response, because every branch below issues a
        // single read whose handler counts once.
        return Observable.create(updateParamsSubscriber -> {
            mUpdateParamsSubscriber = updateParamsSubscriber;
            mNumberOfParamsUpdated = 0;
            mNumberOfParamsToUpdate = 1;

            // Branches are tested in order and the first match wins. A name that matches no
            // branch, such as "pin_code" or "ble_address", issues no read, so the returned
            // observable then neither emits nor completes.
            if (name.equals(Param.DEVICE_NAME.getName())) {
                updateDeviceName();
            } else if (name.equals(Param.APPEARANCE.getName())) {
                updateAppearance();
            } else if (name.equals(Param.MANUFACTURER_NAME.getName())) {
                updateManufacturerName();
            } else if (name.equals(Param.MODEL_NUMBER.getName())) {
                updateModelNumber();
            } else if (name.equals(Param.SERIAL_NUMBER.getName())) {
                updateSerialNumber();
            } else if (name.equals(Param.HARDWARE_REVISION.getName())) {
                updateHardwareRevision();
            } else if (name.equals(Param.FIRMWARE_REVISION.getName())) {
                updateFirmwareRevision();
            } else if (name.equals(Param.SOFTWARE_REVISION.getName())) {
                updateSoftwareRevision();
            } else if (name.equals(Param.FAN_DESCRIPTION.getName())) {
                updateFanDescription();
            } else if (name.equals(Param.STATUS.getName())) {
                updateStatus();
            } else if (name.equals(Param.SENSOR_DATA_HUMIDITY_LEVEL.getName())
                    || name.equals(Param.SENSOR_DATA_TEMPERATURE.getName())
                    || name.equals(Param.SENSOR_DATA_LIGHT_LEVEL.getName())
                    || name.equals(Param.SENSOR_DATA_FAN_SPEED.getName())
                    || name.equals(Param.SENSOR_DATA_CURRENT_TRIGGER.getName())
                    || name.equals(Param.SENSOR_DATA_TBD.getName())) {
                // Any of the six sensor names triggers the same whole-characteristic read, which
                // refreshes four cache entries at once. "temperature" lands here for
                // SYSTEM_DATA_TEMPERATURE too, because the two constants share that name.
                updateSensorData();
            } else if (name.equals(Param.FACTORY_SETTINGS_CHANGED.getName())) {
                updateFactorySettingsChanged();
            } else if (name.equals(Param.MODE.getName())) {
                updateMode();
            } else if (name.equals(Param.FAN_SPEED_HIGH.getName())
                    || name.equals(Param.FAN_SPEED_MEDIUM.getName())
                    || name.equals(Param.FAN_SPEED_LOW.getName())) {
                updateLevelOfFanSpeed();
            } else if (name.equals(Param.SENSITIVITY_HUMIDITY_ACTIVE.getName())
                    || name.equals(Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName())
                    || name.equals(Param.SENSITIVITY_PRESENCE_ACTIVE.getName())
                    || name.equals(Param.SENSITIVITY_PRESENCE_SENSITIVITY.getName())) {
                updateSensitivity();
            } else if (name.equals(Param.TIME_FUNCTIONS_DELAYED_START.getName())
                    || name.equals(Param.TIME_FUNCTIONS_RUNNING_TIME.getName())) {
                updateTimeFunctions();
            } else if (name.equals(Param.HEAT_DISTRIBUTOR_TEMPERATURE_LIMIT.getName())
                    || name.equals(Param.HEAT_DISTRIBUTOR_FAN_SPEED_BELOW.getName())
                    || name.equals(Param.HEAT_DISTRIBUTOR_FAN_SPEED_ABOVE.getName())) {
                updateTemperatureHeatDistributor();
            } else if (name.equals(Param.BOOST_ACTIVE.getName())
                    || name.equals(Param.BOOST_FAN_SPEED.getName())
                    || name.equals(Param.BOOST_TIME_REMAINING.getName())) {
                updateBoost();
            } else if (name.equals(Param.LED.getName())) {
                updateLed();
            } else if (name.equals(Param.AUTOMATIC_CYCLES_ACTIVE.getName())
                    || name.equals(Param.AUTOMATIC_CYCLES_INTERVAL.getName())
                    || name.equals(Param.AUTOMATIC_CYCLES_TIME_ACTIVE.getName())
                    || name.equals(Param.AUTOMATIC_CYCLES_FAN_SPEED.getName())) {
                updateAutomaticCycles();
            } else if (name.equals(Param.CLOCK_WEEKDAY.getName())
                    || name.equals(Param.CLOCK_HOUR.getName())
                    || name.equals(Param.CLOCK_MINUTE.getName())
                    || name.equals(Param.CLOCK_SECOND.getName())) {
                updateClock();
            } else if (name.equals(Param.NIGHT_MODE_ACTIVE.getName())
                    || name.equals(Param.NIGHT_MODE_START_HOUR.getName())
                    || name.equals(Param.NIGHT_MODE_START_MINUTE.getName())
                    || name.equals(Param.NIGHT_MODE_END_HOUR.getName())
                    || name.equals(Param.NIGHT_MODE_END_MINUTE.getName())) {
                updateNightMode();
            } else if (name.equals(Param.BASIC_VENTILATION_WEEKDAYS.getName())
                    || name.equals(Param.BASIC_VENTILATION_WEEKENDS.getName())) {
                updateBasicVentilation();
            } else if (name.equals(Param.FAN_MODE.getName())
                    || name.equals(Param.FAN_MODE_DAY_SETTINGS.getName())
                    || name.equals(Param.FAN_TEMP_SET_POINT.getName())
                    || name.equals(Param.FAN_SPEED_ABOVE_TEMP.getName())
                    || name.equals(Param.FAN_SPEED_BELOW_TEMP.getName())) {
                // "fan_mode" reaches this branch for both FAN_MODE and SYSTEM_DATA_FAN_MODE. The
                // read refreshes all five fan-mode entries.
                updateFanModeSetting();
            } else if (name.equals(Param.FAN_SETTING_TRICKLE_SPEED.getName())
                    || name.equals(Param.FAN_SETTING_BOOST_SPEED.getName())
                    || name.equals(Param.FAN_SETTING_BOOST_TIME.getName())) {
                updateFanSpeedSetting();
            }
        });
    }

    @Override
    public Observable<Void> updateParams() {
        // The seven reads start back to back and their responses may arrive in any order. The
        // subscriber gets one null and then completion after the seventh handler has counted. The
        // 7 must equal the number of update calls below: with fewer calls completion never comes,
        // and with more it comes before all groups are refreshed.
        return Observable.create(updateParamsSubscriber -> {
            mUpdateParamsSubscriber = updateParamsSubscriber;
            mNumberOfParamsUpdated = 0;
            mNumberOfParamsToUpdate = 7;
            updateFanDescription();
            updateSensitivity();
            updateBoost();
            updateAutomaticCycles();
            updateNightMode();
            updateFanSpeedSetting();
            updateFanModeSetting();
        });
    }

    @Override
    public Observable<Void> programParams() {
        // All work happens at call time, not at subscription: the flags, the write list and the
        // cache merge are computed before the observable is returned.
        if (!mUpdatedParams.isEmpty()) {
            // One flag per writable characteristic. Each write below rebuilds that
            // characteristic's whole value, so several staged fields of one group still produce a
            // single write.
            boolean fanDescription, mode, levelOfFanSpeed, sensitivity, timeFunctions,
                    temperatureHeatDistributor, boost, led, automaticCycles, clock, nightMode,
                    basicVentilation, reset, fanMode;

            fanDescription = mode = levelOfFanSpeed = sensitivity = timeFunctions =
                    temperatureHeatDistributor = boost = led = automaticCycles = clock = nightMode =
                            basicVentilation = reset = fanMode = false;

            // Each staged name is compared against every Param. A name shared by several constants
            // therefore sets the flag of every characteristic among them that has a case below,
            // except the reset flag, which only the reset name sets.
            for (final Map.Entry<String, Object> param : mUpdatedParams.entrySet()) {
                for (final Param knownParam : Param.values()) {
                    if (knownParam.getName().equals(param.getKey())) {
                        // The cases switch on characteristic UUIDs rather than names, so every
                        // field of a group maps to the same flag. A UUID with no case, such as the
                        // sensor-data or fan-settings characteristic, sets no flag and yields no
                        // write.
                        switch (knownParam.getCharacteristicUuid()) {
                            case "b85fa07a-9382-4838-871c-81d045dcc2ff":
                                if (!fanDescription) {
                                    fanDescription = true;
                                }
                                break;
                            case "7c4adc0e-2f33-11e7-93ae-92361f002671":
                                if (!mode) {
                                    mode = true;
                                }
                                break;
                            case "1488a757-35bc-4ec8-9a6b-9ecf1502778e":
                                if (!levelOfFanSpeed) {
                                    levelOfFanSpeed = true;
                                }
                                break;
                            case "e782e131-6ce1-4191-a8db-f4304d7610f1":
                                if (!sensitivity) {
                                    sensitivity = true;
                                }
                                break;
                            case "49c616de-02b1-4b67-b237-90f66793a6f2":
                                if (!timeFunctions) {
                                    timeFunctions = true;
                                }
                                break;
                            case "a22eae12-dba8-49f3-9c69-1721dcff1d96":
                                if (!temperatureHeatDistributor) {
                                    temperatureHeatDistributor = true;
                                }
                                break;
                            case "118c949c-28c8-4139-b0b3-36657fd055a9":
                                if (!boost) {
                                    boost = true;
                                }
                                break;
                            case "8b850c04-dc18-44d2-9501-7662d65ba36e":
                                if (!led) {
                                    led = true;
                                }
                                break;
                            case "7c4adc05-2f33-11e7-93ae-92361f002671":
                                if (!automaticCycles) {
                                    automaticCycles = true;
                                }
                                break;
                            case "6dec478e-ae0b-4186-9d82-13dda03c0682":
                                if (!clock) {
                                    clock = true;
                                }
                                break;
                            case "b5836b55-57bd-433e-8480-46e4993c5ac0":
                                if (!nightMode) {
                                    nightMode = true;
                                }
                                break;
                            case "faa49e09-a79c-4725-b197-bdc57c67dc32":
                                if (!basicVentilation) {
                                    basicVentilation = true;
                                }
                                break;
                            case "7c4adc04-2f33-11e7-93ae-92361f002671":
                                if (!reset && knownParam == Param.RESET) {
                                    reset = true;
                                }
                                break;
                            case "7c4adc02-2f33-11e7-93ae-92361f002671":
                                if (!fanMode) {
                                    fanMode = true;
                                }
                                break;
                        }
                    }
                }
            }

            // Writes are queued in the fixed order of the blocks below, not in staging order, and
            // are handed to the service as one list.
            List<BaseRequest> listOfWrites = new ArrayList<>();

            if (fanDescription) {
                final Param knownParam = Param.FAN_DESCRIPTION;
                final String name = knownParam.getName();
                // Only a staged "fan_description" sets this flag, so the value here always comes
                // from the staged map. It must be a String, or the cast throws ClassCastException.
                final String value = (mUpdatedParams.containsKey(name) ? (String) mUpdatedParams.get(name) : (String) mParams.get(name));
                listOfWrites.add(new CalimaRequestStringWrite(knownParam.getServiceUuid(), knownParam.getCharacteristicUuid(), value));
            }

            if (mode) {
                final Param knownParam = Param.MODE;
                final String name = knownParam.getName();
                // The (int) cast on an Object unboxes an Integer, so a staged Short or Byte throws
                // ClassCastException. Only a staged "mode" reaches this block.
                final int value = (mUpdatedParams.containsKey(name) ? (int) mUpdatedParams.get(name) : (int) mParams.get(name));
                listOfWrites.add(new CalimaRequestIntegerWrite(knownParam.getServiceUuid(), knownParam.getCharacteristicUuid(), value, BluetoothGattCharacteristic.FORMAT_UINT8));
            }

            if (levelOfFanSpeed) {
                final Param knownParam1 = Param.FAN_SPEED_HIGH;
                final String name1 = knownParam1.getName();
                // getShort accepts both Short and Integer, so the constructor's Integer 0 works
                // here.
                final short value1 = getShort(name1);
                final Param knownParam2 = Param.FAN_SPEED_MEDIUM;
                final String name2 = knownParam2.getName();
                final short value2 = getShort(name2);
                final Param knownParam3 = Param.FAN_SPEED_LOW;
                final String name3 = knownParam3.getName();
                final short value3 = getShort(name3);
                listOfWrites.add(new CalimaRequestLevelOfFanSpeedWrite(value1, value2, value3));
            }

            if (sensitivity) {
                final Param knownParam = Param.SENSITIVITY_HUMIDITY_ACTIVE;
                final String name = knownParam.getName();
                // The humidity-active and humidity-sensitivity values are sent, in the bytes the
                // read takes them from. The presence values, which the read always reports as 0,
                // are not sent. The active value must be a boxed Byte.
                final byte value = (mUpdatedParams.containsKey(name) ? (byte) mUpdatedParams.get(name) : (byte) mParams.get(name));
                listOfWrites.add(new XFLPRequestSensitivityWrite(value, getByte(Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName())));
            }

            // Each field is cast straight to byte. The constructor's Integer 0 would throw
            // ClassCastException, so a field that is neither staged nor read yet cannot be written
            // here. Read the group before programming one of its fields alone.
            if (timeFunctions) {
                final Param knownParam1 = Param.TIME_FUNCTIONS_DELAYED_START;
                final String name1 = knownParam1.getName();
                final byte value1 = (mUpdatedParams.containsKey(name1) ? (byte) mUpdatedParams.get(name1) : (byte) mParams.get(name1));
                final Param knownParam2 = Param.TIME_FUNCTIONS_RUNNING_TIME;
                final String name2 = knownParam2.getName();
                final byte value2 = (mUpdatedParams.containsKey(name2) ? (byte) mUpdatedParams.get(name2) : (byte) mParams.get(name2));
                listOfWrites.add(new CalimaRequestTimeFunctionsWrite(value1, value2));
            }

            // The mixed casts mirror the record layout: a byte limit and two short speeds. Each
            // unstaged field must already hold an object of exactly that boxed type.
            if (temperatureHeatDistributor) {
                final Param knownParam1 = Param.HEAT_DISTRIBUTOR_TEMPERATURE_LIMIT;
                final String name1 = knownParam1.getName();
                final byte value1 = (mUpdatedParams.containsKey(name1) ? (byte) mUpdatedParams.get(name1) : (byte) mParams.get(name1));
                final Param knownParam2 = Param.HEAT_DISTRIBUTOR_FAN_SPEED_BELOW;
                final String name2 = knownParam2.getName();
                final short value2 = (mUpdatedParams.containsKey(name2) ? (short) mUpdatedParams.get(name2) : (short) mParams.get(name2));
                final Param knownParam3 = Param.HEAT_DISTRIBUTOR_FAN_SPEED_ABOVE;
                final String name3 = knownParam3.getName();
                final short value3 = (mUpdatedParams.containsKey(name3) ? (short) mUpdatedParams.get(name3) : (short) mParams.get(name3));
                listOfWrites.add(new CalimaRequestTemperatureHeatDistributorWrite(value1, value2, value3));
            }

            // Unlike the byte casts elsewhere, these helpers accept either boxed size or an
            // Integer. Any other type, including a Short held for the active flag, is written as
            // 0.
            if (boost) {
                byte active = getByte(Param.BOOST_ACTIVE.getName());
                short fanSpeed = getShort(Param.BOOST_FAN_SPEED.getName());
                short timeRemaining = getShort(Param.BOOST_TIME_REMAINING.getName());
                listOfWrites.add(new XFLPRequestBoostWrite(active, fanSpeed, timeRemaining));
            }

            if (led) {
                final Param knownParam = Param.LED;
                final String name = knownParam.getName();
                // The same Integer-only cast as for mode. Only a staged "led" reaches this block,
                // and the value is written in unsigned 8-bit format.
                final int value = (mUpdatedParams.containsKey(name) ? (int) mUpdatedParams.get(name) : (int) mParams.get(name));
                listOfWrites.add(new CalimaRequestIntegerWrite(knownParam.getServiceUuid(), knownParam.getCharacteristicUuid(), value, BluetoothGattCharacteristic.FORMAT_UINT8));
            }

            if (automaticCycles) {
                final Param knownParam1 = Param.AUTOMATIC_CYCLES_ACTIVE;
                final String name1 = knownParam1.getName();
                // The ternary yields a primitive byte, which is boxed back to Byte for the write
                // request. Each source object must already be a Byte.
                final Byte value1 = (mUpdatedParams.containsKey(name1) ? (byte) mUpdatedParams.get(name1) : (byte) mParams.get(name1));
                final Param knownParam2 = Param.AUTOMATIC_CYCLES_INTERVAL;
                final String name2 = knownParam2.getName();
                final Byte value2 = (mUpdatedParams.containsKey(name2) ? (byte) mUpdatedParams.get(name2) : (byte) mParams.get(name2));
                final Param knownParam3 = Param.AUTOMATIC_CYCLES_TIME_ACTIVE;
                final String name3 = knownParam3.getName();
                final Byte value3 = (mUpdatedParams.containsKey(name3) ? (byte) mUpdatedParams.get(name3) : (byte) mParams.get(name3));
                final Param knownParam4 = Param.AUTOMATIC_CYCLES_FAN_SPEED;
                final String name4 = knownParam4.getName();
                final Byte value4 = (mUpdatedParams.containsKey(name4) ? (byte) mUpdatedParams.get(name4) : (byte) mParams.get(name4));
                listOfWrites.add(new XFLPRequestAutomaticCyclesWrite(value1, value2, value3, value4));
            }


            // Each of the four clock fields goes through getByte, so a clock can be programmed
            // without a prior read. Unread fields then go out as 0.
            if (clock) {
                final Param knownParam1 = Param.CLOCK_WEEKDAY;
                final String name1 = knownParam1.getName();
                final byte value1 = getByte(name1);
                final Param knownParam2 = Param.CLOCK_HOUR;
                final String name2 = knownParam2.getName();
                final byte value2 = getByte(name2);
                final Param knownParam3 = Param.CLOCK_MINUTE;
                final String name3 = knownParam3.getName();
                final byte value3 = getByte(name3);
                final Param knownParam4 = Param.CLOCK_SECOND;
                final String name4 = knownParam4.getName();
                final byte value4 = getByte(name4);
                listOfWrites.add(new CalimaRequestClockWrite(value1, value2, value3, value4));
            }


            // Each of the five fields goes through getByte, so an Integer value such as 23 for an
            // hour is accepted and narrowed.
            if (nightMode) {
                byte active = getByte(Param.NIGHT_MODE_ACTIVE.getName());
                byte startHour = getByte(Param.NIGHT_MODE_START_HOUR.getName());
                byte startMinute = getByte(Param.NIGHT_MODE_START_MINUTE.getName());
                byte endHour = getByte(Param.NIGHT_MODE_END_HOUR.getName());
                byte endMinute = getByte(Param.NIGHT_MODE_END_MINUTE.getName());

                listOfWrites.add(new XFLPRequestNightModeWrite(active, startHour, startMinute, endHour, endMinute));
            }

            // Both fields are cast straight to byte, so each must hold a Byte when written.
            if (basicVentilation) {
                final Param knownParam1 = Param.BASIC_VENTILATION_WEEKDAYS;
                final String name1 = knownParam1.getName();
                final byte value1 = (mUpdatedParams.containsKey(name1) ? (byte) mUpdatedParams.get(name1) : (byte) mParams.get(name1));
                final Param knownParam2 = Param.BASIC_VENTILATION_WEEKENDS;
                final String name2 = knownParam2.getName();
                final byte value2 = (mUpdatedParams.containsKey(name2) ? (byte) mUpdatedParams.get(name2) : (byte) mParams.get(name2));
                listOfWrites.add(new CalimaRequestBasicVentilationWrite(value1, value2));
            }

            // Only a staged "reset" sets this flag, so the value always comes from the staged map
            // and must be a Short to pass the cast.
            if (reset) {
                final Param knownParam = Param.RESET;
                final String name = knownParam.getName();
                final short value = (mUpdatedParams.containsKey(name) ? (short) mUpdatedParams.get(name) : (short) mParams.get(name));
                listOfWrites.add(new CalimaRequestIntegerWrite(knownParam.getServiceUuid(), knownParam.getCharacteristicUuid(), value, BluetoothGattCharacteristic.FORMAT_UINT16));
            }

            // All five fan-mode fields are cast to byte. Staging "fan_mode" leads only here,
            // because SYSTEM_DATA_FAN_MODE's characteristic has no case above.
            if (fanMode) {
                final Param knownParam1 = Param.FAN_MODE;
                final String name1 = knownParam1.getName();
                final byte value1 = (mUpdatedParams.containsKey(name1) ? (byte) mUpdatedParams.get(name1) : (byte) mParams.get(name1));
                final Param knownParam2 = Param.FAN_MODE_DAY_SETTINGS;
                final String name2 = knownParam2.getName();
                final byte value2 = (mUpdatedParams.containsKey(name2) ? (byte) mUpdatedParams.get(name2) : (byte) mParams.get(name2));
                final Param knownParam3 = Param.FAN_TEMP_SET_POINT;
                final String name3 = knownParam3.getName();
                final byte value3 = (mUpdatedParams.containsKey(name3) ? (byte) mUpdatedParams.get(name3) : (byte) mParams.get(name3));
                final Param knownParam4 = Param.FAN_SPEED_ABOVE_TEMP;
                final String name4 = knownParam4.getName();
                final byte value4 = (mUpdatedParams.containsKey(name4) ? (byte) mUpdatedParams.get(name4) : (byte) mParams.get(name4));
                final Param knownParam5 = Param.FAN_SPEED_BELOW_TEMP;
                final String name5 = knownParam5.getName();
                final byte value5 = (mUpdatedParams.containsKey(name5) ? (byte) mUpdatedParams.get(name5) : (byte) mParams.get(name5));
                listOfWrites.add(new XFLPRequestFanModeWrite(value1, value2, value3, value4, value5));
            }

            // The cache takes the staged values before the writes are sent, so getParam reports
            // them even if the returned observable later fails. The staging map is emptied, so a
            // later discardParams has nothing to undo.
            mParams.putAll(mUpdatedParams);
            mUpdatedParams.clear();

            // Every emission of the service request becomes null, so callers see completion or an
            // error but never the write responses.
            return mService.request(listOfWrites).map(new Func1<Object, Void>() {
                @Override
                public Void call(final Object o) {
                    return null;
                }
            });
        } else {
            // With nothing staged the device is not contacted, and subscribers still receive one
            // null and completion.
            return Observable.just(null);
        }
    }

    /**
     * Uses the staged value if the name is staged and the cached one otherwise. A Short is
     * returned as is, and an Integer keeps its low sixteen bits, so 70000 becomes 4464. Null and
     * any other type, such as Byte or String, give 0.
     */
    private short getShort(String param) {
        Object o = (mUpdatedParams.containsKey(param) ? mUpdatedParams : mParams).get(param);
        if (o == null) {
            return 0;
        }
        if (o instanceof Short) {
            return (Short) o;
        }

        if (o instanceof Integer) {
            return ((Integer) o).shortValue();
        }

        return 0;
    }

    /**
     * Same lookup as getShort. An Integer keeps its low eight bits as a signed byte, so 200
     * becomes -56 and 300 becomes 44. A Byte is returned as is, and a Short, a String or a missing
     * value gives 0.
     */
    private byte getByte(String param) {
        Object o = (mUpdatedParams.containsKey(param) ? mUpdatedParams : mParams).get(param);
        if (o == null) {
            return 0;
        }

        if (o instanceof Integer) {
            return ((Integer) o).byteValue();
        }
        if (o instanceof Byte) {
            return (Byte) o;
        }

        return 0;
    }

    @Override
    public void discardParams() {
        mUpdatedParams.clear();
    }

    @Override
    public Observable<Void> writeConfig(final String name, final String value) {
        return Observable.error(new Exception("Not implemented."));
    }

    @Override
    public Observable<String> readConfig(final String name) {
        return Observable.error(new Exception("Not implemented."));
    }

    /**
     * Shared by every read below, so the first failing read ends the current update subscriber
     * with its error. Handlers that already ran have written to mParams, so a failed updateParams
     * can leave the cache partly refreshed.
     */
    private final Action1<Throwable> mUpdateParamsOnError = new Action1<Throwable>() {
        @Override
        public void call(final Throwable throwable) {
            mUpdateParamsSubscriber.onError(throwable);
        }
    };

    private void updateDeviceName() {
        {
            // Each single-value read pairs a request for one characteristic with a handler that
            // stores the result under the constant's name and counts one response.
            final CalimaRequestStringRead request = new CalimaRequestStringRead(Param.DEVICE_NAME.getServiceUuid(), Param.DEVICE_NAME.getCharacteristicUuid());
            mService.request(request).subscribe(new UpdateParamsStringOnNext(Param.DEVICE_NAME.getName()), mUpdateParamsOnError);
        }
    }

    private void updateAppearance() {
        {
            final CalimaRequestStringRead request = new CalimaRequestStringRead(Param.APPEARANCE.getServiceUuid(), Param.APPEARANCE.getCharacteristicUuid());
            mService.request(request).subscribe(new UpdateParamsStringOnNext(Param.APPEARANCE.getName()), mUpdateParamsOnError);
        }
    }

    private void updateManufacturerName() {
        {
            final CalimaRequestStringRead request = new CalimaRequestStringRead(Param.MANUFACTURER_NAME.getServiceUuid(), Param.MANUFACTURER_NAME.getCharacteristicUuid());
            mService.request(request).subscribe(new UpdateParamsStringOnNext(Param.MANUFACTURER_NAME.getName()), mUpdateParamsOnError);
        }
    }

    private void updateModelNumber() {
        {
            final CalimaRequestStringRead request = new CalimaRequestStringRead(Param.MODEL_NUMBER.getServiceUuid(), Param.MODEL_NUMBER.getCharacteristicUuid());
            mService.request(request).subscribe(new UpdateParamsStringOnNext(Param.MODEL_NUMBER.getName()), mUpdateParamsOnError);
        }
    }

    private void updateSerialNumber() {
        {
            final CalimaRequestStringRead request = new CalimaRequestStringRead(Param.SERIAL_NUMBER.getServiceUuid(), Param.SERIAL_NUMBER.getCharacteristicUuid());
            mService.request(request).subscribe(new UpdateParamsStringOnNext(Param.SERIAL_NUMBER.getName()), mUpdateParamsOnError);
        }
    }

    private void updateHardwareRevision() {
        {
            final CalimaRequestStringRead request = new CalimaRequestStringRead(Param.HARDWARE_REVISION.getServiceUuid(), Param.HARDWARE_REVISION.getCharacteristicUuid());
            mService.request(request).subscribe(new UpdateParamsStringOnNext(Param.HARDWARE_REVISION.getName()), mUpdateParamsOnError);
        }
    }

    private void updateFirmwareRevision() {
        {
            // Unlike the other Device Information entries, the firmware revision is cached as an
            // Integer from an integer read.
            final CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(Param.FIRMWARE_REVISION.getServiceUuid(), Param.FIRMWARE_REVISION.getCharacteristicUuid());
            mService.request(request).subscribe(new UpdateParamsIntegerOnNext(Param.FIRMWARE_REVISION.getName()), mUpdateParamsOnError);
        }
    }

    private void updateSoftwareRevision() {
        {
            final CalimaRequestStringRead request = new CalimaRequestStringRead(Param.SOFTWARE_REVISION.getServiceUuid(), Param.SOFTWARE_REVISION.getCharacteristicUuid());
            mService.request(request).subscribe(new UpdateParamsStringOnNext(Param.SOFTWARE_REVISION.getName()), mUpdateParamsOnError);
        }
    }

    private void updateStatus() {
        {
            final CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(Param.STATUS.getServiceUuid(), Param.STATUS.getCharacteristicUuid());
            mService.request(request).subscribe(new UpdateParamsIntegerOnNext(Param.STATUS.getName()), mUpdateParamsOnError);
        }
    }

    private void updateHyperSystemData() {
        {
            final HyperRequestSystemDataRead request = new HyperRequestSystemDataRead();
            mService.request(request).subscribe(new UpdateParamsHyperSystemDataOnNext(), mUpdateParamsOnError);
        }
    }

    private void updateHyperHumidityFunc() {
        {
            final CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(Param.STATUS.getServiceUuid(), Param.STATUS.getCharacteristicUuid());
            mService.request(request).subscribe(new UpdateParamsIntegerOnNext(Param.STATUS.getName()), mUpdateParamsOnError);
        }
    }

    private void updateHyperFanFunc() {
        {
            final CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(Param.STATUS.getServiceUuid(), Param.STATUS.getCharacteristicUuid());
            mService.request(request).subscribe(new UpdateParamsIntegerOnNext(Param.STATUS.getName()), mUpdateParamsOnError);
        }
    }

    private void updateHyperFanSpeedSettingFunc() {
        {
            final CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(Param.STATUS.getServiceUuid(), Param.STATUS.getCharacteristicUuid());
            mService.request(request).subscribe(new UpdateParamsIntegerOnNext(Param.STATUS.getName()), mUpdateParamsOnError);
        }
    }

    private void updateHyperUserSpeedTriggerFunc() {
        {
            final CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(Param.STATUS.getServiceUuid(), Param.STATUS.getCharacteristicUuid());
            mService.request(request).subscribe(new UpdateParamsIntegerOnNext(Param.STATUS.getName()), mUpdateParamsOnError);
        }
    }

    private void updateHyperFanTestFunc() {
        {
            final CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(Param.STATUS.getServiceUuid(), Param.STATUS.getCharacteristicUuid());
            mService.request(request).subscribe(new UpdateParamsIntegerOnNext(Param.STATUS.getName()), mUpdateParamsOnError);
        }
    }

    private void updateSensorData() {
        {
            // One request reads the whole sensor characteristic, and UpdateParamsSensorDataOnNext
            // unpacks it into several cache entries.
            final XFLPRequestSensorDataRead request = new XFLPRequestSensorDataRead();
            mService.request(request).subscribe(new UpdateParamsSensorDataOnNext(), mUpdateParamsOnError);
        }
    }

    private void updateFanDescription() {
        {
            // Cached as a String, which is what programParams casts the fan description to when it
            // is written back.
            final CalimaRequestStringRead request = new CalimaRequestStringRead(Param.FAN_DESCRIPTION.getServiceUuid(), Param.FAN_DESCRIPTION.getCharacteristicUuid());
            mService.request(request).subscribe(new UpdateParamsStringOnNext(Param.FAN_DESCRIPTION.getName()), mUpdateParamsOnError);
        }
    }

    private void updateBleAdd() {
        {
            final CalimaRequestBleAddRead request = new CalimaRequestBleAddRead();
            mService.request(request).subscribe(new UpdateParamsBleAddress(), mUpdateParamsOnError);
        }
    }

    private void updateFactorySettingsChanged() {
        {
            final CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(Param.FACTORY_SETTINGS_CHANGED.getServiceUuid(), Param.FACTORY_SETTINGS_CHANGED.getCharacteristicUuid());
            mService.request(request).subscribe(new UpdateParamsIntegerOnNext(Param.FACTORY_SETTINGS_CHANGED.getName()), mUpdateParamsOnError);
        }
    }

    private void updateMode() {
        {
            final CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(Param.MODE.getServiceUuid(), Param.MODE.getCharacteristicUuid());
            mService.request(request).subscribe(new UpdateParamsIntegerOnNext(Param.MODE.getName()), mUpdateParamsOnError);
        }
    }

    private void updateLevelOfFanSpeed() {
        {
            final CalimaRequestLevelOfFanSpeedRead request = new CalimaRequestLevelOfFanSpeedRead();
            mService.request(request).subscribe(new UpdateParamsLevelOfFanSpeedOnNext(), mUpdateParamsOnError);
        }
    }

    private void updateSensitivity() {
        {
            // One read fills all four sensitivity entries, and the handler counts it as a single
            // response.
            final XFLPRequestSensitivityRead request = new XFLPRequestSensitivityRead();
            mService.request(request).subscribe(new UpdateParamsSensitivityOnNext(), mUpdateParamsOnError);
        }
    }

    private void updateTimeFunctions() {
        {
            final CalimaRequestTimeFunctionsRead request = new CalimaRequestTimeFunctionsRead();
            mService.request(request).subscribe(new UpdateParamsTimeFunctionsOnNext(), mUpdateParamsOnError);
        }
    }

    private void updateTemperatureHeatDistributor() {
        {
            final CalimaRequestTemperatureHeatDistributorRead request = new CalimaRequestTemperatureHeatDistributorRead();
            mService.request(request).subscribe(new UpdateParamsTemperatureHeatDistributorOnNext(), mUpdateParamsOnError);
        }
    }

    private void updateBoost() {
        {
            // One read fills the active flag, fan speed and remaining time for boost.
            final XFLPRequestBoostRead request = new XFLPRequestBoostRead();
            mService.request(request).subscribe(new UpdateParamsBoostOnNext(), mUpdateParamsOnError);
        }
    }

    private void updateSystemStatus() {
        {
            final XFLPRequestSystemStatusRead request = new XFLPRequestSystemStatusRead();
            mService.request(request).subscribe(new UpdateParamsSystemStatusOnNext(), mUpdateParamsOnError);
        }
    }

    /**
     * Its handler fills the FAN_SETTING_* entries.
     */
    private void updateFanSpeedSetting() {
        {
            final XFLPRequestFanSettingsRead request = new XFLPRequestFanSettingsRead();
            mService.request(request).subscribe(new UpdateParamsFanSpeedSettingsOnNext(), mUpdateParamsOnError);
        }
    }


    private void updateFanModeSetting() {
        {
            // The handler stores five fan-mode entries, which programParams later writes back
            // together as one record.
            final XFLPRequestFanModeRead request = new XFLPRequestFanModeRead();
            mService.request(request).subscribe(new UpdateParamsFanModeOnNext(), mUpdateParamsOnError);
        }
    }

    private void updateLed() {
        {
            final CalimaRequestIntegerRead request = new CalimaRequestIntegerRead(Param.LED.getServiceUuid(), Param.LED.getCharacteristicUuid());
            mService.request(request).subscribe(new UpdateParamsIntegerOnNext(Param.LED.getName()), mUpdateParamsOnError);
        }
    }

    private void updateAutomaticCycles() {
        {
            // UpdateParamsActiveCyclesOnNext handles the response and fills the four
            // AUTOMATIC_CYCLES_* entries.
            final XFLPRequestAutomaticCyclesRead request = new XFLPRequestAutomaticCyclesRead();
            mService.request(request).subscribe(new UpdateParamsActiveCyclesOnNext(), mUpdateParamsOnError);
        }
    }

    private void updateClock() {
        {
            // The handler stores weekday, hour, minute and second as four separate entries.
            final CalimaRequestClockRead request = new CalimaRequestClockRead();
            mService.request(request).subscribe(new UpdateParamsClockOnNext(), mUpdateParamsOnError);
        }
    }

    private void updateNightMode() {
        {
            // The handler stores the active flag and the start and end times as five entries.
            final XFLPRequestNightModeRead request = new XFLPRequestNightModeRead();
            mService.request(request).subscribe(new UpdateParamsNightModeOnNext(), mUpdateParamsOnError);
        }
    }

    private void updateBasicVentilation() {
        {
            // The handler stores the weekday and weekend values.
            final CalimaRequestBasicVentilationRead request = new CalimaRequestBasicVentilationRead();
            mService.request(request).subscribe(new UpdateParamsBasicVentilationOnNext(), mUpdateParamsOnError);
        }
    }

    /**
     * Each read handler calls this once. When the count reaches the target set by the latest
     * updateParam or updateParams subscription, the subscriber gets one null and then completion.
     * For updateParams that happens on the seventh response, whatever the order of arrival.
     */
    private void addNumberOfParamsUpdated() {
        mNumberOfParamsUpdated++;

        if (mNumberOfParamsUpdated >= mNumberOfParamsToUpdate) {
            mUpdateParamsSubscriber.onNext(null);
            mUpdateParamsSubscriber.onCompleted();
        }
    }

    private final Action1<CalimaResponseWrite> mClockWriteOnNext = new Action1<CalimaResponseWrite>() {
        @Override
        public void call(final CalimaResponseWrite response) {
            mConnectSubscriber.onNext(null);
            mConnectSubscriber.onCompleted();
        }
    };

    /**
     * Handles failure of either the link or the PIN write. It clears the connected flag and asks
     * the service to disconnect. When the disconnect emits a value or fails, it passes the
     * original throwable to the connect subscriber, so the caller never sees the disconnect's own
     * error.
     */
    private final Action1<Throwable> mConnectOnError = new Action1<Throwable>() {
        @Override
        public void call(final Throwable throwable) {
            mIsConnected = false;
            if (mService != null) {
                mService.disconnect()
                        .subscribe(
                                value -> mConnectSubscriber.onError(throwable),
                                error -> mConnectSubscriber.onError(throwable)
                        );
            } else {
                mConnectSubscriber.onError(throwable);
            }
        }
    };

    /**
     * Ends the connect observable once the PIN write is answered. The write response itself is not
     * inspected.
     */
    private final Action1<CalimaResponseWrite> mPinWriteOnNext = new Action1<CalimaResponseWrite>() {
        @Override
        public void call(final CalimaResponseWrite response) {
            mConnectSubscriber.onNext(null);
            mConnectSubscriber.onCompleted();
        }
    };

    /**
     * Runs when the service reports the link is up and starts the second connect step, the PIN
     * write. Errors from that write go to mConnectOnError, the same handler as link errors.
     */
    private final Action1<Void> mConnectOnNext = new Action1<Void>() {
        @Override
        public void call(final Void value) {
            final CalimaRequestIntegerWrite request = new CalimaRequestIntegerWrite(Param.PIN_CODE.getServiceUuid(), Param.PIN_CODE.getCharacteristicUuid(), mPinCode, BluetoothGattCharacteristic.FORMAT_UINT32);
            mService.request(request).subscribe(mPinWriteOnNext, mConnectOnError);
        }
    };

    /**
     * Stores one string response under the name given at construction, replacing the Integer seed,
     * and counts one response.
     */
    class UpdateParamsStringOnNext implements Action1<String> {
        private final String name;

        public UpdateParamsStringOnNext(final String name) {
            this.name = name;
        }

        @Override
        public void call(final String value) {
            mParams.put(name, value);
            addNumberOfParamsUpdated();
        }
    }

    /**
     * Stores one integer response as an Integer, which matches the (int) casts programParams uses
     * for mode and LED.
     */
    class UpdateParamsIntegerOnNext implements Action1<Integer> {
        private final String name;

        public UpdateParamsIntegerOnNext(final String name) {
            this.name = name;
        }

        @Override
        public void call(final Integer value) {
            mParams.put(name, value);
            addNumberOfParamsUpdated();
        }
    }

    class UpdateParamsHyperSystemDataOnNext implements Action1<HyperSystemData> {
        @Override
        public void call(final HyperSystemData response) {
            // The response is ignored.
        }
    }

    /**
     * Stores four of the six sensor fields and counts once. Light level and the "tbd" entry are
     * not set here and keep their previous values, which start as the seed 0.
     */
    class UpdateParamsSensorDataOnNext implements Action1<XFLPResponseSensorData> {
        @Override
        public void call(final XFLPResponseSensorData response) {
            mParams.put(Param.SENSOR_DATA_HUMIDITY_LEVEL.getName(), response.getHumidityLevel());
            mParams.put(Param.SENSOR_DATA_TEMPERATURE.getName(), response.getTemperature());
            mParams.put(Param.SENSOR_DATA_FAN_SPEED.getName(), response.getFanSpeed());
            mParams.put(Param.SENSOR_DATA_CURRENT_TRIGGER.getName(), response.getCurrentTrigger());
            addNumberOfParamsUpdated();
        }
    }

    /**
     * Stores all three fan-speed levels from one response, which programParams later reads back
     * through getShort.
     */
    class UpdateParamsLevelOfFanSpeedOnNext implements Action1<CalimaResponseLevelOfFanSpeed> {
        @Override
        public void call(final CalimaResponseLevelOfFanSpeed response) {
            mParams.put(Param.FAN_SPEED_HIGH.getName(), response.getFanSpeedHigh());
            mParams.put(Param.FAN_SPEED_MEDIUM.getName(), response.getFanSpeedMedium());
            mParams.put(Param.FAN_SPEED_LOW.getName(), response.getFanSpeedLow());
            addNumberOfParamsUpdated();
        }
    }

    /**
     * Fills all four SENSITIVITY_* entries from one response and counts once.
     */
    class UpdateParamsSensitivityOnNext implements Action1<XFLPResponseSensitivity> {
        @Override
        public void call(final XFLPResponseSensitivity response) {
            mParams.put(Param.SENSITIVITY_HUMIDITY_ACTIVE.getName(), response.getHumidityActive());
            mParams.put(Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName(), response.getHumiditySensitivity());
            mParams.put(Param.SENSITIVITY_PRESENCE_ACTIVE.getName(), response.getPresenceActive());
            mParams.put(Param.SENSITIVITY_PRESENCE_SENSITIVITY.getName(), response.getPresenceSensitivity());
            addNumberOfParamsUpdated();
        }
    }

    /**
     * Stores both time fields. programParams later casts these objects to byte.
     */
    class UpdateParamsTimeFunctionsOnNext implements Action1<CalimaResponseTimeFunctions> {
        @Override
        public void call(final CalimaResponseTimeFunctions response) {
            mParams.put(Param.TIME_FUNCTIONS_DELAYED_START.getName(), response.getDelayedStart());
            mParams.put(Param.TIME_FUNCTIONS_RUNNING_TIME.getName(), response.getRunningTime());
            addNumberOfParamsUpdated();
        }
    }

    /**
     * Stores the limit and both speeds. programParams later casts them to byte and short
     * respectively.
     */
    class UpdateParamsTemperatureHeatDistributorOnNext implements Action1<CalimaResponseTemperatureHeatDistributor> {
        @Override
        public void call(final CalimaResponseTemperatureHeatDistributor response) {
            mParams.put(Param.HEAT_DISTRIBUTOR_TEMPERATURE_LIMIT.getName(), response.getTemperatureLimit());
            mParams.put(Param.HEAT_DISTRIBUTOR_FAN_SPEED_BELOW.getName(), response.getFanSpeedBelow());
            mParams.put(Param.HEAT_DISTRIBUTOR_FAN_SPEED_ABOVE.getName(), response.getFanSpeedAbove());
            addNumberOfParamsUpdated();
        }
    }

    /**
     * Stores the three boost fields, which programParams reads back through getByte and getShort.
     */
    class UpdateParamsBoostOnNext implements Action1<XFLPResponseBoost> {
        @Override
        public void call(final XFLPResponseBoost response) {
            mParams.put(Param.BOOST_ACTIVE.getName(), response.getActive());
            mParams.put(Param.BOOST_FAN_SPEED.getName(), response.getFanSpeed());
            mParams.put(Param.BOOST_TIME_REMAINING.getName(), response.getTimeRemaining());
            addNumberOfParamsUpdated();
        }
    }


    class UpdateParamsSystemStatusOnNext implements Action1<XFLPResponseSystemStatus> {
        @Override
        public void call(final XFLPResponseSystemStatus response) {
            addNumberOfParamsUpdated();
        }
    }

    /**
     * Stores the three FAN_SETTING_* entries. programParams has no write case for their
     * characteristic, so these values can be read and staged but are never sent.
     */
    class UpdateParamsFanSpeedSettingsOnNext implements Action1<XFLPResponseFanSettings> {
        @Override
        public void call(final XFLPResponseFanSettings response) {
            mParams.put(Param.FAN_SETTING_TRICKLE_SPEED.getName(), response.getTrickleSpeed());
            mParams.put(Param.FAN_SETTING_BOOST_SPEED.getName(), response.getBoostSpeed());
            mParams.put(Param.FAN_SETTING_BOOST_TIME.getName(), response.getBoostTime());
            addNumberOfParamsUpdated();
        }
    }

    /**
     * Stores the five fan-mode fields in the order of the write request's arguments. The objects
     * must be Bytes for programParams to cast them.
     */
    class UpdateParamsFanModeOnNext implements Action1<XFLPResponseFanMode> {
        @Override
        public void call(final XFLPResponseFanMode response) {
            mParams.put(Param.FAN_MODE.getName(), response.getFanMode());
            mParams.put(Param.FAN_MODE_DAY_SETTINGS.getName(), response.getFanModeDaySetting());
            mParams.put(Param.FAN_TEMP_SET_POINT.getName(), response.getFanTempSetPoint());
            mParams.put(Param.FAN_SPEED_ABOVE_TEMP.getName(), response.getFanSpeedSetAboveTemp());
            mParams.put(Param.FAN_SPEED_BELOW_TEMP.getName(), response.getFanSpeedSetBelowTemp());
            addNumberOfParamsUpdated();
        }
    }

    /**
     * Stores the four automatic-cycle fields. programParams later casts each one to byte.
     */
    class UpdateParamsActiveCyclesOnNext implements Action1<XFLPResponseActiveCycles> {
        @Override
        public void call(final XFLPResponseActiveCycles response) {
            mParams.put(Param.AUTOMATIC_CYCLES_ACTIVE.getName(), response.getActive());
            mParams.put(Param.AUTOMATIC_CYCLES_INTERVAL.getName(), response.getInterval());
            mParams.put(Param.AUTOMATIC_CYCLES_TIME_ACTIVE.getName(), response.getTimeActive());
            mParams.put(Param.AUTOMATIC_CYCLES_FAN_SPEED.getName(), response.getFanSpeed());
            addNumberOfParamsUpdated();
        }
    }

    /**
     * Stores the four clock fields from one response and counts once.
     */
    class UpdateParamsClockOnNext implements Action1<CalimaResponseClock> {
        @Override
        public void call(final CalimaResponseClock response) {
            mParams.put(Param.CLOCK_WEEKDAY.getName(), response.getWeekDay());
            mParams.put(Param.CLOCK_HOUR.getName(), response.getHour());
            mParams.put(Param.CLOCK_MINUTE.getName(), response.getMinute());
            mParams.put(Param.CLOCK_SECOND.getName(), response.getSecond());
            addNumberOfParamsUpdated();
        }
    }

    /**
     * Stores the five night-mode fields from one response and counts once.
     */
    class UpdateParamsNightModeOnNext implements Action1<XFLPResponseNightMode> {
        @Override
        public void call(final XFLPResponseNightMode response) {
            mParams.put(Param.NIGHT_MODE_ACTIVE.getName(), response.getActive());
            mParams.put(Param.NIGHT_MODE_START_HOUR.getName(), response.getStartHour());
            mParams.put(Param.NIGHT_MODE_START_MINUTE.getName(), response.getStartMinute());
            mParams.put(Param.NIGHT_MODE_END_HOUR.getName(), response.getEndHour());
            mParams.put(Param.NIGHT_MODE_END_MINUTE.getName(), response.getEndMinute());
            addNumberOfParamsUpdated();
        }
    }

    /**
     * Stores the weekday and weekend values from one response and counts once.
     */
    class UpdateParamsBasicVentilationOnNext implements Action1<CalimaResponseBasicVentilation> {
        @Override
        public void call(final CalimaResponseBasicVentilation response) {
            mParams.put(Param.BASIC_VENTILATION_WEEKDAYS.getName(), response.getWeekDays());
            mParams.put(Param.BASIC_VENTILATION_WEEKENDS.getName(), response.getWeekEnds());
            addNumberOfParamsUpdated();
        }
    }


    class UpdateParamsBleAddress implements Action1<CalimaResponseBleAdd> {
        @Override
        public void call(final CalimaResponseBleAdd response) {
            mParams.put(Param.BLE_ADDRESS.getName(), response.getAddress());
            addNumberOfParamsUpdated();

        }
    }

}
