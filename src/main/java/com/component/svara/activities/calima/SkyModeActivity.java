/*
 * Activity hosting the Sky mode settings screens. onCreate builds the fixed sub-views once per
 * create, and each show method called by the presenter sets up one of them, sets the toolbar title
 * and pushes it onto the back stack. showMultiMode builds a new SkyModeView on every call, and the
 * trigger, boost and pause helpers act on the newest one. The pause screen records the current
 * pause value when it opens. onBackPressed compares that record with the live value to decide
 * whether to restart the pause animation, then resets the record.
 */
package com.component.svara.activities.calima;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.component.svara.R;
import com.component.svara.presenters.calima.SkyModePresenter;
import com.component.svara.views.FanSpeedView;
import com.component.svara.views.SkyAirQualityView;
import com.component.svara.views.SkyAiringView;
import com.component.svara.views.SkyConstantSpeedView;
import com.component.svara.views.SkyHumidity;
import com.component.svara.views.SkyLightQualityView;
import com.component.svara.views.SkyPauseView;
import com.component.svara.views.SkyTimerView;
import com.component.svara.views.calima.SkyModeView;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.utils.listeners.GenericCallbackWithString;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.utils.SkyDeviceParam;

import nucleus.factory.RequiresPresenter;

/**
 * Nucleus creates a SkyModePresenter for this activity, reachable through getPresenter().
 */
@RequiresPresenter(SkyModePresenter.class)
public class SkyModeActivity extends CalimaBaseActivity<SkyModePresenter> implements GenericCallbackWithString {

    private static final String TAG = "MultiModeActivity";

    /**
     * Null until showMultiMode runs. setCurrentTrigger checks for this, but the boost and pause
     * helpers call it directly and so need showMultiMode first.
     */
    private SkyModeView mMultiModeView;
    private SkyFanSpeedView mFanSpeedView;
    private SkyTimerView mTimerView;
    private SkyHumidity mHumidityView;
    private SkyConstantSpeedView mConstantSpeedView;
    private SkyLightQualityView mLightQualityView;
    private SkyAirQualityView mAirQualityView;
    private SkyAiringView mAiringView;
    private SkyPauseView mPauseView;

    public SkyModeView getMultiModeView() {
        return mMultiModeView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout and the root frame id are set up before any sub-view is created or pushed.
        setupLayout(R.layout.activity_calima_multi_mode, R.id.calima_multi_mode_root_frame);

        // The sub-views, the toolbar and its settings button are set up on every create.
        mFanSpeedView = new SkyFanSpeedView(this);
        mTimerView = new SkyTimerView(this);
        mHumidityView = new SkyHumidity(this);
        mConstantSpeedView = new SkyConstantSpeedView(this);
        mLightQualityView = new SkyLightQualityView(this);
        mAirQualityView = new SkyAirQualityView(this);
        mAiringView = new SkyAiringView(this);
        mPauseView = new SkyPauseView(this);

        setupBackPressToolbar();

        if (savedInstanceState == null) {

            Log.d(TAG, "savedInstanceState == null");
        }

        setupSkySettings();

        // The centre logo is hidden on this screen.
        getCenterLogo().setVisibility(View.GONE);
    }


    public void showMultiMode(boolean isActive, int sensorStatus,
                              boolean isSensorBoost, boolean isOnOff, boolean isHumidity, int ccState,
                              int basic_nominal,
                              int nominal_humidity,
                              int passive_humidity,
                              int boost_humidity,
                              int nominal_sensed_presence,
                              int passive_sensed_presence,
                              int boost_sensed_presence,
                              int min_const_fan_speed,
                              int max_const_fan_speed,
                              int min_extra_fan_speed,
                              int max_extra_fan_speed,
                              int max_wall_switch_fan_speed,
                              boolean isLightSensor,
                              boolean isAirQuality,
                              boolean isConstSpeed,
                              boolean isWallSwitch,
                              boolean isAirQualityActive,
                              boolean isAiring, boolean isPause, int duration) {
        // Each call creates a new SkyModeView and repoints the field at it, so later trigger,
        // boost and pause calls reach only this instance.
        mMultiModeView = new SkyModeView(this);
        mMultiModeView.setup(isActive, sensorStatus,
                isSensorBoost, isOnOff, isHumidity, ccState,
                basic_nominal,
                nominal_humidity,
                passive_humidity,
                boost_humidity,
                nominal_sensed_presence,
                passive_sensed_presence,
                boost_sensed_presence,
                min_const_fan_speed,
                max_const_fan_speed,
                min_extra_fan_speed,
                max_extra_fan_speed,
                max_wall_switch_fan_speed,
                isLightSensor,
                isAirQuality,
                isConstSpeed,
                isWallSwitch,
                isAirQualityActive,
                isAiring,
                isPause,
                duration
        );

        addViewWithBackStack(mMultiModeView);

    }

