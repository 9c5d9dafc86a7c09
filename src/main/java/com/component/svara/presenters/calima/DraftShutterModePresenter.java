/*
 * Receives the screen's user actions as EventBus messages, turns each into parameter writes on the
 * device held by ACDeviceConnectionManager, and reads that same device to fill the screen and a
 * live status label. onTakeView must find a connected device first: it records the unit and device
 * id, treats any connection-state signal as a lost link, fills the view once and starts polling,
 * and onDropView stops polling and disconnects. Every device write is one or more set calls
 * followed by program, and every write error goes to onError. The test flag is shared between
 * boost and live-test handling.
 */
package com.component.svara.presenters.calima;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.component.svara.R;
import com.component.svara.SvaraConstants;
import com.component.svara.activities.calima.DraftShutterModeActivity;
import com.component.svara.events.AutomaticCyclesCheckedEvent;
import com.component.svara.events.BoostEvent;
import com.component.svara.events.ChangeNameClickedEvent;
import com.component.svara.events.DelayedStartChangedEvent;
import com.component.svara.events.FanSpeedEvent;
import com.component.svara.events.FanSpeedItemClicked;
import com.component.svara.events.HumiditySensitivityChangedEvent;
import com.component.svara.events.LevelSelectedEvent;
import com.component.svara.events.OptionsClickedEvent;
import com.component.svara.events.PresenceSensitivityChangedEvent;
import com.component.svara.events.RunningTimeChangedEvent;
import com.component.svara.events.SelectedUnitChangedEvent;
import com.component.svara.events.SilentHoursCheckedEvent;
import com.component.svara.events.TestEvent;
import com.component.svara.events.TimeFromSelectedEvent;
import com.component.svara.events.TimeToSelectedEvent;
import com.component.svara.utils.FanSpeedUtils;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.BaseDevice;
import com.selvitia.wrapper.acdeviceconnection.device.CalimaDevice;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Presenter for the draft-shutter screen: boost with its countdown, the sensed presence and sensed
 * humidity fan speeds with their options, silent hours and automatic cycles. Each change the view
 * posts is staged on the connected Calima and programmed at once; while the view is attached the
 * current trigger is read every 2 seconds.
 */
public class DraftShutterModePresenter extends CalimaBasePresenter<DraftShutterModeActivity> {

    private static final String TAG = "DraftShutterModePresenter";

    /**
     * Ticks of the 2-second trigger poll; it stays null when onTakeView finds no device, which is
     * why stopCurrentTriggerPolling checks it.
     */
    private Subscription mCurrentTriggerSubscription;
    /**
     * Device id captured in onTakeView; the unit store write uses it.
     */
    private String mActiveDeviceId;
    /**
     * Display unit for fan speeds: showCurrentTrigger prints 0 as percent, 1 as rpm and 2 as l/s;
     * it is -1 when the intent has no unit extra, and then no speed is printed.
     */
    private int mUnit;
    /**
     * Unit last written to the store, compared with mUnit to skip writes that would change
     * nothing.
     */
    private int mPreviousUnit;
    /**
     * Set by a live test, so that ending the test stops only a boost the test started.
     */
    private boolean mTestEventHasBeenActivated = false;

    /**
     * Callback for writes that need no follow-up on screen; it only logs.
     */
    private final Action1<Void> onSuccess = aVoid -> Log.d(TAG, "Wrote values to fan");

