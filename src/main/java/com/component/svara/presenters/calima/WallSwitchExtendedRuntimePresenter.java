/*
 * Presents a Calima fan's wall-switch settings screen with extended running time. On taking the
 * view it reads the fan's high speed, its description and the unit passed in the intent, shows
 * them, and watches the connection. Event-bus handlers then turn user actions into device writes:
 * each sets parameters on the current device and subscribes to programParams(), with the work on
 * an io thread and the callbacks on the main thread. mUnit and mPreviousUnit are shared between
 * onTakeView and the unit handler, so a unit is stored only when it changes. Dropping the view
 * resets boost and then calls disconnect().
 */
package com.component.svara.presenters.calima;

import android.os.Bundle;
import android.util.Log;

import com.component.svara.activities.calima.WallSwitchExtendedRuntimeActivity;
import com.component.svara.events.ChangeNameClickedEvent;
import com.component.svara.events.FanSpeedEvent;
import com.component.svara.events.OptionsClickedEvent;
import com.component.svara.events.RunningTimeChangedEvent;
import com.component.svara.events.SelectedUnitChangedEvent;
import com.component.svara.events.TestEvent;
import com.component.svara.views.FanSpeedView;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.CalimaDevice;

import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WallSwitchExtendedRuntimePresenter extends CalimaBasePresenter<WallSwitchExtendedRuntimeActivity> {

    private static final String TAG = "WallSwitchExtendedRuntimePresenter";
    /**
     * Currently selected unit; -1 when the opening intent carries no "unit" extra.
     */
    private int mUnit;
    private String mActiveDeviceId;
    private int mPreviousUnit;

    /**
     * Shared success callback for every parameter write; it only logs.
     */
    private final Action1 onSuccess = (Action1<Void>) aVoid -> Log.d("Success", "Wrote settings to fan");

    /**
     * Shared error callback: any failed write or connection error is shown to the view as a lost
     * connection, and is skipped once the view is gone.
     */
    private final Action1 onError = (Action1<Throwable>) throwable -> {
        if (getView() != null) {
            getView().connectionLost();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set right after super.onCreate so that this presenter acts as the event context for the
        // @Subscribe handlers below.
        mShouldUseEventBus = true;
        mEventContext = this;
    }

    @Override
    protected void onTakeView(WallSwitchExtendedRuntimeActivity view) {
        super.onTakeView(view);

        activeView = view;

        if (getView() != null) {
            mUnit = getView().getIntent().getIntExtra("unit", -1);
        }
        // Keeps the last stored unit, starting with the unit the screen opened with. Selecting a
        // unit is compared against this value.
        mPreviousUnit = mUnit;

        // Both the manager and its device are checked; without them the screen is told the
        // connection is lost and nothing is read.
        if (ACDeviceConnectionManager.getInstance() != null && ACDeviceConnectionManager.getInstance().getDevice() != null) {
            mActiveDeviceId = ACDeviceConnectionManager.getInstance().getDevice().getDeviceId();

            // Any emission from connectionState() is treated as a disconnect. The data refresh
            // below runs once, right after subscribing.
            ACDeviceConnectionManager.getInstance().getDevice().connectionState().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(aVoid -> {
                        if (getView() != null) {
                            getView().connectionLost();
                        }

                    }, onError);

            refreshDataFromDeviceAndSet();

        } else if (getView() != null) {
            getView().connectionLost();
        }
    }

    @Override
    protected void onDropView() {
        super.onDropView();
        if (ACDeviceConnectionManager.getInstance() != null && ACDeviceConnectionManager.getInstance().getDevice() != null) {
            // Boost is cleared only when a device exists, because stopBoost() dereferences it
            // directly; this happens before disconnect() is called.
            stopBoost();
        }
        disconnect();
    }

    @Subscribe
    public void onEvent(FanSpeedEvent e) {
        // Speed events from views of other sensor types are ignored here.
        if (e.getSensorType() == FanSpeedView.SENSOR_TYPE.WALL_SWITCH) {
            updateFanSpeed(e.getFanSpeed());
        }
    }

    @Subscribe
    public void onEvent(OptionsClickedEvent e) {
        // Reads the running time the fan currently holds, so the options view opens on the stored
        // value.
        byte activeRunningTime = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.TIME_FUNCTIONS_RUNNING_TIME.getName(), Byte.class).byteValue();
        if (getView() != null) {
            getView().showWallSwitchOptionsView(activeRunningTime);
        }
    }

    @Subscribe
    public void onEvent(SelectedUnitChangedEvent e) {
        selectedUnitChanged(e.getUnit());
    }

    /**
     * Always updates the view and mUnit, but writes to the store only on a change. Opening with
     * unit 1 and selecting 2 stores 2 and moves the baseline to 2; selecting 2 again writes
     * nothing.
     */
    private void selectedUnitChanged(int unit) {
        if (getView() != null) {
            getView().setUnit(unit);
        }
        mUnit = unit;

        // Stores the unit only when it differs from the last stored one.
        if (mUnit != mPreviousUnit) {
            unitWriter = new WriteUnitDataToStore(VolutionBusinessModule.getInstance().getContext(), mActiveDeviceId, mUnit);
            unitWriter.execute();
            mPreviousUnit = mUnit;
        }
    }

    private void updateFanSpeed(int fanSpeed) {
        // The int from the event is narrowed to short before it is set, then the parameters are
        // programmed to the device.
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.FAN_SPEED_HIGH.getName(), (short) fanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    /**
     * Clamps the stored high speed into the 2100–2400 range that the speed view is given: a stored
     * 1800 is shown as 2100, 2600 as 2400, and 2250 stays unchanged.
     */
    private void refreshDataFromDeviceAndSet() {
        short fanSpeed = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.FAN_SPEED_HIGH.getName(), Short.class).shortValue();

        if (fanSpeed < 2100) {
            fanSpeed = 2100;
        }

        if (fanSpeed > 2400) {
            fanSpeed = 2400;
        }

        // The fan's description becomes the toolbar title.
        String fanDescription = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.FAN_DESCRIPTION.getName(), String.class);
        if (getView() != null) {
            getView().setToolBarTitle(fanDescription);
        }

        if (getView() != null) {
            getView().showWallSwitchExtendedRuntime(FanSpeedView.SENSOR_TYPE.WALL_SWITCH, fanSpeed, mUnit,
                    2100, 2400
            );
        }
    }

    @Subscribe
    public void onEvent(RunningTimeChangedEvent e) {
        runningTimeChanged(e.getRunningTime());
    }

    /**
     * Narrows the running time to a byte before writing it, so values above 127 wrap to negative
     * numbers (200 becomes -56).
     */
    private void runningTimeChanged(int runningTime) {
        Log.d("RTC", "Value: " + runningTime);

        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.TIME_FUNCTIONS_RUNNING_TIME.getName(), (byte) runningTime);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    /**
     * Clears all three boost parameters with zeros and programs them in a single write.
     */
    private void stopBoost() {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_ACTIVE.getName(), (byte) 0);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_FAN_SPEED.getName(), (short) 0);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_TIME_REMAINING.getName(), (short) 0);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    /**
     * Turns boost on at the given speed, with 900 written as the remaining time, in one
     * programParams() write.
     */
    private void startBoost(int fanSpeed) {
        Log.d(TAG, "startBoost: " + fanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_ACTIVE.getName(), (byte) 1);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_FAN_SPEED.getName(), (short) fanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_TIME_REMAINING.getName(), (short) 900);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    @Subscribe
    public void onEvent(TestEvent e) {
        // The event's active flag chooses between starting boost at the event's speed and stopping
        // it.
        if (e.getActive()) {
            startBoost(e.getFanSpeed());
        } else {
            stopBoost();
        }
    }

    /**
     * Renames the fan in two places: first the local display name under the storage's active
     * device id, then the FAN_DESCRIPTION parameter on the device. The toolbar title changes only
     * after the device write succeeds, and nothing happens without a view.
     */
    public void setFanDescription(String fanDescription) {
        if (getView() != null) {
            SvaraDatabaseStorage.getInstance(getView()).updateDisplayName(SvaraDatabaseStorage.getInstance(getView()).getActiveDeviceId(), fanDescription);

            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.FAN_DESCRIPTION.getName(), fanDescription);
            ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(aVoid -> {
                        if (getView() != null) {
                            getView().setToolBarTitle(fanDescription);
                        }
                    }, onError);
        }
    }

    @Subscribe
    public void onEvent(ChangeNameClickedEvent e) {
        if (getView() != null) {
            getView().showChangeNameView();
        }
    }
}
