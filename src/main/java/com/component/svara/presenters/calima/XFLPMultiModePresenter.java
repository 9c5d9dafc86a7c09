/*
 * Drives the multi-mode settings screen of a connected XFLP fan. It reads the device's parameters
 * into the view, turns view events from the event bus into parameter writes, and polls the fan's
 * current speed. onTakeView takes the unit from the launching intent and reports connectionLost
 * when no device is connected. Otherwise it treats any emission or error on the connection-state
 * stream as a lost connection, fills the screen once and then starts a two-second poll. Most
 * handlers call setParam and then programParams, subscribed on the io scheduler, observed on the
 * main thread and reported to the shared onSuccess and onError callbacks; onDropView stops the
 * poll and disconnects.
 */
package com.component.svara.presenters.calima;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.component.svara.R;
import com.component.svara.SvaraConstants;
import com.component.svara.activities.calima.XFLPMultiModeActivity;
import com.component.svara.events.AddToBackStackEvent;
import com.component.svara.events.AutomaticCyclesCheckedEvent;
import com.component.svara.events.BasicVentilationWeekDaysChecked;
import com.component.svara.events.BasicVentilationWeekEndsChecked;
import com.component.svara.events.BoostEvent;
import com.component.svara.events.ChangeNameClickedEvent;
import com.component.svara.events.DelayedStartChangedEvent;
import com.component.svara.events.FanSpeedEvent;
import com.component.svara.events.FanSpeedItemClicked;
import com.component.svara.events.HumiditySensitivityChangedEvent;
import com.component.svara.events.LevelSelectedEvent;
import com.component.svara.events.OptionsClickedEvent;
import com.component.svara.events.PresenceSensitivityChangedEvent;
import com.component.svara.events.ResetEvent;
import com.component.svara.events.ResetValuesEvent;
import com.component.svara.events.RunningTimeChangedEvent;
import com.component.svara.events.SelectedUnitChangedEvent;
import com.component.svara.events.SensorCheckedEvent;
import com.component.svara.events.SilentHoursCheckedEvent;
import com.component.svara.events.TestEvent;
import com.component.svara.events.TimeFromSelectedEvent;
import com.component.svara.events.TimeToSelectedEvent;
import com.component.svara.views.FanSpeedView;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.BaseDevice;
import com.selvitia.wrapper.acdeviceconnection.device.XFLPDevice;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class XFLPMultiModePresenter extends CalimaBasePresenter<XFLPMultiModeActivity>{

    private final static String TAG = "XFLPMultiModePresenter";

    /**
     * Shared success callback for most writes. It only logs, so a completed write changes nothing
     * on screen by itself.
     */
    protected Action1 onSuccess = new Action1() {
        @Override
        public void call(Object action) {
            Log.d("Write", "Wrote values to fan");
        }
    };

    /**
     * Shared failure callback for the writes that use it. It prints the throwable and, when a view
     * is attached, reports a lost connection, so a failed programParams on these paths ends in
     * connectionLost. The cast to Throwable is needed because the raw Action1 receives Object.
     */
    protected Action1 onError = new Action1() {
        @Override
        public void call(Object throwable) {
            ((Throwable) throwable).printStackTrace();
            if (getView() != null) getView().connectionLost();
        }
    };

    /**
     * Success callback used only by basicVentilationFanSpeedChanged. After the write completes it
     * reads FAN_SPEED_LOW back from the device and passes that value, not the requested one, to
     * the multi-mode view. Both the view and its multi-mode view are checked because either may be
     * gone when the write finishes.
     */
    protected Action1 wroteBasicSuccess = new Action1() {
        @Override
        public void call(Object action) {

            if (getView() != null && getView().getMultiModeView() != null) {
                short basicSpeed = ACDeviceConnectionManager.getInstance().getDevice().getParam(XFLPDevice.Param.FAN_SPEED_LOW.getName(), Short.class);
                getView().getMultiModeView().basicVentilationFanSpeedChanged(basicSpeed);
            }
        }
    };

    /**
     * Device id captured in onTakeView and used by selectedUnitChanged as the key for storing the
     * unit. It is not updated when onTakeView returns early for lack of a device.
     */
    private String mActiveDeviceId;
    /**
     * Handle of the two-second poll, kept so stopCurrentTriggerPolling can end it on drop or when
     * the connection-state stream signals.
     */
    private Subscription mCurrentTriggerSubscription;
    /**
     * Unit currently chosen, passed to showMultiMode and showFanSpeedView; it starts from the
     * intent extra "unit" and is 0 when that extra is absent.
     */
    private int mUnit;
    private int mPreviousUnit;
    /**
     * True only while a boost started by a TestEvent may be stopped by a later inactive TestEvent.
     * onTakeView and the boost-button path startBoost() clear it, so a test release never cancels
     * a boost started from the boost button or carried over from an earlier view.
     */
    private boolean mTestEventHasBeenActivated = false;


    /**
     * Sets the inherited flags that opt this presenter into the event bus with itself as event
     * context, before any view is taken.
     */
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        mShouldUseEventBus = true;
        mEventContext = this;
    }

    @Override
    @Subscribe
    public void onTakeView(XFLPMultiModeActivity activity) {
        super.onTakeView(activity);
        // Kept in activeView so resetValues and resetProduct can finish this activity from their
        // completion callbacks.
        activeView = activity;
        // A newly taken view starts with no test boost that a TestEvent release could stop.
        mTestEventHasBeenActivated = false;
        mUnit = getView().getIntent().getIntExtra("unit", 0);
        // selectedUnitChanged compares against this unit, then against the last unit it stored. It
        // saves to the store only when the new unit differs from that one.
        mPreviousUnit = mUnit;

        // Without a manager or a connected device nothing below can read or write parameters. The
        // view is told the connection is lost, and no state subscription or poll is started.
        if (ACDeviceConnectionManager.getInstance() == null || ACDeviceConnectionManager.getInstance().getDevice() == null) {

            if (getView() != null) getView().connectionLost();
            return;
        }

        // Remember connected deviceID
        mActiveDeviceId = ACDeviceConnectionManager.getInstance().getDevice().getDeviceId();

        // The onNext callback does not inspect what was emitted, so any value on the
        // connection-state stream, not only a disconnect, stops the poll and reports
        // connectionLost, exactly as an error on the stream does.
        ACDeviceConnectionManager.getInstance().getDevice().connectionState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        stopCurrentTriggerPolling();
                        if (getView() != null)
                            getView().connectionLost();

                    }}, new Action1() {
                    @Override
                    public void call(Object o) {
                        stopCurrentTriggerPolling();
                        if (getView() != null)
                            getView().connectionLost();

                    }});

        // Fills the screen once before polling starts. Nothing in this class calls it again, so
        // later edits update the view piece by piece.
        refreshDataFromDeviceAndSet();
        // A failure while starting the poll is printed and swallowed, so onTakeView still
        // completes with the screen already filled.
        try {
            startCurrentTriggerPolling();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    protected void onDropView() {
        super.onDropView();
        // The poll is stopped before disconnecting, so no further tick asks the device for data
        // after this point.
        stopCurrentTriggerPolling();
        disconnect();
    }

    /**
     * Reads all screen values synchronously through getParam and hands them, together with the
     * fixed fan-speed ranges from SvaraConstants, to showMultiMode in one call. It dereferences
     * the device and the view without checks, so it must run only after onTakeView has confirmed
     * both. A single-byte flag counts as active when it is non-zero, and the sensor switch is on
     * when either the humidity or the presence flag is set.
     */
    void refreshDataFromDeviceAndSet() {
        BaseDevice device = ACDeviceConnectionManager.getInstance().getDevice();

        // BOOST
        boolean boostActive = device.getParam(XFLPDevice.Param.BOOST_ACTIVE.getName(), Byte.class) != (byte) 0;
        short boostTimeRemaining = device.getParam(XFLPDevice.Param.BOOST_TIME_REMAINING.getName(), Short.class);

        // SENSORS
        boolean sensorSwitchActive = device.getParam(XFLPDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName(), Byte.class) != (byte) 0
                || device.getParam(XFLPDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName(), Byte.class) != (byte) 0;

        // NIGHT
        boolean silentHoursActive = device.getParam(XFLPDevice.Param.NIGHT_MODE_ACTIVE.getName(), Byte.class) != (byte) 0;
        // Both this flag and selectedLevel below are read from AUTOMATIC_CYCLES_ACTIVE, the
        // parameter that both levelSelected and automaticCyclesChecked write.
        boolean autoCycleActive = device.getParam(XFLPDevice.Param.AUTOMATIC_CYCLES_ACTIVE.getName(), Byte.class) != (byte) 0;

        // Only the start and end hours are shown. startBoost reads the minute parameters as well,
        // but this class writes them only as 0.
        int from = device.getParam(XFLPDevice.Param.NIGHT_MODE_START_HOUR.getName(), Byte.class);
        int to = device.getParam(XFLPDevice.Param.NIGHT_MODE_END_HOUR.getName(), Byte.class);
        // Example: a stored 3 becomes level 2, the inverse of the level + 1 written by
        // levelSelected, while a stored 0 and a stored 1 both show as level 0.
        int selectedLevel = device.getParam(XFLPDevice.Param.AUTOMATIC_CYCLES_ACTIVE.getName(), Byte.class);

        // Device stores the level one-based, zero means none
        if (selectedLevel != 0)
            selectedLevel -= 1;
        else
            selectedLevel = 0;

        // The basic, presence and humidity speeds shown here come from FAN_SETTING_TRICKLE_SPEED,
        // FAN_SPEED_ABOVE_TEMP and SENSITIVITY_HUMIDITY_SENSITIVITY. The fan speed dialog in
        // fanSpeedItemClicked reads FAN_SPEED_LOW, FAN_SPEED_MEDIUM and FAN_SPEED_HIGH instead.
        int basicFanSpeed = device.getParam(XFLPDevice.Param.FAN_SETTING_TRICKLE_SPEED.getName(), Byte.class);
        int sensedPresenceFanSpeed = device.getParam(XFLPDevice.Param.FAN_SPEED_ABOVE_TEMP.getName(), Byte.class);
        int sensedHumidityFanSpeed = device.getParam(XFLPDevice.Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName(), Byte.class);

        getView().setToolBarTitle("");


        getView().showMultiMode(boostActive, boostTimeRemaining,
                sensorSwitchActive, silentHoursActive, autoCycleActive, from, to, selectedLevel,
                basicFanSpeed, sensedPresenceFanSpeed, sensedHumidityFanSpeed, mUnit,
                SvaraConstants.BASIC_VENTILATION_LOWEST_FAN_SPEED, SvaraConstants.BASIC_VENTILATION_HIGHEST_FAN_SPEED,
                SvaraConstants.SENSED_PRESENCE_VENTILATION_LOWEST_FAN_SPEED, SvaraConstants.SENSED_PRESENCE_VENTILATION_HIGHEST_FAN_SPEED,
                SvaraConstants.SENSED_HUMIDITY_VENTILATION_LOWEST_FAN_SPEED, SvaraConstants.SENSED_HUMIDITY_VENTILATION_HIGHEST_FAN_SPEED);
    }

    @Subscribe
    public void onEvent(AddToBackStackEvent event) {
        getView().addViewWithBackStack(event.getView());
    }

    /**
     * Boost button toggle: turning it on goes through the night-time check in startBoost(), while
     * turning it off stops the boost without any check.
     */
    @Subscribe
    public void onEvent(BoostEvent event) {
        if (event.getActive()) startBoost();
        else stopBoost();
    }

    /**
     * Updates the UI first, then clears the boost flag, boost speed and remaining time together in
     * one programParams write. If that write fails, only connectionLost is reported and the UI
     * stays cleared.
     */
    public void stopBoost() {
        Log.d(TAG, "stopBoost");
        if (getView() != null) {
            getView().hideBoostAnimation();
            getView().unCheckBoostButton();
        }
        ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.BOOST_ACTIVE.getName(), (byte) 0);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.BOOST_FAN_SPEED.getName(), (short) 0);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.BOOST_TIME_REMAINING.getName(), (short) 0);
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    /**
     * Boost at a speed chosen by the caller, used for TestEvent. Unlike startBoost() it skips the
     * night-time check and shows no animation; it writes the speed narrowed to a short and 900 as
     * the remaining time.
     */
    private void startBoost(int fanSpeed) {
        Log.d(TAG, "startBoost: " + fanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.BOOST_ACTIVE.getName(), (byte) 1);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.BOOST_FAN_SPEED.getName(), (short) fanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.BOOST_TIME_REMAINING.getName(), (short) 900);
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);

    }

    /**
     * Boost from the boost button. It reads night mode's active flag and its start and end times
     * and asks the inherited shouldBoostBeBlockedByNightTime whether to refuse. When refused, it
     * unchecks the button, shows boost_denied and writes nothing. Otherwise it shows the
     * animation, clears the test flag so a TestEvent release cannot end this boost, and writes
     * active, the highest fan speed and 900 as the remaining time.
     */
    void startBoost() {
        // First check if boost is allowed
        boolean active = ACDeviceConnectionManager.getInstance().getDevice().getParam(XFLPDevice.Param.NIGHT_MODE_ACTIVE.getName(), Byte.class) == (byte) 1;
        byte startHour = ACDeviceConnectionManager.getInstance().getDevice().getParam(XFLPDevice.Param.NIGHT_MODE_START_HOUR.getName(), Byte.class);
        byte startMinute = ACDeviceConnectionManager.getInstance().getDevice().getParam(XFLPDevice.Param.NIGHT_MODE_START_MINUTE.getName(), Byte.class);
        byte endHour = ACDeviceConnectionManager.getInstance().getDevice().getParam(XFLPDevice.Param.NIGHT_MODE_END_HOUR.getName(), Byte.class);
        byte endMinute = ACDeviceConnectionManager.getInstance().getDevice().getParam(XFLPDevice.Param.NIGHT_MODE_END_MINUTE.getName(), Byte.class);
        if (shouldBoostBeBlockedByNightTime(active, startHour, startMinute, endHour, endMinute)) {
            if (getView() != null) getView().unCheckBoostButton();
            Toast.makeText(getView(), getView().getResources().getString(R.string.boost_denied), Toast.LENGTH_SHORT).show();
            return;
        }

        if (getView() != null) getView().showBoostAnimation();

        mTestEventHasBeenActivated = false;
        ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.BOOST_ACTIVE.getName(), 1);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.BOOST_FAN_SPEED.getName(), SvaraConstants.HIGHEST_FAN_SPEED);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.BOOST_TIME_REMAINING.getName(), (short)900);
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    @Subscribe
    public void onEvent(TimeFromSelectedEvent event) {
        timeFromSelected(event.getSelection());
    }

    /**
     * Writes the selection as the night start hour and forces the start minute to 0, so a
     * selection of 22 stores 22:00. The int is narrowed to a byte.
     */
    public void timeFromSelected(int selection) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.NIGHT_MODE_START_HOUR.getName(), (byte)selection);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.NIGHT_MODE_START_MINUTE.getName(), (byte)0);
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    /**
     * Same as timeFromSelected for the end of night mode: a selection of 6 stores hour 6 and
     * minute 0.
     */
    public void timeToSelected(int selection) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.NIGHT_MODE_END_HOUR.getName(), (byte)selection);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.NIGHT_MODE_END_MINUTE.getName(), (byte)0);
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    @Subscribe
    public void onEvent(TimeToSelectedEvent event) {
        timeToSelected(event.getSelection());
    }

    @Subscribe
    public void onEvent(LevelSelectedEvent event) {
        levelSelected(event.getSelection());
    }

    /**
     * Stores the level one-based: level 0 writes 1 and level 2 writes 3, which
     * refreshDataFromDeviceAndSet turns back by subtracting 1.
     */
    public void levelSelected(int level) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.AUTOMATIC_CYCLES_ACTIVE.getName(), (byte)(level + 1));

        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    @Subscribe
    public void onEvent(SensorCheckedEvent event) {
        sensorsChecked(event.getChecked());
    }

    /**
     * One switch drives both sensors. The presence and humidity active flags are written together
     * as 1 or 0 in a single programParams call, and the stored sensitivities are left unchanged.
     */
    private void sensorsChecked(boolean checked) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName(), (byte)(checked ? 1 : 0));
        ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName(), (byte)(checked ? 1 : 0));
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    @Subscribe
    public void onEvent(SilentHoursCheckedEvent event) {
        silentHoursChecked(event.getChecked());
    }

    /**
     * Turns night mode on or off; startBoost() reads this flag when deciding whether a boost is
     * allowed.
     */
    private void silentHoursChecked(boolean checked) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.NIGHT_MODE_ACTIVE.getName(), (byte)(checked ? 1 : 0));
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    @Subscribe
    public void onEvent(AutomaticCyclesCheckedEvent event) {
        automaticCyclesChecked(event.getChecked());
    }

    /**
     * Writes 1 or 0 to AUTOMATIC_CYCLES_ACTIVE, the same parameter to which levelSelected writes
     * level + 1.
     */
    private void automaticCyclesChecked(boolean checked) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.AUTOMATIC_CYCLES_ACTIVE.getName(), (byte)(checked ? 1 : 0));
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    /**
     * A test press starts a boost at the event's speed and sets the flag. A release stops the
     * boost only while the flag is still set, so a release after a boost-button boost, or after a
     * new view was taken, leaves the boost running.
     */
    @Subscribe
    public void onEvent(TestEvent event) {
        if (event.getActive()) {
            mTestEventHasBeenActivated = true;
            startBoost(event.getFanSpeed());
        } else if (mTestEventHasBeenActivated) {

            stopBoost();

        }
    }

    /**
     * Routes by sensor type, and both basic ventilation types write the same low speed. A type not
     * listed here falls through the switch and writes nothing.
     */
    @Subscribe
    public void onEvent(FanSpeedEvent event) {
        switch (event.getSensorType()) {
            case BASIC_VENTILATION:
                basicVentilationFanSpeedChanged(event.getFanSpeed());
                break;
            case BASIC_VENTILATION_SENSOR_OFF:
                basicVentilationFanSpeedChanged(event.getFanSpeed());
                break;
            case SENSED_PRESENCE:
                sensedPresenceFanSpeedChanged(event.getFanSpeed());
                break;
            case SENSED_HUMIDITY:
                sensedHumidityFanSpeedChanged(event.getFanSpeed());
                break;
        }
    }

    /**
     * The humidity speed goes to FAN_SPEED_HIGH. The view is updated right after the write is
     * started, not when it succeeds, and getView() is used without a null check.
     */
    private void sensedHumidityFanSpeedChanged(int fanSpeed) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.FAN_SPEED_HIGH.getName(), (short)fanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);

        getView().getMultiModeView().sensedHumidityFanSpeedChanged(fanSpeed);
    }

    /**
     * The presence speed goes to FAN_SPEED_MEDIUM and, like the humidity path, updates the view
     * without waiting for the write.
     */
    private void sensedPresenceFanSpeedChanged(int fanSpeed) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.FAN_SPEED_MEDIUM.getName(), (short)fanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);

        getView().getMultiModeView().sensedPresenceFanSpeedChanged(fanSpeed);
    }

    /**
     * The basic speed goes to FAN_SPEED_LOW. Unlike the other two speeds, the view is updated only
     * from wroteBasicSuccess, using the value read back after the write completes.
     */
    private void basicVentilationFanSpeedChanged(int fanSpeed) {
        Log.d("HyperMultiModePresenter", "Trying to write: " + fanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.FAN_SPEED_LOW.getName(), (short)fanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(wroteBasicSuccess, onError);
    }

    @Subscribe
    public void onEvent(FanSpeedItemClicked clicked) {
        fanSpeedItemClicked(clicked.getSensorType());
    }

    /**
     * Opens the fan speed dialog for the tapped sensor with its current value, the unit and that
     * sensor's range from SvaraConstants. All three speeds are read up front whatever the sensor,
     * and the two unboxing casts require the medium and high parameters to hold Short values.
     */
    private void fanSpeedItemClicked(FanSpeedView.SENSOR_TYPE sensor) {
        Log.d(TAG, "SENSOR:" + sensor.toString());

        // Current speeds shown in the fan speed dialog
        short basicFanSpeed = ACDeviceConnectionManager.getInstance().getDevice().getParam(XFLPDevice.Param.FAN_SPEED_LOW.getName(), Short.class);
        Log.d("Low", "Value: " + basicFanSpeed);
        short presenceFanSpeed = (Short) ACDeviceConnectionManager.getInstance().getDevice().getParam(XFLPDevice.Param.FAN_SPEED_MEDIUM.getName());
        short humidityFanSpeed = (Short) ACDeviceConnectionManager.getInstance().getDevice().getParam(XFLPDevice.Param.FAN_SPEED_HIGH.getName());



        switch (sensor) {
            case BASIC_VENTILATION:
                getView().showFanSpeedView(sensor, basicFanSpeed, mUnit, SvaraConstants.BASIC_VENTILATION_LOWEST_FAN_SPEED, SvaraConstants.BASIC_VENTILATION_HIGHEST_FAN_SPEED);
                break;
            case BASIC_VENTILATION_SENSOR_OFF:
                getView().showFanSpeedView(sensor, basicFanSpeed, mUnit, SvaraConstants.BASIC_VENTILATION_LOWEST_FAN_SPEED, SvaraConstants.BASIC_VENTILATION_HIGHEST_FAN_SPEED);
                break;
            case SENSED_PRESENCE:
                getView().showFanSpeedView(sensor, presenceFanSpeed, mUnit, SvaraConstants.SENSED_PRESENCE_VENTILATION_LOWEST_FAN_SPEED, SvaraConstants.SENSED_PRESENCE_VENTILATION_HIGHEST_FAN_SPEED);
                break;
            case SENSED_HUMIDITY:
                getView().showFanSpeedView(sensor, humidityFanSpeed, mUnit, SvaraConstants.SENSED_HUMIDITY_VENTILATION_LOWEST_FAN_SPEED, SvaraConstants.SENSED_HUMIDITY_VENTILATION_HIGHEST_FAN_SPEED);
                break;
        }
    }

    /**
     * Opens the options view for a sensor. The weekday and weekend flags are read for every sensor
     * but used only for the two basic ventilation types. For presence and humidity the view
     * receives 0 instead of the stored sensitivity when the active flag is not 1; for example,
     * active 0 with sensitivity 60 shows 0, which matches how the sensitivity handlers treat 0 as
     * off.
     */
    public void optionsClicked(FanSpeedView.SENSOR_TYPE sensor) {
        BaseDevice device = ACDeviceConnectionManager.getInstance().getDevice();

        byte weekDays = (Byte)device.getParam(XFLPDevice.Param.BASIC_VENTILATION_WEEKDAYS.getName());
        byte weekEnds = (Byte)device.getParam(XFLPDevice.Param.BASIC_VENTILATION_WEEKENDS.getName());

        switch (sensor) {
            case BASIC_VENTILATION:
                getView().showBasicVentilationOptionsView(weekDays != 0, weekEnds != 0);
                break;
            case BASIC_VENTILATION_SENSOR_OFF:
                getView().showBasicVentilationOptionsView(weekDays != 0, weekEnds != 0);
                break;
            case SENSED_PRESENCE:
                byte percentage = (Byte)device.getParam(XFLPDevice.Param.SENSITIVITY_PRESENCE_SENSITIVITY.getName());
                byte sensorActive = (Byte)device.getParam(XFLPDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName());

                // Running time and delayed start are passed to the presence options as stored,
                // with no dependence on the active flag.
                byte runningTime = (Byte)device.getParam(XFLPDevice.Param.TIME_FUNCTIONS_RUNNING_TIME.getName());
                byte delayedStart = (Byte)device.getParam(XFLPDevice.Param.TIME_FUNCTIONS_DELAYED_START.getName());

                getView().showSensedPresenceOptionsView(sensorActive == 1 ? percentage : 0, runningTime, delayedStart);
                break;
            case SENSED_HUMIDITY:
                percentage = (Byte)device.getParam(XFLPDevice.Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName());
                sensorActive = (Byte)device.getParam(XFLPDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName());
                getView().showSensedHumidityOptionsView(sensorActive == 1 ? percentage : 0);
                break;
        }
    }

    @Subscribe
    public void onEvent(OptionsClickedEvent event) {
        optionsClicked(event.getSensorType());
    }

    @Subscribe
    public void onEvent(BasicVentilationWeekDaysChecked checked) {
        basicVentilationWeekDaysChecked(checked.getChecked());
    }

    /**
     * Stores whether basic ventilation runs on weekdays as 1 or 0; optionsClicked reads it back as
     * on when it is non-zero.
     */
    private void basicVentilationWeekDaysChecked(boolean checked) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.BASIC_VENTILATION_WEEKDAYS.getName(), (byte)(checked ? 1 : 0));
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    @Subscribe
    public void onEvent(BasicVentilationWeekEndsChecked checked) {
        basicVentilationWeekEndsChecked(checked.getChecked());
    }

    /**
     * Weekend counterpart of basicVentilationWeekDaysChecked, written as 1 or 0 and read back as
     * non-zero.
     */
    private void basicVentilationWeekEndsChecked(boolean checked) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.BASIC_VENTILATION_WEEKENDS.getName(), (byte)(checked ? 1 : 0));
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    @Subscribe
    public void onEvent(HumiditySensitivityChangedEvent event) {
        humiditySensitivityChanged(event.getSensitivity());
    }

    /**
     * A sensitivity of 0 means off: only the active flag is cleared and the stored sensitivity is
     * kept, so optionsClicked shows 0 while the old value remains on the device. Any other value
     * sets the flag and stores the value narrowed to a byte; for example, 40 writes active 1 and
     * sensitivity 40. The sensor switch is recomputed afterwards.
     */
    private void humiditySensitivityChanged(int sensitivity) {
        if (sensitivity == 0) {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName(), (byte)0);
        } else {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName(), (byte)1);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName(), (byte)sensitivity);
        }
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
        // Runs right after the write is started, not when it completes.
        checkIsBothSensorsDisabled();
    }

    /**
     * Keeps the main sensor switch in line with the two sensors. The switch stays on while either
     * active flag is non-zero and goes off only when both are 0. It assumes that the view and its
     * multi-mode view are present.
     */
    private void checkIsBothSensorsDisabled() {
        boolean sensorSwitchActive = false;
        sensorSwitchActive = ACDeviceConnectionManager.getInstance().getDevice().getParam(XFLPDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName(), Byte.class) != (byte)0 ||
                ACDeviceConnectionManager.getInstance().getDevice().getParam(XFLPDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName(), Byte.class) != (byte)0;
        getView().getMultiModeView().updateSensorSwitch(sensorSwitchActive);
    }

    @Subscribe
    public void onEvent(PresenceSensitivityChangedEvent event) {
        presenceSensitivityChanged(event.getSensitivity());
    }

    /**
     * Same rule as humiditySensitivityChanged, applied to the presence sensor: 0 clears only the
     * active flag, and any other value sets the flag and stores the sensitivity as a byte.
     */
    private void presenceSensitivityChanged(int sensitivity) {
        if (sensitivity == 0) {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName(), (byte)0);
        } else {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName(), (byte)1);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.SENSITIVITY_PRESENCE_SENSITIVITY.getName(), (byte)sensitivity);
        }
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
        checkIsBothSensorsDisabled();
    }

    @Subscribe
    public void onEvent(RunningTimeChangedEvent event) {
        runningTimeChanged(event.getRunningTime());
    }

    /**
     * Writes the running time narrowed to a byte; optionsClicked shows it in the presence options.
     */
    private void runningTimeChanged(int runningTime) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.TIME_FUNCTIONS_RUNNING_TIME.getName(), (byte)runningTime);
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    @Subscribe
    public void onEvent(DelayedStartChangedEvent event) {
        delayedStartChanged(event.getDelayedStart());
    }

    /**
     * Writes the delayed start narrowed to a byte; optionsClicked shows it in the presence options
     * next to the running time.
     */
    private void delayedStartChanged(int delayedStart) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.TIME_FUNCTIONS_DELAYED_START.getName(), (byte)delayedStart);
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    @Subscribe
    public void onEvent(SelectedUnitChangedEvent event) {
        selectedUnitChanged(event.getUnit());
    }

    /**
     * Applies the new unit to the view and to mUnit at once, so later fan speed dialogs and
     * showMultiMode calls use it.
     */
    private void selectedUnitChanged(int unit) {
        if (getView() != null) getView().setUnit(unit);
        mUnit = unit;

        // The view and mUnit change even when the unit is unchanged; a changed unit is stored and
        // becomes the baseline, so switching back to the starting unit is stored too.
        if (mUnit != mPreviousUnit) {
            // Stores the unit under the device id remembered in onTakeView, using the context from
            // VolutionBusinessModule rather than the activity.
            unitWriter = new WriteUnitDataToStore(VolutionBusinessModule.getInstance().getContext(), mActiveDeviceId, mUnit);
            unitWriter.execute();
            mPreviousUnit = mUnit;
        }
    }

    /**
     * Seconds between polls of the current trigger; the first poll runs immediately.
     */
    private static final int UPDATE_CURRENT_TRIGGER_FREQUENCY_SEC = 2;

    /**
     * Polls only when a view exists at start. Observable.timer with an initial delay of 0 and a
     * period emits at once and then every 2 seconds. Each tick asks the device to refresh
     * SENSOR_DATA_CURRENT_TRIGGER and, when that read responds, shows SENSOR_DATA_FAN_SPEED
     * through setCurrentTriggerString. Read errors are ignored, so a failed read only skips that
     * tick.
     */
    private void startCurrentTriggerPolling() {
        if (getView() != null) {
            // Start a timer to continuously get data as long as the view is present
            mCurrentTriggerSubscription = Observable.timer(0L, UPDATE_CURRENT_TRIGGER_FREQUENCY_SEC, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(tick -> ACDeviceConnectionManager.getInstance().getDevice().updateParam(XFLPDevice.Param.SENSOR_DATA_CURRENT_TRIGGER.getName())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(response -> setCurrentTriggerString(), error -> { }));
        }
    }

    /**
     * Builds the text from a space, the basic unit header string, a space, the fan speed and a
     * percent sign; for example, header H and speed 45 give " H 45%". The speed is read before the
     * view check and must be a Byte.
     */
    void setCurrentTriggerString() {


        byte currentFanSpeed = (Byte)ACDeviceConnectionManager.getInstance().getDevice().getParam(XFLPDevice.Param.SENSOR_DATA_FAN_SPEED.getName());
        if (getView() != null) {
            String currentTriggerString = " " + getView().getResources().getString(R.string.fan_speed_basic_unit_header) +
                    " " + currentFanSpeed + "%";
            getView().setCurrentTrigger(currentTriggerString);
        }
    }

    /**
     * Does nothing when polling never started.
     */
    private void stopCurrentTriggerPolling() {
        if (mCurrentTriggerSubscription != null) mCurrentTriggerSubscription.unsubscribe();
    }

    /**
     * Does nothing without a view. It first saves the name in local storage under the storage's
     * active device id, then writes it to the device. A failed write goes through onError and
     * reports connectionLost, but the local name stays changed.
     */
    public void setFanDescription(String description) {
        if (getView() != null) {
            // First save displayname localy
            SvaraDatabaseStorage.getInstance(getView()).updateDisplayName(SvaraDatabaseStorage.getInstance(getView()).getActiveDeviceId(), description);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.FAN_DESCRIPTION.getName(), description);
            ACDeviceConnectionManager.getInstance().getDevice().programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> {
                    }, error -> {
                        onError.call(error);
                    });
        }
    }

    @Subscribe
    public void onEvent(ChangeNameClickedEvent event) {
        if (getView() != null) {
            getView().showChangeNameView();
        }
    }

    @Override
    @Subscribe
    public void onEvent(ResetValuesEvent event) {
        resetValues();
    }

    /**
     * Writes 1 to FAN_MODE, then maps the completed write to a disconnect in the same chain, so
     * both run on the io scheduler. The activity is finished only on success; on failure it stays
     * open and a toast using the application context reports that the write failed.
     */
    public void resetValues() {
        if (getView() != null) {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.FAN_MODE.getName(), (byte)1);
            ACDeviceConnectionManager.getInstance().getDevice().programParams()
                    .map(o -> ACDeviceConnectionManager.getInstance().getDevice().disconnect())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(forget -> {

                        if (activeView != null) activeView.finish();

                    }, error -> {
                        error.printStackTrace();
                        Toast.makeText(VolutionBusinessModule.getInstance().getContext(), R.string.failed_to_write_to_fan, Toast.LENGTH_SHORT).show();
                    });
        }
    }

    @Override
    @Subscribe
    public void onEvent(ResetEvent event) { resetProduct(); }

    /**
     * Same chain as resetValues, but it writes 257 to RESET. The device is disconnected and the
     * activity finished only when the write succeeds.
     */
    public void resetProduct() {
        if (getView() != null) {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(XFLPDevice.Param.RESET.getName(), (short)257);
            ACDeviceConnectionManager.getInstance().getDevice().programParams()
                    .map(o -> ACDeviceConnectionManager.getInstance().getDevice().disconnect())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(forget -> {

                        if (activeView != null) activeView.finish();

                    }, error -> {
                        error.printStackTrace();
                        Toast.makeText(VolutionBusinessModule.getInstance().getContext(), R.string.failed_to_write_to_fan, Toast.LENGTH_SHORT).show();
                    });
        }
    }
}