    /**
     * A failed write or a lost link ends the session.
     */
    private final Action1<Throwable> onError = throwable -> {
        // Polling stops first so no further trigger reads are started after a failure.
        stopCurrentTriggerPolling();
        // A late write can fail after the view detached, so the view is checked before use.
        if (getView() != null) {
            getView().connectionLost();
        }
    };

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        mShouldUseEventBus = true;
        mEventContext = this;
    }

    @Override
    protected void onTakeView(DraftShutterModeActivity view) {
        super.onTakeView(view);
        activeView = view;
        // Reset so a test flag left from an earlier view cannot make a later TestEvent stop a
        // boost.
        mTestEventHasBeenActivated = false;
        // mPreviousUnit starts equal to the intent's unit, so SelectedUnitChangedEvent writes to
        // the store only on a real change.
        mUnit = view.getIntent().getIntExtra("unit", -1);
        mPreviousUnit = mUnit;

        BaseDevice device = ACDeviceConnectionManager.getInstance().getDevice();
        // Without a device nothing is read or polled; the view is told at once and the method
        // returns.
        if (device == null) {
            view.connectionLost();
            return;
        }
        mActiveDeviceId = device.getDeviceId();
        // Any emission or error from the connection-state stream counts as a lost link: the
        // success branch calls onError with null, and onError never looks at its argument.
        device.connectionState().observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> onError.call(null), onError);

        // The screen is filled once from the device's current values before the first poll tick
        // updates the trigger label.
        refreshDataFromDeviceAndSet();
        startCurrentTriggerPolling();
    }

    @Override
    protected void onDropView() {
        super.onDropView();
        // Polling stops before disconnect so no tick reaches for the device once the view is gone.
        stopCurrentTriggerPolling();
        disconnect();
    }

    /**
     * onTakeView calls this only after it has found a device; every value the screen shows is read
     * here and passed to the view in one call.
     */
    private void refreshDataFromDeviceAndSet() {
        BaseDevice device = ACDeviceConnectionManager.getInstance().getDevice();

        // Flags are bytes on the device, so any nonzero value counts as on; the silent hours
        // bounds are read as whole hours only.
        boolean boostActive = device.getParam(CalimaDevice.Param.BOOST_ACTIVE.getName(), Byte.class) != 0;
        int boostCountdown = device.getParam(CalimaDevice.Param.BOOST_TIME_REMAINING.getName(), Short.class);
        boolean silentHoursActive = device.getParam(CalimaDevice.Param.NIGHT_MODE_ACTIVE.getName(), Byte.class) != 0;
        int silentHoursFrom = device.getParam(CalimaDevice.Param.NIGHT_MODE_START_HOUR.getName(), Byte.class);
        int silentHoursTo = device.getParam(CalimaDevice.Param.NIGHT_MODE_END_HOUR.getName(), Byte.class);
        // Automatic cycles are stored as level + 1, 0 meaning off (see levelSelected).
        int cycles = device.getParam(CalimaDevice.Param.AUTOMATIC_CYCLES.getName(), Integer.class);
        // LOW, MEDIUM and HIGH hold the basic, sensed presence and sensed humidity speeds; the
        // handlers below write MEDIUM for presence and HIGH for humidity.
        int basicFanSpeed = device.getParam(CalimaDevice.Param.FAN_SPEED_LOW.getName(), Short.class);
        int presenceFanSpeed = device.getParam(CalimaDevice.Param.FAN_SPEED_MEDIUM.getName(), Short.class);
        int humidityFanSpeed = device.getParam(CalimaDevice.Param.FAN_SPEED_HIGH.getName(), Short.class);

        // The title is the name stored on the fan, the param setFanDescription writes; the screen
        // then gets cycles != 0 as the checkbox and cycles - 1 as the level, so a stored 3 shows
        // checked at level 2 and a stored 0 shows unchecked at level 0.
        getView().setToolBarTitle(device.getParam(CalimaDevice.Param.FAN_DESCRIPTION.getName(), String.class));
        // The fan speed bands: basic 975-1675, presence 1675-2100, humidity 2100-2400.
        getView().showDraftShutterMode(boostActive, boostCountdown, silentHoursActive, cycles != 0,
                silentHoursFrom, silentHoursTo, cycles != 0 ? cycles - 1 : 0,
                basicFanSpeed, presenceFanSpeed, humidityFanSpeed, mUnit,
                SvaraConstants.BASIC_VENTILATION_LOWEST_FAN_SPEED, SvaraConstants.BASIC_VENTILATION_HIGHEST_FAN_SPEED,
                SvaraConstants.SENSED_PRESENCE_VENTILATION_LOWEST_FAN_SPEED, SvaraConstants.SENSED_PRESENCE_VENTILATION_HIGHEST_FAN_SPEED,
                SvaraConstants.SENSED_HUMIDITY_VENTILATION_LOWEST_FAN_SPEED, SvaraConstants.SENSED_HUMIDITY_VENTILATION_HIGHEST_FAN_SPEED);
    }

    /**
     * Writes the params set on the device; the work subscribes on the io scheduler and callbacks
     * run on the main thread, so onWritten and onError may touch the view, and every failure goes
     * to onError.
     */
    private void program(Action1<Void> onWritten) {
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onWritten, onError);
    }

    /**
     * Sets one param by its name; every caller here follows one or more set calls with program().
     */
    private void set(CalimaDevice.Param param, Object value) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(param.getName(), value);
    }

    @Subscribe
    public void onEvent(BoostEvent event) {
        if (event.getActive()) {
            startBoost();
        } else {
            stopBoost();
        }
    }

    /**
     * A boost is refused inside the silent hours; otherwise it runs at 2400 rpm for 900 s.
     */
    private void startBoost() {
        BaseDevice device = ACDeviceConnectionManager.getInstance().getDevice();
        // Unlike showCurrentTrigger, this check uses the stored start and end minutes as well as
        // the hours.
        boolean blocked = shouldBoostBeBlockedByNightTime(
                device.getParam(CalimaDevice.Param.NIGHT_MODE_ACTIVE.getName(), Byte.class) == 1,
                device.getParam(CalimaDevice.Param.NIGHT_MODE_START_HOUR.getName(), Byte.class),
                device.getParam(CalimaDevice.Param.NIGHT_MODE_START_MINUTE.getName(), Byte.class),
                device.getParam(CalimaDevice.Param.NIGHT_MODE_END_HOUR.getName(), Byte.class),
                device.getParam(CalimaDevice.Param.NIGHT_MODE_END_MINUTE.getName(), Byte.class));
        if (blocked) {
            // The toggle is unchecked again so it matches the refused boost.
            getView().unCheckBoostButton();
            Toast.makeText(getView(), R.string.boost_denied, Toast.LENGTH_SHORT).show();
            return;
        }
        getView().showBoostAnimation();
        // A user boost clears the test flag, so a live test ending later does not stop this boost.
        mTestEventHasBeenActivated = false;
        writeBoost(1, SvaraConstants.HIGHEST_FAN_SPEED, 900);
    }

    private void stopBoost() {
        if (getView() != null) {
            getView().hideBoostAnimation();
            getView().unCheckBoostButton();
        }
        // The view check lets a stop go ahead when no view is attached; all three boost params are
        // still written as zero.
        writeBoost(0, 0, 0);
    }

    /**
     * The three boost params are set and then written together by one program call; active is
     * narrowed to a byte, fanSpeed and seconds to shorts.
     */
    private void writeBoost(int active, int fanSpeed, int seconds) {
        set(CalimaDevice.Param.BOOST_ACTIVE, (byte) active);
        set(CalimaDevice.Param.BOOST_FAN_SPEED, (short) fanSpeed);
        set(CalimaDevice.Param.BOOST_TIME_REMAINING, (short) seconds);
        program(onSuccess);
    }

    /**
     * The fan speed screen runs the fan at the chosen speed while it is open.
     */
    @Subscribe
    public void onEvent(TestEvent event) {
        // A test runs as a 900 s boost at the chosen speed, without the boost animation or toggle.
        if (event.getActive()) {
            mTestEventHasBeenActivated = true;
            writeBoost(1, event.getFanSpeed(), 900);
        } else if (mTestEventHasBeenActivated) {
            // A stop ends only a boost started here for a test; if the user started a boost since,
            // the flag is already false and nothing happens.
            mTestEventHasBeenActivated = false;
            stopBoost();
        }
    }

    @Subscribe
    public void onEvent(FanSpeedItemClicked event) {
        BaseDevice device = ACDeviceConnectionManager.getInstance().getDevice();
        // Only the two sensed types are handled; any other SENSOR_TYPE falls through and opens
        // nothing. The screen gets the current stored speed and that sensor's band.
        switch (event.getSensorType()) {
            case SENSED_PRESENCE:
                getView().showFanSpeedView(event.getSensorType(),
                        device.getParam(CalimaDevice.Param.FAN_SPEED_MEDIUM.getName(), Short.class), mUnit,
                        SvaraConstants.SENSED_PRESENCE_VENTILATION_LOWEST_FAN_SPEED, SvaraConstants.SENSED_PRESENCE_VENTILATION_HIGHEST_FAN_SPEED);
                break;
            case SENSED_HUMIDITY:
                getView().showFanSpeedView(event.getSensorType(),
                        device.getParam(CalimaDevice.Param.FAN_SPEED_HIGH.getName(), Short.class), mUnit,
                        SvaraConstants.SENSED_HUMIDITY_VENTILATION_LOWEST_FAN_SPEED, SvaraConstants.SENSED_HUMIDITY_VENTILATION_HIGHEST_FAN_SPEED);
                break;
        }
    }

    @Subscribe
    public void onEvent(FanSpeedEvent event) {
        // The view is updated right after program() is called, without waiting for the write; a
        // failed write still ends the session through onError.
        switch (event.getSensorType()) {
            case SENSED_PRESENCE:
                set(CalimaDevice.Param.FAN_SPEED_MEDIUM, (short) event.getFanSpeed());
                program(onSuccess);
                getView().getDraftShutterModeView().sensedPresenceFanSpeedChanged(event.getFanSpeed());
                break;
            case SENSED_HUMIDITY:
                set(CalimaDevice.Param.FAN_SPEED_HIGH, (short) event.getFanSpeed());
                program(onSuccess);
                getView().getDraftShutterModeView().sensedHumidityFanSpeedChanged(event.getFanSpeed());
                break;
        }
    }

    @Subscribe
    public void onEvent(OptionsClickedEvent event) {
        BaseDevice device = ACDeviceConnectionManager.getInstance().getDevice();
        switch (event.getSensorType()) {
            case SENSED_PRESENCE:
                // Active flag and level are read separately; with active 0 and a stored level 4
                // the view shows 0.
                byte presenceActive = device.getParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName(), Byte.class);
                byte presenceSensitivity = device.getParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_SENSITIVITY.getName(), Byte.class);
                // An inactive sensor shows as sensitivity 0, "no detection".
                getView().showSensedPresenceOptionsView(presenceActive == 1 ? presenceSensitivity : 0,
                        device.getParam(CalimaDevice.Param.TIME_FUNCTIONS_RUNNING_TIME.getName(), Byte.class),
                        device.getParam(CalimaDevice.Param.TIME_FUNCTIONS_DELAYED_START.getName(), Byte.class));
                break;
            case SENSED_HUMIDITY:
                byte humidityActive = device.getParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName(), Byte.class);
                byte humiditySensitivity = device.getParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName(), Byte.class);
                getView().showSensedHumidityOptionsView(humidityActive == 1 ? humiditySensitivity : 0);
                break;
        }
    }

    /**
     * Sensitivity 0 switches the sensor off and keeps its stored level.
     */
    @Subscribe
    public void onEvent(PresenceSensitivityChangedEvent event) {
        set(CalimaDevice.Param.SENSITIVITY_PRESENCE_ACTIVE, (byte) (event.getSensitivity() == 0 ? 0 : 1));
        // Example: sensitivity 3 writes active 1 and level 3; sensitivity 0 writes active 0 and
        // leaves the level as it was.
        if (event.getSensitivity() != 0) {
            set(CalimaDevice.Param.SENSITIVITY_PRESENCE_SENSITIVITY, (byte) event.getSensitivity());
        }
        program(onSuccess);
    }

    @Subscribe
    public void onEvent(HumiditySensitivityChangedEvent event) {
        set(CalimaDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE, (byte) (event.getSensitivity() == 0 ? 0 : 1));
        // Same rule as presence: active is 1 for any nonzero level, and only a nonzero level is
        // written.
        if (event.getSensitivity() != 0) {
            set(CalimaDevice.Param.SENSITIVITY_HUMIDITY_SENSITIVITY, (byte) event.getSensitivity());
        }
        program(onSuccess);
    }

    @Subscribe
    public void onEvent(RunningTimeChangedEvent event) {
        set(CalimaDevice.Param.TIME_FUNCTIONS_RUNNING_TIME, (byte) event.getRunningTime());
        program(onSuccess);
    }

    @Subscribe
    public void onEvent(DelayedStartChangedEvent event) {
        set(CalimaDevice.Param.TIME_FUNCTIONS_DELAYED_START, (byte) event.getDelayedStart());
        program(onSuccess);
    }

    @Subscribe
    public void onEvent(SilentHoursCheckedEvent event) {
        set(CalimaDevice.Param.NIGHT_MODE_ACTIVE, (byte) (event.getChecked() ? 1 : 0));
        program(onSuccess);
    }

    /**
     * Only whole hours are offered, so the minutes are written as 0.
     */
    @Subscribe
    public void onEvent(TimeFromSelectedEvent event) {
        set(CalimaDevice.Param.NIGHT_MODE_START_HOUR, (byte) event.getSelection());
        set(CalimaDevice.Param.NIGHT_MODE_START_MINUTE, (byte) 0);
        // The spinner position is written as the hour itself, so position 0 must mean hour 0; hour
        // and minute go out in one program call.
        program(onSuccess);
    }

    @Subscribe
    public void onEvent(TimeToSelectedEvent event) {
        set(CalimaDevice.Param.NIGHT_MODE_END_HOUR, (byte) event.getSelection());
        set(CalimaDevice.Param.NIGHT_MODE_END_MINUTE, (byte) 0);
        // End hour follows the same position-as-hour rule, with minute 0.
        program(onSuccess);
    }

    /**
     * Switching cycles on stores level 0 (written as 1); off writes 0.
     */
    @Subscribe
    public void onEvent(AutomaticCyclesCheckedEvent event) {
        set(CalimaDevice.Param.AUTOMATIC_CYCLES, event.getChecked() ? 1 : 0);
        program(onSuccess);
    }

    @Subscribe
    public void onEvent(LevelSelectedEvent event) {
        set(CalimaDevice.Param.AUTOMATIC_CYCLES, event.getSelection() + 1);
        // Example: selection 2 writes 3, which refreshDataFromDeviceAndSet shows as level 2;
        // selection 0 writes 1, the same value that switching cycles on writes.
        program(onSuccess);
    }

    @Subscribe
    public void onEvent(SelectedUnitChangedEvent event) {
        // The view follows every unit event, but the store is written only when the unit differs
        // from the one last written.
        mUnit = event.getUnit();
        if (getView() != null) {
            getView().setUnit(mUnit);
        }
        if (mUnit != mPreviousUnit) {
            // unitWriter is an inherited field; each change creates a new WriteUnitDataToStore for
            // the device id captured in onTakeView and executes it.
            unitWriter = new WriteUnitDataToStore(VolutionBusinessModule.getInstance().getContext(), mActiveDeviceId, mUnit);
            unitWriter.execute();
            // Updated right after the write starts, so repeating the same unit starts no second
            // write.
            mPreviousUnit = mUnit;
        }
    }

    @Subscribe
    public void onEvent(ChangeNameClickedEvent event) {
        if (getView() != null) {
            getView().showChangeNameView();
        }
    }

    /**
     * The stored name changes at once; the title follows once the fan has taken the name.
     */
    public void setFanDescription(final String name) {
        // With no view nothing happens at all: neither the stored name nor the fan is changed.
        if (getView() != null) {
            SvaraDatabaseStorage storage = SvaraDatabaseStorage.getInstance(getView());
            // The database name changes before the fan write is tried, so a failed write leaves
            // the new name stored while onError reports the connection lost.
            storage.updateDisplayName(storage.getActiveDeviceId(), name);
            set(CalimaDevice.Param.FAN_DESCRIPTION, name);
            // The title changes only after a successful write; the view is checked again because
            // the write finishes later.
            program(aVoid -> {
                if (getView() != null) {
                    getView().setToolBarTitle(name);
                }
            });
        }
    }

    private void startCurrentTriggerPolling() {
        // timer(0, 2, SECONDS) ticks at once and then every 2 seconds; each tick asks the device
        // to refresh the current-trigger param and redraws the label when that succeeds.
        mCurrentTriggerSubscription = Observable.timer(0, 2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> ACDeviceConnectionManager.getInstance().getDevice()
                        .updateParam(CalimaDevice.Param.SENSOR_DATA_CURRENT_TRIGGER.getName())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aVoid -> showCurrentTrigger(), throwable -> {
                            // A failed read keeps the last label until the next tick.
                        }));
    }

    private void stopCurrentTriggerPolling() {
        // Null until polling has started, as when onTakeView found no device.
        if (mCurrentTriggerSubscription != null) {
            mCurrentTriggerSubscription.unsubscribe();
        }
    }

    /**
     * Silent hours come first, then boost (bit 4), then the trigger in the low two bits: 2 sensed
     * presence, 3 sensed humidity. The speed that goes with it follows in the selected unit.
     */
    private void showCurrentTrigger() {
        // A refresh can finish after the view detaches; then nothing is drawn.
        if (getView() == null) {
            return;
        }
        BaseDevice device = ACDeviceConnectionManager.getInstance().getDevice();
        byte trigger = device.getParam(CalimaDevice.Param.SENSOR_DATA_CURRENT_TRIGGER.getName(), Byte.class);
        int fanSpeed = device.getParam(CalimaDevice.Param.SENSOR_DATA_FAN_SPEED.getName(), Short.class);
        StringBuilder text = new StringBuilder();
        // Here both bounds use minute 0, unlike startBoost; during silent hours the label shows
        // the silent-mode text with the speed the sensor reported.
        if (shouldBoostBeBlockedByNightTime(device.getParam(CalimaDevice.Param.NIGHT_MODE_ACTIVE.getName(), Byte.class) == 1,
                device.getParam(CalimaDevice.Param.NIGHT_MODE_START_HOUR.getName(), Byte.class), 0,
                device.getParam(CalimaDevice.Param.NIGHT_MODE_END_HOUR.getName(), Byte.class), 0)) {
            text.append(getView().getString(R.string.current_trigger_silent_mode));
        } else if (((trigger >> 4) & 1) == 1) {
            fanSpeed = SvaraConstants.HIGHEST_FAN_SPEED;
            text.append(getView().getString(R.string.current_trigger_boosting));
        } else if ((trigger & 0x3) == 2) {
            fanSpeed = device.getParam(CalimaDevice.Param.FAN_SPEED_MEDIUM.getName(), Short.class);
            text.append(getView().getString(R.string.current_trigger_sensed_presence));
        } else if ((trigger & 0x3) == 3) {
            fanSpeed = device.getParam(CalimaDevice.Param.FAN_SPEED_HIGH.getName(), Short.class);
            text.append(getView().getString(R.string.current_trigger_sensed_humidity));
        }
        // When no branch matched (low bits 0 or 1) the text holds only the reported speed. Unit 0
        // gives percent (1200 rpm gives 50%), 1 rpm, 2 l/s; any other value, such as -1, appends
        // nothing.
        switch (mUnit) {
            case 0:
                text.append(' ').append(getView().getString(R.string.fan_speed_basic_unit_header))
                        .append(' ').append(FanSpeedUtils.convertToPercent(fanSpeed)).append('%');
                break;
            case 1:
                text.append(' ').append(fanSpeed).append(' ').append(getView().getString(R.string.rpm));
                break;
            case 2:
                text.append(' ').append(FanSpeedUtils.convertToLPS(fanSpeed)).append(' ').append(getView().getString(R.string.ls));
                break;
        }
        getView().setCurrentTrigger(text.toString());
    }
}
