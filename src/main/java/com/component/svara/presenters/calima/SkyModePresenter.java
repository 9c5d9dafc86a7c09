/*
 * Shows the connected ventilation device's modes on the mode screen and turns user actions into
 * writes of device parameters. When a view is taken, it reads the device's current parameters into
 * the view, listens for connection-state signals and starts a two-second poll of fan speed and
 * trigger. Each event-bus handler takes one user action, sets one or more parameters, then
 * subscribes to programParams() on the io scheduler and receives the result on the main thread.
 * Most writes only log on success and report any failure as a lost connection. The unit, the
 * device id and the two subscriptions are state that lives from onTakeView to onDropView, so
 * handlers that use them rely on onTakeView having run first.
 */
package com.component.svara.presenters.calima;

import android.os.Bundle;
import android.util.Log;

import com.component.svara.SvaraConstants;
import com.component.svara.activities.calima.SkyModeActivity;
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
import com.component.svara.events.PauseEvent;
import com.component.svara.events.PresenceSensitivityChangedEvent;
import com.component.svara.events.RunningTimeChangedEvent;
import com.component.svara.events.SelectedUnitChangedEvent;
import com.component.svara.events.SensorCheckedEvent;
import com.component.svara.events.SilentHoursCheckedEvent;
import com.component.svara.events.SkyAirQualityItemClicked;
import com.component.svara.events.SkyAiringItemClicked;
import com.component.svara.events.SkyConstantSpeedItemClicked;
import com.component.svara.events.SkyHumidityItemClicked;
import com.component.svara.events.SkyLightQualityItemClicked;
import com.component.svara.events.SkyModeDismissed;
import com.component.svara.events.SkyPauseItemClicked;
import com.component.svara.events.SkyTimerItemClicked;
import com.component.svara.events.TestEvent;
import com.component.svara.events.TimeFromSelectedEvent;
import com.component.svara.events.TimeToSelectedEvent;
import com.component.svara.views.FanSpeedView;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.BaseDevice;
import com.selvitia.wrapper.acdeviceconnection.device.CalimaDevice;
import com.selvitia.wrapper.acdeviceconnection.utils.SkyDeviceParam;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Every device call fetches ACDeviceConnectionManager.getInstance().getDevice() at the moment it
 * runs, so each handler acts on whatever device the manager holds then, not on one captured when
 * the view was attached.
 */
public class SkyModePresenter extends CalimaBasePresenter<SkyModeActivity> {
    private static final String TAG = "SkyModePresenter";
    /**
     * Poll subscription created in startCurrentTriggerPolling and ended by
     * stopCurrentTriggerPolling, either when the view is dropped or on any connection-state
     * signal.
     */
    private Subscription mCurrentTriggerSubscription;
    /**
     * Set in onTakeView only when a device is present and left null otherwise, which is why
     * onDropView checks it before unsubscribing.
     */
    private Subscription mConnectionStateSubscription;
    
