/*
 * Hosts the multi-mode screens for a fan and stacks them as views on a back stack. The presenter
 * calls showMultiMode to build the main view, and calls the other show methods to push a fan-speed
 * or options view loaded with the values passed. The four sub-views are made once per create and
 * get a fresh setup on each show, while the main view is rebuilt on every showMultiMode call. Unit
 * and trigger updates reach the main view only after it exists, and a rename from callback goes to
 * the presenter.
 */
package com.component.svara.activities.calima;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.component.svara.R;
import com.component.svara.presenters.calima.HyperMultiModePresenter;
import com.component.svara.views.BasicVentilationOptionsView;
import com.component.svara.views.FanSpeedView;
import com.component.svara.views.SensedHumidityOptionsView;
import com.component.svara.views.SensedPresenceOptionsView;
import com.component.svara.views.calima.MultiModeView;
import com.selvitia.utils.listeners.GenericCallbackWithString;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(HyperMultiModePresenter.class)
public class MultiModeActivity extends CalimaBaseActivity<HyperMultiModePresenter> implements GenericCallbackWithString {

    private static final String TAG = "MultiModeActivity";

    /**
     * Null until showMultiMode first runs; each later call replaces it with a new instance.
     */
    private MultiModeView mMultiModeView;

    /**
     * One view serves every sensor type; showFanSpeedView reconfigures it for the type passed.
     */
    private FanSpeedView mFanSpeedView;
    private BasicVentilationOptionsView mBasicVentilationOptionsView;
    private SensedPresenceOptionsView mSensedPresenceOptionsView;
    private SensedHumidityOptionsView mSensedHumidityOptionsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupLayout(R.layout.activity_calima_multi_mode, R.id.calima_multi_mode_root_frame);

        // Sub-views are created on every create, a recreation from saved state included, since
        // the show methods and setUnit use them unchecked.
        mFanSpeedView = new FanSpeedView(this);
        mBasicVentilationOptionsView = new BasicVentilationOptionsView(this);
        mSensedPresenceOptionsView = new SensedPresenceOptionsView(this);
        mSensedHumidityOptionsView = new SensedHumidityOptionsView(this);

        // Only logs a fresh start; nothing else differs between a first create and a recreation.
        if (savedInstanceState == null) {
            Log.d(TAG, "savedInstanceState == null");
        }

        // The toolbar is new on every create too, so its buttons are set up each time.
        setupBackPressToolbar();
        setupSettings();
        getCenterLogo().setVisibility(View.GONE);

    }

    public MultiModeView getMultiModeView() {
        return mMultiModeView;
    }

    public void showMultiMode(boolean boostActive,
                              int boostTime,
                              boolean sensorsSwitch,
                              boolean silentHoursSwitch,
                              boolean automaticCyclesSwitch,
                              int timeFromSpinner,
                              int timeToSpinner,
                              int levelSpinner,
                              int basicVentilationFanSpeed,
                              int sensedPresenceFanSpeed,
                              int sensedHumidityFanSpeed,
                              int unit,
                              int basicVentilationLowestFanSpeed,
                              int basicVentilationHighestFanSpeed,
                              int sensedPresenceLowestFanSpeed,
                              int sensedPresenceHighestFanSpeed,
                              int sensedHumidityLowestFanSpeed,
                              int sensedHumidityHighestFanSpeed) {

        // A new view is built on each call, so nothing set on an earlier main view instance is
        // carried into this one.
        mMultiModeView = new MultiModeView(this);
        mMultiModeView.setup(boostActive,
                boostTime,
                sensorsSwitch,
                silentHoursSwitch,
                automaticCyclesSwitch,
                timeFromSpinner,
                timeToSpinner,
                levelSpinner,
                basicVentilationFanSpeed,
                sensedPresenceFanSpeed,
                sensedHumidityFanSpeed,
                unit,
                basicVentilationLowestFanSpeed,
                basicVentilationHighestFanSpeed,
                sensedPresenceLowestFanSpeed,
                sensedPresenceHighestFanSpeed,
                sensedHumidityLowestFanSpeed,
                sensedHumidityHighestFanSpeed);

        addViewWithBackStack(mMultiModeView);
    }

    public void setUnit(int unit) {
        // The fan-speed view always exists after onCreate, so it takes the unit unchecked, while
        // the main view gets it only once built.
        mFanSpeedView.setupUnit(unit);
        if (mMultiModeView != null) {
            mMultiModeView.setupUnit(unit);
        }
    }

    public void showFanSpeedView(FanSpeedView.SENSOR_TYPE type, int fanSpeed, int unit, int lowestValue, int highestValue) {

        // The same view is set up again on each call, so the type, speed and bounds passed here
        // replace the previous ones before it is pushed.
        mFanSpeedView.setup(type, fanSpeed, unit, lowestValue, highestValue);
        addViewWithBackStack(mFanSpeedView);
    }

    public void showBasicVentilationOptionsView(boolean weekDaysChecked, boolean weekendsChecked) {

        mBasicVentilationOptionsView.setup(weekDaysChecked, weekendsChecked);
        addViewWithBackStack(mBasicVentilationOptionsView);
    }

    public void showSensedPresenceOptionsView(int sensitivity, int runningTime, int delayedStart) {
        mSensedPresenceOptionsView.setup(sensitivity, runningTime, delayedStart);
        addViewWithBackStack(mSensedPresenceOptionsView);
    }

    public void showSensedHumidityOptionsView(int responseThreshold) {
        mSensedHumidityOptionsView.setup(responseThreshold);
        addViewWithBackStack(mSensedHumidityOptionsView);
    }

    public void setCurrentTrigger(String currentTriggerString) {
        if (mMultiModeView != null) {
            mMultiModeView.setCurrentTrigger(currentTriggerString);
        }
    }

    /**
     * Precondition: showMultiMode has run, since this method and the next two call the main view
     * without a null check.
     */
    public void showBoostAnimation() {
        mMultiModeView.startBoostAnimation();
    }

    public void hideBoostAnimation() {
        mMultiModeView.abortBoostAnimation();
    }

    public void unCheckBoostButton() {
        mMultiModeView.unCheckBoostButton();
    }

    @Override
    public void callback(String rename) {
        if (getPresenter() != null) {
            // Exceptions from the presenter are printed and swallowed, so a failed rename does not
            // reach the caller.
            try {
                getPresenter().setFanDescription(rename);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
