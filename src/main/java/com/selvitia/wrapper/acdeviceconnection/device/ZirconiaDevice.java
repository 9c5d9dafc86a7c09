/*
 * Wraps a ventilation device reached through a CalimaService over either Bluetooth LE or WiFi, and
 * exposes connection, parameter staging, update commands, reads and firmware upload as RxJava 1
 * Observables. Callers stage values with setParam, then pass a command key to updateParam,
 * readParam or readStringParam, where a switch turns the key and the staged values into a request
 * object sent through mService.request. Each Observable stores its subscriber in a field, and
 * shared Action1 callbacks later complete or fail whichever subscriber is stored at that moment,
 * so only one operation of each kind should be outstanding at a time. A read copies the reply into
 * a shared buffer and sends an acknowledgement, and the buffer, converted by DataConversion, is
 * emitted only after that acknowledgement succeeds.
 */
package com.selvitia.wrapper.acdeviceconnection.device;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataConversion;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.VentilationProfile;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestIntegerWrite;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestStringRead;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaAcknowledgementRequestWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaCancelDataRequestWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaDeleteDeviceWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaDevicePolarityWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaDeviceRepeaterModeWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaDeviceRowWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaDeviceSettingsRequestWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaDeviceViewHeaderRequestWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaDeviceViewPacketForRowRead;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaDeviceZoneWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaFWApplyRequestWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaFWHeaderRequestWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaFWUpdateStatusRequestWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaGetDeviceRSSIRequestWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaGetWiFiConfigurationRequestWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaGetWiFiStatusRequestWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaMasterImageInfoRequestWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequestBoostWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequestCancelWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequestDeviceNameWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequestFilterMaintenanceIntervalWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequestGlobalBoostWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequestGlobalCancelWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequestGlobalPauseWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequestGlobalShutdownWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequestHardResetWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequestPauseWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequestRemainingTimeWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequestResetTimerWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequestRestoreSettingsWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequestSearchDeviceWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequestStringWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequestSystemSettingsWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequestThresholdValueWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequestTimeSyncWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequestTimeUpdateWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequestVentilationModeWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequestWiFiModeWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequestZoneCancelWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequestZoneNameWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequestZoneThresholdWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaResponse;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaSystemSettingsRequestWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaVentilationProfileDataWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaVentilationProfileSlotWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaVentilationProfileWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaZoneRowWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaZoneViewHeaderRequestWrite;
import com.selvitia.wrapper.acdeviceconnection.service.CalimaService;
import com.selvitia.wrapper.acdeviceconnection.utils.SkyDeviceParam;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Facade for Zirconia device
 */
public class ZirconiaDevice extends BaseDevice {

    /**
     * Command keys accepted by updateParam, readParam and readStringParam. A key only works with
     * the method whose switch lists it, for example COMMAND_READ_DEVICE_SETTINGS with readParam or
     * COMMAND_GLOBAL_BOOST with updateParam; any other key falls to a default branch that sends
     * nothing and never signals the subscriber. Some values are also reused as Param names, such
     * as "boost_active" for Param.BOOST_ACTIVE.
     */
    public static final String COMMAND_BOOST_ACTIVE = "boost_active";
    public static final String COMMAND_PAUSE_ACTIVE = "pause_active";
    public static final String COMMAND_CANCEL_ACTIVE = "cancel_active";
    public static final String COMMAND_READ_DEVICE_SETTINGS = "device_settings";
    public static final String COMMAND_READ_DEVICE_VIEW_HEADER = "device_view_header";
    public static final String COMMAND_READ_DEVICE_INFORMATION = "device_information";
    public static final String COMMAND_READ_ZONE_VIEW_HEADER = "zone_view_header";
    public static final String COMMAND_READ_ZONE_INFORMATION = "zone_information";
    public static final String COMMAND_READ_SYSTEM_TIME = "read_system_time";
    public static final String COMMAND_READ_SYSTEM_SETTINGS = "read_system_settings";
    public static final String COMMAND_READ_VENTILATION_PROFILE = "read_ventilation_profile";
    public static final String COMMAND_WRITE_VENTILATION_PROFILE = "write_ventilation_profile";
    public static final String COMMAND_WRITE_THRESHOLD = "write_threshold";
    public static final String COMMAND_UPDATE_VENTILATION_MODE = "ventilation_mode";
    public static final String COMMAND_GLOBAL_BOOST = "global_boost";
    public static final String COMMAND_GLOBAL_PAUSE = "global_pause";
    public static final String COMMAND_GLOBAL_CANCEL = "global_cancel";
    public static final String COMMAND_GLOBAL_SHUTDOWN = "global_shutdown";
    public static final String COMMAND_ZONE_CANCEL = "zone_cancel";
    public static final String COMMAND_UPDATE_DEVICE_ZONE = "device_zone";
    public static final String COMMAND_UPDATE_DEVICE_POLARITY = "device_polarity";
    public static final String COMMAND_CHANGE_ZONE_NAME = "zone_name";
    public static final String COMMAND_UPDATE_VENTILATION_PROFILE = "ventilation_profile";
    public static final String COMMAND_READ_THRESHOLD = "read_threshold";
    public static final String COMMAND_DELETE_DEVICE = "delete_device";
    public static final String COMMAND_SEARCH_DEVICE = "search_device";
    public static final String COMMAND_CHANGE_DEVICE_NAME = "device_name";
    public static final String COMMAND_GLOBAL_BANNER_INFO = "global_banner_info";
    public static final String COMMAND_REMAINING_TIME = "remaining_time";
    public static final String COMMAND_UPDATE_FAN_DESCRIPTION = "fan_description";
    public static final String COMMAND_UPDATE_SYSTEM_TIME = "update_time_sync";
    public static final String COMMAND_UPDATE_SYSTEM_SETTINGS = "system_settings";
    /**
     * Read through readFirmwareUploadingStatus, which retries after a cancel request whenever the
     * reply is null, unlike the other reads.
     */
    public static final String COMMAND_READ_FW_UPLOADING_STATUS = "read_fw_uploading_status";
    public static final String COMMAND_RESET_TIMER = "reset_timer";
    public static final String COMMAND_HARD_RESET = "hard_reset";
    public static final String COMMAND_RESTORE_SETTINGS = "restore_settings";
    /**
     * COMMAND_READ_FW_STATUS and COMMAND_READ_FW_STATUS_ESP build the same request class and
     * differ only in the type argument readCommand passes.
     */
    public static final String COMMAND_READ_FW_STATUS = "read_fw_status";
    public static final String COMMAND_UPDATE_REPEATER_MODE = "repeater_mode";
    public static final String COMMAND_UPDATE_VALUE = "update_value";
    /**
     * The one key handled by readStringParam; its value goes to the string subscriber, not to the
     * byte-array one.
     */
    public static final String COMMAND_READ_HARDWARE_REVISION = "hardware_revision";
    public static final String COMMAND_READ_MASTER_IMAGE_INFO = "master_image_info";
    public static final String COMMAND_READ_MASTER_ESP32_IMAGE_INFO = "master_esp32_image_info";
    public static final String COMMAND_READ_RSSI_INFO = "rssi_info";
    public static final String COMMAND_READ_WIFI_CONFIG_INFO = "wifi_config_info";
    public static final String COMMAND_READ_WIFI_STATUS = "wifi_status";
    public static final String COMMAND_TURN_ON_WIFI_MODE_AP = "turn_on_wifi_ap";
    public static final String COMMAND_TURN_ON_WIFI_MODE_STATION = "turn_on_wifi_station";
    public static final String COMMAND_READ_FW_STATUS_ESP = "read_fw_status_esp";