    /**
     * Id of the device that was connected when the view was taken; it is the key used when a
     * changed unit is written to the store.
     */
    private String mActiveDeviceId;
    /**
     * Unit passed to the overview and to every item view; -1 when the screen opened without a unit
     * extra.
     */
    private int mUnit;
    /**
     * Unit last sent to the store. Repeated unit events that match it cause no write.
     */
    private int mPreviousUnit;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        mShouldUseEventBus = true;
        mEventContext = this;
    }

    @Subscribe
    @Override
    public void onTakeView(SkyModeActivity modeActivity) {
        super.onTakeView(modeActivity);
        activeView = modeActivity;
        // Cleared for each new view, so a TestEvent that turns the test off does nothing unless a
        // TestEvent turned it on since this view attached.
        mTestEventHasBeenActivated = false;
        if (getView() != null) {
            // The unit comes from the "unit" intent extra and is -1 when absent. mPreviousUnit
            // starts at this opening value as the baseline that selectedUnitChanged compares against.
            mUnit = getView().getIntent().getIntExtra("unit", -1);
            mPreviousUnit = mUnit;
        }

        // Both the manager and its device must exist. Without a device there is nothing to read or
        // poll, so the view is told right away that the connection is lost.
        if (ACDeviceConnectionManager.getInstance() != null && ACDeviceConnectionManager.getInstance().getDevice() != null) {
            mActiveDeviceId = ACDeviceConnectionManager.getInstance().getDevice().getDeviceId();
            // Any emission from connectionState(), or any error from it, is handled as a lost
            // connection. Both callbacks stop the poll first so no further reads start, then tell
            // the view if one is still attached.
            mConnectionStateSubscription = ACDeviceConnectionManager.getInstance().getDevice().connectionState()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            stopCurrentTriggerPolling();

                            if (getView() != null) {
                                getView().connectionLost();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            stopCurrentTriggerPolling();

                            if (getView() != null) {
                                getView().connectionLost();
                            }
                        }
                    });

                    // Fills the view from the device once, after the connection listener exists
                    // and before the periodic poll begins.
                    refreshDataFromDeviceAndSet();
            // Any failure while starting the poll is printed and swallowed, so the view stays
            // attached and filled even without live trigger updates.
            try {
                startCurrentTriggerPolling();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else if (getView() != null) {
            getView().connectionLost();
        }
    }

    /**
     * Ends the poll, then the connection listener, and only then calls disconnect(), so neither
     * subscription from this presenter is active when disconnect() runs.
     */
    @Override
    protected void onDropView(){
        super.onDropView();
        stopCurrentTriggerPolling();
        if (mConnectionStateSubscription != null) {
            mConnectionStateSubscription.unsubscribe();
        }
        disconnect();
    }

    /**
     * Reads each feature flag as a byte, where any non-zero value counts as selected, and reads
     * the boost time, pause time and fan description. It passes them to the view in one
     * showMultiMode call. Each getParam result is unboxed, so a missing parameter would throw
     * NullPointerException here.
     */
    public void refreshDataFromDeviceAndSet() {
        Log.d(TAG, "refreshDataFromDeviceAndSet method");
        BaseDevice device = ACDeviceConnectionManager.getInstance().getDevice();
        boolean selectedTimeMode = (device.getParam(SkyDeviceParam.TIME_FUNCTIONS_ACTIVE.getName(), Byte.class)) != 0;
        boolean selectedHumidity = (device.getParam(SkyDeviceParam.HUMIDITY_ACTIVE.getName(), Byte.class) != 0);
        boolean selectedConstantSpeed = (device.getParam(SkyDeviceParam.CONSTANT_OPERATION_ACTIVE.getName(), Byte.class)) != 0;
        boolean selectedPresenceMode = (device.getParam(SkyDeviceParam.PRESENCE_ACTIVE.getName(), Byte.class)) != 0;
        // The presence-gas flag drives the light-quality item, and the next line's
        // automatic-cycles flag drives the air-quality item; the view arguments follow this
        // mapping, not the parameter names.
        boolean selectedLightQuality = (device.getParam(SkyDeviceParam.PRESENCE_GAS_ACTIVE.getName(), Byte.class)) != 0;
        boolean selectedAirQuality = (device.getParam(SkyDeviceParam.AUTOMATIC_CYCLES_ACTIVE.getName(), Byte.class)) != 0;
        // The boost flag is shown as the airing mode, paired with the boost time read on the next
        // line.
        boolean selectedAiringMode = (device.getParam(SkyDeviceParam.BOOST_ACTIVE.getName(), Byte.class) != 0);
        short boostFanTime = (device.getParam(SkyDeviceParam.BOOST_FAN_TIME.getName(), Short.class));
        boolean selectedPauseFunction = (device.getParam(SkyDeviceParam.PAUSE_ACTIVE.getName(), Byte.class) != 0);
        // Read as a signed byte, so a stored pause time above 127 reaches the view as a negative
        // number.
        byte pauseTime = (device.getParam(SkyDeviceParam.PAUSE_TIME.getName(), Byte.class));
        String fanDescription = (device.getParam(SkyDeviceParam.FAN_DESCRIPTION.getName(), String.class));

        if (getView() != null) {
            getView().setToolBarTitle(fanDescription);
        }

        // Apart from mUnit and the values read above, every argument is a fixed value rather
        // than a device value.
        getView().showMultiMode(
                selectedAiringMode, boostFanTime, //airing
                true, false, false,
                0, 0, 0, 0, 0, 0,
                mUnit,
                SvaraConstants.BASIC_VENTILATION_LOWEST_FAN_SPEED, SvaraConstants.BASIC_VENTILATION_HIGHEST_FAN_SPEED,
                SvaraConstants.SENSED_PRESENCE_VENTILATION_LOWEST_FAN_SPEED, SvaraConstants.SENSED_PRESENCE_VENTILATION_HIGHEST_FAN_SPEED,
                SvaraConstants.SENSED_HUMIDITY_VENTILATION_LOWEST_FAN_SPEED, SvaraConstants.SENSED_HUMIDITY_VENTILATION_HIGHEST_FAN_SPEED,
                //set the features.
                selectedTimeMode, selectedHumidity, selectedConstantSpeed, selectedPresenceMode, selectedLightQuality, selectedAirQuality,
                selectedPauseFunction, pauseTime
        );
    }

    /**
     * Pushes the view carried by the event onto the activity's back stack; nothing happens when no
     * view is attached.
     */
    @Subscribe
    public void onEvent(AddToBackStackEvent event) {
        if (getView() != null) {
            getView().addViewWithBackStack(event.getView());
        }
    }

    /**
     * A single event drives both directions of boost: active starts it and inactive stops it.
     */
    @Subscribe
    public void onEvent(BoostEvent event) {
        if (event.getActive()) {
            startBoost();
        } else {
            stopBoost();
        }
    }

    /**
     * Clears the boost flag but writes the same speed 2500 and time 600 that the start methods
     * write, so the device keeps those values while boost is off.
     */
    public void stopBoost() {
        Log.d("SkyModePresenter", "stopPause");
        if (getView() != null) {
            getView().hideBoostAnimation();
            getView().unCheckPauseButton();
        }
        ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.BOOST_ACTIVE.getName(), (byte)0);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.BOOST_FAN_SPEED.getName(), (short)2500);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.BOOST_FAN_TIME.getName(), (short)600);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    /**
     * Used by TestEvent. The argument only reaches the log: the speed written is still 2500 and no
     * animation is shown, unlike the public startBoost().
     */
    private void startBoost(int value) {
        Log.d("SkyModePresenter", "startPause: " + value);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.BOOST_ACTIVE.getName(), (byte)1);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.BOOST_FAN_SPEED.getName(), (short)2500);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.BOOST_FAN_TIME.getName(), (short)600);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    /**
     * Shows the boost animation before the write and does not wait for its result; a failed write
     * ends in onError, which reports a lost connection and does not hide the animation.
     */
    public void startBoost() {
        Log.d("SkyModePresenter", "startPause: pressed");
        if (getView() != null) {
            getView().showBoostAnimation();
        }
        ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.BOOST_ACTIVE.getName(), (byte)1);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.BOOST_FAN_SPEED.getName(), (short)2500);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.BOOST_FAN_TIME.getName(), (short)600);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    /**
     * Same pattern as BoostEvent: active starts the pause and inactive ends it.
     */
    @Subscribe
    public void onEvent(PauseEvent event) {
        if (event.getActive()) {
            startPause();
        } else {
            stopPause();
        }
    }

    /**
     * Ending a pause also writes 60 back to the pause time, so the device holds 60 whatever
     * duration was last used.
     */
    public void stopPause() {
        Log.d("SkyModePresenter", "stopBoost");
        if (getView() != null) {
            getView().hidePauseAnimation();
            getView().unCheckPauseButton();
        }
        ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.PAUSE_ACTIVE.getName(), (byte)0);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.PAUSE_TIME.getName(), (byte)60);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    /**
     * The argument only reaches the log; the pause time written is always 60.
     */
    private void startPause(int value) {
        Log.d("SkyModePresenter", "startBoost: " + value);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.PAUSE_ACTIVE.getName(), (byte)1);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.PAUSE_TIME.getName(), (byte)60);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    /**
     * Unlike the fixed 60 used elsewhere, the duration comes from the value saved in shared
     * preferences.
     */
    public void startPause() {
        Log.d("SkyModePresenter", "startPause: pressed");
        if (getView() != null) {
            getView().showPauseAnimation();
        }
        int pauseMinuteValue = SharedPreferencesManager.getInstance().getPauseValue();
        ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.PAUSE_ACTIVE.getName(), (byte)1);
        // The stored int is narrowed to a byte; for example, a saved 200 becomes -56 on the
        // device, while values from 0 to 127 pass through unchanged.
        ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.PAUSE_TIME.getName(), (byte)pauseMinuteValue);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    @Subscribe
    public void onEvent(TimeFromSelectedEvent event) {
        timeFromSelected(event.getSelection());
    }

    /**
     * The selected hour becomes the start hour and the start minute is forced to 0; selecting 22
     * programs 22:00.
     */
    public void timeFromSelected(int fromHour) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.NIGHT_MODE_START_HOUR.getName(), (byte)fromHour);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.NIGHT_MODE_START_MINUTE.getName(), (byte)0);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    /**
     * Mirror of timeFromSelected for the end time: the hour is taken as given and the minute is
     * always 0.
     */
    public void timeToSelected(int toHour) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.NIGHT_MODE_END_HOUR.getName(), (byte)toHour);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.NIGHT_MODE_END_MINUTE.getName(), (byte)0);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    @Subscribe
    public void onEvent(TimeToSelectedEvent event) {
        timeToSelected(event.getSelection());
    }

    /**
     * The selection is a zero-based index that levelSelected shifts by one before writing.
     */
    @Subscribe
    public void onEvent(LevelSelectedEvent event) {
        levelSelected(event.getSelection());
    }

    /**
     * Writes level + 1, so selection 0 stores 1 and selection 2 stores 3. The value goes as an
     * int, not a byte. automaticCyclesChecked writes 1 or 0 to this same parameter, so checking
     * the switch resets the level to the first one.
     */
    public void levelSelected(int level) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.AUTOMATIC_CYCLES.getName(), level + 1);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    /**
     * On dismissal the toolbar title is reloaded from the device's description. The
     * basic-ventilation speed is reset to 800 in the view only; nothing is written to the device.
     */
    @Subscribe
    public void onEvent(SkyModeDismissed dismissed) {
        String fanDescription = (ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.FAN_DESCRIPTION.getName(), String.class));

        if(getView() != null) {
            getView().setToolBarTitle(fanDescription);
        }

        getView().getMultiModeView().basicVentilationFanSpeedChanged(800);
    }

    @Subscribe
    public void onEvent(SensorCheckedEvent event) {
        sensorsChecked(event.getChecked());
    }

    /**
     * One switch drives both sensor flags, so presence and humidity are always turned on or off
     * together here.
     */
    private void sensorsChecked(boolean checked) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName(), (byte) (checked ? 1 : 0));
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName(), (byte) (checked ? 1 : 0));
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);

        // FAN_SPEED_LOW is not one of the values just written, and this read does not wait for the
        // write to finish.
        short fanSpeedLow = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.FAN_SPEED_LOW.getName(), Short.class);

        // Only when sensors are turned on is the speed shown capped at the top of the basic band.
        // For example, a stored low speed above that top shows as the top value. The device's
        // stored value is not changed.
        if (checked) {
            Log.d("Restoring", "Basic is now: " + fanSpeedLow);
            if (fanSpeedLow >= SvaraConstants.BASIC_VENTILATION_HIGHEST_FAN_SPEED) {
                fanSpeedLow = SvaraConstants.BASIC_VENTILATION_HIGHEST_FAN_SPEED;
            }
        }

        if (getView() != null) {
            getView().getMultiModeView().basicVentilationFanSpeedChanged(fanSpeedLow);
        }
    }

    @Subscribe
    public void onEvent(SilentHoursCheckedEvent event) {
        silentHoursChecked(event.getChecked());
    }

    /**
     * Writes 1 or 0 to the night-mode flag; the hours set through the time events stay as they
     * are.
     */
    private void silentHoursChecked(boolean checked) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.NIGHT_MODE_ACTIVE.getName(), (byte) (checked ? 1 : 0));
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    @Subscribe
    public void onEvent(AutomaticCyclesCheckedEvent event) {
        automaticCyclesChecked(event.getChecked());
    }

    /**
     * Checked writes 1 and unchecked writes 0, both as ints, to the same parameter that
     * levelSelected sets.
     */
    private void automaticCyclesChecked(boolean checked) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.AUTOMATIC_CYCLES.getName(), checked ? 1 : 0);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    /**
     * Set only by an active TestEvent and cleared only in onTakeView; it stops an inactive
     * TestEvent from ending a boost that this path never started.
     */
    private boolean mTestEventHasBeenActivated = false;

    /**
     * Activation starts boost with the event's speed in the log but the fixed speed on the device.
     * Deactivation stops boost only after at least one activation since the view attached;
     * otherwise it is ignored.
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
     * Routes a speed change by sensor type. Both basic-ventilation types write the low speed,
     * sensed presence writes the medium speed and sensed humidity writes the high speed. Any other
     * type is ignored.
     */
    @Subscribe
    public void onEvent(FanSpeedEvent event) {
        switch (event.getSensorType()) {
            case BASIC_VENTILATION:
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
     * Writes the high speed. The view is updated at once with the requested value, without waiting
     * for the write; a failed write still ends in onError.
     */
    private void sensedHumidityFanSpeedChanged(int newFanSpeed) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.FAN_SPEED_HIGH.getName(), (short) newFanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);

        if (getView() != null) {
            getView().getMultiModeView().sensedHumidityFanSpeedChanged(newFanSpeed);
        }
    }

    /**
     * Same as the humidity path but for the medium speed.
     */
    private void sensedPresenceFanSpeedChanged(int newFanSpeed) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.FAN_SPEED_MEDIUM.getName(), (short) newFanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);

        if (getView() != null) {
            getView().getMultiModeView().sensedPresenceFanSpeedChanged(newFanSpeed);
        }
    }

    /**
     * Unlike the medium and high paths, the view is not updated here. wroteBasicSuccess reads the
     * low speed back after the write completes and shows that value.
     */
    private void basicVentilationFanSpeedChanged(int newFanSpeed) {
        Log.d("MultiModePresenter", "Trying to write: " + newFanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.FAN_SPEED_LOW.getName(), (short) newFanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(wroteBasicSuccess, onError);
    }


    /**
     * Every handler from here down to the pause item only opens a view. None of them reads from or
     * writes to the device.
     */
    @Subscribe
    public void onEvent(FanSpeedItemClicked clicked) {
        fanSpeedItemClicked(clicked.getSensorType());
    }

    @Subscribe
    public void onEvent(SkyTimerItemClicked clicked) {
        skyTimerItemClicked();
    }

    @Subscribe
    public void onEvent(SkyHumidityItemClicked clicked) {
        skyHumidityItemClicked();
    }

    @Subscribe
    public void onEvent(SkyConstantSpeedItemClicked clicked) {
        skyConstantSpeedItemClicked();
    }

    @Subscribe
    public void onEvent(SkyLightQualityItemClicked clicked) {
        skyLightQualityItemClicked();
    }

    @Subscribe
    public void onEvent (SkyAirQualityItemClicked clicked) {
        skyAirQualityItemClicked();
    }

    @Subscribe
    public void onEvent (SkyAiringItemClicked clicked) {
        skyAiringItemClicked();
    }

    @Subscribe
    public void onEvent (SkyPauseItemClicked clicked) {
        skyPauseItemClicked();
    }

    /**
     * The speed limits passed to each item view are the fixed basic-ventilation band, 975 and
     * 1675, not values read from the device.
     */
    private void fanSpeedItemClicked(FanSpeedView.SENSOR_TYPE sensorType) {
        Log.d("SkyModePresenter", "SENSOR:" + sensorType.toString());
        if (getView() != null) {
            getView().showFanSpeedView(sensorType, 0, mUnit,
                    SvaraConstants.BASIC_VENTILATION_LOWEST_FAN_SPEED, SvaraConstants.BASIC_VENTILATION_HIGHEST_FAN_SPEED);
        }
    }

    /**
     * Opens the time-mode view with four zero arguments. No schedule is read from the device or
     * passed on.
     */
    private void skyTimerItemClicked() {
        if (getView() != null) {
            getView().showSkyTimeModeView(0, 0, 0, 0);
        }
    }
    /**
     * Like the other item views, it gets 0 as its first argument, the current unit, and the fixed
     * basic-ventilation band.
     */
    private void skyHumidityItemClicked() {
        if (getView() != null) {
            getView().showSkyHumidityView(0, mUnit,
                    SvaraConstants.BASIC_VENTILATION_LOWEST_FAN_SPEED, SvaraConstants.BASIC_VENTILATION_HIGHEST_FAN_SPEED);
        }
    }

    private void skyConstantSpeedItemClicked() {
        if (getView() != null) {
            getView().showSkyConstantSpeedView(0, mUnit,
                    SvaraConstants.BASIC_VENTILATION_LOWEST_FAN_SPEED, SvaraConstants.BASIC_VENTILATION_HIGHEST_FAN_SPEED);
        }
    }

    private void skyLightQualityItemClicked() {
        if (getView() != null) {
            getView().showSkyLightSensor(0, mUnit, SvaraConstants.BASIC_VENTILATION_LOWEST_FAN_SPEED, SvaraConstants.BASIC_VENTILATION_HIGHEST_FAN_SPEED);
        }
    }

    private void skyAirQualityItemClicked() {
        if (getView() != null) {
            getView().showSkyAirQualityView(0, mUnit, SvaraConstants.BASIC_VENTILATION_LOWEST_FAN_SPEED, SvaraConstants.BASIC_VENTILATION_HIGHEST_FAN_SPEED);
        }
    }

    private void skyAiringItemClicked() {
        if (getView() != null) {
            getView().showSkyAiringView(0, mUnit, SvaraConstants.BASIC_VENTILATION_LOWEST_FAN_SPEED, SvaraConstants.BASIC_VENTILATION_HIGHEST_FAN_SPEED);
        }
    }

    private void skyPauseItemClicked() {
        if (getView() != null) {
            getView().showSkyPauseView(0, mUnit, SvaraConstants.BASIC_VENTILATION_LOWEST_FAN_SPEED, SvaraConstants.BASIC_VENTILATION_HIGHEST_FAN_SPEED);
        }
    }

    /**
     * Reads the option values for one sensor type and opens its options view. Every read is cast
     * to Byte, so a missing value or one of another type throws here.
     */
    public void optionsClicked(FanSpeedView.SENSOR_TYPE sensorType) {
        BaseDevice device = ACDeviceConnectionManager.getInstance().getDevice();
        ((Byte) device.getParam(CalimaDevice.Param.BASIC_VENTILATION_WEEKDAYS.getName())).byteValue();
        ((Byte) device.getParam(CalimaDevice.Param.BASIC_VENTILATION_WEEKENDS.getName())).byteValue();

        // Only the two sensed types have options views. Any other sensor type opens nothing.
        switch (sensorType) {
            case SENSED_PRESENCE:
                byte sensedPresenceSensitivity = (Byte) device.getParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_SENSITIVITY.getName());
                byte sensedPresenceActive = (Byte) device.getParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName());
                byte runningTime = (Byte) device.getParam(CalimaDevice.Param.TIME_FUNCTIONS_RUNNING_TIME.getName());
                byte delayedStart = (Byte) device.getParam(CalimaDevice.Param.TIME_FUNCTIONS_DELAYED_START.getName());
                if (getView() != null) {
                    // The sensitivity is passed only when the active flag equals 1 and is 0
                    // otherwise. For example, active 0 with sensitivity 3 shows 0, matching how
                    // humiditySensitivityChanged uses 0 for off.
                    getView().showSensedPresenceOptionsView(sensedPresenceActive == 1 ? sensedPresenceSensitivity : 0, runningTime, delayedStart);
                }
                break;
            case SENSED_HUMIDITY:
                byte sensedHumiditySensitivity = (Byte) device.getParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName());
                byte sensedHumidityActive = (Byte) device.getParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName());
                if (getView() != null) {
                    // Same rule as presence: an inactive sensor shows a sensitivity of 0.
                    getView().showSensedHumidityOptionsView(sensedHumidityActive == 1 ? sensedHumiditySensitivity : 0);
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(OptionsClickedEvent event) {
        optionsClicked(event.getSensorType());
    }

    @Subscribe
    public void onEvent(BasicVentilationWeekDaysChecked event) {
        basicVentilationWeekDaysChecked(event.getChecked());
    }

    /**
     * Writes the weekday flag alone; the weekend flag has its own handler and is not touched.
     */
    private void basicVentilationWeekDaysChecked(boolean checked) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BASIC_VENTILATION_WEEKDAYS.getName(), (byte) (checked ? 1 : 0));
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    @Subscribe
    public void onEvent(BasicVentilationWeekEndsChecked event) {
        basicVentilationWeekEndsChecked(event.getChecked());
    }

    /**
     * Counterpart of the weekday handler, writing only the weekend flag.
     */
    private void basicVentilationWeekEndsChecked(boolean checked) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BASIC_VENTILATION_WEEKENDS.getName(), (byte) (checked ? 1 : 0));
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    @Subscribe
    public void onEvent(HumiditySensitivityChangedEvent event) {
        humiditySensitivityChanged(event.getSensitivity());
    }

    /**
     * A sensitivity of 0 means off: only the active flag is cleared and the stored sensitivity
     * stays on the device. Any other value turns the sensor on and stores the value narrowed to a
     * byte.
     */
    private void humiditySensitivityChanged(int sensitivity) {
        if (sensitivity == 0) {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName(), (byte) 0);
        } else {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName(), (byte) 1);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName(), (byte) sensitivity);
        }

        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);

        // Runs right after the write is subscribed, without waiting for it to complete.
        checkIsBothSensorsDisabled();
    }

    /**
     * Despite its name, it computes whether at least one sensor is active and sets the shared
     * sensor switch to that result. For example, humidity 0 and presence 1 leaves the switch on.
     */
    private void checkIsBothSensorsDisabled() {
        boolean isChecked = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName(), Byte.class) != 0
                || ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName(), Byte.class) != 0;

        if (getView() != null) {
            getView().getMultiModeView().updateSensorSwitch(isChecked);
        }
    }

    @Subscribe
    public void onEvent(PresenceSensitivityChangedEvent event) {
        presenceSensitivityChanged(event.getSensitivity());
    }

    /**
     * Same rule as humidity: 0 clears only the active flag, and any other value sets the flag and
     * the byte-narrowed sensitivity.
     */
    private void presenceSensitivityChanged(int sensitivity) {
        if (sensitivity == 0) {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName(), (byte) 0);
        } else {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName(), (byte) 1);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_SENSITIVITY.getName(), (byte) sensitivity);
        }
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);

        // Keeps the shared sensor switch in step after a presence change, as the humidity path
        // does.
        checkIsBothSensorsDisabled();
    }

    @Subscribe
    public void onEvent(RunningTimeChangedEvent event) {
        runningTimeChanged(event.getRunningTime());
    }

    /**
     * The value is narrowed to a byte before it is written, so anything above 127 wraps to a
     * negative number.
     */
    private void runningTimeChanged(int runningTime) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.TIME_FUNCTIONS_RUNNING_TIME.getName(), (byte) runningTime);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    @Subscribe
    public void onEvent(DelayedStartChangedEvent event) {
        delayedStartChanged(event.getDelayedStart());
    }

    /**
     * Also narrowed to a byte before writing; it is shown again through optionsClicked the next
     * time options open.
     */
    private void delayedStartChanged(int delayedStart) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.TIME_FUNCTIONS_DELAYED_START.getName(), (byte) delayedStart);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    @Subscribe
    public void onEvent(SelectedUnitChangedEvent event) {
        selectedUnitChanged(event.getUnit());
    }

    /**
     * mUnit is always updated. The store is written only when the new unit differs from the unit
     * last written, or the unit the screen opened with if none has been written yet.
     */
    private void selectedUnitChanged(int unit) {
        mUnit = unit;

        if (mUnit != mPreviousUnit) {
            // A new writer is built for each change. It uses the device id captured at attach
            // time, so every change is stored for that device even if the manager later holds
            // another one.
            unitWriter = new WriteUnitDataToStore(VolutionBusinessModule.getInstance().getContext(),
                    mActiveDeviceId, mUnit);
            unitWriter.execute();
            mPreviousUnit = mUnit;
        }
    }

    /**
     * Starts polling only when a view is attached. Calling it again replaces the stored
     * subscription.
     */
    private void startCurrentTriggerPolling() {
        System.out.println("Current Trigger Jordan");
        if (getView() != null) {
            // This RxJava 1 timer overload fires at once and then every 2 seconds until
            // unsubscribed, so the first trigger value appears without waiting.
            mCurrentTriggerSubscription = Observable.timer(0, 2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
            // Each tick starts a separate device read. A slow read does not delay the next tick.
            setCurrentTriggerString();
        }
    });
        }
    }

    /**
     * Refreshes the fan-speed parameter from the device, then reads the cached speed and trigger
     * and passes them to the view.
     */
    private void setCurrentTriggerString() {
        ACDeviceConnectionManager.getInstance().getDevice()
                .updateParam(SkyDeviceParam.SENSOR_DATA_FAN_SPEED.getName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
        short speed = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.SENSOR_DATA_FAN_SPEED.getName(), Short.class);
        // The trigger byte is taken modulo 16. For example, 37 gives 5. Java's remainder keeps the
        // sign, so a negative byte such as -3 gives -3, not a value from 0 to 15.
        int triggerReason = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.SENSOR_DATA_TRIGGER2.getName(), Byte.class) % 16;
        if (getView() != null) {
            getView().setCurrentTrigger(triggerReason, speed);
        }
                    }
                }, new Action1<Throwable>() {
                    // Read errors are ignored. Only this tick's read ends; the timer keeps firing,
                    // and connection loss is reported through the connection-state listener
                    // instead.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Unsubscribing the stored poll is enough to stop it. The field is not cleared, so calling
     * this more than once does no harm.
     */
    private void stopCurrentTriggerPolling(){
        if(mCurrentTriggerSubscription!=null){
            mCurrentTriggerSubscription.unsubscribe();
        }
    }

    /**
     * Default success callback for writes; it only logs.
     */
    protected Action1 onSuccess = new Action1() {
        @Override
        public void call(Object ignored) {
            Log.d("Write", "Wrote values to fan");
        }
    };

    /**
     * Shared failure callback for writes. Any write error is shown to the user as a lost
     * connection.
     */
    protected Action1 onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            if(getView()!=null) {
                getView().connectionLost();
            }
        }
    };

    /**
     * Success callback used only for the low-speed write. It shows the low speed read back from
     * the device, not the requested value, and needs both the view and its mode view to be
     * present.
     */
    protected Action1 wroteBasicSuccess = new Action1() {
        @Override
        public void call(Object ignored) {
            if (getView() != null && getView().getMultiModeView() != null) {
                short fanSpeedLow = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.FAN_SPEED_LOW.getName(), Short.class);
                getView().getMultiModeView().basicVentilationFanSpeedChanged(fanSpeedLow);
            }
        }
    };

    /**
     * Renames the device in two places: the local display name and the device's description
     * parameter. Nothing is done when no view is attached.
     */
    public void setFanDescription(final String fanDescription){
        if(getView()!=null) {
            // The local record is found through the storage's active device id, not through
            // mActiveDeviceId.
            SvaraDatabaseStorage.getInstance(getView())
                    .updateDisplayName(SvaraDatabaseStorage.getInstance(getView()).getActiveDeviceId(), fanDescription);
            // The local name is already updated before this write. If the write fails, onError
            // reports a lost connection and the local name is not rolled back.
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.FAN_DESCRIPTION.getName(), fanDescription);
            ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // The toolbar shows the new name only after the device accepts it.
                            if (getView() != null) {
                                getView().setToolBarTitle(fanDescription);
                            }
                        }
                    }, onError);
        }
    }

    /**
     * Only opens the rename view.
     */
    @Subscribe
    public void onEvent(ChangeNameClickedEvent event) {
        if (getView() != null) {
            getView().showChangeSkyNameView();
        }
    }
}
