/*
 * Drives the multi-mode ventilation screen. On attach it reads the connected fan's parameters into
 * the activity, then handles events from the event bus: most become parameter writes on the
 * device, and the rest open or change views. Each write stages values with setParam and then
 * subscribes programParams on an io thread, with results delivered on the main thread, where
 * onError reports a lost connection. While a view is attached, a two-second poll refreshes the
 * current trigger parameter and rebuilds the status text from it; the poll stops when the
 * connection drops or the view is dropped. The chosen display unit is held in mUnit and written to
 * the store only when it differs from the last unit written.
 */
package com.component.svara.presenters.calima;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.component.svara.R;
import com.component.svara.SvaraConstants;
import com.component.svara.activities.calima.MultiModeActivity;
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
import com.component.svara.events.RunningTimeChangedEvent;
import com.component.svara.events.SelectedUnitChangedEvent;
import com.component.svara.events.SensorCheckedEvent;
import com.component.svara.events.SilentHoursCheckedEvent;
import com.component.svara.events.TestEvent;
import com.component.svara.events.TimeFromSelectedEvent;
import com.component.svara.events.TimeToSelectedEvent;
import com.component.svara.utils.FanSpeedUtils;
import com.component.svara.views.FanSpeedView;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.managers.SharedPreferencesManager;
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
 * Every device access goes through ACDeviceConnectionManager.getInstance().getDevice(), so all
 * handlers act on whatever device is connected when they run. Only onTakeView and the poll's start
 * check whether that device exists.
 */
public class HyperMultiModePresenter extends CalimaBasePresenter<MultiModeActivity> {

    private static final String TAG = "MultiModeActivity";
    /**
     * Holds the periodic trigger poll so that stopCurrentTriggerPolling can cancel it. It stays
     * null when polling never started.
     */
    private Subscription mCurrentTriggerSubscription;

    /**
     * Captured once when the view is attached and used as the key for unit writes in
     * selectedUnitChanged. It stays null if no device was connected at that time.
     */
    private String mActiveDeviceId;
    /**
     * Display unit used for fan speed text: 0 for percent, 1 for raw speed with the rpm label, 2
     * for the LPS conversion. It is -1 when the intent carried no "unit" extra, and then no unit
     * suffix is added to the trigger text.
     */
    private int mUnit;
    private int mPreviousUnit;

    @Override
    protected void onCreate(Bundle parameters) {
        super.onCreate(parameters);
        // Both fields belong to the base class. They are set during creation so they are already
        // in place before any view is attached.
        mShouldUseEventBus = true;
        mEventContext = this;
    }