    /**
     * Time in milliseconds that requestDelay blocks the calling thread between a cancel-data
     * request and the repeated read.
     */
    private static final int REQUEST_TIMEOUT = 100; //100ms
    /**
     * Size of the buffer each read allocates. A reply longer than this is cut to the first 256
     * bytes, because every copy into the buffer uses the smaller of the two lengths.
     */
    private static final int MAX_DEVICE_INFO_BUFFER_SIZE = 256;
    /**
     * Number of successful header writes over Bluetooth LE before sendHeader completes. Over WiFi
     * the first success completes it.
     */
    private static final int HEADER_FRAGMENT_PACKET_COUNT = 5;

    /**
     * Keys for the two parameter maps. getName is the string used as the map key, so setParam and
     * getParam must be called with these strings, not with the enum constants themselves.
     */
    public enum Param {
        ROW_ID("row_id"),
        VENTILATION_PROFILE("ventilation_profile"),
        READ_VENTILATION_PROFILE("read_ventilation_profile"),
        WRITE_VENTILATION_PROFILE("write_ventilation_profile"),
        VENTILATION_PROFILE_SLOT("ventilation_profile_slot"),
        VENTILATION_PROFILE_EVENT_TYPE("ventilation_profile_event_type"),
        VENTILATION_PROFILE_START_TIME("ventilation_profile_start_time"),
        VENTILATION_PROFILE_DAY_BITMASK("ventilation_profile_day_bitmask"),
        VENTILATION_PROFILE_EVENT_VALUE("ventilation_profile_event_value"),
        VENTILATION_PROFILE_EVENT_MODE("ventilation_profile_event_mode"),
        ZONE_ID("zone_id"),
        ZONE_NAME("zone_name"),
        CANCEL_ACTIVE(COMMAND_CANCEL_ACTIVE),
        BOOST_ACTIVE(COMMAND_BOOST_ACTIVE),
        BOOST_FAN_SPEED("boost_fan_speed"),
        BOOST_TIME_REMAINING("boost_time_remaining"),
        PAUSE_ACTIVE(COMMAND_PAUSE_ACTIVE),
        PAUSE_FAN_SPEED("pause_fan_speed"),
        PAUSE_TIME_REMAINING("pause_time_remaining"),
        DEVICE_VIEW_HEADER("device_view_header"),
        NEXT_DEVICE_INFORMATION("next_device_information"),
        ZONE_VIEW_HEADER("zone_view_header"),
        ZONE_VIEW_INFORMATION("zone_view_information"),
        NEXT_ZONE_INFORMATION("next_zone_information"),
        VENTILATION_MODE("ventilation_mode"),
        VENTILATION_FAN_SPEED("ventilation_fan_speed"),
        VENTILATION_TIME("ventilation_time"),
        GLOBAL_BOOST("global_boost"),
        GLOBAL_PAUSE("global_pause"),
        GLOBAL_CANCEL("global_cancel"),
        GLOBAL_SHUTDOWN("global_shutdown"),
        DEVICE_ZONE("device_zone"),
        DEVICE_ADDRESS("device_address"),
        DEVICE_POLARITY("device_polarity"),
        DEVICE_NEW_ZONE("device_new_zone"),
        DEVICE_NAME("device_name"),
        DELETE_DEVICE("delete_device"),
        SEARCH_DEVICE(COMMAND_SEARCH_DEVICE),
        SEARCH_STATUS("search_status"),
        IS_MASTER_DEVICE("master_device"),
        GLOBAL_BANNER_INFO("global_banner_info"),
        FAN_DESCRIPTION("fan_description"),
        SYSTEM_TIME("time_sync"),
        CANCEL_DATA("cancel_data"),
        SYSTEM_SETTINGS("system_settings"),
        SETTING_VALUE("setting_value"),
        SETTING_ID("setting_id"),
        REMAINING_TIME("remaining_time"),
        IS_FILTER_MANAGER("filter_manager"),
        RESET_TIMER("reset_timer"),
        UPDATE_VALUE("update_value"),
        INTERVAL_VALUE("interval_value"),
        HOURS("hours"),
        HARD_RESET("hard_reset"),
        RESTORE_SETTINGS("restore_settings"),
        IS_HUMIDITY_VALUE("is_humidity_device"),
        THRESHOLD_VALUE("threshold_value"),
        DEVICE_REPEATER_MODE("repeater_mode"),
        WIFI_POINT_SSID("wifi_point_ssid"),
        WIFI_POINT_PASSWORD("wifi_point_password");

        private String name;

