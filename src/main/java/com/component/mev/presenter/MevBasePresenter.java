/*
 * Gives subclasses a single path to the unit. sendReadCommand and the two update senders fetch the
 * MevDevice from the connection manager and hand the command to send. send puts a connect in front
 * when the link is down, runs the request on the io scheduler and calls the caller's callback on
 * the main thread. Each request arms its own lost-link timer on a main-thread handler: a reply
 * cancels it, while a timeout or error leads to fireConnectionLost. The readers decode
 * little-endian replies at fixed byte offsets into fresh models, swap them in and post an event so
 * screens pull the data through the getters. Without a device a request does nothing.
 */
package com.component.mev.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.component.mev.event.ConnectionLostEvent;
import com.component.mev.event.DeviceReadingCompleteEvent;
import com.component.mev.event.SettingsReadingCompleteEvent;
import com.component.mev.event.ZoneViewReadingCompleteEvent;
import com.component.mev.models.MevDeviceItem;
import com.component.mev.models.MevSystemSettings;
import com.component.mev.models.MevZoneItem;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.MevDevice;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import nucleus.presenter.Presenter;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Base of the extract unit's presenters: sends commands to the MevDevice held by
 * ACDeviceConnectionManager (connecting first when needed), reads the unit's status, device row
 * and settings, and reports a lost link. Results arrive on the main thread.
 */
public class MevBasePresenter<ViewType> extends Presenter<ViewType> {

    /**
     * A request left unanswered this long, or a failed one, counts as a lost link.
     */
    private static final int CONNECTION_LOST_TIMEOUT_MILLISECONDS = 7000;

    /**
     * Zone row (status): fan speed 1..4, fan state, then the sensor floats, status bits and RPM.
     */
    private static final int ZONE_FAN_SPEED = 17;
    private static final int ZONE_FAN_STATE = 18;
    /**
     * Temperature, humidity and CO2 are 4-byte floats at 54, 58 and 62, and status and RPM are
     * 4-byte ints at 70 and 74, so a reply needs at least 78 bytes.
     */
    private static final int ZONE_TEMPERATURE = 54;
    private static final int ZONE_HUMIDITY = 58;
    private static final int ZONE_CO2 = 62;
    private static final int ZONE_DEVICE_STATUS = 70;
    private static final int ZONE_FAN_SPEED_RPM = 74;

    /**
     * Device row: status bits, firmware version (major * 1000000 + minor * 1000 + patch), sensors.
     */
    private static final int DEVICE_STATUS = 4;
    /**
     * The version is a 4-byte int at bytes 9 to 12 and the last float ends at byte 36, so the
     * reply needs at least 37 bytes.
     */
    private static final int DEVICE_FW_VERSION = 9;
    private static final int DEVICE_TEMPERATURE = 29;
    private static final int DEVICE_HUMIDITY = 33;

    /**
     * Set by each subclass's onTakeView. MevHomeScreenPresenter passes it to readZoneInfo.
     */
    protected Activity activeView;

    /**
     * Each successful read replaces these models rather than changing them. They start as empty
     * models and are only ever assigned new objects, so the getters never return null.
     */
    private MevSystemSettings mSystemSettings = new MevSystemSettings();
    private MevZoneItem mZoneItem = new MevZoneItem();
    private MevDeviceItem mDeviceItem = new MevDeviceItem();

    /**
     * Shared by all requests of this presenter. Each request posts its own Runnable, which acts as
     * the token for removing it.
     */
    private final Handler mConnectionLostHandler = new Handler(Looper.getMainLooper());
    private boolean mIsConnectionLostFired;

    /**
     * A no-op by default that subclasses may replace. A failed request fires connection lost from
     * send whatever this handler does.
     */
    protected Action1<Throwable> onReadError = throwable -> {
    };

    @Override
    protected void onDestroy() {
        // A null token removes every pending lost-link timer, so none fires after destruction.
        mConnectionLostHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected MevDevice getDevice() {
        // Looked up on every call, so the next request picks up a device replaced in the manager.
        return (MevDevice) ACDeviceConnectionManager.getInstance().getDevice();
    }

    public MevSystemSettings getSystemSettings() {
        return mSystemSettings;
    }

    public MevZoneItem getZoneItem() {
        return mZoneItem;
    }

    public MevDeviceItem getDeviceItem() {
        return mDeviceItem;
    }

    /**
     * Reads the settings table; SettingsReadingCompleteEvent follows.
     */
    public void readSystemSettings() {
        sendReadCommand(MevDevice.COMMAND_READ_SYSTEM_SETTINGS, data -> {
            // Decodes into a new settings object before posting, so subscribers calling
            // getSystemSettings see the new values.
            mSystemSettings = parseSystemSettings(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN));
            EventBus.getDefault().post(new SettingsReadingCompleteEvent());
        }, onReadError);
    }

