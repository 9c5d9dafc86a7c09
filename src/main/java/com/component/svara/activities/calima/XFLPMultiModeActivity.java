/*
 * Shows the multi-mode fan screen and its settings sub-screens, driven by the presenter that
 * Nucleus binds through the annotation. onCreate builds the fan speed view and the three option
 * views once and reuses them, while the multi-mode view is rebuilt on each showMultiMode call, so
 * it stays null until the presenter first calls that method. Each show method fills a view with
 * the values it is given and hands it to addViewWithBackStack; the update methods then change
 * views already built. Text arriving through callback is passed on to the presenter as the fan
 * description.
 */
package com.component.svara.activities.calima;

import android.os.Bundle;
import android.util.Log;

import com.component.svara.R;
import com.component.svara.presenters.calima.XFLPMultiModePresenter;
import com.component.svara.views.BasicVentilationOptionsView;
import com.component.svara.views.FanSpeedView;
import com.component.svara.views.SensedHumidityOptionsView;
import com.component.svara.views.SensedPresenceOptionsView;
import com.component.svara.views.calima.MultiModeView;
import com.selvitia.utils.listeners.GenericCallbackWithString;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(XFLPMultiModePresenter.class)
public class XFLPMultiModeActivity extends CalimaBaseActivity<XFLPMultiModePresenter> implements GenericCallbackWithString {

	private static final String TAG = "XFLPMultiModeActivity";

	/**
	 * Null until showMultiMode runs; setUnit and setCurrentTrigger check for that, while the boost
	 * methods expect it to be set already.
	 */
	private MultiModeView        mMultiModeView;
	private FanSpeedView         mFanSpeedView;
	private BasicVentilationOptionsView mBasicVentilationOptionsView;
	private SensedPresenceOptionsView   mSensedPresenceOptionsView;
	private SensedHumidityOptionsView   mSensedHumidityOptionsView;


	public MultiModeView getMultiModeView() {
		return mMultiModeView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupLayout(R.layout.activity_calima_multi_mode, R.id.calima_multi_mode_root_frame);

		Log.d(TAG, "savedInstanceState == null");

		// Built once here so the show methods below only refresh their contents before displaying
		// them.
		mFanSpeedView = new FanSpeedView(this);
		mBasicVentilationOptionsView = new BasicVentilationOptionsView(this);
		mSensedPresenceOptionsView = new SensedPresenceOptionsView(this);
		mSensedHumidityOptionsView = new SensedHumidityOptionsView(this);

		setupBackPressToolbar();

        /* Settings Button*/
		setupSettings();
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
	                          int sensedHumidityHighestFanSpeed
	) {

		// A new instance on every call, so a second call replaces the reference and later updates
		// reach only the newest view.
		mMultiModeView = new MultiModeView(XFLPMultiModeActivity.this);

		mMultiModeView.setup(boostActive, boostTime, sensorsSwitch, silentHoursSwitch, automaticCyclesSwitch, timeFromSpinner,
		                     timeToSpinner, levelSpinner, basicVentilationFanSpeed,
		                     sensedPresenceFanSpeed, sensedHumidityFanSpeed, unit, basicVentilationLowestFanSpeed, basicVentilationHighestFanSpeed,
		                     sensedPresenceLowestFanSpeed, sensedPresenceHighestFanSpeed, sensedHumidityLowestFanSpeed, sensedHumidityHighestFanSpeed);

		addViewWithBackStack(mMultiModeView);
	}

	public void setUnit(int unit) {

		// The fan speed view exists from onCreate, so it always gets the unit; the multi-mode view
		// gets it only once it has been built.
		mFanSpeedView.setupUnit(unit);
		if(mMultiModeView != null) {
			mMultiModeView.setupUnit(unit);
		}
	}

	public void showFanSpeedView(FanSpeedView.SENSOR_TYPE sensorType, int fanSpeed, int unit, int lowestValue, int highestValue) {

		// The current speed and its lowest and highest allowed values are set before display, so
		// the view opens with the presenter's state.
		mFanSpeedView.setup(sensorType, fanSpeed, unit, lowestValue, highestValue);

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

	public void showSensedHumidityOptionsView(int sensedHumidityTarget) {
		mSensedHumidityOptionsView.setup(sensedHumidityTarget);

		addViewWithBackStack(mSensedHumidityOptionsView);
	}

	public void setCurrentTrigger(String currentTrigger) {
		if(mMultiModeView != null) {
			mMultiModeView.setCurrentTrigger(currentTrigger);
		}
	}

	/**
	 * Starts the boost animation of the multi-mode view.
	 */
	public void showBoostAnimation() {
		// Requires showMultiMode to have run first, as there is no null check here.
		mMultiModeView.startBoostAnimation();
	}

	/**
	 * Stops the boost animation of the multi-mode view.
	 */
	public void hideBoostAnimation() {
		mMultiModeView.abortBoostAnimation();
	}

	public void unCheckBoostButton(){
		mMultiModeView.unCheckBoostButton();
	}

	@Override
	public void callback(String s) {
		// Without a bound presenter the text is dropped; any exception from the presenter is
		// printed and swallowed, so this callback never throws to its caller.
		if(getPresenter() != null) {
			try {
				getPresenter().setFanDescription(s);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
