/*
 * Drives the wall-switch settings screen for a Calima fan without the extended running-time
 * options. It shows the fan's clamped high speed, its description and the unit from the intent,
 * and forwards user events to the connected device. Every device change is staged with setParam
 * and sent with programParams(), subscribed on an io thread and observed on the main thread, and
 * any failure is shown as a lost connection. Unit selections are stored only when they differ from
 * the last stored unit, and leaving the screen clears boost before calling disconnect().
 */
package com.component.svara.presenters.calima;

import android.os.Bundle;
import android.util.Log;

import com.component.svara.activities.calima.WallSwitchNoExtendedRuntimeActivity;
import com.component.svara.events.ChangeNameClickedEvent;
import com.component.svara.events.FanSpeedEvent;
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

public class WallSwitchNoExtendedRuntimePresenter extends CalimaBasePresenter<WallSwitchNoExtendedRuntimeActivity> {

    private static final String TAG = "WallSwitchNoExtendedRuntimePresenter";
    /**
     * Selected unit, read from the "unit" intent extra with -1 as the fallback.
     */
    private int mUnit;
    private String mActiveDeviceId;
    private int mPreviousUnit;

    /**
     * Successful writes need no follow-up here, so this callback is empty.
     */
    private final Action1 onSuccess = (Action1<Void>) aVoid -> {
    };

    /**
     * Reports any write or connection failure as a lost connection while a view is attached.
     */
    private final Action1 onError = (Action1<Throwable>) throwable -> {
        if (getView() != null) {
            getView().connectionLost();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShouldUseEventBus = true;
        mEventContext = this;
    }

    @Override
    protected void onTakeView(WallSwitchNoExtendedRuntimeActivity view) {
        super.onTakeView(view);

        activeView = view;

        if (getView() != null) {
            mUnit = getView().getIntent().getIntExtra("unit", -1);
        }
        // Keeps the opening unit as the initial baseline for deciding whether a selection must be
        // stored.
        mPreviousUnit = mUnit;

        // Device data is read only when both the manager and a device exist; otherwise the screen
        // shows the lost-connection state.
        if (ACDeviceConnectionManager.getInstance() != null && ACDeviceConnectionManager.getInstance().getDevice() != null) {
            mActiveDeviceId = ACDeviceConnectionManager.getInstance().getDevice().getDeviceId();

            // Each connectionState() emission is handled as a dropped link.
            ACDeviceConnectionManager.getInstance().getDevice().connectionState().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            if (getView() != null) {
                                getView().connectionLost();
                            }

                        }
                    }, onError);

            // Fills the screen once from the values the device object already holds.
            refreshDataFromDeviceAndSet();

        } else if (getView() != null) {
            getView().connectionLost();
        }
    }

    @Override
    protected void onDropView() {
        super.onDropView();
        if (ACDeviceConnectionManager.getInstance() != null && ACDeviceConnectionManager.getInstance().getDevice() != null) {
            // stopBoost() calls getDevice() without checks, hence this guard; boost is reset
            // before disconnect() is called.
            stopBoost();
        }
        disconnect();
    }

    @Subscribe
    public void onEvent(FanSpeedEvent e) {
        // Only speed changes coming from the wall-switch view are written.
        if (e.getSensorType() == FanSpeedView.SENSOR_TYPE.WALL_SWITCH) {
            updateFanSpeed(e.getFanSpeed());
        }
    }

    @Subscribe
    public void onEvent(SelectedUnitChangedEvent e) {
        selectedUnitChanged(e.getUnit());
    }

    /**
     * Example: the screen opened with unit 0. Choosing 1 stores 1 and makes it the new baseline;
     * choosing 1 again skips the store. The view and mUnit are updated every time.
     */
    private void selectedUnitChanged(int unit) {
        if (getView() != null) {
            getView().setUnit(unit);
        }
        mUnit = unit;

        // Writes only when the new unit differs from the last stored unit.
        if (mUnit != mPreviousUnit) {
            unitWriter = new WriteUnitDataToStore(VolutionBusinessModule.getInstance().getContext(), mActiveDeviceId, mUnit);
            unitWriter.execute();
            mPreviousUnit = mUnit;
        }
    }

    private void updateFanSpeed(int fanSpeed) {
        // Narrowed to short to match the FAN_SPEED_HIGH type that is read back in
        // refreshDataFromDeviceAndSet.
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.FAN_SPEED_HIGH.getName(), (short) fanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    private void refreshDataFromDeviceAndSet() {
        short fanSpeed = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.FAN_SPEED_HIGH.getName(), Short.class).shortValue();

        // Keeps the displayed speed inside the same 2100–2400 bounds passed to the view: 2000
        // becomes 2100 and 2500 becomes 2400.
        if (fanSpeed < 2100) {
            fanSpeed = 2100;
        }

        if (fanSpeed > 2400) {
            fanSpeed = 2400;
        }

        String fanDescription = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.FAN_DESCRIPTION.getName(), String.class);
        if (getView() != null) {
            getView().setToolBarTitle(fanDescription);
        }

        if (getView() != null) {
            getView().showWallSwitchNoExtendedRuntime(FanSpeedView.SENSOR_TYPE.WALL_SWITCH, fanSpeed, mUnit,
                    2100, 2400
            );
        }
    }

    /**
     * Writes zeros to boost active, boost speed and remaining time together.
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
     * Enables boost at the requested speed, with 900 written as the remaining time.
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
        // True starts boost at the event's speed; false stops it.
        if (e.getActive()) {
            startBoost(e.getFanSpeed());
        } else {
            stopBoost();
        }
    }

    /**
     * Saves the new name to local storage under the active device id, then to the device; the
     * toolbar shows it once the device write succeeds. Without a view, neither store is touched.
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
