/*
 * Hosts the draft shutter mode screen and three sub-screens (fan speed, sensed presence options,
 * sensed humidity options), each pushed with addViewWithBackStack when the presenter asks for it.
 * showDraftShutterMode builds a new mode view on each call, while the three sub-views are created
 * once in onCreate and only re-set up before each push. setUnit and setCurrentTrigger tolerate the
 * mode view not existing yet, but the boost methods need showDraftShutterMode to have run first.
 * Strings picked through the GenericCallbackWithString callback go to the presenter's
 * setFanDescription.
 */
package com.component.svara.activities.calima;

import android.os.Bundle;
import android.view.View;

import com.component.svara.R;
import com.component.svara.presenters.calima.DraftShutterModePresenter;
import com.component.svara.views.FanSpeedView;
import com.component.svara.views.SensedHumidityOptionsView;
import com.component.svara.views.SensedPresenceOptionsView;
import com.component.svara.views.calima.DraftShutterModeView;
import com.selvitia.utils.listeners.GenericCallbackWithString;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(DraftShutterModePresenter.class)
public class DraftShutterModeActivity extends CalimaBaseActivity<DraftShutterModePresenter> implements GenericCallbackWithString {
    /**
     * Assigned only in showDraftShutterMode, so it stays null until the presenter first calls that
     * method.
     */
    private DraftShutterModeView mDraftShutterModeView;
    private FanSpeedView mFanSpeedView;
    private SensedPresenceOptionsView mSensedPresenceOptionsView;
    private SensedHumidityOptionsView mSensedHumidityOptionsView;

    public DraftShutterModeView getDraftShutterModeView() {
        return mDraftShutterModeView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupLayout(R.layout.activity_calima_multi_mode, R.id.calima_multi_mode_root_frame);

        // The sub-views and the toolbar are set up on every create, a restored start included.
        mFanSpeedView = new FanSpeedView(this);
        mSensedPresenceOptionsView = new SensedPresenceOptionsView(this);
        mSensedHumidityOptionsView = new SensedHumidityOptionsView(this);

        setupBackPressToolbar();
        setupSettings();
        getCenterLogo().setVisibility(View.GONE);
    }

    public void showDraftShutterMode(boolean boostActive, int boostTime, boolean silentHoursSwitch, boolean automaticCyclesSwitch, int timeFromSpinner, int timeToSpinner, int levelSpinner, int basicVentilationFanSpeed, int sensedPresenceFanSpeed, int sensedHumidityFanSpeed, int unit, int basicVentilationLowestFanSpeed, int basicVentilationHighestFanSpeed, int sensedPresenceLowestFanSpeed, int sensedPresenceHighestFanSpeed, int sensedHumidityLowestFanSpeed, int sensedHumidityHighestFanSpeed) {
        // Replaces any earlier instance, so setUnit, setCurrentTrigger and the boost methods reach
        // only the most recently shown mode view.
        mDraftShutterModeView = new DraftShutterModeView(this);

        mDraftShutterModeView.setup(boostActive, boostTime, silentHoursSwitch, automaticCyclesSwitch, timeFromSpinner, timeToSpinner, levelSpinner, basicVentilationFanSpeed, sensedPresenceFanSpeed, sensedHumidityFanSpeed, unit, basicVentilationLowestFanSpeed, basicVentilationHighestFanSpeed, sensedPresenceLowestFanSpeed, sensedPresenceHighestFanSpeed, sensedHumidityLowestFanSpeed, sensedHumidityHighestFanSpeed);

        addViewWithBackStack(mDraftShutterModeView);
    }

    /**
     * mFanSpeedView is used unchecked, as onCreate always makes it; the mode view is optional.
     */
    public void setUnit(int unit) {
        mFanSpeedView.setupUnit(unit);

        if (mDraftShutterModeView != null) {
            mDraftShutterModeView.setupUnit(unit);
        }
    }

    /**
     * Reuses the single FanSpeedView made in onCreate; setup applies the sensor type, speed, unit
     * and its lowest and highest bounds before the view is pushed.
     */
    public void showFanSpeedView(FanSpeedView.SENSOR_TYPE sensorType, int fanSpeed, int unit, int lowestValue, int highestValue) {
        mFanSpeedView.setup(sensorType, fanSpeed, unit, lowestValue, highestValue);
        addViewWithBackStack(mFanSpeedView);
    }

    /**
     * Like the fan speed view, this instance is reused and re-set up on every call rather than
     * rebuilt.
     */
    public void showSensedPresenceOptionsView(int sensitivity, int runningTime, int delayedStart) {
        mSensedPresenceOptionsView.setup(sensitivity, runningTime, delayedStart);
        addViewWithBackStack(mSensedPresenceOptionsView);
    }

    public void showSensedHumidityOptionsView(int value) {
        mSensedHumidityOptionsView.setup(value);
        addViewWithBackStack(mSensedHumidityOptionsView);
    }

    public void setCurrentTrigger(String description) {
        if (mDraftShutterModeView != null) {
            mDraftShutterModeView.setCurrentTrigger(description);
        }
    }

    /**
     * Dereferences the mode view without a check, so showDraftShutterMode must have been called
     * before this and the two methods below.
     */
    public void showBoostAnimation() {
        mDraftShutterModeView.startBoostAnimation();
    }

    public void hideBoostAnimation() {
        mDraftShutterModeView.abortBoostAnimation();
    }

    public void unCheckBoostButton() {
        mDraftShutterModeView.unCheckBoostButton();
    }

    /**
     * With no presenter attached the pick is dropped.
     */
    @Override
    public void callback(String pick) {
        if (getPresenter() != null) {
            getPresenter().setFanDescription(pick);
        }
    }

}