    @Override
    @Subscribe
    public void onTakeView(MultiModeActivity activeView) {
        super.onTakeView(activeView);
        this.activeView = activeView;
        // Resets the test-boost flag for each new view, so a stop TestEvent cannot end a boost
        // started under an earlier view.
        mTestEventHasBeenActivated = false;
        // Reads the unit from the launching intent. The default of -1 matches none of the unit
        // cases used later.
        mUnit = getView().getIntent().getIntExtra("unit", -1);
        // This is the baseline for selectedUnitChanged. It starts as the unit the screen opened
        // with and follows each unit written to the store.
        mPreviousUnit = mUnit;

        // Without a connected device, nothing is read or polled and the screen is told the
        // connection is lost straight away.
        if(ACDeviceConnectionManager.getInstance() != null && ACDeviceConnectionManager.getInstance().getDevice() != null) {
            mActiveDeviceId = ACDeviceConnectionManager.getInstance().getDevice().getDeviceId();

            // Any emission or error from connectionState is treated as a lost connection. Polling
            // is stopped first so no further parameter reads are issued against the dropped
            // device.
            ACDeviceConnectionManager.getInstance().getDevice().connectionState().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    stopCurrentTriggerPolling();
                    if (getView() != null)
                        getView().connectionLost();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    stopCurrentTriggerPolling();
                    if (getView() != null)
                        getView().connectionLost();
                }
            });
            // Fills the screen before polling starts, so the first poll tick updates a view that
            // already shows the device values.
            refreshDataFromDeviceAndSet();
            // A failure while starting the poll is only printed, so the screen stays usable
            // without the live trigger text.
            try {
                startCurrentTriggerPolling();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            if(getView() != null) {
                getView().connectionLost();
            }
        }
    }

    @Override
    protected void onDropView() {
        super.onDropView();
        // Polling is cancelled before disconnect, so no tick fires against a connection that is
        // being closed.
        stopCurrentTriggerPolling();
        disconnect();
    }

    /**
     * Reads each parameter from the device object and converts flag bytes to booleans by testing
     * for nonzero. It sets the toolbar title from the fan description and passes everything to
     * showMultiMode. The getView() calls are not null-checked, so it must only run while a view is
     * attached.
     */
    public void refreshDataFromDeviceAndSet() {
        Log.d(TAG, "refreshDataFromDeviceAndSet method");

        BaseDevice device = ACDeviceConnectionManager.getInstance().getDevice();
        int boostParameter = device.getParam(CalimaDevice.Param.BOOST_ACTIVE.getName(), Byte.class);
        boolean boostActive = boostParameter != 0;
        int boostCountdown = device.getParam(CalimaDevice.Param.BOOST_TIME_REMAINING.getName(), Short.class);
        int humidityActive = device.getParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName(), Byte.class);
        int presenceActive = device.getParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName(), Byte.class);

        // Sensors count as on when either the humidity or the presence flag is nonzero, matching
        // the single switch that sensorsChecked drives.
        boolean sensorsActive = humidityActive != 0 || presenceActive != 0;

        int nightModeParameter = device.getParam(CalimaDevice.Param.NIGHT_MODE_ACTIVE.getName(), Byte.class);
        boolean nightModeActive = nightModeParameter != 0;

        int automaticCycleParameter = device.getParam(CalimaDevice.Param.AUTOMATIC_CYCLES.getName(), Integer.class);
        boolean automaticCyclesActive = automaticCycleParameter != 0;

        int nightModeFromHour = device.getParam(CalimaDevice.Param.NIGHT_MODE_START_HOUR.getName(), Byte.class);
        int nightModeToHour = device.getParam(CalimaDevice.Param.NIGHT_MODE_END_HOUR.getName(), Byte.class);

        // AUTOMATIC_CYCLES stores 0 for off and level+1 otherwise, so the level shown is one less.
        // For example, a stored 3 becomes level 2, and 0 shows level 0 with cycles off.
        int cycleParam = device.getParam(CalimaDevice.Param.AUTOMATIC_CYCLES.getName(), Integer.class);
        int automaticCyclesLevel = cycleParam != 0 ? cycleParam - 1 : 0;

        // The three speed slots map to the three modes: LOW is basic ventilation, MEDIUM is sensed
        // presence and HIGH is sensed humidity. The same mapping is used by the write handlers
        // below.
        int basicVentilationFanSpeed = device.getParam(CalimaDevice.Param.FAN_SPEED_LOW.getName(), Short.class);
        int basicVentilationSensedPresenceFanSpeed = device.getParam(CalimaDevice.Param.FAN_SPEED_MEDIUM.getName(), Short.class);
        int basicVentilationSensedHumidityFanSpeed = device.getParam(CalimaDevice.Param.FAN_SPEED_HIGH.getName(), Short.class);

        String fanDescription = device.getParam(CalimaDevice.Param.FAN_DESCRIPTION.getName(), String.class);
        getView().setToolBarTitle(fanDescription);

        // The last six arguments are the edges of the fan speed bands: basic 975–1675, presence
        // 1675–2100, humidity 2100–2400. They match the limits in fanSpeedItemClicked.
        getView().showMultiMode(boostActive,
                boostCountdown,
                sensorsActive,
                nightModeActive,
                automaticCyclesActive,
                nightModeFromHour,
                nightModeToHour,
                automaticCyclesLevel,
                basicVentilationFanSpeed,
                basicVentilationSensedPresenceFanSpeed,
                basicVentilationSensedHumidityFanSpeed,
                mUnit,
                SvaraConstants.BASIC_VENTILATION_LOWEST_FAN_SPEED,
                SvaraConstants.BASIC_VENTILATION_HIGHEST_FAN_SPEED,
                SvaraConstants.SENSED_PRESENCE_VENTILATION_LOWEST_FAN_SPEED,
                SvaraConstants.SENSED_PRESENCE_VENTILATION_HIGHEST_FAN_SPEED,
                SvaraConstants.SENSED_HUMIDITY_VENTILATION_LOWEST_FAN_SPEED,
                SvaraConstants.SENSED_HUMIDITY_VENTILATION_HIGHEST_FAN_SPEED);
    }

    @Subscribe
    public void onEvent(AddToBackStackEvent event) {
        // Hands the view carried by the event to the activity, which pushes it onto its back
        // stack.
        getView().addViewWithBackStack(event.getView());
    }

    @Subscribe
    public void onEvent(BoostEvent event) {
        // A true event runs the night-time check in startBoost(); a false event always stops the
        // boost.
        if (event.getActive()) {
            startBoost();
        } else {
            stopBoost();
        }
    }

    /**
     * Shared success callback for writes that need no UI follow-up; it only logs.
     */
    protected Action1 onSuccess = new Action1() {
        @Override
        public void call(Object o) {
            Log.d("Write", "Wrote values to fan");
        }
    };

    /**
     * Shared failure callback for parameter writes. Any failed programParams is reported to the
     * screen as a lost connection.
     */
    protected Action1 onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            throwable.printStackTrace();

            if (getView() != null) {
                getView().connectionLost();
            }
        }
    };

    /**
     * Resets the UI first and then zeroes the active flag, speed and remaining time before
     * programming. The UI therefore shows the boost as stopped even if the write later fails.
     */
    public void stopBoost() {
        Log.d(TAG, "stopBoost");
        if (getView() != null) {
            getView().hideBoostAnimation();
            getView().unCheckBoostButton();
        }

        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_ACTIVE.getName(), (byte) 0);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_FAN_SPEED.getName(), (short) 0);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_TIME_REMAINING.getName(), (short) 0);

        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    /**
     * True only while a boost started by a TestEvent may be running. It lets a stop TestEvent end
     * only the boost it began, never one the user started.
     */
    private boolean mTestEventHasBeenActivated = false;

    @Subscribe
    public void onEvent(TestEvent event) {
        // A stop TestEvent without an earlier start is ignored, so it cannot cancel a user boost.
        if (event.getActive()) {
            mTestEventHasBeenActivated = true;
            startBoost(event.getFanSpeed());
        } else if (mTestEventHasBeenActivated) {
            stopBoost();
        }
    }

    /**
     * Boost path for TestEvent. Unlike startBoost(), it skips the night-time check and the
     * animation, and it writes the requested speed instead of the highest one. The speed is
     * narrowed to short, and the same remaining-time value as the user boost is written.
     */
    private void startBoost(int fanSpeed) {
        Log.d(TAG, "startBoost: " + fanSpeed);

        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_ACTIVE.getName(), (byte) 1);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_FAN_SPEED.getName(), (short) fanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_TIME_REMAINING.getName(), (short) 900);

        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }


    /**
     * Asks the base class check, using the device's night-mode flag and start and end hour and
     * minute, whether boosting is blocked now. When blocked, nothing is written and the button is
     * unchecked; otherwise a full-speed boost is programmed.
     */
    public void startBoost() {
        boolean boostBlockedByNightTime = shouldBoostBeBlockedByNightTime(ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.NIGHT_MODE_ACTIVE.getName(), Byte.class) == 1,
                ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.NIGHT_MODE_START_HOUR.getName(), Byte.class),
                ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.NIGHT_MODE_START_MINUTE.getName(), Byte.class),
                ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.NIGHT_MODE_END_HOUR.getName(), Byte.class),
                ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.NIGHT_MODE_END_MINUTE.getName(), Byte.class));
        if(boostBlockedByNightTime) {
            if (getView() != null) {
                getView().unCheckBoostButton();
            }
            // The blocked case shows a short toast with the boost_denied text from the activity's
            // resources.
            Toast.makeText(getView(), getView().getResources().getString(R.string.boost_denied), Toast.LENGTH_SHORT).show();
        } else {
            if(getView() != null) {
                getView().showBoostAnimation();
            }
            // A user boost takes over from any test boost, so a later stop TestEvent will not end
            // it.
            mTestEventHasBeenActivated = false;

            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_ACTIVE.getName(), (byte) 1);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_FAN_SPEED.getName(), (short) SvaraConstants.HIGHEST_FAN_SPEED);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_TIME_REMAINING.getName(), (short) 900);

            ACDeviceConnectionManager.getInstance().getDevice().programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(onSuccess, onError);
        }
    }

    @Subscribe
    public void onEvent(TimeFromSelectedEvent event) {
        timeFromSelected(event.getSelection());
    }

    /**
     * The selection is written as the night-mode start hour with the minute forced to 0. Choosing
     * 22, for example, stores start 22:00. The value is cast to byte before being stored.
     */
    public void timeFromSelected(int selection) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.NIGHT_MODE_START_HOUR.getName(), (byte) selection);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.NIGHT_MODE_START_MINUTE.getName(), (byte) 0);

        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    /**
     * Same as timeFromSelected for the end of night mode: the hour is the selection and the minute
     * is 0.
     */
    public void timeToSelected(int selection) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.NIGHT_MODE_END_HOUR.getName(), (byte) selection);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.NIGHT_MODE_END_MINUTE.getName(), (byte) 0);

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
     * Stores the level one higher so that 0 stays free to mean off. A selection of 0 writes 1, and
     * refreshDataFromDeviceAndSet later reads it back as level 0.
     */
    public void levelSelected(int selection) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.AUTOMATIC_CYCLES.getName(), selection + 1);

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
     * Drives both sensors from one switch by writing the same flag to presence and humidity, then
     * refreshes the basic speed slider from the device's LOW speed.
     */
    private void sensorsChecked(boolean checked) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName(), (byte) (checked ? 1 : 0));
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName(), (byte) (checked ? 1 : 0));

        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);

        // This is read right after programParams is subscribed, without waiting for it. It comes
        // from the device object, not from a confirmed write.
        short basicVentilationFanSpeed = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.FAN_SPEED_LOW.getName(), Short.class);

        // With sensors on, the basic ventilation speed shown is capped at 1675 RPM.
        if(checked) {
            Log.d("Restoring", "Basic is now: "+basicVentilationFanSpeed);
            // The cap applies only to the value passed to the view. FAN_SPEED_LOW on the device
            // keeps its stored value.
            if(basicVentilationFanSpeed >= SvaraConstants.BASIC_VENTILATION_HIGHEST_FAN_SPEED) {
                basicVentilationFanSpeed = SvaraConstants.BASIC_VENTILATION_HIGHEST_FAN_SPEED;
            }
        }

        getView().getMultiModeView().basicVentilationFanSpeedChanged(basicVentilationFanSpeed);
    }

    @Subscribe
    public void onEvent(SilentHoursCheckedEvent event) {
        silentHoursChecked(event.getChecked());
    }

    private void silentHoursChecked(boolean checked) {
        // Writes only the night-mode flag. The start and end hours set earlier are kept.
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.NIGHT_MODE_ACTIVE.getName(), (byte) (checked ? 1 : 0));
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    @Subscribe
    public void onEvent(AutomaticCyclesCheckedEvent event) {
        automaticCyclesChecked(event.getChecked());
    }

    private void automaticCyclesChecked(boolean checked) {
        // Turning cycles on writes 1, which refreshDataFromDeviceAndSet reads as level 0. Turning
        // them off writes 0. Any previously chosen level is replaced in both cases.
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.AUTOMATIC_CYCLES.getName(), (checked ? 1 : 0));
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    @Subscribe
    public void onEvent(FanSpeedEvent event) {
        // Both basic ventilation variants write the same LOW slot. Humidity writes HIGH and
        // presence writes MEDIUM. Other sensor types are ignored.
        switch (event.getSensorType()) {
            case BASIC_VENTILATION:
                basicVentilationFanSpeedChanged(event.getFanSpeed());
                break;
            case BASIC_VENTILATION_SENSOR_OFF:
                basicVentilationFanSpeedChanged(event.getFanSpeed());
                break;
            case SENSED_HUMIDITY:
                sensedHumidityFanSpeedChanged(event.getFanSpeed());
                break;
            case SENSED_PRESENCE:
                sensedPresenceFanSpeedChanged(event.getFanSpeed());
                break;
        }
    }

    /**
     * Updates the slider right after subscribing to the write, so the view shows the new speed
     * even if programming then fails and onError reports a lost connection.
     */
    private void sensedHumidityFanSpeedChanged(int fanSpeed) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.FAN_SPEED_HIGH.getName(), (short) fanSpeed);

        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);

        getView().getMultiModeView().sensedHumidityFanSpeedChanged(fanSpeed);
    }

    /**
     * Same pattern as the humidity handler, using the MEDIUM slot.
     */
    private void sensedPresenceFanSpeedChanged(int fanSpeed) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.FAN_SPEED_MEDIUM.getName(), (short) fanSpeed);

        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);

        getView().getMultiModeView().sensedPresenceFanSpeedChanged(fanSpeed);
    }

    /**
     * Unlike the other two speed handlers, the view is not updated here. It is refreshed in
     * wroteBasicSuccess once programming succeeds.
     */
    private void basicVentilationFanSpeedChanged(int fanSpeed) {
        Log.d("HyperMultiModePresenter", "Trying to write: "+fanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.FAN_SPEED_LOW.getName(), (short) fanSpeed);

        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(wroteBasicSuccess, onError);
    }

    /**
     * Runs after a basic speed write succeeds and pushes the LOW value held by the device object
     * back to the slider. It is skipped when the view or its multi-mode view is gone.
     */
    protected Action1 wroteBasicSuccess = new Action1() {
        @Override
        public void call(Object o) {
            if (getView() != null && getView().getMultiModeView() != null) {
                short basicFanSpeed = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.FAN_SPEED_LOW.getName(), Short.class);
                getView().getMultiModeView().basicVentilationFanSpeedChanged(basicFanSpeed);
            }
        }
    };

    @Subscribe
    public void onEvent(FanSpeedItemClicked event) {
        fanSpeedItemClicked(event.getSensorType());
    }

    /**
     * Opens the speed picker for one mode with its current speed, the current unit and that mode's
     * allowed range. Only BASIC_VENTILATION raises its upper limit when the stored device type is
     * Levante; BASIC_VENTILATION_SENSOR_OFF always uses the basic upper limit.
     */
    private void fanSpeedItemClicked(FanSpeedView.SENSOR_TYPE type) {
        Log.d(TAG, "SENSOR:"+type.toString());
        short basicFanSpeed = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.FAN_SPEED_LOW.getName(), Short.class);
        Log.d("Low", "Value: "+basicFanSpeed);
        // These reads cast the result of getParam directly. They fail if the stored value is not a
        // Short.
        short mediumFanSpeed = (Short) ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.FAN_SPEED_MEDIUM.getName());
        short highFanSpeed = (Short) ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.FAN_SPEED_HIGH.getName());

        boolean isDeviceLevante = SharedPreferencesManager.getInstance().isDeviceTypeLevante();

        switch (type) {
            case BASIC_VENTILATION:
                getView().showFanSpeedView(type, basicFanSpeed, mUnit, SvaraConstants.BASIC_VENTILATION_LOWEST_FAN_SPEED,
                        isDeviceLevante ? SvaraConstants.LEVANTE_HIGHEST_FAN_SPEED : SvaraConstants.BASIC_VENTILATION_HIGHEST_FAN_SPEED);
                break;
            case BASIC_VENTILATION_SENSOR_OFF:
                getView().showFanSpeedView(type, basicFanSpeed, mUnit, SvaraConstants.BASIC_VENTILATION_LOWEST_FAN_SPEED, SvaraConstants.BASIC_VENTILATION_HIGHEST_FAN_SPEED);
                break;
            case SENSED_PRESENCE:
                getView().showFanSpeedView(type, mediumFanSpeed, mUnit, SvaraConstants.SENSED_PRESENCE_VENTILATION_LOWEST_FAN_SPEED, SvaraConstants.SENSED_PRESENCE_VENTILATION_HIGHEST_FAN_SPEED);
                break;
            case SENSED_HUMIDITY:
                getView().showFanSpeedView(type, highFanSpeed, mUnit, SvaraConstants.SENSED_HUMIDITY_VENTILATION_LOWEST_FAN_SPEED, SvaraConstants.SENSED_HUMIDITY_VENTILATION_HIGHEST_FAN_SPEED);
                break;
        }
    }

    @Subscribe
    public void onEvent(OptionsClickedEvent event) {
        optionsClicked(event.getSensorType());
    }

    /**
     * Reads the schedule flags for every type and the sensor settings only for the sensor type
     * being opened, then shows the matching options view.
     */
    public void optionsClicked(FanSpeedView.SENSOR_TYPE type) {
        BaseDevice device = ACDeviceConnectionManager.getInstance().getDevice();

        byte weekDays = (Byte) device.getParam(CalimaDevice.Param.BASIC_VENTILATION_WEEKDAYS.getName());
        byte weekEnds = (Byte) device.getParam(CalimaDevice.Param.BASIC_VENTILATION_WEEKENDS.getName());

        switch (type) {
            case BASIC_VENTILATION:
            case BASIC_VENTILATION_SENSOR_OFF:
                getView().showBasicVentilationOptionsView(weekDays != 0, weekEnds != 0);
                break;
            case SENSED_PRESENCE:
                byte presenceSensitivity = (Byte) device.getParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_SENSITIVITY.getName());
                byte presenceActive = (Byte) device.getParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName());
                byte runTime = (Byte) device.getParam(CalimaDevice.Param.TIME_FUNCTIONS_RUNNING_TIME.getName());
                byte delayedStart = (Byte) device.getParam(CalimaDevice.Param.TIME_FUNCTIONS_DELAYED_START.getName());
                // Passes 0 as the sensitivity when presence sensing is off, so the options view
                // shows 0 for off. This matches presenceSensitivityChanged, which turns 0 back
                // into active = 0.
                getView().showSensedPresenceOptionsView(presenceActive == 1 ? presenceSensitivity:0, runTime, delayedStart);
                break;
            case SENSED_HUMIDITY:
                byte humiditySensitivity = (Byte) device.getParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName());
                byte humidityActive = (Byte) device.getParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName());
                // Same convention as presence: an inactive humidity sensor is shown with
                // sensitivity 0.
                getView().showSensedHumidityOptionsView(humidityActive == 1 ? humiditySensitivity : 0);
                break;
        }
    }

    @Subscribe
    public void onEvent(BasicVentilationWeekDaysChecked event) {
        basicVentilationWeekDaysChecked(event.getChecked());
    }

    /**
     * Stores the weekday schedule flag as 1 or 0.
     */
    private void basicVentilationWeekDaysChecked(boolean checked) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BASIC_VENTILATION_WEEKDAYS.getName(), (byte) (checked ? 1 : 0));

        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }


    @Subscribe
    public void onEvent(BasicVentilationWeekEndsChecked event) {
        basicVentilationWeekEndsChecked(event.getChecked());
    }

    /**
     * Stores the weekend schedule flag as 1 or 0.
     */
    private void basicVentilationWeekEndsChecked(boolean checked) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BASIC_VENTILATION_WEEKENDS.getName(), (byte) (checked ? 1 : 0));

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
     * A sensitivity of 0 only clears the active flag and leaves the stored sensitivity as it was.
     * For example, after writing 3 and then 0, the device keeps sensitivity 3 with the sensor
     * inactive, and optionsClicked shows it as 0.
     */
    private void humiditySensitivityChanged(int sensitivity) {
        if(sensitivity == 0) {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName(), (byte) 0);
        } else {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName(), (byte) 1);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName(), (byte) sensitivity);
        }

        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);

        // Runs after the write is subscribed but not completed. It reads the flags just set on the
        // device object to update the shared sensor switch.
        checkIsBothSensorsDisabled();
    }

    /**
     * The main sensor switch stays on while at least one of the two sensors is active. It turns
     * off only when both flags are 0.
     */
    private void checkIsBothSensorsDisabled() {
        boolean humiditySensorEnabled = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName(), Byte.class) != 0;
        boolean presenceSensorEnabled = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName(), Byte.class) != 0;
        boolean anySensorActive = humiditySensorEnabled || presenceSensorEnabled;

        getView().getMultiModeView().updateSensorSwitch(anySensorActive);
    }

    @Subscribe
    public void onEvent(PresenceSensitivityChangedEvent event) {
        presenceSensitivityChanged(event.getSensitivity());
    }

    /**
     * Mirrors humiditySensitivityChanged for presence: 0 only clears the active flag, and any
     * other value sets the flag and the sensitivity together.
     */
    private void presenceSensitivityChanged(int sensitivity) {
        if(sensitivity == 0) {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName(), (byte) 0);
        } else {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName(), (byte) 1);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_SENSITIVITY.getName(), (byte) sensitivity);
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
     * Stores the presence running time. The value is narrowed to a byte before it is written.
     */
    private void runningTimeChanged(int runningTime) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.TIME_FUNCTIONS_RUNNING_TIME.getName(), (byte) runningTime);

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
     * Stores the presence delayed start, also narrowed to a byte.
     */
    private void delayedStartChanged(int delayedStart) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.TIME_FUNCTIONS_DELAYED_START.getName(), (byte) delayedStart);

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
     * The view always gets the new unit, and mUnit changes immediately, so the next trigger text
     * uses it even when nothing is written to the store.
     */
    private void selectedUnitChanged(int unit) {
        if(getView() != null) {
            getView().setUnit(unit);
        }
        mUnit = unit;

        // This compares against the last unit written to the store. The same unit writes
        // nothing, and any other unit is written to the store.
        if (mUnit == mPreviousUnit) {
            // No need to change the data in database if the unit is the same as it was previously
            return;
        } else {
            // Writes the unit for the device id captured in onTakeView. The writer is created and
            // executed fresh for each change, and the assignment to unitWriter keeps a reference
            // to the latest one.
            unitWriter = new CalimaBasePresenter.WriteUnitDataToStore(VolutionBusinessModule.getInstance().getContext(), mActiveDeviceId, mUnit);
            unitWriter.execute();
            mPreviousUnit = mUnit;
        }
    }

    /**
     * Observable.timer with an initial delay of 0 and a period of 2 seconds ticks once immediately
     * and then every two seconds. Each tick asks the device to reread the current trigger
     * parameter and, on success, rebuilds the status text. Nothing is started without a view.
     */
    private void startCurrentTriggerPolling() {
        if (getView() != null) {
            mCurrentTriggerSubscription = Observable
                    .timer(0, 2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            ACDeviceConnectionManager.getInstance().getDevice().updateParam(CalimaDevice.Param.SENSOR_DATA_CURRENT_TRIGGER.getName())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Action1<Void>() {
                                        @Override
                                        public void call(Void aVoid) {
                                            setCurrentTriggerString();
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * Picks what the fan is doing, in priority order: silent hours, boost, basic ventilation,
     * presence, humidity, and a basic fallback. It then appends the speed in the current unit and
     * passes the text to the view.
     */
    private void setCurrentTriggerString() {
        BaseDevice device = ACDeviceConnectionManager.getInstance().getDevice();

        // The typed casts here fail if any cached value has a different type.
        Byte triggerState = (Byte) device.getParam(CalimaDevice.Param.SENSOR_DATA_CURRENT_TRIGGER.getName());
        Short iFanSpeed = (Short) device.getParam(CalimaDevice.Param.SENSOR_DATA_FAN_SPEED.getName());
        byte nightMode = (Byte) device.getParam(CalimaDevice.Param.NIGHT_MODE_ACTIVE.getName());
        byte nightModeStart = (Byte) device.getParam(CalimaDevice.Param.NIGHT_MODE_START_HOUR.getName());
        byte nightModeEnd = (Byte) device.getParam(CalimaDevice.Param.NIGHT_MODE_END_HOUR.getName());
        byte presenceActive = (Byte) device.getParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName());
        byte humidityActive = (Byte) device.getParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName());
        short basicVentilationFanSpeed = (Short) device.getParam(CalimaDevice.Param.FAN_SPEED_LOW.getName());
        short sensedPresenceFanSpeed = (Short) device.getParam(CalimaDevice.Param.FAN_SPEED_MEDIUM.getName());
        short sensedHumidityFanSpeed = (Short) device.getParam(CalimaDevice.Param.FAN_SPEED_HIGH.getName());

        if (getView() != null) {
            StringBuilder stringBuilder = new StringBuilder();
            short fanSpeed = 0;
            // Night time is checked from whole hours only, with minutes passed as 0. While it
            // applies, the silent-mode label wins over every trigger bit.
            if (shouldBoostBeBlockedByNightTime(nightMode == 1, nightModeStart, 0, nightModeEnd, 0)) {
                fanSpeed = basicVentilationFanSpeed;
                stringBuilder.append(getView().getResources().getString(R.string.current_trigger_silent_mode));
                // A reported actual fan speed of 0 overrides the configured speed, so a stopped
                // fan reads 0 rather than its basic setting. The same rule applies in the basic
                // and fallback branches.
                if(iFanSpeed == 0) {
                    fanSpeed = 0;
                }
            } else if (((triggerState >> 4) & 1) == 1) {
                fanSpeed = SvaraConstants.HIGHEST_FAN_SPEED;
                stringBuilder.append(getView().getResources().getString(R.string.current_trigger_boosting));
            } else if (((triggerState & 0x3)) == 1) {
                fanSpeed = basicVentilationFanSpeed;
                stringBuilder.append(getView().getResources().getString(R.string.current_trigger_basic_ventilation));
                if(iFanSpeed == 0) {
                    fanSpeed = 0;
                }
            } else if (((triggerState & 0x3)) == 2 && presenceActive == 1) {
                fanSpeed = sensedPresenceFanSpeed;
                stringBuilder.append(getView().getResources().getString(R.string.current_trigger_sensed_presence));
            } else if (((triggerState & 0x3)) == 3 && humidityActive == 1) {
                fanSpeed = sensedHumidityFanSpeed;
                stringBuilder.append(getView().getResources().getString(R.string.current_trigger_sensed_humidity));
            } else {
                // The fallback shows the basic speed without any label, so the text starts with
                // the unit part.
                fanSpeed = basicVentilationFanSpeed;
                if(iFanSpeed == 0) {
                    fanSpeed = 0;
                }
            }

            // Each unit case adds a leading space after the label. When mUnit matches no case,
            // such as -1 from a missing intent extra, only the label is shown.
            switch (mUnit) {
                case 0:
                    stringBuilder.append(" ");
                    stringBuilder.append(getView().getResources().getString(R.string.fan_speed_basic_unit_header));
                    stringBuilder.append(" ");
                    stringBuilder.append(String.valueOf(FanSpeedUtils.convertToPercent(fanSpeed)));
                    stringBuilder.append("%");
                    break;
                case 1:
                    stringBuilder.append(" ");
                    stringBuilder.append(String.valueOf(fanSpeed));
                    stringBuilder.append(" ");
                    stringBuilder.append(getView().getResources().getString(R.string.rpm));
                    break;
                case 2:
                    stringBuilder.append(" ");
                    stringBuilder.append(String.valueOf(FanSpeedUtils.convertToLPS(fanSpeed)));
                    stringBuilder.append(" ");
                    stringBuilder.append(getView().getResources().getString(R.string.ls));
                    break;
            }
            if(getView() != null) {
                getView().setCurrentTrigger(stringBuilder.toString());
            }
        }
    }

    /**
     * The null check covers screens where polling never started, either because no device was
     * connected or because no view was attached.
     */
    private void stopCurrentTriggerPolling() {
        if (mCurrentTriggerSubscription != null) {
            mCurrentTriggerSubscription.unsubscribe();
        }
    }

    @Subscribe
    public void onEvent(ChangeNameClickedEvent event) {
        // Only opens the rename view. The rename itself happens in setFanDescription.
        if(getView() != null) {
            getView().showChangeNameView();
        }
    }

    /**
     * Saves the name both as the display name in the local database for the active device id and
     * as the fan description on the device. The toolbar title changes only after programming
     * succeeds. Nothing at all happens while no view is attached.
     */
    public void setFanDescription(final String name) {
        if(getView() != null) {
            SvaraDatabaseStorage.getInstance(getView()).updateDisplayName(SvaraDatabaseStorage.getInstance(getView()).getActiveDeviceId(), name);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.FAN_DESCRIPTION.getName(), name);
            // The success callback checks the view again, because the screen may have been closed
            // while the write was running.
            ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (getView() != null) {
                        getView().setToolBarTitle(name);
                    }
                }
            }, onError);
        }
    }
}