    public void showFanSpeedView(FanSpeedView.SENSOR_TYPE sensorType, int savedValue, int unit, int minValue, int maxValue) {
        mFanSpeedView.setup(sensorType, 0, 1, 0, 0);
        addViewWithBackStack(mFanSpeedView);
    }

    public void showSkyTimeModeView(int start_minute, int stop_minute, int runtime_in_minute, int activation_interval) {
        mTimerView.setup(0, 1, 0, 0);
        setTitleForMode(getResources().getString(R.string.TextItemTimer));
        addViewWithBackStack(mTimerView);
    }

    public void showSkyHumidityView(int savedValue, int unit, int minValue, int maxValue) {
        mHumidityView.setup(0, 1, 0, 0);
        setTitleForMode(getResources().getString(R.string.TextItemHumidity));
        addViewWithBackStack(mHumidityView);
    }

    public void showSkyConstantSpeedView(int savedValue, int unit, int minValue, int maxValue) {
        mConstantSpeedView.setup(0, 1, 0, 0);
        setTitleForMode(getResources().getString(R.string.TextItemConstSpeed));
        addViewWithBackStack(mConstantSpeedView);
    }


    public void showSkyLightSensor(int savedValue, int unit, int minValue, int maxValue) {
        mLightQualityView.setup(0, 1, 0, 0);
        setTitleForMode(getResources().getString(R.string.TextItemLightSens));
        addViewWithBackStack(mLightQualityView);
    }

    public void showSkyAirQualityView(int savedValue, int unit, int minValue, int maxValue) {
        mAirQualityView.setup(0, 1, 0, 0);
        setTitleForMode(getResources().getString(R.string.TextItemAirQuality));
        addViewWithBackStack(mAirQualityView);
    }

    public void showSkyAiringView(int savedValue, int unit, int minValue, int maxValue) {
        mAiringView.setup(0, 1, 0, 0);
        setTitleForMode(getResources().getString(R.string.TextItemAirFunc));
        addViewWithBackStack(mAiringView);
    }

    public void showSkyPauseView(int savedValue, int unit, int minValue, int maxValue) {
        mPauseView.setup(0, 1, 0, 0);
        setTitleForMode(getResources().getString(R.string.TextModePause));
        addViewWithBackStack(mPauseView);

        // Taken as the pause screen opens, so onBackPressed can tell whether the pause value
        // changed while this screen was shown.
        int pauseValue = SharedPreferencesManager.getInstance().getPauseValue();
        SharedPreferencesManager.getInstance().setInitialPauseValue(pauseValue);
    }

    public void showSensedHumidityOptionsView(int nominalHumidity) {
    }

    public void showSensedPresenceOptionsView(int nominalOccupancy, int passiveOccupancy, int boostOccupancy) {
    }

    public void setCurrentTrigger(int currentTriggerId, int speed) {
        // Calls that arrive before showMultiMode are dropped rather than throwing.
        if (mMultiModeView != null) {
            mMultiModeView.setCurrentTrigger(currentTriggerId, speed);
        }
    }

    public void showBoostAnimation() {
        // Uses mMultiModeView without a null check, so showMultiMode must have run.
        mMultiModeView.startBoostAnimation();
    }

    public void hideBoostAnimation() {
        mMultiModeView.abortBoostAnimation();
    }

    public void unCheckBoostButton() {
        mMultiModeView.unCheckBoostButton();
    }

    public void showPauseAnimation() {
        mMultiModeView.startPauseAnimation();
    }

    public void hidePauseAnimation() {
        mMultiModeView.abortPauseAnimation();
    }

    public void unCheckPauseButton() {
        mMultiModeView.unCheckPauseButton();
    }


    @Override
    public void callback(String text) {
        // Text arriving before the presenter is attached is ignored. Any exception from the
        // presenter is printed and swallowed, so the callback never propagates it.
        if (getPresenter() != null) {
            try {
                getPresenter().setFanDescription(text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Reads the device's pause flag as a Byte, so the connection manager must already hold a
        // device that has this parameter.
        byte isActive = ACDeviceConnectionManager.getInstance().getDevice()
                .getParam(SkyDeviceParam.PAUSE_ACTIVE.getName(), Byte.class).byteValue();

        int initialPauseValue = SharedPreferencesManager.getInstance().getInitialPauseValue();
        int pauseValue = SharedPreferencesManager.getInstance().getPauseValue();

        // Example: pause active (1), value 10 recorded on open, value 20 now, multi-mode view
        // present; hiding and then showing restarts the pause animation for the new duration.
        if (isActive == 1 && initialPauseValue != pauseValue && mMultiModeView != null) {
            hidePauseAnimation();
            showPauseAnimation();
        }

        // Resetting the record before leaving means the next back press only reacts to a later
        // change. The super call comes last, after the comparison.
        SharedPreferencesManager.getInstance().setInitialPauseValue(pauseValue);
        super.onBackPressed();
    }
}
