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

/**
 * Nucleus builds the presenter from this annotation and attaches it to the activity.
 */
@RequiresPresenter(XFLPMultiModePresenter.class)
public class XFLPMultiModeActivity extends CalimaBaseActivity<XFLPMultiModePresenter> implements GenericCallbackWithString {

	private static final String TAG = "XFLPMultiModeActivity";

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

		// These four views are created once and reused each time they are shown. Each show method
		// calls setup before pushing the view, so values from an earlier visit are overwritten.
		mFanSpeedView = new FanSpeedView(this);
		mBasicVentilationOptionsView = new BasicVentilationOptionsView(this);
		mSensedPresenceOptionsView = new SensedPresenceOptionsView(this);
		mSensedHumidityOptionsView = new SensedHumidityOptionsView(this);

		setupBackPressToolbar();

        /* Settings Button*/
		setupSettings();
	}

	public void showMultiMode(boolean boostOn,
	                          int boostSpeed,
	                          boolean sensedPresenceOn,
	                          boolean sensedHumidityOn,
	                          boolean ventilationOn,
	                          int flashingLightBrightness,
	                          int sensedHumidityCeiling,
	                          int sensedHumidityFloor,
	                          int sensedPresenceBrightness,
	                          int sensedPresenceTimer,
	                          int ventilationEndHour,
	                          int ventilationEndMin,
	                          int ventilationHours,
	                          int ventilationMins,
	                          int ventilationSpeed,
	                          int ventilationStartHour,
	                          int ventilationStartMin,
	                          int ventilationStrategy
	) {

		// Unlike the other views, a new multi-mode view is built on every call and replaces the
		// previous reference. It is null until the first call.
		mMultiModeView = new MultiModeView(XFLPMultiModeActivity.this);

		mMultiModeView.setup(boostOn, boostSpeed, sensedPresenceOn, sensedHumidityOn, ventilationOn, flashingLightBrightness,
		                     sensedHumidityCeiling, sensedHumidityFloor, sensedPresenceBrightness,
		                     sensedPresenceTimer, ventilationEndHour, ventilationEndMin, ventilationHours, ventilationMins,
		                     ventilationSpeed, ventilationStartHour, ventilationStartMin, ventilationStrategy);

		addViewWithBackStack(mMultiModeView);
	}

	/**
	 * mFanSpeedView always exists once onCreate has run. The multi-mode view may not exist yet,
	 * hence the null check.
	 */
	public void setUnit(int unit) {

		mFanSpeedView.setupUnit(unit);
		if(mMultiModeView != null) {
			mMultiModeView.setupUnit(unit);
		}
	}

	public void showFanSpeedView(FanSpeedView.SENSOR_TYPE sensorType, int fanSpeed, int minValue, int maxValue, int incrementValue) {

		mFanSpeedView.setup(sensorType, fanSpeed, minValue, maxValue, incrementValue);

		addViewWithBackStack(mFanSpeedView);
	}

	public void showBasicVentilationOptionsView(boolean sensedPresence, boolean sensedHumidity) {
		mBasicVentilationOptionsView.setup(sensedPresence, sensedHumidity);

		addViewWithBackStack(mBasicVentilationOptionsView);
	}

	public void showSensedPresenceOptionsView(int sensedPresenceBrightness, int lightDuration, int sensitivity) {
		mSensedPresenceOptionsView.setup(sensedPresenceBrightness, lightDuration, sensitivity);

		addViewWithBackStack(mSensedPresenceOptionsView);
	}

	public void showSensedHumidityOptionsView(int sensedHumidityTarget) {
		mSensedHumidityOptionsView.setup(sensedHumidityTarget);

		addViewWithBackStack(mSensedHumidityOptionsView);
	}

	/**
	 * This does nothing before showMultiMode has run.
	 */
	public void setCurrentTrigger(String currentTrigger) {
		if(mMultiModeView != null) {
			mMultiModeView.setCurrentTrigger(currentTrigger);
		}
	}

	/**
	 * Starts the boost animation of the multi-mode view.
	 */
	public void showBoostAnimation() {
		// Call only after showMultiMode has run; before that mMultiModeView is null.
		mMultiModeView.startBoostAnimation();
	}

	/**
	 * Stops the boost animation of the multi-mode view.
	 */
	public void hideBoostAnimation() {
		mMultiModeView.abortBoostAnimation();
	}

	/**
	 * Call only after showMultiMode has run; before that mMultiModeView is null.
	 */
	public void unCheckBoostButton(){
		mMultiModeView.unCheckBoostButton();
	}

	/**
	 * The presenter can be null when none is attached, and then the description is dropped. Any
	 * exception from setFanDescription is printed and swallowed, so this callback never throws.
	 */
	@Override
	public void callback(String s) {
		if(getPresenter() != null) {
			try {
				getPresenter().setFanDescription(s);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