    /**
     * Reads the unit's status (its only zone row); ZoneViewReadingCompleteEvent follows.
     */
    public void readZoneInfo(Context context) {
        if (getDevice() != null) {
            // Row 0 is stored as the ROW_ID parameter on the device before the read command is
            // sent.
            getDevice().setParam(MevDevice.Param.ROW_ID.getName(), 0);
        }
        sendReadCommand(MevDevice.COMMAND_READ_ZONE_INFORMATION, data -> {
            ByteBuffer row = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            MevZoneItem zoneItem = new MevZoneItem();
            zoneItem.setFanSpeed(row.get(ZONE_FAN_SPEED));
            zoneItem.setFanState(row.get(ZONE_FAN_STATE));
            zoneItem.setTemperatureValue(row.getFloat(ZONE_TEMPERATURE));
            zoneItem.setHumidityValue(row.getFloat(ZONE_HUMIDITY));
            // CO2 arrives as a float and is truncated toward zero: 612.9 becomes 612.
            zoneItem.setCo2Value((int) row.getFloat(ZONE_CO2));
            zoneItem.setDeviceStatus(row.getInt(ZONE_DEVICE_STATUS));
            zoneItem.setFanSpeedRPM(row.getInt(ZONE_FAN_SPEED_RPM));
            // Assigned only after every field has decoded, so a reply too short for the offsets
            // leaves the previous item in place.
            mZoneItem = zoneItem;
            EventBus.getDefault().post(new ZoneViewReadingCompleteEvent());
        }, onReadError);
    }

    /**
     * Reads the unit's device row (firmware version, status); DeviceReadingCompleteEvent follows.
     */
    public void readDeviceInfo(Context context) {
        if (getDevice() != null) {
            getDevice().setParam(MevDevice.Param.ROW_ID.getName(), 0);
        }
        sendReadCommand(MevDevice.COMMAND_READ_DEVICE_INFORMATION, data -> {
            ByteBuffer row = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            MevDeviceItem deviceItem = new MevDeviceItem();
            deviceItem.setDeviceStatus(row.getInt(DEVICE_STATUS));
            deviceItem.setFwVersion(row.getInt(DEVICE_FW_VERSION));
            deviceItem.setTemperatureValue(row.getFloat(DEVICE_TEMPERATURE));
            deviceItem.setHumidityValue(row.getFloat(DEVICE_HUMIDITY));
            // As with the zone row, the held item changes only after a full decode.
            mDeviceItem = deviceItem;
            EventBus.getDefault().post(new DeviceReadingCompleteEvent());
        }, onReadError);
    }

    /**
     * Every read is absolute at the field's ordinal slot, so the order of the setters does not
     * matter.
     */
    private static MevSystemSettings parseSystemSettings(ByteBuffer table) {
        MevSystemSettings settings = new MevSystemSettings();
        settings.setFanSpeed1(field(table, SystemSettingsFields.FAN_SPEED_1));
        settings.setFanSpeed2(field(table, SystemSettingsFields.FAN_SPEED_2));
        settings.setFanSpeed3(field(table, SystemSettingsFields.FAN_SPEED_3));
        settings.setFanSpeed4(field(table, SystemSettingsFields.FAN_SPEED_4));
        settings.setCo2BoostThreshold(field(table, SystemSettingsFields.CO2_BOOST_THR));
        settings.setCo2PurgeThreshold(field(table, SystemSettingsFields.CO2_PURGE_THR));
        settings.setHumidity(field(table, SystemSettingsFields.HUMIDITY_THRESHOLD));
        // Either enable flag is true for any nonzero value.
        settings.setAmbientResponseEnabled(field(table, SystemSettingsFields.AMBIENT_RESPONSE_ENABLE) != 0);
        settings.setRapidResponseEnabled(field(table, SystemSettingsFields.RAPID_RESPONSE_ENABLE) != 0);
        settings.setLowTemperatureThreshold(field(table, SystemSettingsFields.LOW_TEMP_THR));
        settings.setHighTemperatureThreshold(field(table, SystemSettingsFields.HIGH_TEMP_THR));
        settings.setLowThrAction(field(table, SystemSettingsFields.LOW_THR_ACTION));
        settings.setHighThrAction(field(table, SystemSettingsFields.HIGH_THR_ACTION));
        settings.setLs1Action(field(table, SystemSettingsFields.LS_1_ACTION));
        settings.setLs2Action(field(table, SystemSettingsFields.LS_2_ACTION));
        settings.setLs3Action(field(table, SystemSettingsFields.LS_3_ACTION));
        settings.setAnInp1LowThrValue(field(table, SystemSettingsFields.ANA_INP_1_LOW_THR_VALUE));
        settings.setAnInp1HighThrValue(field(table, SystemSettingsFields.ANA_INP_1_HIGH_THR_VALUE));
        settings.setAnInp1LowThrAction(field(table, SystemSettingsFields.ANA_INP_1_LOW_THR_ACTION));
        settings.setAnInp1HighThrAction(field(table, SystemSettingsFields.ANA_INP_1_HIGH_THR_ACTION));
        settings.setAnInp2LowThrValue(field(table, SystemSettingsFields.ANA_INP_2_LOW_THR_VALUE));
        settings.setAnInp2HighThrValue(field(table, SystemSettingsFields.ANA_INP_2_HIGH_THR_VALUE));
        settings.setAnInp2LowThrAction(field(table, SystemSettingsFields.ANA_INP_2_LOW_THR_ACTION));
        settings.setAnInp2HighThrAction(field(table, SystemSettingsFields.ANA_INP_2_HIGH_THR_ACTION));
        settings.setDigitalInput1(field(table, SystemSettingsFields.DIGITAL_INPUT_1));
        settings.setDigitalInput2(field(table, SystemSettingsFields.DIGITAL_INPUT_2));
        return settings;
    }

