/*
 * Drives a ventilation device over Bluetooth through a CalimaService: it connects and writes a
 * PIN, sends single write commands, reads blocks of data, and pushes firmware in header, body and
 * apply steps. Callers stage values with setParam under Param names, then call updateParam or
 * readParam with a command string; the command picks which staged values are read and which
 * request is built. connect, the reads and the firmware steps keep their subscriber in a field
 * that the reply callbacks report to, so only the most recent call of each kind gets a result;
 * updates bind their subscriber into a success and failure pair instead. Reads copy reply bytes
 * into a 256-byte buffer and acknowledge each reply, then emit the converted buffer. Firmware
 * steps count write confirmations before they complete.
 */
package com.selvitia.wrapper.acdeviceconnection.device;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataConversion;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.MevSilentHours;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.VentilationProfile;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestIntegerWrite;
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseWrite;
import com.selvitia.wrapper.acdeviceconnection.request.mev.MevCo2CalibrationWrite;
import com.selvitia.wrapper.acdeviceconnection.request.mev.MevRequestCancelWrite;
import com.selvitia.wrapper.acdeviceconnection.request.mev.MevRequestFanModeValueWrite;
import com.selvitia.wrapper.acdeviceconnection.request.mev.MevSilentHoursDataWrite;
import com.selvitia.wrapper.acdeviceconnection.request.mev.MevSilentHoursSlotWrite;
import com.selvitia.wrapper.acdeviceconnection.request.mev.MevSystemSettingsRequestWrite;
import com.selvitia.wrapper.acdeviceconnection.request.mev.MevZoneRequestWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaAcknowledgementRequestWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaCancelDataRequestWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaDeleteDeviceWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaDevicePolarityWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaDeviceRowWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaDeviceViewHeaderRequestWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaDeviceViewPacketForRowRead;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaDeviceZoneWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaFWApplyRequestWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaFWHeaderRequestWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaFWUpdateStatusRequestWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaMasterImageInfoRequestWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequestBoostWrite;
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
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequestZoneNameWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaRequestZoneThresholdWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaResponse;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaVentilationProfileDataWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaVentilationProfileSlotWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaVentilationProfileWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaZoneRowWrite;
import com.selvitia.wrapper.acdeviceconnection.request.zirconia.ZirconiaZoneViewHeaderRequestWrite;
import com.selvitia.wrapper.acdeviceconnection.service.CalimaService;
import com.selvitia.wrapper.acdeviceconnection.utils.SkyDeviceParam;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class MevDevice extends BaseDevice {
    /**
     * Pause in milliseconds that requestDelay puts between a confirmed cancel and the read that
     * follows it.
     */
    private final static int REQUEST_TIMEOUT = 100;
    /**
     * Size of both the buffer that reads fill and the array they emit; replies are truncated or
     * bounds-checked against it.
     */
    private final static int MAX_DEVICE_INFO_BUFFER_SIZE = 256;
    /**
     * Number of header write confirmations mUpdateFWHeaderOnSuccess waits for before sendHeader
     * completes.
     */
    private final static int HEADER_FRAGMENT_PACKET_COUNT = 5;

    /**
     * Command strings for updateParam and readParam; all but COMMAND_GLOBAL_DATA select a case in
     * one of the two switches. Several share their text with a Param name, such as
     * "ventilation_profile", but commands and Param names are looked up separately.
     */
    public final static String COMMAND_UPDATE_VENTILATION_PROFILE = "ventilation_profile";
    public final static String COMMAND_READ_VENTILATION_PROFILE = "read_ventilation_profile";
    public final static String COMMAND_WRITE_VENTILATION_PROFILE = "write_ventilation_profile";
    public final static String COMMAND_READ_DEVICE_INFORMATION = "device_information";
    public final static String COMMAND_READ_DEVICE_VIEW_HEADER = "device_view_header";
    public final static String COMMAND_READ_ZONE_INFORMATION = "zone_information";
    public final static String COMMAND_READ_ZONE_VIEW_HEADER = "zone_view_header";
    public final static String COMMAND_BOOST_ACTIVE = "boost_active";
    public final static String COMMAND_PAUSE_ACTIVE = "pause_active";
    public final static String COMMAND_CANCEL_ACTIVE = "cancel_active";
    public final static String COMMAND_CHANGE_ZONE_NAME = "zone_name";
    public final static String COMMAND_UPDATE_VENTILATION_MODE = "ventilation_mode";
    public final static String COMMAND_READ_THRESHOLD = "read_threshold";
    public final static String COMMAND_WRITE_THRESHOLD = "write_threshold";
    public final static String COMMAND_GLOBAL_BOOST = "global_boost";
    public final static String COMMAND_GLOBAL_PAUSE = "global_pause";
    public final static String COMMAND_GLOBAL_CANCEL = "global_cancel";
    public final static String COMMAND_GLOBAL_SHUTDOWN = "global_shutdown";
    public final static String COMMAND_UPDATE_DEVICE_ZONE = "device_zone";
    public final static String COMMAND_UPDATE_DEVICE_POLARITY = "device_polarity";
    public final static String COMMAND_DELETE_DEVICE = "delete_device";
    public final static String COMMAND_SEARCH_DEVICE = "search_device";
    public final static String COMMAND_CHANGE_DEVICE_NAME = "device_name";
    public final static String COMMAND_GLOBAL_BANNER_INFO = "global_banner_info";
    public final static String COMMAND_UPDATE_FAN_DESCRIPTION = "fan_description";
    public final static String COMMAND_READ_SYSTEM_TIME = "read_system_time";
    public final static String COMMAND_UPDATE_SYSTEM_TIME = "update_time_sync";
    public final static String COMMAND_READ_SYSTEM_SETTINGS = "read_system_settings";
    public final static String COMMAND_UPDATE_SYSTEM_SETTINGS = "system_settings";
    public final static String COMMAND_REMAINING_TIME = "remaining_time";
    public final static String COMMAND_RESET_TIMER = "reset_timer";
    public final static String COMMAND_UPDATE_VALUE = "update_value";
    public final static String COMMAND_HARD_RESET = "hard_reset";
    public final static String COMMAND_RESTORE_SETTINGS = "restore_settings";
    public final static String COMMAND_GLOBAL_DATA = "global_data";
    public final static String COMMAND_READ_SILENT_HOURS = "read_silent_hours";
    public final static String COMMAND_WRITE_SILENT_HOURS = "write_silent_hours";
    public final static String COMMAND_CALIBER_CO2 = "change_co2_caliber";
    public final static String COMMAND_CHANGE_FAN_MODE = "change_fan_mode";

    /**
     * Firmware reads go through readParam like the others; the uploading-status one is the only
     * read that arrives in numbered packets.
     */
    public final static String COMMAND_READ_FW_STATUS = "read_fw_status";
    public final static String COMMAND_READ_FW_UPLOADING_STATUS = "read_fw_uploading_status";
    public final static String COMMAND_READ_MASTER_IMAGE_INFO = "master_image_info";


    /**
     * Values by Param name, set to 0 for every Param in the constructor. Its key set decides which
     * names setParam accepts, and getParam answers from here.
     */
    private Map<String, Object> mParams = new ConcurrentHashMap<>();
    /**
     * Staged values for the next command, written by setParam and read by updateParam and
     * readCommand. It is emptied when an update ends either way or a read fails; a read that
     * succeeds leaves it as it is, so a later command can reuse the same staged values.
     */
    private Map<String, Object> mUpdatedParams = new ConcurrentHashMap<>();
    /**
     * Command of the latest readParam call. It is read again after the cancel step, so a newer
     * call replaces the command that runs.
     */
    private String mCurrentCommand;
    private boolean mIsFirstRequest = false;
    /**
     * Confirmation count for the firmware step in progress, shared by header and body counting and
     * set back to 0 only when one of them completes.
     */
    private int mSendingIteration = 0;
    /**
     * Number of body confirmations sendBody waits for, file.length / 20.
     */
    private int mBodyPacketFragments = 0;
    /**
     * Buffer the current read fills; each readCommand replaces it with 256 zero bytes, so data
     * from an earlier read does not mix in.
     */
    private byte[] mDeviceInfoArray;
    /**
     * PIN written to the device's PIN_CODE characteristic after each successful connect.
     */
    private int mPinCode;

    /**
     * Latest subscriber of readParam or readParamWithoutCancelation. Every read callback reports
     * to it, so an overlapping read takes over the result of the earlier one.
     */
    private Subscriber<? super byte[]> mReadPackageContentSubscriber;
    /**
     * Latest subscriber of connect; the connect and PIN-write callbacks report to it.
     */
    private Subscriber<? super Void> mConnectSubscriber;
    /**
     * Latest subscriber of sendHeader, sendBody or applyUpdate. Success callbacks report to it,
     * while errors go to the subscriber of the call that sent the request.
     */
    private Subscriber<? super Void> mFWUpdateSubscriber;
    /**
     * Ends the latest update command. Staged values are cleared only after the device has confirmed
     * the write, so the next command starts with an empty staging map. A write of several fragments
     * is confirmed once per fragment: the first ends the command, the later ones find their own
     * command ended and leave alone what is already staged for the next command and its subscriber.
     * mUpdateParamsOnFailure, set together with it, ends the same command with the error instead.
     */
    private Action1<Void> mUpdateParamsOnSuccess;
    private Action1<Throwable> mUpdateParamsOnFailure;

    /**
     * Builds the success and failure pair for one update subscriber, storing the failure half in
     * mUpdateParamsOnFailure as a side effect. Anonymous classes can capture only effectively
     * final locals, so the shared flag lives in a one-element array that both actions hold. For
     * example, if a write is confirmed twice and then fails, the first success runs once; the
     * second success and the error both see the flag set and do nothing.
     */
    private Action1<Void> updateEnd(Subscriber<? super Void> subscriber) {
        final boolean[] ended = new boolean[1];
        mUpdateParamsOnFailure = new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!ended[0]) {
                    ended[0] = true;
                    mUpdatedParams.clear();
                    subscriber.onError(throwable);
                }
            }
        };
        return new Action1<Void>() {
            @Override
            public void call(Void responsePackage) {
                if (!ended[0]) {
                    ended[0] = true;
                    mUpdatedParams.clear();
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }
        };
    }

    /**
     * Counts header confirmations. With HEADER_FRAGMENT_PACKET_COUNT at 5, calls one to four only
     * raise mSendingIteration, and the fifth sets it back to 0 and completes the header
     * subscriber. With no stored firmware subscriber the call does nothing, not even count.
     */
    private final Action1<Void> mUpdateFWHeaderOnSuccess = new Action1<Void>() {
        @Override
        public void call(Void responsePackage) {
            if (mFWUpdateSubscriber != null) {
                mSendingIteration++;
                if (mSendingIteration == HEADER_FRAGMENT_PACKET_COUNT) {
                    mSendingIteration = 0;
                    mFWUpdateSubscriber.onNext(null);
                    mFWUpdateSubscriber.onCompleted();
                }
            }
        }
    };

    /**
     * Same counting for the body, with the target set by sendBody. A 1000-byte file gives 50, so
     * the 50th confirmation completes; a 1010-byte file also gives 50, since the division
     * truncates.
     */
    private final Action1<Void> mUpdateFWBodyOnSuccess = new Action1<Void>() {
        @Override
        public void call(Void responsePackage) {
            if (mFWUpdateSubscriber != null) {
                mSendingIteration++;
                if (mSendingIteration == mBodyPacketFragments) {
                    mSendingIteration = 0;
                    mFWUpdateSubscriber.onNext(null);
                    mFWUpdateSubscriber.onCompleted();
                }
            }
        }
    };

    /**
     * Error path for reads. It discards staged values and forwards the error to the current read
     * subscriber. Updates and firmware steps report their errors to their own subscribers.
     */
    private final Action1<Throwable> mUpdateParamsOnError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            if (mUpdatedParams != null) {
                mUpdatedParams.clear();
            }
            if (mReadPackageContentSubscriber != null) {
                mReadPackageContentSubscriber.onError(throwable);
            }
        }
    };
    /**
     * Connect failure path, used both for the connection itself and for the PIN write. It clears
     * the connected flag that connect set, calls disconnect, then passes the error to the connect
     * subscriber.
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
     * Runs once the service reports the link is up and writes the PIN as an unsigned 32-bit value
     * to the PIN_CODE characteristic. connect completes only after this write is confirmed, and a
     * failed write ends connect through mConnectOnError.
     */
    private Action1<Void> mConnectOnNext = new Action1<Void>() {
        @Override
        public void call(Void readPackage) {
            CalimaRequestIntegerWrite writePinCode = new CalimaRequestIntegerWrite(SkyDeviceParam.PIN_CODE.getServiceUuid(), SkyDeviceParam.PIN_CODE.getCharacteristicUuid(), mPinCode, BluetoothGattCharacteristic.FORMAT_UINT32);
            mService.request(writePinCode).subscribe(
                    mPinWriteOnNext
                    , mConnectOnError
            );
        }
    };
    /**
     * Final step of connect: a confirmed PIN write completes the connect subscriber.
     */
    private Action1<CalimaResponseWrite> mPinWriteOnNext = new Action1<CalimaResponseWrite>() {
        @Override
        public void call(CalimaResponseWrite responsePackage) {
            mConnectSubscriber.onNext(null);
            mConnectSubscriber.onCompleted();
        }
    };

    /**
     * The PIN goes both to the CalimaService and to mPinCode for the write after connect. Every
     * Param name starts at 0 in mParams, and that is also what makes setParam accept it.
     */
    public MevDevice(Context context, String name, String macAddress, int pinCode) {
        super(name, new CalimaService(context, macAddress, false, pinCode));
        mPinCode = pinCode;

        for (Param param : Param.values()) {
            mParams.put(param.getName(), 0);
        }
    }

    /**
     * Sets mIsConnected before the link exists, so the flag is up for the whole attempt;
     * mConnectOnError clears it. Each subscription replaces mConnectSubscriber, so overlapping
     * connects report only to the latest.
     */
    @Override
    public Observable<Void> connect() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                mConnectSubscriber = subscriber;
                mIsConnected = true;
                mService.connect().subscribe(
                        mConnectOnNext
                        , mConnectOnError
                );
            }
        });
    }

    @Override
    public Observable<Void> connectionState() {
        return mService.connectionState();
    }

    /**
     * Clears the flag at once, before the returned service Observable is subscribed.
     */
    @Override
    public Observable<Void> disconnect() {
        mIsConnected = false;
        return mService.disconnect();
    }

    /**
     * Returns the value stored under name, or an empty string when the name is unknown or its
     * value is null. A Param name returns the 0 from the constructor until another value is stored
     * there.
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
     * Typed lookup: null for an unknown name or a null value, otherwise Class.cast of the stored
     * value. The cast throws ClassCastException on a mismatch, e.g. when asking for String.class
     * where the constructor stored the Integer 0.
     */
    @Override
    public <T> T getParam(String name, Class<T> type) {
        if (mParams.containsKey(name) && mParams.get(name) != null) {
            return type.cast(mParams.get(name));
        } else {
            return null;
        }
    }

    /**
     * Stages a value for the next command without touching mParams. Names outside Param are
     * dropped without notice, e.g. "zoneid" instead of "zone_id"; staging a name twice keeps the
     * last value.
     */
    @Override
    public void setParam(String name, Object value) {
        if (mParams.containsKey(name)) mUpdatedParams.put(name, value);
    }

    /**
     * Sends one write chosen by command, built from values staged with setParam, and completes
     * when the device confirms it. A command with no case here sends nothing, and its subscriber
     * never gets a result.
     */
    @Override
    public Observable<Void> updateParam(String command) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Must come before the switch: each helper below reads mUpdateParamsOnSuccess and
                // mUpdateParamsOnFailure as it subscribes. Binding the pair later would leave an
                // earlier command's pair in place for this request.
                mUpdateParamsOnSuccess = updateEnd(subscriber);
                int id;
                int value;
                VentilationProfile ventilationProfile;
                MevSilentHours silentHours;
                // The cases unbox with casts, so each key a case reads must be staged with the
                // matching type: Integer where cast to int, Boolean where cast to boolean, any
                // object where toString is called.
                switch (command) {
                    // Gathers all seven profile fields into one VentilationProfile and sends it as
                    // a single write.
                    case COMMAND_WRITE_VENTILATION_PROFILE:
                        int profileId = (int) mUpdatedParams.get(Param.VENTILATION_PROFILE.getName());
                        int profileSlot = (int) mUpdatedParams.get(Param.VENTILATION_PROFILE_SLOT.getName());
                        int eventType = (int) mUpdatedParams.get(Param.VENTILATION_PROFILE_EVENT_TYPE.getName());
                        int startTime = (int) mUpdatedParams.get(Param.VENTILATION_PROFILE_START_TIME.getName());
                        int dayBitmask = (int) mUpdatedParams.get(Param.VENTILATION_PROFILE_DAY_BITMASK.getName());
                        int eventValue = (int) mUpdatedParams.get(Param.VENTILATION_PROFILE_EVENT_VALUE.getName());
                        int eventMode = (int) mUpdatedParams.get(Param.VENTILATION_PROFILE_EVENT_MODE.getName());
                        ventilationProfile = new VentilationProfile();
                        ventilationProfile.setProfileID(profileId);
                        ventilationProfile.setRowID(profileSlot);
                        ventilationProfile.setEventType(eventType);
                        ventilationProfile.setStartTime(startTime);
                        ventilationProfile.setDayBitMask(dayBitmask);
                        ventilationProfile.setEventValue(eventValue);
                        ventilationProfile.setEventMode(eventMode);
                        writeVentilationProfile(ventilationProfile);
                        break;
                    // Builds a silent-hours row from five staged values, the staged start and end
                    // times becoming the row's start and end.
                    case COMMAND_WRITE_SILENT_HOURS:
                        int rowId = (int) mUpdatedParams.get(Param.SILENT_HOURS_SLOT.getName());
                        int rowCount = (int) mUpdatedParams.get(Param.SILENT_HOURS_ROW_COUNT.getName());
                        int enableHours = (int) mUpdatedParams.get(Param.SILENT_HOURS_START_TIME.getName());
                        int disableHours = (int) mUpdatedParams.get(Param.SILENT_HOURS_END_TIME.getName());
                        int dayBinaryForm = (int) mUpdatedParams.get(Param.SILENT_HOURS_DAY_BITMASK.getName());
                        silentHours = new MevSilentHours();
                        silentHours.setRowID(rowId);
                        silentHours.setRowCount(rowCount);
                        silentHours.setStartTime(enableHours);
                        silentHours.setEndTime(disableHours);
                        silentHours.setDayBitMask(dayBinaryForm);
                        writeSilentHours(silentHours);
                        break;
                    case COMMAND_BOOST_ACTIVE:
                        id = (int) mUpdatedParams.get(Param.ZONE_ID.getName());
                        updateBoostStatus(id);
                        break;
                    case COMMAND_PAUSE_ACTIVE:
                        id = (int) mUpdatedParams.get(Param.ZONE_ID.getName());
                        updatePauseStatus(id);
                        break;
                    case COMMAND_CANCEL_ACTIVE:
                        sendCancelCommand();
                        break;
                    // Sets the profile of a zone; ZONE_ID goes in as the first argument of
                    // updateVentilationProfile.
                    case COMMAND_UPDATE_VENTILATION_PROFILE:
                        int row = (int) mUpdatedParams.get(Param.ZONE_ID.getName());
                        int profile = (int) mUpdatedParams.get(Param.VENTILATION_PROFILE.getName());
                        updateVentilationProfile(row, profile);
                        break;
                    case COMMAND_UPDATE_DEVICE_ZONE:
                        id = (int) mUpdatedParams.get(Param.DEVICE_ADDRESS.getName());
                        int devNewZone = (int) mUpdatedParams.get(Param.DEVICE_NEW_ZONE.getName());
                        updateDeviceZone(id, devNewZone);
                        break;
                    case COMMAND_UPDATE_DEVICE_POLARITY:
                        id = (int) mUpdatedParams.get(Param.DEVICE_ADDRESS.getName());
                        int polarity = (int) mUpdatedParams.get(Param.DEVICE_POLARITY.getName());
                        updateDevicePolarity(id, polarity);
                        break;
                    // zoneId is read first but passed last, following the parameter order of
                    // updateVentilationMode.
                    case COMMAND_UPDATE_VENTILATION_MODE:
                        int zoneId = (int) mUpdatedParams.get(Param.ZONE_ID.getName());
                        int mode = (int) mUpdatedParams.get(Param.VENTILATION_MODE.getName());
                        int speed = (int) mUpdatedParams.get(Param.VENTILATION_FAN_SPEED.getName());
                        int time = (int) mUpdatedParams.get(Param.VENTILATION_TIME.getName());
                        updateVentilationMode(mode, speed, time, zoneId);
                        break;
                    case COMMAND_GLOBAL_BOOST:
                        int hours = (int) mUpdatedParams.get(Param.HOURS.getName());
                        setGlobalBoost(hours);
                        break;
                    case COMMAND_GLOBAL_PAUSE:
                        int hoursPause = (int) mUpdatedParams.get(Param.HOURS.getName());
                        setGlobalPause(hoursPause);
                        break;
                    case COMMAND_GLOBAL_CANCEL:
                        setGlobalCancel();
                        break;
                    case COMMAND_GLOBAL_SHUTDOWN:
                        setGlobalShutdown();
                        break;
                    case COMMAND_CHANGE_ZONE_NAME:
                        id = (int) mUpdatedParams.get(Param.ZONE_ID.getName());
                        String name = mUpdatedParams.get(Param.ZONE_NAME.getName()).toString();
                        changeZoneName(id, name);
                        break;
                    case COMMAND_DELETE_DEVICE:
                        int deviceId = (int) mUpdatedParams.get(Param.DEVICE_ADDRESS.getName());
                        deleteDevice(deviceId);
                        break;
                    // Both flags are passed as ints here; searchDevice turns them into booleans.
                    case COMMAND_SEARCH_DEVICE:
                        int deviceAddress = (int) mUpdatedParams.get(Param.DEVICE_ADDRESS.getName());
                        int searchStatus = (int) mUpdatedParams.get(Param.SEARCH_STATUS.getName());
                        int searchMaster = (int) mUpdatedParams.get(Param.IS_MASTER_DEVICE.getName());
                        searchDevice(deviceAddress,searchStatus,searchMaster);
                        break;
                    // DEVICE_ADDRESS picks the device to rename; changeDeviceName reverses the
                    // order when it builds the request.
                    case COMMAND_CHANGE_DEVICE_NAME:
                        int deviceId2 = (int) mUpdatedParams.get(Param.DEVICE_ADDRESS.getName());
                        String name2 = mUpdatedParams.get(Param.DEVICE_NAME.getName()).toString();
                        changeDeviceName(deviceId2, name2);
                        break;
                    case COMMAND_UPDATE_FAN_DESCRIPTION:
                        String fanDescription = mUpdatedParams.get(Param.FAN_DESCRIPTION.getName()).toString();
                        updateFanDescription(fanDescription);
                        break;
                    case COMMAND_UPDATE_SYSTEM_TIME:
                        int timeToSync = (int) mUpdatedParams.get(Param.SYSTEM_TIME.getName());
                        updateTimeSync(timeToSync);
                        break;
                    case COMMAND_UPDATE_SYSTEM_SETTINGS:
                        int changeableValue = (int) mUpdatedParams.get(Param.SETTING_VALUE.getName());
                        int settingId = (int) mUpdatedParams.get(Param.SETTING_ID.getName());
                        updateSystemSettings(changeableValue, settingId);
                        break;
                    // RESET_TIMER and UPDATE_VALUE both pass the IS_FILTER_MANAGER Boolean
                    // through; UPDATE_VALUE also sends INTERVAL_VALUE.
                    case COMMAND_RESET_TIMER:
                        boolean status = (boolean) mUpdatedParams.get(Param.IS_FILTER_MANAGER.getName());
                        resetTimer(status);
                        break;
                    case COMMAND_UPDATE_VALUE:
                        status = (boolean) mUpdatedParams.get(Param.IS_FILTER_MANAGER.getName());
                        value = (int) mUpdatedParams.get(Param.INTERVAL_VALUE.getName());
                        setFilterMaintenanceInterval(status, value);
                        break;
                    case COMMAND_HARD_RESET:
                        sendHardResetRequest();
                        break;
                    case COMMAND_RESTORE_SETTINGS:
                        sendRestoreSettingsRequest();
                        break;
                    // The threshold and the humidity flag are read in one order and passed in
                    // another, matching updateThresholdValue(zone, humidity, value).
                    case COMMAND_WRITE_THRESHOLD:
                        int zone = (int) mUpdatedParams.get(Param.ZONE_ID.getName());
                        int thresholdValue = (int) mUpdatedParams.get(Param.THRESHOLD_VALUE.getName());
                        boolean isHumidity = (boolean) mUpdatedParams.get(Param.IS_HUMIDITY_VALUE.getName());
                        updateThresholdValue(zone, isHumidity, thresholdValue);
                        break;
                    case COMMAND_CALIBER_CO2:
                        int caliberValue = (int) mUpdatedParams.get(Param.CO2_CALIBER_VAL.getName());
                        boolean ascEnable = (boolean) mUpdatedParams.get(Param.CO2_ASC_ENABLE.getName());
                        updateCaliberMode(caliberValue,ascEnable);
                        break;
                    case COMMAND_CHANGE_FAN_MODE:
                        int fanModeValue = (int) mUpdatedParams.get(Param.FAN_MODE.getName());
                        int fanTimeValue = (int) mUpdatedParams.get(Param.FAN_TIME.getName());
                        updateFanMode(fanModeValue, fanTimeValue);
                        break;
                }
            }
        });
    }

    /**
     * Read with a cancel first. The cancel request's confirmation runs CancelDataRequestOnNext,
     * which waits 100 ms and then calls readCommand. Errors from the cancel and from every later
     * step go to mUpdateParamsOnError.
     */
    public Observable<byte[]> readParam(String command) {
        return Observable.create(new Observable.OnSubscribe<byte[]>() {
            @Override
            public void call(Subscriber<? super byte[]> subscriber) {
                // Set before the cancel is sent, because the cancel's callback reads both fields.
                mReadPackageContentSubscriber = subscriber;
                mCurrentCommand = command;
                cancelDataRequest();
            }
        });
    }
    /**
     * Same read without the cancel or the delay; readCommand runs straight away inside the
     * subscription.
     */
    public Observable<byte[]> readParamWithoutCancelation(String command) {
        return Observable.create(new Observable.OnSubscribe<byte[]>() {
            @Override
            public void call(Subscriber<? super byte[]> subscriber) {
                mReadPackageContentSubscriber = subscriber;
                mCurrentCommand = command;
                readCommand(mCurrentCommand);
            }
        });
    }

    /**
     * Starts a read with a fresh 256-byte buffer and one request for the command; the helper picks
     * the reply handler. Values come from mUpdatedParams and stay staged after a successful read.
     * An unlisted command sends nothing, so the read subscriber gets no result.
     */
    private void readCommand(String command){
        mDeviceInfoArray = new byte[MAX_DEVICE_INFO_BUFFER_SIZE];
        mIsFirstRequest = true;
        int value;
        boolean humidity;

        switch (command) {
            case COMMAND_READ_VENTILATION_PROFILE:
                int profileId = (int) mUpdatedParams.get(Param.VENTILATION_PROFILE.getName());
                int slot = (int) mUpdatedParams.get(Param.VENTILATION_PROFILE_SLOT.getName());
                readVentilationProfile(profileId, slot);
                break;
            case COMMAND_READ_SILENT_HOURS:
                int rowid=(int)mUpdatedParams.get(Param.SILENT_HOURS_SLOT.getName());
                readSilentHours(rowid);
                break;
            case COMMAND_READ_DEVICE_VIEW_HEADER:
                readDeviceViewHeader();
                break;
            case COMMAND_READ_DEVICE_INFORMATION:
                value = (int) mUpdatedParams.get(Param.ROW_ID.getName());
                readDeviceInformation(value);
                break;
            case COMMAND_READ_ZONE_INFORMATION:
                value = (int) mUpdatedParams.get(Param.ROW_ID.getName());
                readZoneInformation(value);
                break;
            case COMMAND_READ_ZONE_VIEW_HEADER:
                readZoneViewHeader();
                break;
            case COMMAND_REMAINING_TIME:
                boolean status = (boolean) mUpdatedParams.get(Param.IS_FILTER_MANAGER.getName());
                readRemainingTime(status);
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
            case COMMAND_READ_FW_STATUS:
                readStatusForFirmware();
                break;
            case COMMAND_READ_FW_UPLOADING_STATUS:
                readFirmwareUploadingStatus();
                break;
            case COMMAND_READ_MASTER_IMAGE_INFO:
                readMasterImageInfo();
                break;
            case COMMAND_READ_THRESHOLD:
                humidity = (boolean) mUpdatedParams.get(Param.IS_HUMIDITY_VALUE.getName());
                int zone = (int) mUpdatedParams.get(Param.ZONE_ID.getName());
                readThresholdValue(zone, humidity);
                break;
        }
    }

    /**
     * Completes at once with one null item and sends nothing to the device; writes happen through
     * updateParam.
     */
    @Override
    public Observable<Void> updateParams() {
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

    /**
     * Blocks the calling thread for REQUEST_TIMEOUT ms. Any exception from the sleep is ignored,
     * and the method returns.
     */
    private void requestDelay() {
        try {
            Thread.sleep(REQUEST_TIMEOUT);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the cancel-data request. On confirmation the pending read restarts from
     * readCommand(mCurrentCommand); the packet reader also uses this to start over after a bad
     * packet.
     */
    private void cancelDataRequest() {
        ZirconiaCancelDataRequestWrite writeParameter = new ZirconiaCancelDataRequestWrite();
        mService.request(writeParameter).subscribe(
                new CancelDataRequestOnNext()
                , mUpdateParamsOnError
        );
    }

    /**
     * Device view header: the reply is one block that is copied into the buffer and acknowledged
     * with 0, after which the converted buffer is emitted.
     */
    private void readDeviceViewHeader() {
        ZirconiaDeviceViewHeaderRequestWrite writeParameter = new ZirconiaDeviceViewHeaderRequestWrite(0);
        mService.request(writeParameter).subscribe(
                new WriteDeviceViewHeaderOnNext()
                , mUpdateParamsOnError
        );
    }

    /**
     * Same path as the header, with the row number in the request.
     */
    private void readDeviceInformation(int row) {
        ZirconiaDeviceRowWrite writeParameter = new ZirconiaDeviceRowWrite(0, row);
        mService.request(writeParameter).subscribe(
                new WriteDeviceViewHeaderOnNext()
                , mUpdateParamsOnError
        );
    }

    /**
     * Zone view header, on the single-reply path shared by most reads.
     */
    private void readZoneViewHeader() {
        ZirconiaZoneViewHeaderRequestWrite writeParameter = new ZirconiaZoneViewHeaderRequestWrite(0);
        mService.request(writeParameter).subscribe(
                new WriteDeviceInfoRowOnNext()
                , mUpdateParamsOnError
        );
    }

    /**
     * Sends the same request as readZoneViewHeader and goes through the same path.
     */
    private void readMevSettingsData() {
        ZirconiaZoneViewHeaderRequestWrite writeParameter = new ZirconiaZoneViewHeaderRequestWrite(0);
        mService.request(writeParameter).subscribe(
                new WriteDeviceInfoRowOnNext()
                , mUpdateParamsOnError
        );
    }

    private void readZoneInformation(int id) {
        MevZoneRequestWrite writeParameter = new MevZoneRequestWrite();
        mService.request(writeParameter).subscribe(
                new WriteDeviceInfoRowOnNext()
                , mUpdateParamsOnError
        );
    }

    /**
     * Builds a zone row request with both arguments 0 and reads the reply on the single-reply
     * path.
     */
    private void readGlobalBannerInfo() {
        mIsFirstRequest = true;
        ZirconiaZoneRowWrite writeParameter = new ZirconiaZoneRowWrite(0, 0);
        mService.request(writeParameter).subscribe(
                new WriteDeviceInfoRowOnNext()
                , mUpdateParamsOnError
        );
    }

    /**
     * Reads the device clock with a time sync request; writing the clock uses a different request
     * in updateTimeSync.
     */
    private void readSystemTime() {
        ZirconiaRequestTimeSyncWrite writeParameter = new ZirconiaRequestTimeSyncWrite();
        mService.request(writeParameter).subscribe(
                new WriteDeviceInfoRowOnNext()
                , mUpdateParamsOnError
        );
    }

    /**
     * System settings are read as one reply, while updateSystemSettings writes them one at a time
     * as a value and an id.
     */
    private void readSystemSettings() {
        MevSystemSettingsRequestWrite writeParameter = new MevSystemSettingsRequestWrite();
        mService.request(writeParameter).subscribe(
                new WriteDeviceInfoRowOnNext()
                , mUpdateParamsOnError
        );
    }

    /**
     * Reads one slot of a profile; both numbers come from the staged profile and slot in
     * readCommand.
     */
    private void readVentilationProfile(int profileId, int row) {
        ZirconiaVentilationProfileSlotWrite writeParameter = new ZirconiaVentilationProfileSlotWrite(profileId, row);
        mService.request(writeParameter).subscribe(
                new WriteDeviceInfoRowOnNext()
                , mUpdateParamsOnError
        );
    }
    /**
     * Reads one silent-hours row by the staged SILENT_HOURS_SLOT; writeSilentHours writes a row
     * with MevSilentHoursDataWrite.
     */
    private void readSilentHours(int rowid){
        MevSilentHoursSlotWrite mevSilentHoursSlotWrite=new MevSilentHoursSlotWrite(rowid);
        mService.request(mevSilentHoursSlotWrite).subscribe(
                new WriteDeviceInfoRowOnNext()
                , mUpdateParamsOnError
        );
    }

    /**
     * Reads the threshold of one zone, passing the same humidity flag that updateThresholdValue
     * writes with.
     */
    private void readThresholdValue(int zoneId, boolean humidity) {
        ZirconiaRequestZoneThresholdWrite writeParameter = new ZirconiaRequestZoneThresholdWrite(zoneId, humidity);
        mService.request(writeParameter).subscribe(
                new WriteDeviceInfoRowOnNext()
                , mUpdateParamsOnError
        );
    }

    private void readRemainingTime(boolean status) {
        ZirconiaRequestRemainingTimeWrite writeParameter = new ZirconiaRequestRemainingTimeWrite(status);
        mService.request(writeParameter).subscribe(
                new WriteDeviceInfoRowOnNext()
                , mUpdateParamsOnError
        );
    }

    /**
     * The updates below share one shape: build the request and subscribe with the pair set in
     * updateParam, so the first confirmation or error ends that command.
     */
    private void sendCancelCommand() {
        MevRequestCancelWrite command = new MevRequestCancelWrite();
        mService.request(command).subscribe(
                mUpdateParamsOnSuccess
                , mUpdateParamsOnFailure
        );
    }

    private void updateBoostStatus(int id) {
        ZirconiaRequestBoostWrite command = new ZirconiaRequestBoostWrite(id);
        mService.request(command).subscribe(
                mUpdateParamsOnSuccess
                , mUpdateParamsOnFailure
        );
    }

    private void updatePauseStatus(int id) {
        ZirconiaRequestPauseWrite command = new ZirconiaRequestPauseWrite(id);
        mService.request(command).subscribe(
                mUpdateParamsOnSuccess
                , mUpdateParamsOnFailure
        );
    }

    private void updateVentilationProfile(int id, int profile) {
        ZirconiaVentilationProfileWrite command = new ZirconiaVentilationProfileWrite(id, profile);
        mService.request(command).subscribe(
                mUpdateParamsOnSuccess
                , mUpdateParamsOnFailure
        );
    }

    /**
     * Zone and polarity changes address a device by the staged DEVICE_ADDRESS.
     */
    private void updateDeviceZone(int id, int devZone) {
        ZirconiaDeviceZoneWrite command = new ZirconiaDeviceZoneWrite(id, devZone);
        mService.request(command).subscribe(
                mUpdateParamsOnSuccess
                , mUpdateParamsOnFailure
        );
    }

    private void updateDevicePolarity(int id, int polarity) {
        ZirconiaDevicePolarityWrite command = new ZirconiaDevicePolarityWrite(id, polarity);
        mService.request(command).subscribe(
                mUpdateParamsOnSuccess
                , mUpdateParamsOnFailure
        );
    }

    private void updateVentilationMode(int mode, int speed, int time, int zoneId) {
        ZirconiaRequestVentilationModeWrite command = new ZirconiaRequestVentilationModeWrite(mode, speed, time, zoneId);
        mService.request(command).subscribe(
                mUpdateParamsOnSuccess
                , mUpdateParamsOnFailure
        );
    }

    /**
     * Sends the name exactly as passed, which updateParam took from ZONE_NAME through toString.
     */
    private void changeZoneName(int zoneId, String name) {
        ZirconiaRequestZoneNameWrite command = new ZirconiaRequestZoneNameWrite(zoneId, name);
        mService.request(command).subscribe(
                mUpdateParamsOnSuccess
                , mUpdateParamsOnFailure
        );
    }

    /**
     * Global boost and pause send the staged HOURS value; global cancel and shutdown below send
     * nothing staged.
     */
    private void setGlobalBoost(int hours) {
        ZirconiaRequestGlobalBoostWrite command = new ZirconiaRequestGlobalBoostWrite(hours);
        mService.request(command).subscribe(
                mUpdateParamsOnSuccess
                , mUpdateParamsOnFailure
        );
    }

    private void setGlobalPause(int hours) {
        ZirconiaRequestGlobalPauseWrite command = new ZirconiaRequestGlobalPauseWrite(hours);
        mService.request(command).subscribe(
                mUpdateParamsOnSuccess
                , mUpdateParamsOnFailure
        );
    }

    private void setGlobalCancel() {
        ZirconiaRequestGlobalCancelWrite command = new ZirconiaRequestGlobalCancelWrite();
        mService.request(command).subscribe(
                mUpdateParamsOnSuccess
                , mUpdateParamsOnFailure
        );
    }

    private void setGlobalShutdown() {
        ZirconiaRequestGlobalShutdownWrite command = new ZirconiaRequestGlobalShutdownWrite();
        mService.request(command).subscribe(
                mUpdateParamsOnSuccess
                , mUpdateParamsOnFailure
        );
    }

    /**
     * The address is cast to a byte before the shift, so only its low 8 bits count and bit 7
     * extends as a sign. Address 5 gives 5 << 16 plus 0xFFFF, which is 0x5FFFF; address 0x85 is
     * the byte -123 and gives 0xFF85FFFF; address 0x105 gives the same 0x5FFFF as 5.
     */
    private void deleteDevice(int address) {
        ZirconiaDeleteDeviceWrite command = new ZirconiaDeleteDeviceWrite(((byte) address << 16) + 0xFFFF);
        mService.request(command).subscribe(
                mUpdateParamsOnSuccess
                , mUpdateParamsOnFailure
        );
    }

    /**
     * Turns the staged ints into flags: the second argument is true only for a search status of 1,
     * the third only for a master value of 0. A status of 2 therefore gives false, and so does a
     * master value of 1.
     */
    private void searchDevice(int id,int search,int searchMaster) {
        ZirconiaRequestSearchDeviceWrite command = new ZirconiaRequestSearchDeviceWrite(id, search==1,searchMaster==0);
        mService.request(command).subscribe(
                mUpdateParamsOnSuccess
                , mUpdateParamsOnFailure
        );
    }
    /**
     * The request takes the name first and the id second, the reverse of this method.
     */
    private void changeDeviceName(int deviceId, String name) {
        ZirconiaRequestDeviceNameWrite command = new ZirconiaRequestDeviceNameWrite(name, deviceId);
        mService.request(command).subscribe(
                mUpdateParamsOnSuccess
                , mUpdateParamsOnFailure
        );
    }

    /**
     * Passes two fixed UUID strings along with the text, where the other writes take only values;
     * the text comes from FAN_DESCRIPTION through toString.
     */
    private void updateFanDescription(String fanDescription) {
        ZirconiaRequestStringWrite command = new ZirconiaRequestStringWrite("e6834e4b-7b3a-48e6-91e4-f1d005f564d3",
                "b85fa07a-9382-4838-871c-81d045dcc2ff", fanDescription);
        mService.request(command).subscribe(
                mUpdateParamsOnSuccess
                , mUpdateParamsOnFailure
        );
    }

    /**
     * Value first and id second, as read in updateParam.
     */
    private void updateSystemSettings(int changeableValue, int settingId) {
        ZirconiaRequestSystemSettingsWrite command = new ZirconiaRequestSystemSettingsWrite(changeableValue, settingId);
        mService.request(command).subscribe(
                mUpdateParamsOnSuccess
                , mUpdateParamsOnFailure
        );
    }

    /**
     * Writes the staged SYSTEM_TIME int; readSystemTime reads the clock with a different request.
     */
    private void updateTimeSync(int time) {
        ZirconiaRequestTimeUpdateWrite command = new ZirconiaRequestTimeUpdateWrite(time);
        mService.request(command).subscribe(
                mUpdateParamsOnSuccess
                , mUpdateParamsOnFailure
        );
    }

    /**
     * Sends the whole profile built in updateParam in one request.
     */
    private void writeVentilationProfile(VentilationProfile ventilationProfile) {
        ZirconiaVentilationProfileDataWrite command = new ZirconiaVentilationProfileDataWrite(ventilationProfile);
        mService.request(command).subscribe(
                mUpdateParamsOnSuccess
                , mUpdateParamsOnFailure
        );
    }

    private void writeSilentHours(MevSilentHours mevSilentHours) {
        MevSilentHoursDataWrite command = new MevSilentHoursDataWrite(mevSilentHours);
        mService.request(command).subscribe(
                mUpdateParamsOnSuccess
                , mUpdateParamsOnFailure
        );
    }

    /**
     * resetTimer and setFilterMaintenanceInterval pass the IS_FILTER_MANAGER Boolean straight into
     * their requests.
     */
    private void resetTimer(boolean status) {
        ZirconiaRequestResetTimerWrite command = new ZirconiaRequestResetTimerWrite(status);
        mService.request(command).subscribe(
                mUpdateParamsOnSuccess
                , mUpdateParamsOnFailure
        );
    }

    private void setFilterMaintenanceInterval(boolean status, int interval) {
        ZirconiaRequestFilterMaintenanceIntervalWrite command = new ZirconiaRequestFilterMaintenanceIntervalWrite(status, interval);
        mService.request(command).subscribe(
                mUpdateParamsOnSuccess
                , mUpdateParamsOnFailure
        );
    }

    /**
     * Hard reset and restore settings carry no staged values. updateParam still binds the pair, so
     * their subscribers complete on the device's confirmation.
     */
    private void sendHardResetRequest() {
        ZirconiaRequestHardResetWrite command = new ZirconiaRequestHardResetWrite();
        mService.request(command).subscribe(
                mUpdateParamsOnSuccess
                , mUpdateParamsOnFailure
        );
    }

    private void sendRestoreSettingsRequest() {
        ZirconiaRequestRestoreSettingsWrite command = new ZirconiaRequestRestoreSettingsWrite();
        mService.request(command).subscribe(
                mUpdateParamsOnSuccess
                , mUpdateParamsOnFailure
        );
    }

    private void updateThresholdValue(int zoneId, boolean humidity, int thresholdValue) {
        ZirconiaRequestThresholdValueWrite command = new ZirconiaRequestThresholdValueWrite(zoneId, humidity, thresholdValue);
        mService.request(command).subscribe(
                mUpdateParamsOnSuccess
                , mUpdateParamsOnFailure
        );
    }

    private void updateFanMode(int fanModeValue, int fanTimeValue){
        MevRequestFanModeValueWrite command = new MevRequestFanModeValueWrite(fanModeValue,fanTimeValue);
        mService.request(command).subscribe(
                mUpdateParamsOnSuccess
                , mUpdateParamsOnFailure
        );
    }

    /**
     * Sends the CO2 calibration value together with the Boolean from CO2_ASC_ENABLE.
     */
    private void updateCaliberMode(int caliberValue,boolean ascEnable){
        MevCo2CalibrationWrite command = new MevCo2CalibrationWrite(caliberValue,ascEnable);
        mService.request(command).subscribe(
                mUpdateParamsOnSuccess
                , mUpdateParamsOnFailure
        );
    }

    /**
     * Sends the header of the firmware file. Completes once the header fragments have been written.
     *
     * @param header file information to send
     */
    public Observable<Void> sendHeader(byte[] header){
        // The lambda parameter has the same name as the field, so this.mFWUpdateSubscriber is the
        // field. mUpdateFWHeaderOnSuccess counts the confirmations. An error goes straight to this
        // subscriber and not through the field, so a later firmware call cannot receive it.
        return Observable.create(mFWUpdateSubscriber -> {
            this.mFWUpdateSubscriber = mFWUpdateSubscriber;

            ZirconiaFWHeaderRequestWrite packageForSending= new ZirconiaFWHeaderRequestWrite(header,0);
            mService.request(packageForSending).subscribe(
                    mUpdateFWHeaderOnSuccess
                    , mFWUpdateSubscriber::onError );
        });
    }

    /**
     * Reading the firmware update status of the device
     */
    private void readStatusForFirmware() {
        // Reads the update status on the single-reply path; readParam reaches it as
        // COMMAND_READ_FW_STATUS.
        ZirconiaFWUpdateStatusRequestWrite request = new ZirconiaFWUpdateStatusRequestWrite(false, 0);
        mService.request(request).subscribe(
                new WriteDeviceInfoRowOnNext()
                , mUpdateParamsOnError
        );
    }

    /**
     * Information about the firmware status (READ_DEVICE_VIEW_PACKET_FOR_ROW)
     */
    private void readFirmwareUploadingStatus(){
        // Starts the numbered-packet read: each reply is placed by its packet number and
        // acknowledged, and the next packet is requested until the last one arrives.
        ZirconiaDeviceViewPacketForRowRead command = new ZirconiaDeviceViewPacketForRowRead();
        mService.request(command).subscribe(
                new ReadDeviceInfoPacketForRowOnNext()
                , mUpdateParamsOnError
        );
    }

    /**
     * Reading additional information about the firmware(master image version)
     */
    private void readMasterImageInfo(){
        // Master image information, read on the single-reply path.
        ZirconiaMasterImageInfoRequestWrite command = new ZirconiaMasterImageInfoRequestWrite(false);
        mService.request(command).subscribe(
                new WriteDeviceInfoRowOnNext()
                , mUpdateParamsOnError
        );
    }

    /**
     * File writing. Completes once file.length / 20 packets have been written.
     *
     * @param file input byte array
     */
    public Observable<Void> sendBody(final byte[] file){
        // The fragment target is stored before the write is subscribed, so it is in place when the
        // first confirmation arrives. The whole file goes to the connection's body writer rather
        // than through request, and each item that writer emits counts toward
        // mBodyPacketFragments.
        return Observable.create(mFWUpdateSubscriber -> {
            this.mFWUpdateSubscriber = mFWUpdateSubscriber;
            mBodyPacketFragments=(file.length / 20);
            mService.getConnection().writeFWBodyRequest(true, file).subscribe(
                    mUpdateFWBodyOnSuccess
                    , mFWUpdateSubscriber::onError );
        });
    }

    /**
     * Apply the new firmware
     */
    public Observable<Void> applyUpdate(){
        // Completes on the first confirmation of the apply request through ApplySendOnNext; unlike
        // the header and body steps, nothing is counted.
        return Observable.create(mFWUpdateSubscriber -> {
            this.mFWUpdateSubscriber = mFWUpdateSubscriber;
            ZirconiaFWApplyRequestWrite packageForSending = new ZirconiaFWApplyRequestWrite(0);
            mService.request(packageForSending).subscribe(
                    new ApplySendOnNext()
                    , mFWUpdateSubscriber::onError
            );

        });
    }

    /**
     * Runs after a cancel is confirmed: it waits 100 ms, then starts the read. mCurrentCommand is
     * read here and not when readParam was called, so a newer readParam in between changes which
     * read starts.
     */
    class CancelDataRequestOnNext implements Action1<Void> {
        @Override
        public void call(Void responsePackage) {
            requestDelay();
            readCommand(mCurrentCommand);
        }
    }

    /**
     * Single-reply handler for the device header and device row reads. It copies at most 256 bytes
     * of the reply to the start of the buffer, e.g. a 20-byte reply fills bytes 0 to 19 and the
     * rest stays zero. It then acknowledges with 0 and emits once that is confirmed. A null reply
     * returns without an acknowledgement, so nothing is emitted for it.
     */
    class WriteDeviceViewHeaderOnNext implements Action1<ZirconiaResponse> {
        @Override
        public void call(ZirconiaResponse packages) {
            if (packages == null) {
                return;
            }
            int packetSize = Math.min(packages.getBuffer().length, mDeviceInfoArray.length);
            System.arraycopy(packages.getBuffer(), 0, mDeviceInfoArray, 0, packetSize);
            ZirconiaAcknowledgementRequestWrite acknowledgmentWrite = new ZirconiaAcknowledgementRequestWrite(0);
            mService.request(acknowledgmentWrite).subscribe(
                    new WriteDeviceAcknowledgmentOnCompleted()
                    , mUpdateParamsOnError
            );
        }
    }

    /**
     * Same steps as WriteDeviceViewHeaderOnNext, used by the other single-reply reads.
     */
    class WriteDeviceInfoRowOnNext implements Action1<ZirconiaResponse> {
        @Override
        public void call(ZirconiaResponse packages) {
            if (packages == null) {
                return;
            }
            int packetSize = Math.min(packages.getBuffer().length, mDeviceInfoArray.length);
            System.arraycopy(packages.getBuffer(), 0, mDeviceInfoArray, 0, packetSize);
            ZirconiaAcknowledgementRequestWrite acknowledgmentWrite = new ZirconiaAcknowledgementRequestWrite(0);
            mService.request(acknowledgmentWrite).subscribe(
                    new WriteDeviceAcknowledgmentOnCompleted()
                    , mUpdateParamsOnError
            );
        }
    }

    /**
     * Handler for numbered packets: getAck is this packet's number counted from 1, and getAckB is
     * the total. A null reply, packet number 0 or a packet that would fall outside the buffer
     * sends a cancel, and that cancel's confirmation restarts the whole read with a fresh buffer.
     */
    class ReadDeviceInfoPacketForRowOnNext implements Action1<ZirconiaResponse> {
        @Override
        public void call(ZirconiaResponse responsePackage) {
            if (responsePackage == null) {
                cancelDataRequest();
                return;
            }

            int packageNumber = responsePackage.getAck();
            int packageTotalNumber = responsePackage.getAckB();

            if (packageNumber == 0) {
                cancelDataRequest();
                return;
            }

            int packetSize = responsePackage.getBuffer().length;
            // Places packets by number, taking every packet to be as long as this one, and
            // multiplies in long so the product cannot overflow. Packet 3 of 20 bytes lands at 40
            // to 59; packet 13 of 20 bytes would end at 260, past the 256-byte buffer, and
            // triggers the cancel.
            long offset = (long) (packageNumber - 1) * packetSize;
            if (offset < 0 || offset + packetSize > mDeviceInfoArray.length) {
                cancelDataRequest();
                return;
            }
            System.arraycopy(responsePackage.getBuffer(), 0, mDeviceInfoArray, (int) offset, packetSize);

            // Acknowledges with the packet number. After the last packet, where number equals
            // total, the buffer is emitted; after any other packet the next one is requested.
            ZirconiaAcknowledgementRequestWrite acknowledgmentWrite = new ZirconiaAcknowledgementRequestWrite(packageNumber);
            mService.request(acknowledgmentWrite).subscribe(
                    (packageNumber == packageTotalNumber)
                            ?
                            new WriteDeviceAcknowledgmentOnCompleted()
                            : new WriteDeviceAcknowledgmentOnNext()
                    , mUpdateParamsOnError
            );
        }
    }

    /**
     * After an acknowledgement that was not the last, asks for the next packet and gives it a new
     * packet handler, continuing the loop.
     */
    class WriteDeviceAcknowledgmentOnNext implements Action1<Void> {
        @Override
        public void call(Void responsePackage) {
            ZirconiaDeviceViewPacketForRowRead packageForSending = new ZirconiaDeviceViewPacketForRowRead();
            mService.request(packageForSending).subscribe(
                    new ReadDeviceInfoPacketForRowOnNext()
                    , mUpdateParamsOnError
            );
        }
    }

    /**
     * Ends a read: converts the whole 256-byte buffer with DataConversion.getDeviceInfo and copies
     * the result into a zeroed 256-byte array, so the emitted array is always 256 bytes. A result
     * longer than 256 bytes makes ByteBuffer.put throw BufferOverflowException.
     */
    class WriteDeviceAcknowledgmentOnCompleted implements Action1<Void> {
        @Override
        public void call(Void responsePackage) {
            byte[] param = DataConversion.getDeviceInfo(mDeviceInfoArray);
            ByteBuffer byteBuffer = ByteBuffer.allocate(MAX_DEVICE_INFO_BUFFER_SIZE);
            byteBuffer.put(param);

            // Goes to the subscriber stored at this moment, which belongs to the latest read.
            mReadPackageContentSubscriber.onNext(byteBuffer.array());
            mReadPackageContentSubscriber.onCompleted();
        }
    }

    /**
     * Completes the firmware subscriber stored in the field on the first apply confirmation; the
     * null check covers an unset field.
     */
    class ApplySendOnNext implements Action1<Void> {
        @Override
        public void call(Void responsePakage) {
            if (mFWUpdateSubscriber != null) {
                mFWUpdateSubscriber.onNext(null);
                mFWUpdateSubscriber.onCompleted();
            }
        }
    }
    /**
     * Names for setParam and getParam, each seeded into mParams by the constructor, so a name
     * missing here cannot be staged. updateParam and readCommand read IS_FILTER_MANAGER,
     * IS_HUMIDITY_VALUE and CO2_ASC_ENABLE as Boolean, and FAN_DESCRIPTION, ZONE_NAME and
     * DEVICE_NAME through toString. The other names they read are cast to int.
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
        CANCEL_ACTIVE("cancel_active"),
        BOOST_ACTIVE("boost_active"),
        BOOST_FAN_SPEED("boost_fan_speed"),
        BOOST_TIME_REMAINING("boost_time_remaining"),
        PAUSE_ACTIVE("pause_active"),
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
        GLOBAL_DATA("global_data"),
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
        SEARCH_DEVICE("search_device"),
        SEARCH_STATUS("search_status"),
        /**
         * The key string differs from the constant's name, so staging by string needs
         * "master_device".
         */
        IS_MASTER_DEVICE("master_device"),
        GLOBAL_BANNER_INFO("global_banner_info"),
        FAN_DESCRIPTION("fan_description"),
        /**
         * Staged under "time_sync", which is not the text of either system time command.
         */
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
        SILENT_HOURS_SLOT("silent_hours_slot"),
        SILENT_HOURS_ROW_COUNT("silent_hours_row_count"),
        SILENT_HOURS_START_TIME("silent_hours_start_time"),
        SILENT_HOURS_END_TIME("silent_hours_end_time"),
        SILENT_HOURS_DAY_BITMASK("silent_hours_day_bitmask"),
        CO2_CALIBER_VAL("co2_caliber_val"),
        CO2_ASC_ENABLE("co2_asc_enable"),
        FAN_MODE("fan_mode"),
        FAN_TIME("fan_time");

        private String name;

        Param(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    @Override
    public Observable<String> readConfig(String command) {
        return null;
    }

    @Override
    public Observable<Void> writeConfig(String command, String value) {
        return null;
    }
}