        Param(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Subscriber of the Observable most recently returned by sendHeader, sendBody or applyUpdate.
     * Each of those methods overwrites it, and the firmware success callbacks complete whichever
     * one is stored at that time.
     */
    private Subscriber<? super Void> mFWUpdateSubscriber;
    /**
     * Set by updateParam and completed or failed by the two write result handlers; a second
     * updateParam subscription before the first reply replaces it.
     */
    private Subscriber<? super Void> mUpdateSubscriber;
    /**
     * Set by connect and signalled by the connect callbacks, whether on the WiFi path, after the
     * pin write on the BLE path, or on error.
     */
    private Subscriber<? super Void> mConnectSubscriber;
    private Subscriber<? super String> mReadStringContentSubscriber;
    /**
     * Receiver of every byte-array read result and of errors routed through mUpdateParamsOnError.
     */
    private Subscriber<? super byte[]> mReadPackageContentSubscriber;
    /**
     * Working buffer for read replies. readCommand replaces it with a new 256-byte array before
     * each read, and the three reply handlers copy the reply into it.
     */
    private byte[] mDeviceInfoArray;
    /**
     * Command key of the read in progress. CancelDataRequestOnNext repeats this read, so it must
     * still hold that key when the cancel request succeeds.
     */
    private String mCurrentCommand;
    private boolean misWiFiConnectionActive = false;
    /**
     * Current values per parameter name, seeded with 0 for every Param by the constructor. Its key
     * set decides which names setParam accepts.
     */
    private  Map<String, Object> mParams = new ConcurrentHashMap<>();
    /**
     * Values staged by setParam for the next update or read. Both write result handlers and the
     * read error handler clear it, so every command needs its values staged again.
     * ConcurrentHashMap rejects null values, so setParam with a null value throws
     * NullPointerException.
     */
    private  Map<String, Object> mUpdatedParams = new ConcurrentHashMap<>();
    private boolean mIsFirstRequest = false;
    /**
     * Count of successful firmware write replies. The header and body handlers share it and reset
     * it to 0 only when they complete their subscriber.
     */
    private int mSendingIteration = 0;
    /**
     * Expected number of successful body write replies over Bluetooth LE, set by sendBody.
     */
    private int mBodyPacketFragments = 0;
    /**
     * Kept so mBleConnectOnNext can write the pin code after the Bluetooth LE link comes up.
     */
    private  int mPinCode;

    public ZirconiaDevice(Context context, String name, String connectionString, int pinCode, boolean isWiFiConnectionActive) {
        // The pin code and the WiFi flag are also passed to CalimaService, so the service knows
        // the transport before any connect call.
        super(name, new CalimaService(context, connectionString, isWiFiConnectionActive, pinCode ));
        mPinCode = pinCode;
        misWiFiConnectionActive = isWiFiConnectionActive;
        // Seeding every name with Integer 0 means getParam returns 0 rather than an empty string
        // for any known name, and setParam accepts exactly these names.
        for (ZirconiaDevice.Param param : Param.values()) {
            mParams.put(param.getName(), 0);
        }
    }

    @Override
    public boolean isConnected() {
        // Both must hold: the flag this class sets in connect and clears in disconnect or on
        // connect error, and the live state reported by the service.
        return mIsConnected && mService.isConnected();
    }

    /**
     * Connect to device
     */
    @Override
    public Observable<Void> connect() {
        // Nothing happens until the Observable is subscribed. Each subscription starts a new
        // service connect and becomes the stored connect subscriber.
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                mConnectSubscriber = subscriber;
                // The flag is set before the link exists. If the connect fails, mConnectOnError
                // sets it back to false, and isConnected still checks the service meanwhile.
                mIsConnected = true;
                // Over WiFi the connect completes as soon as the service connects. Over Bluetooth
                // LE the pin code is written first, and success is reported only after that write.
                mService.connect().subscribe(misWiFiConnectionActive ? mWifiConnectOnNext : mBleConnectOnNext, mConnectOnError);
            }
        });
    }

    @Override
    public Observable<Void> connectionState() {
        return mService.connectionState();
    }

    @Override
    public Observable<Void> disconnect() {
        // The flag is cleared at once, before the returned Observable is subscribed.
        mIsConnected = false;
        return mService.disconnect();
    }

    @Override
    public Object getParam(String name) {
        // A name that is missing or mapped to null yields an empty string, so callers get a
        // non-null Object either way.
        if (mParams.containsKey(name) && mParams.get(name) != null) {
            return mParams.get(name);
        }
        return "";
    }

    /**
     * Unlike the one-argument overload, a missing name gives null here. A stored value of another
     * type makes clazz.cast throw ClassCastException; for example, the seeded Integer 0 requested
     * as String.class throws.
     */
    @Override
    public <T> T getParam(String name, Class<T> clazz) {
        if (mParams.containsKey(name) && mParams.get(name) != null) {
            return clazz.cast(mParams.get(name));
        }
        return null;
    }

    @Override
    public void setParam(String name, Object value) {
        // Unknown names are dropped silently. Known names are staged only in mUpdatedParams and
        // are not written into mParams, so getParam does not see them.
        if (mParams.containsKey(name)) {
            mUpdatedParams.put(name, value);
        }
    }

    @Override
    public Observable<Void> updateParam(final String param) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // The subscriber is stored before the request is sent, so a synchronous reply can
                // still reach it.
                mUpdateSubscriber = subscriber;
                // Each branch reads its staged values with casts such as (int) or (Boolean). A
                // value that was not staged is null, and unboxing it throws NullPointerException
                // before any request is sent.
                switch (param) {
                    case COMMAND_UPDATE_DEVICE_ZONE:
                        // The address and zone must both be staged as Integer; a value of another
                        // type fails the cast with ClassCastException.
                        int address = (int)mUpdatedParams.get(Param.DEVICE_ADDRESS.getName());
                        int newZone = (int)mUpdatedParams.get(Param.DEVICE_NEW_ZONE.getName());
                        updateDeviceZone(address, newZone);
                        break;
                    case COMMAND_UPDATE_DEVICE_POLARITY:
                        int deviceAddress = (int)mUpdatedParams.get(Param.DEVICE_ADDRESS.getName());
                        int polarity = (int)mUpdatedParams.get(Param.DEVICE_POLARITY.getName());
                        updateDevicePolarity(deviceAddress, polarity);
                        break;
                    case COMMAND_CHANGE_ZONE_NAME:
                        // The zone name is taken with toString, so any staged object works, but a
                        // missing name throws NullPointerException.
                        changeZoneName((int)mUpdatedParams.get(Param.ZONE_ID.getName()), mUpdatedParams.get(Param.ZONE_NAME.getName()).toString());
                        break;
                    case COMMAND_CANCEL_ACTIVE:
                        sendCancelCommand((int)mUpdatedParams.get(Param.ZONE_ID.getName()));
                        break;
                    case COMMAND_BOOST_ACTIVE:
                        updateBoostStatus((int)mUpdatedParams.get(Param.ZONE_ID.getName()));
                        break;
                    case COMMAND_PAUSE_ACTIVE:
                        updatePauseStatus((int)mUpdatedParams.get(Param.ZONE_ID.getName()));
                        break;
                    case COMMAND_UPDATE_VENTILATION_MODE:
                        // Four staged integers are needed here: mode, fan speed, time and zone id,
                        // passed in that order.
                        updateVentilationMode((int)mUpdatedParams.get(Param.VENTILATION_MODE.getName()),
                                (int)mUpdatedParams.get(Param.VENTILATION_FAN_SPEED.getName()),
                                (int)mUpdatedParams.get(Param.VENTILATION_TIME.getName()),
                                (int)mUpdatedParams.get(Param.ZONE_ID.getName()));
                        break;
                    case COMMAND_GLOBAL_BOOST:
                        // Global boost and global pause both read their duration from the "hours"
                        // parameter.
                        setGlobalBoost((int)mUpdatedParams.get(Param.HOURS.getName()));
                        break;
                    case COMMAND_GLOBAL_PAUSE:
                        setGlobalPause((int)mUpdatedParams.get(Param.HOURS.getName()));
                        break;
                    case COMMAND_GLOBAL_CANCEL:
                        // Global cancel and global shutdown need no staged values, so only the
                        // command key matters.
                        setGlobalCancel();
                        break;
                    case COMMAND_GLOBAL_SHUTDOWN:
                        setGlobalShutdown();
                        break;
                    case COMMAND_UPDATE_VENTILATION_PROFILE:
                        updateVentilationProfile((int)mUpdatedParams.get(Param.ZONE_ID.getName()),
                                (int)mUpdatedParams.get(Param.VENTILATION_PROFILE.getName()));
                        break;
                    case COMMAND_ZONE_CANCEL:
                        setZoneCancel((int)mUpdatedParams.get(Param.ZONE_ID.getName()));
                        break;
                    case COMMAND_DELETE_DEVICE:
                        deleteDevice((int)mUpdatedParams.get(Param.DEVICE_ADDRESS.getName()));
                        break;
                    case COMMAND_SEARCH_DEVICE:
                        // The raw integers are passed on; searchDevice turns search status and
                        // master flag into booleans.
                        searchDevice((int)mUpdatedParams.get(Param.DEVICE_ADDRESS.getName()),
                                (int)mUpdatedParams.get(Param.SEARCH_STATUS.getName()),
                                (int)mUpdatedParams.get(Param.IS_MASTER_DEVICE.getName()));
                        break;
                    case COMMAND_CHANGE_DEVICE_NAME:
                        changeDeviceName((int)mUpdatedParams.get(Param.DEVICE_ADDRESS.getName()),
                                mUpdatedParams.get(Param.DEVICE_NAME.getName()).toString());
                        break;
                    case COMMAND_UPDATE_FAN_DESCRIPTION:
                        updateFanDescription(mUpdatedParams.get(Param.FAN_DESCRIPTION.getName()).toString());
                        break;
                    case COMMAND_UPDATE_SYSTEM_TIME:
                        updateTimeSync((int)mUpdatedParams.get(Param.SYSTEM_TIME.getName()));
                        break;
                    case COMMAND_UPDATE_SYSTEM_SETTINGS:
                        updateSystemSettings((int)mUpdatedParams.get(Param.SETTING_VALUE.getName()),
                                (int)mUpdatedParams.get(Param.SETTING_ID.getName()));
                        break;
                    case COMMAND_WRITE_VENTILATION_PROFILE:
                        // The profile is assembled from seven staged integers, and the slot
                        // parameter supplies the row id. Any one of them left unstaged throws
                        // NullPointerException while the profile is being built.
                        VentilationProfile profile = new VentilationProfile();
                        profile.setProfileID((int)mUpdatedParams.get(Param.VENTILATION_PROFILE.getName()));
                        profile.setRowID((int)mUpdatedParams.get(Param.VENTILATION_PROFILE_SLOT.getName()));
                        profile.setEventType((int)mUpdatedParams.get(Param.VENTILATION_PROFILE_EVENT_TYPE.getName()));
                        profile.setStartTime((int)mUpdatedParams.get(Param.VENTILATION_PROFILE_START_TIME.getName()));
                        profile.setDayBitMask((int)mUpdatedParams.get(Param.VENTILATION_PROFILE_DAY_BITMASK.getName()));
                        profile.setEventValue((int)mUpdatedParams.get(Param.VENTILATION_PROFILE_EVENT_VALUE.getName()));
                        profile.setEventMode((int)mUpdatedParams.get(Param.VENTILATION_PROFILE_EVENT_MODE.getName()));
                        writeVentilationProfile(profile);
                        break;
                    case COMMAND_RESET_TIMER:
                        // The filter flag is cast to Boolean and then unboxed into a boolean
                        // parameter, so it must be staged as a Boolean, not as 0 or 1.
                        resetTimer((Boolean)mUpdatedParams.get(Param.IS_FILTER_MANAGER.getName()));
                        break;
                    case COMMAND_UPDATE_VALUE:
                        setFilterMaintenanceInterval((Boolean)mUpdatedParams.get(Param.IS_FILTER_MANAGER.getName()),
                                (int)mUpdatedParams.get(Param.INTERVAL_VALUE.getName()));
                        break;
                    case COMMAND_HARD_RESET:
                        sendHardResetRequest();
                        break;
                    case COMMAND_RESTORE_SETTINGS:
                        sendRestoreSettingsRequest();
                        break;
                    case COMMAND_WRITE_THRESHOLD:
                        // The threshold command takes a zone id, a boolean humidity flag and an
                        // integer value, and all three must be staged.
                        updateThresholdValue((int)mUpdatedParams.get(Param.ZONE_ID.getName()),
                                (boolean)mUpdatedParams.get(Param.IS_HUMIDITY_VALUE.getName()),
                                (int)mUpdatedParams.get(Param.THRESHOLD_VALUE.getName()));
                        break;
                    case COMMAND_UPDATE_REPEATER_MODE:
                        updateRepeaterMode((int)mUpdatedParams.get(Param.DEVICE_ADDRESS.getName()),
                                (boolean) mUpdatedParams.get(Param.DEVICE_REPEATER_MODE.getName()));
                        break;
                    case COMMAND_TURN_ON_WIFI_MODE_AP:
                        // Access-point mode needs no staged values; station mode below needs SSID
                        // and password staged as strings or as objects whose toString gives them.
                        turnOnWiFiModeAP();
                        break;
                    case COMMAND_TURN_ON_WIFI_MODE_STATION:
                        turnOnWiFiStationMode(mUpdatedParams.get(Param.WIFI_POINT_SSID.getName()).toString(),
                                mUpdatedParams.get(Param.WIFI_POINT_PASSWORD.getName()).toString());
                        break;
                    // An unknown key sends nothing, so the stored subscriber is neither completed
                    // nor failed and its Observable never ends.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Each subscription records the subscriber and the command key, then starts readCommand. The
     * reply handlers and the cancel-retry path rely on both fields.
     */
    public Observable<byte[]> readParam(final String param)  {
        return Observable.create(new Observable.OnSubscribe<byte[]>() {
            @Override
            public void call(Subscriber<? super byte[]> subscriber) {
                mReadPackageContentSubscriber = subscriber;
                mCurrentCommand = param;
                readCommand(param);
            }
        });
    }

    /**
     * Only COMMAND_READ_HARDWARE_REVISION produces a result; other keys leave the subscriber
     * waiting.
     */
    public Observable<String> readStringParam(final String param)  {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                mReadStringContentSubscriber = subscriber;
                mCurrentCommand = param;
                readStringCommand(param);
            }
        });
    }

    /**
     * Sets the same two fields and calls the same readCommand as readParam, so the two behave
     * alike here.
     */
    public Observable<byte[]> readParamWithoutCancelation(final String param)  {
        return Observable.create(new Observable.OnSubscribe<byte[]>() {
            @Override
            public void call(Subscriber<? super byte[]> subscriber) {
                mReadPackageContentSubscriber = subscriber;
                mCurrentCommand = param;
                readCommand(param);
            }
        });
    }

    /**
     * Only the hardware revision read is dispatched here; the reply goes to
     * mReadStringContentSubscriber through ReadStringParamOnCompleted.
     */
    private void readStringCommand(String param) {
        switch (param) {
            case COMMAND_READ_HARDWARE_REVISION:
                readHardwareRevision();
                break;
            default:
                break;
        }
    }
    private void readCommand(String param) {
        // A fresh buffer per read keeps bytes from a longer earlier reply out of this result. It
        // also runs again when CancelDataRequestOnNext repeats the read, which drops any partial
        // copy.
        mDeviceInfoArray = new byte[MAX_DEVICE_INFO_BUFFER_SIZE];
        mIsFirstRequest = true;
        switch (param) {
            case COMMAND_READ_DEVICE_SETTINGS:
                // Device settings, device information, zone information, ventilation profile,
                // threshold, remaining time and RSSI reads need values staged with setParam first.
                // The header, banner, time, settings, firmware and WiFi reads need none.
                readDeviceSettings((int) mUpdatedParams.get(Param.DEVICE_ADDRESS.getName()));
                break;
            case COMMAND_READ_DEVICE_VIEW_HEADER:
                readDeviceViewHeader();
                break;
            case COMMAND_READ_DEVICE_INFORMATION:
                readDeviceInformation((int)mUpdatedParams.get(Param.ROW_ID.getName()));
                break;
            case COMMAND_READ_ZONE_VIEW_HEADER:
                readZoneViewHeader();
                break;
            case COMMAND_READ_ZONE_INFORMATION:
                readZoneInformation((int)mUpdatedParams.get(Param.ROW_ID.getName()));
                break;
            case COMMAND_GLOBAL_BANNER_INFO:
                readGlobalBannerInfo();
                break;
            case COMMAND_READ_SYSTEM_TIME:
                readSystemTime();
                break;
            case COMMAND_READ_SYSTEM_SETTINGS:
                readSystemSettings();
                break;
            case COMMAND_READ_VENTILATION_PROFILE:
                readVentilationProfile((int)mUpdatedParams.get(Param.VENTILATION_PROFILE.getName()),
                        (int)mUpdatedParams.get(Param.VENTILATION_PROFILE_SLOT.getName()));
                break;
            case COMMAND_READ_THRESHOLD:
                // The humidity flag is unboxed into a boolean local, so a missing value throws
                // NullPointerException before the zone id is read.
                boolean isHumidityDevice = (boolean)mUpdatedParams.get(Param.IS_HUMIDITY_VALUE.getName());
                readThresholdValue((int)mUpdatedParams.get(Param.ZONE_ID.getName()),
                        isHumidityDevice);
                break;
            case COMMAND_REMAINING_TIME:
                readRemainingTime((Boolean)mUpdatedParams.get(Param.IS_FILTER_MANAGER.getName()));
                break;
            case COMMAND_READ_FW_UPLOADING_STATUS:
                readFirmwareUploadingStatus();
                break;
            case COMMAND_READ_MASTER_IMAGE_INFO:
                readMasterImageInfo();
                break;
            case COMMAND_READ_MASTER_ESP32_IMAGE_INFO:
                readMasterEsp32ImageInfo();
                break;
            case COMMAND_READ_RSSI_INFO:
                readDeviceRSSIInfo((int) mUpdatedParams.get(Param.DEVICE_ADDRESS.getName()));
                break;
            case COMMAND_READ_WIFI_CONFIG_INFO:
                readWiFiConfiguration();
                break;
            case COMMAND_READ_WIFI_STATUS:
                readWiFiStatus();
                break;
            case COMMAND_READ_FW_STATUS_ESP:
                // Both firmware status keys call readStatusForFirmware, one with type 159 and the
                // other with type 0.
                readStatusForFirmware(159);
                break;
            case COMMAND_READ_FW_STATUS:
                readStatusForFirmware(0);
                break;
            default:
                break;
        }
    }

    @Override
    public Observable<Void> updateParams() {
        // Completes at once with a single null item and sends nothing to the device, since every
        // update is sent by updateParam.
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void discardParams() {

    }

    @Override
    public Observable<Void> programParams() {
        return null;
    }

    @Override
    public Observable<String> readConfig(String key) {
        return null;
    }

    @Override
    public Observable<Void> writeConfig(String key, String data) {
        return null;
    }

    public boolean isWifiConnectionActive() {
        return misWiFiConnectionActive;
    }

    /**
     * Blocks the calling thread for REQUEST_TIMEOUT milliseconds. If the sleep is interrupted, the
     * stack trace is printed and execution continues at once.
     */
    private void requestDelay() {
        try {
            Thread.sleep(REQUEST_TIMEOUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When this cancel request succeeds, CancelDataRequestOnNext waits and then repeats the read
     * stored in mCurrentCommand. A failure goes to the read subscriber through
     * mUpdateParamsOnError.
     */
    private void cancelDataRequest() {
        ZirconiaCancelDataRequestWrite request = new ZirconiaCancelDataRequestWrite();
        mService.request(request).subscribe(new CancelDataRequestOnNext(), mUpdateParamsOnError);
    }

    private void readHardwareRevision() {
        CalimaRequestStringRead request = new CalimaRequestStringRead(
                CalimaDevice.Param.HARDWARE_REVISION.getServiceUuid(),
                CalimaDevice.Param.HARDWARE_REVISION.getCharacteristicUuid());
        // The reply and its error go to the string subscriber, not to the byte-array one.
        mService.request(request).subscribe(new ZirconiaDevice.ReadStringParamOnCompleted(), mReadStringContentSubscriber::onError);
    }

    /**
     * The read methods below differ only in the request they build and the reply handler they
     * attach. The two handlers used here, WriteDeviceInfoRowOnNext and
     * WriteDeviceViewHeaderOnNext, have the same code: copy the reply, acknowledge, then emit.
     */
    private void readDeviceSettings(int address) {
        ZirconiaDeviceSettingsRequestWrite request = new ZirconiaDeviceSettingsRequestWrite(address);
        mService.request(request).subscribe(new WriteDeviceInfoRowOnNext(), mUpdateParamsOnError);
    }

    private void readDeviceViewHeader() {
        // The header reads for devices and zones both pass 0 to their request.
        ZirconiaDeviceViewHeaderRequestWrite request = new ZirconiaDeviceViewHeaderRequestWrite(0);
        mService.request(request).subscribe(new WriteDeviceViewHeaderOnNext(), mUpdateParamsOnError);
    }

    private void readDeviceInformation(int rowId) {
        // Device rows and zone rows are requested with 1 as the first argument and the staged row
        // id as the second.
        ZirconiaDeviceRowWrite request = new ZirconiaDeviceRowWrite(1, rowId);
        mService.request(request).subscribe(new WriteDeviceViewHeaderOnNext(), mUpdateParamsOnError);
    }

    private void readZoneViewHeader() {
        ZirconiaZoneViewHeaderRequestWrite request = new ZirconiaZoneViewHeaderRequestWrite(0);
        mService.request(request).subscribe(new WriteDeviceViewHeaderOnNext(), mUpdateParamsOnError);
    }

    private void readZoneInformation(int rowId) {
        ZirconiaZoneRowWrite request = new ZirconiaZoneRowWrite(1, rowId);
        mService.request(request).subscribe(new WriteDeviceInfoRowOnNext(), mUpdateParamsOnError);
    }

    private void readGlobalBannerInfo() {
        // readCommand has already set this flag before dispatching here, so this banner read sets
        // it a second time.
        mIsFirstRequest = true;
        // The banner uses the zone-row request class with both arguments 0, where
        // readZoneInformation uses 1 and a row id.
        ZirconiaZoneRowWrite request = new ZirconiaZoneRowWrite(0, 0);
        mService.request(request).subscribe(new WriteDeviceInfoRowOnNext(), mUpdateParamsOnError);
    }

    private void readSystemTime() {
        ZirconiaRequestTimeSyncWrite request = new ZirconiaRequestTimeSyncWrite();
        mService.request(request).subscribe(new WriteDeviceInfoRowOnNext(), mUpdateParamsOnError);
    }

    private void readSystemSettings() {
        ZirconiaSystemSettingsRequestWrite request = new ZirconiaSystemSettingsRequestWrite();
        mService.request(request).subscribe(new WriteDeviceInfoRowOnNext(), mUpdateParamsOnError);
    }

    private void readVentilationProfile(int profileId, int slotId) {
        ZirconiaVentilationProfileSlotWrite request = new ZirconiaVentilationProfileSlotWrite(profileId, slotId);
        mService.request(request).subscribe(new WriteDeviceInfoRowOnNext(), mUpdateParamsOnError);
    }

    private void readThresholdValue(int zoneId, boolean isHumidityDevice) {
        ZirconiaRequestZoneThresholdWrite request = new ZirconiaRequestZoneThresholdWrite(zoneId, isHumidityDevice);
        mService.request(request).subscribe(new WriteDeviceInfoRowOnNext(), mUpdateParamsOnError);
    }

    /**
     * The boolean is passed to the request as it is; COMMAND_REMAINING_TIME stages it under the
     * filter-manager name.
     */
    private void readRemainingTime(boolean isFilter) {
        ZirconiaRequestRemainingTimeWrite request = new ZirconiaRequestRemainingTimeWrite(isFilter);
        mService.request(request).subscribe(new WriteDeviceInfoRowOnNext(), mUpdateParamsOnError);
    }

    /**
     * Every write below subscribes with the same pair of handlers: success clears the staged
     * values and completes the update subscriber, and failure clears them and forwards the error.
     */
    private void sendCancelCommand(int zoneId) {
        ZirconiaRequestCancelWrite request = new ZirconiaRequestCancelWrite(zoneId);
        mService.request(request).subscribe(mUpdateParamsOnSuccess, mUpdateParamsWriteOnError);
    }

    private void updateBoostStatus(int zoneId) {
        ZirconiaRequestBoostWrite request = new ZirconiaRequestBoostWrite(zoneId);
        mService.request(request).subscribe(mUpdateParamsOnSuccess, mUpdateParamsWriteOnError);
    }

    private void updatePauseStatus(int zoneId) {
        ZirconiaRequestPauseWrite request = new ZirconiaRequestPauseWrite(zoneId);
        mService.request(request).subscribe(mUpdateParamsOnSuccess, mUpdateParamsWriteOnError);
    }

    private void updateVentilationProfile(int zoneId, int profileId) {
        ZirconiaVentilationProfileWrite request = new ZirconiaVentilationProfileWrite(zoneId, profileId);
        mService.request(request).subscribe(mUpdateParamsOnSuccess, mUpdateParamsWriteOnError);
    }

    private void updateDeviceZone(int address, int newZone) {
        ZirconiaDeviceZoneWrite request = new ZirconiaDeviceZoneWrite(address, newZone);
        mService.request(request).subscribe(mUpdateParamsOnSuccess, mUpdateParamsWriteOnError);
    }

    private void updateDevicePolarity(int address, int polarity) {
        ZirconiaDevicePolarityWrite request = new ZirconiaDevicePolarityWrite(address, polarity);
        mService.request(request).subscribe(mUpdateParamsOnSuccess, mUpdateParamsWriteOnError);
    }

    private void updateVentilationMode(int mode, int fanSpeed, int time, int zoneId) {
        ZirconiaRequestVentilationModeWrite request = new ZirconiaRequestVentilationModeWrite(mode, fanSpeed, time, zoneId);
        mService.request(request).subscribe(mUpdateParamsOnSuccess, mUpdateParamsWriteOnError);
    }

    private void changeZoneName(int zoneId, String zoneName) {
        ZirconiaRequestZoneNameWrite request = new ZirconiaRequestZoneNameWrite(zoneId, zoneName);
        mService.request(request).subscribe(mUpdateParamsOnSuccess, mUpdateParamsWriteOnError);
    }

    private void setGlobalBoost(int time) {
        ZirconiaRequestGlobalBoostWrite request = new ZirconiaRequestGlobalBoostWrite(time);
        mService.request(request).subscribe(mUpdateParamsOnSuccess, mUpdateParamsWriteOnError);
    }

    private void setGlobalPause(int time) {
        ZirconiaRequestGlobalPauseWrite request = new ZirconiaRequestGlobalPauseWrite(time);
        mService.request(request).subscribe(mUpdateParamsOnSuccess, mUpdateParamsWriteOnError);
    }

    private void setGlobalCancel() {
        ZirconiaRequestGlobalCancelWrite request = new ZirconiaRequestGlobalCancelWrite();
        mService.request(request).subscribe(mUpdateParamsOnSuccess, mUpdateParamsWriteOnError);
    }

    private void setGlobalShutdown() {
        ZirconiaRequestGlobalShutdownWrite request = new ZirconiaRequestGlobalShutdownWrite();
        mService.request(request).subscribe(mUpdateParamsOnSuccess, mUpdateParamsWriteOnError);
    }

    private void setZoneCancel(int zoneId) {
        ZirconiaRequestZoneCancelWrite request = new ZirconiaRequestZoneCancelWrite(zoneId);
        mService.request(request).subscribe(mUpdateParamsOnSuccess, mUpdateParamsWriteOnError);
    }

    private void deleteDevice(int address) {
        // Packs the address into the bits above bit 15 and sets the low 16 bits to 1s. For address
        // 3: (byte)3 = 3, 3 << 16 = 196608, and 196608 + 0xFFFF = 262143, which is 0x3FFFF. The
        // cast keeps only the low eight bits of the address, read as a signed byte.
        ZirconiaDeleteDeviceWrite request = new ZirconiaDeleteDeviceWrite(((byte)address << 16) + 0xFFFF);
        mService.request(request).subscribe(mUpdateParamsOnSuccess, mUpdateParamsWriteOnError);
    }

    private void searchDevice(int address, int status, int isMaster) {
        // Status 1 becomes true and any other status false. The master argument becomes true only
        // when it is 0, so searchDevice(5, 1, 0) sends (5, true, true) and searchDevice(5, 0, 1)
        // sends (5, false, false).
        ZirconiaRequestSearchDeviceWrite request = new ZirconiaRequestSearchDeviceWrite(address, status == 1, isMaster == 0);
        mService.request(request).subscribe(mUpdateParamsOnSuccess, mUpdateParamsWriteOnError);
    }

    private void changeDeviceName(int address, String name) {
        // The request takes the name first and the address second, the reverse of this method's
        // parameters.
        ZirconiaRequestDeviceNameWrite request = new ZirconiaRequestDeviceNameWrite(name, address);
        mService.request(request).subscribe(mUpdateParamsOnSuccess, mUpdateParamsWriteOnError);
    }

    private void updateFanDescription(String title) {
        // Writes the title as a string to the fixed service and characteristic pair given here,
        // not to a Param-based location.
        ZirconiaRequestStringWrite request = new ZirconiaRequestStringWrite(
                "e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "b85fa07a-9382-4838-871c-81d045dcc2ff", title);
        mService.request(request).subscribe(mUpdateParamsOnSuccess, mUpdateParamsWriteOnError);
    }

    private void updateSystemSettings(int settingValue, int settingId) {
        ZirconiaRequestSystemSettingsWrite request = new ZirconiaRequestSystemSettingsWrite(settingValue, settingId);
        mService.request(request).subscribe(mUpdateParamsOnSuccess, mUpdateParamsWriteOnError);
    }

    private void updateTimeSync(int systemTime) {
        // The time value is passed through as the int staged under the "time_sync" name.
        ZirconiaRequestTimeUpdateWrite request = new ZirconiaRequestTimeUpdateWrite(systemTime);
        mService.request(request).subscribe(mUpdateParamsOnSuccess, mUpdateParamsWriteOnError);
    }

    private void writeVentilationProfile(VentilationProfile profile) {
        ZirconiaVentilationProfileDataWrite request = new ZirconiaVentilationProfileDataWrite(profile);
        mService.request(request).subscribe(mUpdateParamsOnSuccess, mUpdateParamsWriteOnError);
    }

    private void resetTimer(boolean isFiter) {
        // The boolean comes from the filter-manager parameter, the same flag that
        // readRemainingTime and setFilterMaintenanceInterval use.
        ZirconiaRequestResetTimerWrite request = new ZirconiaRequestResetTimerWrite(isFiter);
        mService.request(request).subscribe(mUpdateParamsOnSuccess, mUpdateParamsWriteOnError);
    }

    private void setFilterMaintenanceInterval(boolean isFilter, int interval) {
        ZirconiaRequestFilterMaintenanceIntervalWrite request = new ZirconiaRequestFilterMaintenanceIntervalWrite(isFilter, interval);
        mService.request(request).subscribe(mUpdateParamsOnSuccess, mUpdateParamsWriteOnError);
    }

    private void sendHardResetRequest() {
        ZirconiaRequestHardResetWrite request = new ZirconiaRequestHardResetWrite();
        mService.request(request).subscribe(mUpdateParamsOnSuccess, mUpdateParamsWriteOnError);
    }

    private void sendRestoreSettingsRequest() {
        ZirconiaRequestRestoreSettingsWrite request = new ZirconiaRequestRestoreSettingsWrite();
        mService.request(request).subscribe(mUpdateParamsOnSuccess, mUpdateParamsWriteOnError);
    }

    private void updateThresholdValue(int zoneId,  boolean isHumidityDevice, int thresholdValue) {
        ZirconiaRequestThresholdValueWrite request = new ZirconiaRequestThresholdValueWrite(zoneId,isHumidityDevice, thresholdValue);
        mService.request(request).subscribe(mUpdateParamsOnSuccess, mUpdateParamsWriteOnError);
    }

    private void updateRepeaterMode(int address, boolean repeaterMode) {
        ZirconiaDeviceRepeaterModeWrite request = new ZirconiaDeviceRepeaterModeWrite(address, repeaterMode);
        mService.request(request).subscribe(mUpdateParamsOnSuccess, mUpdateParamsWriteOnError);
    }

    private void readMasterImageInfo() {
        ZirconiaMasterImageInfoRequestWrite request = new ZirconiaMasterImageInfoRequestWrite(false);
        mService.request(request).subscribe(new WriteDeviceViewHeaderOnNext(), mUpdateParamsOnError);
    }

    private void readMasterEsp32ImageInfo() {
        ZirconiaMasterImageInfoRequestWrite request = new ZirconiaMasterImageInfoRequestWrite(true);
        mService.request(request).subscribe(new WriteDeviceViewHeaderOnNext(), mUpdateParamsOnError);
    }

    private void readDeviceRSSIInfo(int address) {
        ZirconiaGetDeviceRSSIRequestWrite request = new ZirconiaGetDeviceRSSIRequestWrite(address);
        mService.request(request).subscribe(new WriteDeviceInfoRowOnNext(), mUpdateParamsOnError);
    }

    private void readWiFiConfiguration() {
        ZirconiaGetWiFiConfigurationRequestWrite request = new ZirconiaGetWiFiConfigurationRequestWrite();
        mService.request(request).subscribe(new WriteDeviceInfoRowOnNext(), mUpdateParamsOnError);
    }

    private void readWiFiStatus() {
        ZirconiaGetWiFiStatusRequestWrite request = new ZirconiaGetWiFiStatusRequestWrite();
        mService.request(request).subscribe(new WriteDeviceInfoRowOnNext(), mUpdateParamsOnError);
    }

    private void turnOnWiFiModeAP() {
        // Access-point mode passes empty strings for the SSID and password, which only station
        // mode supplies.
        ZirconiaRequestWiFiModeWrite request = new ZirconiaRequestWiFiModeWrite(true, "", "");
        mService.request(request).subscribe(mUpdateParamsOnSuccess, mUpdateParamsWriteOnError);
    }

    private void turnOnWiFiStationMode(String connectionSSID, String connectionPassword) {
        ZirconiaRequestWiFiModeWrite request = new ZirconiaRequestWiFiModeWrite(false, connectionSSID, connectionPassword);
        mService.request(request).subscribe(mUpdateParamsOnSuccess, mUpdateParamsWriteOnError);
    }

    public Observable<Void> sendHeader(byte[] header, final int targetAddress) {
        // The lambda parameter has the same name as the field, so this.mFWUpdateSubscriber is
        // needed to store it. Each subscription sends the header once; success callbacks are
        // counted in mUpdateFWHeaderOnSuccess.
        return Observable.create(mFWUpdateSubscriber -> {
            this.mFWUpdateSubscriber = mFWUpdateSubscriber;
            ZirconiaFWHeaderRequestWrite wrRequest = new ZirconiaFWHeaderRequestWrite(header, targetAddress);
            // Failures go to mUpdateParamsOnError, which reports to the byte-array read
            // subscriber.
            mService.request(wrRequest).subscribe(mUpdateFWHeaderOnSuccess, mUpdateParamsOnError);
        });
    }

    private void readStatusForFirmware(int type) {
        // Both firmware status reads pass false as the first argument and differ only in type.
        ZirconiaFWUpdateStatusRequestWrite request = new ZirconiaFWUpdateStatusRequestWrite(false, type);
        mService.request(request).subscribe(new WriteDeviceInfoRowOnNext(), mUpdateParamsOnError);
    }

    private void readFirmwareUploadingStatus() {
        // Uses ReadDeviceInfoPacketForRowOnNext, the only handler that answers a null reply by
        // cancelling and repeating the read rather than just returning.
        ZirconiaDeviceViewPacketForRowRead request = new ZirconiaDeviceViewPacketForRowRead();
        mService.request(request).subscribe(new ReadDeviceInfoPacketForRowOnNext(), mUpdateParamsOnError);
    }

    /**
     * Firmware body upload. The body is handed whole to the connection's writeFWBodyRequest rather
     * than wrapped in a request object, and completion waits for a counted number of success
     * callbacks.
     */
    public Observable<Void> sendBody(byte[] request) {
        return Observable.create(mFWUpdateSubscriber -> {
            this.mFWUpdateSubscriber = mFWUpdateSubscriber;
            // Expected success count over Bluetooth LE is the length divided by 20, rounded down.
            // A 400-byte body gives 20 and a 410-byte body also gives 20.
            mBodyPacketFragments = request.length /20;
            mService.getConnection().writeFWBodyRequest(true, request)
                    .subscribe(mUpdateFWBodyOnSuccess, mUpdateParamsOnError);
        });
    }

    /**
     * Sends the apply request for the given type; ApplySendOnNext completes the stored firmware
     * subscriber on the first success, with no counting.
     */
    public Observable<Void> applyUpdate(final int type) {
        return Observable.create(mFWUpdateSubscriber -> {
            this.mFWUpdateSubscriber = mFWUpdateSubscriber;
            ZirconiaFWApplyRequestWrite request = new ZirconiaFWApplyRequestWrite(type);
            mService.request(request).subscribe(new ApplySendOnNext(), mUpdateParamsOnError);
        });
    }

    /**
     * Shared success handler for every updateParam write. Clearing first means a caller that
     * stages and updates again from inside onNext starts from an empty map.
     */
    private final Action1<Void> mUpdateParamsOnSuccess = new Action1<Void>() {

        @Override
        public void call(Void aVoid) {
            if (mUpdatedParams != null) {
                mUpdatedParams.clear();
            }
            if (mUpdateSubscriber != null) {
                mUpdateSubscriber.onNext(null);
                mUpdateSubscriber.onCompleted();
            }
        }
    };

    /**
     * Counts header write successes. Over Bluetooth LE it completes on the fifth one. Over WiFi
     * the first success completes it, because misWiFiConnectionActive makes the condition true
     * every time. The counter is reset only on completion.
     */
    private final Action1<Void> mUpdateFWHeaderOnSuccess = new Action1<Void>() {

        @Override
        public void call(Void aVoid) {
            if (mFWUpdateSubscriber != null) {
                mSendingIteration++;
                if (mSendingIteration == HEADER_FRAGMENT_PACKET_COUNT || misWiFiConnectionActive) {
                    mSendingIteration = 0;
                    mFWUpdateSubscriber.onNext(null);
                    mFWUpdateSubscriber.onCompleted();
                }
            }
        }
    };

    /**
     * Same counting as the header handler, but compared with mBodyPacketFragments. A 400-byte body
     * over Bluetooth LE completes on the 20th success; over WiFi it completes on the first.
     */
    private final Action1<Void> mUpdateFWBodyOnSuccess = new Action1<Void>() {

        @Override
        public void call(Void aVoid) {
            if (mFWUpdateSubscriber != null) {
                mSendingIteration++;
                if (mSendingIteration == mBodyPacketFragments || misWiFiConnectionActive) {
                    mSendingIteration = 0;
                    mFWUpdateSubscriber.onNext(null);
                    mFWUpdateSubscriber.onCompleted();
                }
            }
        }
    };

    /**
     * Error path for update writes: staged values are discarded and the update subscriber gets the
     * error, as it gets the success.
     */
    private final Action1<Throwable> mUpdateParamsWriteOnError = new Action1<Throwable>() {

        @Override
        public void call(Throwable e) {
            if (mUpdatedParams != null) {
                mUpdatedParams.clear();
            }
            if (mUpdateSubscriber != null) {
                mUpdateSubscriber.onError(e);
            }
        }
    };

    /**
     * Errors from reads and firmware steps end here. The pending write values are cleared,
     * and only a stored byte-array read subscriber is signalled.
     */
    private final Action1<Throwable> mUpdateParamsOnError = new Action1<Throwable>() {

        @Override
        public void call(Throwable e) {
            if (mUpdatedParams != null) {
                mUpdatedParams.clear();
            }
            if (mReadPackageContentSubscriber != null) {
                mReadPackageContentSubscriber.onError(e);
            }
        }
    };

    /**
     * Retry step after a null packet reply. It blocks for REQUEST_TIMEOUT and then reruns
     * readCommand with the stored key, which allocates a new buffer and sends the original read
     * again. This repeats until a non-null reply arrives.
     */
    class CancelDataRequestOnNext implements Action1<Void> {
        @Override
        public void call(Void result) {
            requestDelay();
            readCommand(mCurrentCommand);
        }
    }

    /**
     * Emits the string reply once and completes. It assumes readStringParam stored a subscriber
     * before the request was sent.
     */
    class ReadStringParamOnCompleted implements Action1<String> {

        @Override
        public void call(String value) {
            mReadStringContentSubscriber.onNext(value);
            mReadStringContentSubscriber.onCompleted();
        }
    }

    /**
     * Final step of every byte-array read, run when the acknowledgement write succeeds. It
     * converts the whole 256-byte buffer with DataConversion.getDeviceInfo and delivers it to the
     * read subscriber, then completes it. The staged parameters are not cleared here.
     */
    class WriteDeviceAcknowledgmentOnCompleted implements Action1<Void> {

        @Override
        public void call(Void connectionSate) {
            byte[] data = DataConversion.getDeviceInfo(mDeviceInfoArray);
            mReadPackageContentSubscriber.onNext(data);
            mReadPackageContentSubscriber.onCompleted();
        }
    }

    /**
     * A null reply starts the cancel-and-repeat cycle; otherwise the reply is copied and
     * acknowledged like the other reads.
     */
    class ReadDeviceInfoPacketForRowOnNext implements Action1<ZirconiaResponse> {

        @Override
        public void call(ZirconiaResponse response) {
            if (response == null) {
                cancelDataRequest();
                return;
            }
            byte[] buffer = response.getBuffer();
            // The smaller length prevents an ArrayIndexOutOfBoundsException for replies over 256
            // bytes. Shorter replies leave the rest of the buffer at zero, because readCommand
            // allocated it fresh.
            int len = Math.min(buffer.length, mDeviceInfoArray.length);
            System.arraycopy(buffer, 0, mDeviceInfoArray, 0, len);
            // The result is emitted only after this acknowledgement succeeds. If it fails, the
            // read subscriber gets the error instead.
            ZirconiaAcknowledgementRequestWrite request = new ZirconiaAcknowledgementRequestWrite(0);
            mService.request(request).subscribe(new WriteDeviceAcknowledgmentOnCompleted(), mUpdateParamsOnError);
        }
    }

    /**
     * A null reply is ignored, so this read's subscriber gets no item and no completion from that
     * reply.
     */
    class WriteDeviceInfoRowOnNext implements Action1<ZirconiaResponse> {

        @Override
        public void call(ZirconiaResponse response) {
            if (response == null) {
                return;
            }

            byte[] buffer = response.getBuffer();
            int len = Math.min(buffer.length, mDeviceInfoArray.length);
            System.arraycopy(buffer, 0, mDeviceInfoArray, 0, len);
            ZirconiaAcknowledgementRequestWrite request = new ZirconiaAcknowledgementRequestWrite(0);
            mService.request(request).subscribe(new WriteDeviceAcknowledgmentOnCompleted(), mUpdateParamsOnError);
        }
    }

    /**
     * Has the same code as WriteDeviceInfoRowOnNext; header, device-row and image-info reads
     * attach this one.
     */
    class WriteDeviceViewHeaderOnNext implements Action1<ZirconiaResponse> {

        @Override
        public void call(ZirconiaResponse response) {
            if (response == null) {
                return;
            }
            byte[] buffer = response.getBuffer();
            int len = Math.min(buffer.length, mDeviceInfoArray.length);
            System.arraycopy(buffer, 0, mDeviceInfoArray, 0, len);
            ZirconiaAcknowledgementRequestWrite request = new ZirconiaAcknowledgementRequestWrite(0);
            mService.request(request).subscribe(new WriteDeviceAcknowledgmentOnCompleted(), mUpdateParamsOnError);
        }
    }

    /**
     * Shared failure path for the service connect and the pin write. It resets the flag, calls
     * disconnect when a service exists, then passes the error to the stored connect subscriber.
     */
    private final Action1<Throwable> mConnectOnError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            mIsConnected = false;
            if (mService != null) {
                disconnect();
            }
            mConnectSubscriber.onError(throwable);
        }
    };

    /**
     * After the Bluetooth LE link is up, writes the stored pin code as an unsigned 32-bit integer
     * to the pin characteristic. The connect finishes only when that write succeeds, and a failure
     * goes to mConnectOnError.
     */
    private final Action1<Void> mBleConnectOnNext = new Action1<Void>() {
        @Override
        public void call(Void connectionSate) {
            CalimaRequestIntegerWrite request = new CalimaRequestIntegerWrite(SkyDeviceParam.PIN_CODE.getServiceUuid(),
                    SkyDeviceParam.PIN_CODE.getCharacteristicUuid(), mPinCode, BluetoothGattCharacteristic.FORMAT_UINT32);
            mService.request(request).subscribe(mPinWriteOnNext, mConnectOnError);
        }
    };

    /**
     * Over WiFi no pin is written here, so the connect finishes as soon as the service reports a
     * connection.
     */
    private final Action1<Void> mWifiConnectOnNext = new Action1<Void>() {
        @Override
        public void call(Void connectionSate) {
            mConnectSubscriber.onNext(null);
            mConnectSubscriber.onCompleted();
        }
    };

    /**
     * The write reply's content is not inspected; any success completes the connect subscriber.
     */
    private final Action1<CalimaResponseWrite> mPinWriteOnNext = new Action1<CalimaResponseWrite>() {
        @Override
        public void call(CalimaResponseWrite calimaResponseWrite) {
            mConnectSubscriber.onNext(null);
            mConnectSubscriber.onCompleted();
        }
    };

    /**
     * Completes the firmware subscriber on the first success of the apply request; it does not use
     * mSendingIteration.
     */
    class ApplySendOnNext implements Action1<Void> {
        @Override
        public void call(Void sensorStartStatus) {
            if (mFWUpdateSubscriber != null) {
                mFWUpdateSubscriber.onNext(null);
                mFWUpdateSubscriber.onCompleted();
            }
        }
    }
}