    private static int field(ByteBuffer table, SystemSettingsFields field) {
        // Each field is a 4-byte slot at 4 times its ordinal. CO2_BOOST_THR (ordinal 4) is bytes
        // 16 to 19 and DIGITAL_INPUT_2 (ordinal 25) is bytes 100 to 103, so the table needs 104
        // bytes.
        return table.getInt(4 * field.ordinal());
    }

    public void disconnect() {
        MevDevice device = getDevice();
        if (device != null) {
            // The result and the error are both ignored, and this request arms no lost-link timer.
            device.disconnect()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                    }, error -> {
                    });
        }
    }

    protected void sendReadCommand(String commandKey, Action1<byte[]> onSuccess, Action1<Throwable> onError) {
        MevDevice device = getDevice();
        if (device != null) {
            // The raw reply bytes go to onSuccess, which decodes them.
            send(device, device.readParam(commandKey), onSuccess, onError);
        }
    }

    protected void sendUpdateCommand(String commandKey, Action1<Throwable> onError) {
        // The reply is discarded, but the timer and the error path of send still apply.
        sendUpdateCommandWithResponse(commandKey, nothing -> {
        }, onError);
    }

    protected void sendUpdateCommandWithResponse(String commandKey, Action1<Void> onSuccess, Action1<Throwable> onError) {
        MevDevice device = getDevice();
        if (device != null) {
            // Callers store the values the command carries with setParam beforehand, as
            // MevHomeScreenPresenter does.
            send(device, device.updateParam(commandKey), onSuccess, onError);
        }
    }

    /**
     * Connects first when the device is not connected. The lost-link timer runs from the send until
     * the answer; an error stops it and reports the lost link at once.
     */
    private <T> void send(MevDevice device, Observable<T> command, Action1<T> onSuccess, Action1<Throwable> onError) {
        // A new Runnable per request, so removing it cancels only this request's timer and leaves
        // overlapping requests armed.
        Runnable requestTimeout = this::fireConnectionLost;
        mConnectionLostHandler.postDelayed(requestTimeout, CONNECTION_LOST_TIMEOUT_MILLISECONDS);
        // The timer was posted before this line, so connect time counts toward the 7 seconds.
        Observable<T> request = device.isConnected() ? command : device.connect().flatMap(connected -> command);
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A reply that arrives after the timeout still reaches onSuccess, after the
                    // lost-link event was already posted.
                    mConnectionLostHandler.removeCallbacks(requestTimeout);
                    onSuccess.call(result);
                }, error -> {
                    mConnectionLostHandler.removeCallbacks(requestTimeout);
                    onError.call(error);
                    // Runs after onError, so the caller's handler sees the error before the event
                    // is posted.
                    fireConnectionLost();
                });
    }

    /**
     * Posts ConnectionLostEvent once per presenter, so racing failures show one dialog.
     */
    protected void fireConnectionLost() {
        if (!mIsConnectionLostFired) {
            mIsConnectionLostFired = true;
            EventBus.getDefault().post(new ConnectionLostEvent());
        }
    }
}
