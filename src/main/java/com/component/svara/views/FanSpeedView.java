/*
 * Provides a fan speed picker: a discrete slider between configurable bounds, labels in one of
 * three unit formats, and a fan GIF whose background is picked from five speed bands. init
 * inflates the layout and wires the slider. setup must follow it to store sensor type, speed, unit
 * and bounds, and to choose one of two layouts from a stored device-type preference; for presence
 * or humidity types it also loads the device's sensitivity into a radio group. Nothing is written
 * back directly: slider release, radio changes and the options button each post an EventBus event,
 * and detaching posts a stop event for live testing.
 */
package com.component.svara.views;

import android.animation.TimeAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.component.mev.utils.Utils;
import com.component.svara.R;
import com.component.svara.R2;
import com.component.svara.events.FanSpeedEvent;
import com.component.svara.events.HumiditySensitivityChangedEvent;
import com.component.svara.events.OptionsClickedEvent;
import com.component.svara.events.PresenceSensitivityChangedEvent;
import com.component.svara.events.TestEvent;
import com.component.svara.utils.FanSpeedUtils;
import com.component.svara.views.discreteseekbar.DiscreteSeekBar;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.utils.views.BaseView;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.CalimaDevice;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class FanSpeedView extends BaseView {
    @BindView(R2.id.fan_speed_animation_image_animation)
    protected GifImageView mFanAnimation1ImageView;

    @BindView(R2.id.fan_speed_seek_bar)
    protected DiscreteSeekBar mFanSpeedSeekBar;

    @BindView(R2.id.fan_speed_options_button)
    protected Button mFanSpeedOptionsButton;

    @BindView(R2.id.fan_speed_text)
    protected TextView mFanSpeedTextView;

    @BindView(R2.id.heat_distribution_above_seek_bar_lowest_amount_text)
    protected TextView mLowestAmountTextView;

    @BindView(R2.id.heat_distribution_above_seek_bar_highest_amount_text)
    protected TextView mHighestAmountTextView;

    @BindView(R2.id.fan_speed_live_testing_text)
    protected PulsatingTextView mLiveTestingTextView;

    @BindView(R2.id.fan_speed_view_pax)
    protected RelativeLayout mFanSpeedViewPax;

    @BindView(R2.id.fan_speed_view_levante)
    protected RelativeLayout mFanSpeedViewLevante;

    @BindView(R2.id.fan_speed_value)
    protected TextView mFanSpeedValue;

    @BindView(R2.id.sensor_title)
    protected TextView mSensorTitle;

    @BindView(R2.id.sensor_radio_group)
    protected RadioGroup mSensorRadioGroup;

    private TimeAnimator mRotateTimeAnimator;
    private int mFanSpeed;
    /**
     * Unit code set by setup or setupUnit: 2 formats values through FanSpeedUtils.convertToLPS
     * with the lps string, 1 shows the raw value with the rpm string, and 0 shows a percentage.
     * Other codes leave the texts as they are. Starts at 0.
     */
    private int mUnit;
    private int mLowestFanSpeed = 975;
    private int mHighestFanSpeed = 2400;
    /**
     * Null until setup runs, so events posted before it carry null. SENSED_HUMIDITY versus any
     * other value decides which sensitivity event the radio group posts.
     */
    private SENSOR_TYPE mSensorType;

    /**
     * Backgrounds for the five speed bands, loaded in setup. Any drawable not yet loaded when an
     * IOException stops loading stays as it was (null the first time), and setFanAnimationSpeed
     * then sets that as the background.
     */
    private GifDrawable animMax;
    private GifDrawable animMaxMed;
    private GifDrawable animMed;
    private GifDrawable animMedMin;
    private GifDrawable animMin;

    public enum SENSOR_TYPE {
        BASIC_VENTILATION,
        BASIC_VENTILATION_SENSOR_OFF,
        SENSED_PRESENCE,
        SENSED_HUMIDITY,
        WALL_SWITCH
    }

    public FanSpeedView(Context context) {
        super(context);
    }

    public FanSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FanSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        this.mContext = context;
        mRootView = inflate(context, R.layout.fan_speed_view, null);
        setRootView(mRootView);
        // The seek bar is used right after setRootView, so the bound fields must be set by then;
        // its indicator is hidden before any listener is attached.
        mFanSpeedSeekBar.hideIndicator();

        mFanSpeedSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // fromUser is ignored, so every progress notification refreshes the band and the
                // label. mFanSpeed must be assigned before updateFanSpeedText, which reads the
                // field rather than value.
                setFanAnimationSpeed(value);
                mFanSpeed = value;
                updateFanSpeedText();
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                Log.d("Slider", "Value: " + mFanSpeed);

                // Events go out only when the touch ends, so listeners see the settled value
                // instead of every step. This TestEvent(true, speed) is paired with
                // TestEvent(false, 0) posted on detach.
                EventBus.getDefault().post(new FanSpeedEvent(mFanSpeed, mSensorType));
                EventBus.getDefault().post(new TestEvent(true, mFanSpeed));

                mLiveTestingTextView.setVisibility(VISIBLE);
                mLiveTestingTextView.start();
            }
        });
    }

    /**
     * Must run after init, since it touches the bound views. Example: setup(SENSED_HUMIDITY, 1500,
     * 1, 975, 2400) bounds the slider to 975..2400 at 1500 and labels both ends with the rpm
     * string.
     */
    public void setup(SENSOR_TYPE sensorType, int fanSpeed, int unit, int lowestValue, int highestValue) {
        this.mSensorType = sensorType;
        this.mFanSpeed = fanSpeed;
        this.mUnit = unit;
        this.mLowestFanSpeed = lowestValue;
        this.mHighestFanSpeed = highestValue;

        // Fields are stored and the slider bounded before setupUnit, which reads mLowestFanSpeed,
        // mHighestFanSpeed and the slider's min and max for the end labels.
        mFanSpeedSeekBar.setMin(lowestValue);
        mFanSpeedSeekBar.setMax(mHighestFanSpeed);
        mFanSpeedSeekBar.setProgress(fanSpeed);
        setupUnit(mUnit);

        // When the preference check is true, mFanSpeedViewLevante is shown with its own value text
        // and an optional sensor section. When it is false, the plain layout is always used.
        if (SharedPreferencesManager.getInstance().isDeviceTypeLevante()) {
            mFanSpeedViewPax.setVisibility(View.GONE);
            mFanSpeedViewLevante.setVisibility(View.VISIBLE);

            if (mSensorType == SENSOR_TYPE.BASIC_VENTILATION || mSensorType == SENSOR_TYPE.BASIC_VENTILATION_SENSOR_OFF) {
                showBasicVentilationView();
            } else {
                // Uses the same unit mapping as updateFanSpeedText, but writes into mFanSpeedValue
                // once. Slider drags later update only mFanSpeedTextView, so this text keeps the
                // speed passed to setup.
                switch (mUnit) {
                    case 2:
                        mFanSpeedValue.setText(getResources().getString(R.string.lps_with_value, FanSpeedUtils.convertToLPS(mFanSpeed)));
                        break;
                    case 1:
                        mFanSpeedValue.setText(getResources().getString(R.string.rpm_with_value, mFanSpeed));
                        break;
                    case 0:
                        mFanSpeedValue.setText(getProgress(mFanSpeed));
                        break;
                }

                if (mSensorType == SENSOR_TYPE.SENSED_PRESENCE) {
                    mSensorTitle.setText(R.string.sensed_presence_options_sensor_section);
                    // getParam's result must be a Byte; the cast and unboxing throw otherwise,
                    // including on null.
                    int sensorValue = (Byte) ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_SENSITIVITY.getName());
                    int sensorActive = (Byte) ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName());
                    // An inactive sensor is shown as level 0, so active 0 with sensitivity 2
                    // checks the no-detection button.
                    setupSensorPresence(sensorActive == 1 ? sensorValue : 0);
                } else if (mSensorType == SENSOR_TYPE.SENSED_HUMIDITY) {
                    mSensorTitle.setText(R.string.sensed_humidity_options_sensor_section);
                    int sensorValue = (Byte) ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName());
                    int sensorActive = (Byte) ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName());
                    setupSensorPresence(sensorActive == 1 ? sensorValue : 0);
                }
            }
        } else {
            showBasicVentilationView();
        }

        // Loaded after the layout work and before the final setFanAnimationSpeed. An IOException
        // is only logged, leaving this and later drawables as they were.
        try {
            animMax = new GifDrawable(getResources(), R.drawable.ani_01_max);
            animMaxMed = new GifDrawable(getResources(), R.drawable.ani_02_max_med);
            animMed = new GifDrawable(getResources(), R.drawable.ani_03_med);
            animMedMin = new GifDrawable(getResources(), R.drawable.ani_04_med_min);
            animMin = new GifDrawable(getResources(), R.drawable.ani_05_min);
        } catch (IOException e) {
            Log.e("FanSpeedView", "setup", e);
        }

        // Reapplied here so the background comes from the freshly loaded drawables for the stored
        // speed.
        setFanAnimationSpeed(mFanSpeed);
    }

    private void showBasicVentilationView() {
        mFanSpeedViewPax.setVisibility(View.VISIBLE);
        mFanSpeedViewLevante.setVisibility(View.GONE);

        // Sizes the plain layout to the screen height minus the animation's height and 140 dp.
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mFanAnimation1ImageView.getLayoutParams();
        int animationHeightPx = layoutParams.height;
        int height = displayMetrics.heightPixels;
        height -= animationHeightPx;
        height -= Utils.dpToPx(mContext, 140);
        // Compound division by the float density truncates back to int, giving dp. For example, a
        // 1920 px screen, a 600 px animation and 140 dp taken as 420 px leave 900 px, which at
        // density 3.0 becomes 300; that value is then passed back through Utils.dpToPx.
        height /= displayMetrics.density;

        layoutParams = (RelativeLayout.LayoutParams)mFanSpeedViewPax.getLayoutParams();
        layoutParams.height = Utils.dpToPx(mContext, height);
        mFanSpeedViewPax.setLayoutParams(layoutParams);
    }

    private void setupSensorPresence(int value) {
        // The listener is removed first so the programmatic check below posts no sensitivity
        // event. It is then reattached so that only later user changes post one.
        mSensorRadioGroup.setOnCheckedChangeListener(null);
        // Values outside 0..3 match no case and leave the previous selection checked.
        switch (value) {
            case 0:
                mSensorRadioGroup.check(R.id.no_detection_radio_button);
                break;
            case 1:
                mSensorRadioGroup.check(R.id.low_sensitivity_radio_button);
                break;
            case 2:
                mSensorRadioGroup.check(R.id.medium_sensitivity_radio_button);
                break;
            case 3:
                mSensorRadioGroup.check(R.id.high_sensitivity_radio_button);
                break;
        }
        // Maps the four buttons to levels 0..3. SENSED_HUMIDITY posts
        // HumiditySensitivityChangedEvent; any other type, including null, posts
        // PresenceSensitivityChangedEvent.
        mSensorRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.no_detection_radio_button) {
                if (mSensorType == SENSOR_TYPE.SENSED_HUMIDITY) {
                    EventBus.getDefault().post(new HumiditySensitivityChangedEvent(0));
                } else {
                    EventBus.getDefault().post(new PresenceSensitivityChangedEvent(0));
                }
            } else if (checkedId == R.id.low_sensitivity_radio_button) {
                if (mSensorType == SENSOR_TYPE.SENSED_HUMIDITY) {
                    EventBus.getDefault().post(new HumiditySensitivityChangedEvent(1));
                } else {
                    EventBus.getDefault().post(new PresenceSensitivityChangedEvent(1));
                }
            } else if (checkedId == R.id.medium_sensitivity_radio_button) {
                if (mSensorType == SENSOR_TYPE.SENSED_HUMIDITY) {
                    EventBus.getDefault().post(new HumiditySensitivityChangedEvent(2));
                } else {
                    EventBus.getDefault().post(new PresenceSensitivityChangedEvent(2));
                }
            } else if (checkedId == R.id.high_sensitivity_radio_button) {
                if (mSensorType == SENSOR_TYPE.SENSED_HUMIDITY) {
                    EventBus.getDefault().post(new HumiditySensitivityChangedEvent(3));
                } else {
                    EventBus.getDefault().post(new PresenceSensitivityChangedEvent(3));
                }
            }
        });
    }

    /**
     * Splits the range into five equal bands, truncated to 1..5; the exact maximum is taken into
     * the top band. With 975..2400, 975 gives 1 and 2399 gives 5. Values below the minimum, or
     * equal bounds (NaN or infinity after the cast), match no case, and the background stays as it
     * was.
     */
    private void setFanAnimationSpeed(int value) {
        // With 975..2400, 1545 scales to 5 * 570 / 1425 + 1 = 3.0, which is band 3. The maximum
        // would scale to 6.0, which is why it is mapped to 5 directly.
        final int newValue = value == mHighestFanSpeed ? 5 : (int) scale(value, mLowestFanSpeed, mHighestFanSpeed, 1.0, 6.0);
        switch (newValue) {
            case 1:
                mFanAnimation1ImageView.setBackground(animMin);
                break;
            case 2:
                mFanAnimation1ImageView.setBackground(animMedMin);
                break;
            case 3:
                mFanAnimation1ImageView.setBackground(animMed);
                break;
            case 4:
                mFanAnimation1ImageView.setBackground(animMaxMed);
                break;
            case 5:
                mFanAnimation1ImageView.setBackground(animMax);
                break;
        }
    }

    @OnClick(R2.id.fan_speed_options_button)
    protected void optionsButtonClick() {
        EventBus.getDefault().post(new OptionsClickedEvent(mSensorType));
    }

    /**
     * INVISIBLE keeps the button's layout space. The null check covers a view whose bindings are
     * not yet set or were cleared by FanSpeedView_ViewBinding.unbind.
     */
    protected void setOptionsButtonVisibility() {
        if (mFanSpeedOptionsButton != null) {
            mFanSpeedOptionsButton.setVisibility(View.INVISIBLE);
        }
    }

    //stop animation and live testing when view gets detached
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mRotateTimeAnimator != null) {
            mRotateTimeAnimator.cancel();
            mRotateTimeAnimator.end();
            mRotateTimeAnimator = null;
        }
        // Ends the live test started on slider release, and is posted even if no test was started.
        EventBus.getDefault().post(new TestEvent(false, 0));
        mLiveTestingTextView.setVisibility(INVISIBLE);
    }

    private String getProgress(int fanSpeed) {
        return getResources().getString(R.string.fan_speed_basic_unit) + " " + FanSpeedUtils.convertToPercent(fanSpeed) + "%";
    }

    /**
     * Can be called on its own to switch units: it relabels the range ends from the stored bounds
     * and reformats the current speed. An unknown unit changes neither text but is still stored.
     */
    public void setupUnit(int unit) {
        this.mUnit = unit;
        switch (unit) {
            case 2:
                mLowestAmountTextView.setText(getResources().getString(R.string.lps_with_value, FanSpeedUtils.convertToLPS(mLowestFanSpeed)));
                mHighestAmountTextView.setText(getResources().getString(R.string.lps_with_value, FanSpeedUtils.convertToLPS(mHighestFanSpeed)));
                break;
            case 1:
                mLowestAmountTextView.setText(getResources().getString(R.string.rpm_with_value, mLowestFanSpeed));
                mHighestAmountTextView.setText(getResources().getString(R.string.rpm_with_value, mHighestFanSpeed));
                break;
            case 0:
                // Percent labels use the slider's own min and max, which setup sets to the same
                // bounds as the fields.
                mLowestAmountTextView.setText(getProgress(mFanSpeedSeekBar.getMin()));
                mHighestAmountTextView.setText(getProgress(mFanSpeedSeekBar.getMax()));
                break;
        }
        updateFanSpeedText();
    }

    private void updateFanSpeedText() {
        // Each known unit also makes the text visible; an unknown code leaves both the text and
        // its visibility unchanged.
        switch (mUnit) {
            case 2:
                mFanSpeedTextView.setVisibility(VISIBLE);
                mFanSpeedTextView.setText(getResources().getString(R.string.lps_with_value, FanSpeedUtils.convertToLPS(mFanSpeed)));
                break;
            case 1:
                mFanSpeedTextView.setVisibility(VISIBLE);
                mFanSpeedTextView.setText(getResources().getString(R.string.rpm_with_value, mFanSpeed));
                break;
            case 0:
                mFanSpeedTextView.setVisibility(VISIBLE);
                mFanSpeedTextView.setText(getProgress(mFanSpeed));
                break;
        }
    }

    // maps value from the range [inMin, inMax] linearly onto [outMin, outMax]
    private static double scale(double value, double inMin, double inMax, double outMin, double outMax) {
        // Values outside [inMin, inMax] map outside [outMin, outMax]. For example, 900 with
        // 975..2400 onto 1..6 gives about 0.74, which the int cast in setFanAnimationSpeed turns
        // into 0.
        return (outMax - outMin) * (value - inMin) / (inMax - inMin) + outMin;
    }
}
