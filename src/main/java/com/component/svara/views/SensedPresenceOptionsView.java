/*
 * Options panel for presence sensing with three radio groups: sensitivity level 0 to 3, running
 * time of 5, 10, 15, 30 or 60 minutes, and delayed start of 0, 5 or 10 minutes. init() inflates
 * the layout and gives every button an accent-tinted drawable. setup() detaches all three group
 * listeners and checks the buttons that match the given values. It then attaches new listeners,
 * each posting one event type on the default EventBus when the user changes that group:
 * PresenceSensitivityChangedEvent, RunningTimeChangedEvent or DelayedStartChangedEvent.
 */
package com.component.svara.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.component.svara.R;
import com.component.svara.R2;
import com.component.svara.events.DelayedStartChangedEvent;
import com.component.svara.events.PresenceSensitivityChangedEvent;
import com.component.svara.events.RunningTimeChangedEvent;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.utils.views.BaseView;

import org.greenrobot.eventbus.EventBus;

public class SensedPresenceOptionsView extends BaseView {

    /**
     * These fields are bound with R2 ids because annotation values must be compile-time constants;
     * the listeners compare against R ids instead.
     */
    @BindView(R2.id.sensor_radio_group)
    protected RadioGroup mSensorRadioGroup;

    @BindView(R2.id.no_detection_radio_button)
    protected RadioButton mNoDetectionRadioButton;

    @BindView(R2.id.low_sensitivity_radio_button)
    protected RadioButton mLowSensitivityRadioButton;

    @BindView(R2.id.medium_sensitivity_radio_button)
    protected RadioButton mMediumSensitivityRadioButton;

    @BindView(R2.id.high_sensitivity_radio_button)
    protected RadioButton mHighSensitivityRadioButton;

    /**
     * Running-time group, with one button per duration in minutes, matching the codes 5, 10, 15,
     * 30 and 60 used by setup() and its listener.
     */
    @BindView(R2.id.running_time_radio_group)
    protected RadioGroup mRunningTimeRadioGroup;

    @BindView(R2.id.running_time_five_minutes_radio_button)
    protected RadioButton mRunningTimeFiveMinutesRadioButton;

    @BindView(R2.id.running_time_ten_minutes_radio_button)
    protected RadioButton mRunningTimeTenMinutesRadioButton;

    @BindView(R2.id.running_time_fifteen_minutes_radio_button)
    protected RadioButton mRunningTimeFifteenMinutesRadioButton;

    @BindView(R2.id.running_time_thirty_minutes_radio_button)
    protected RadioButton mRunningTimeThirtyMinutesRadioButton;

    @BindView(R2.id.running_time_sixty_minutes_radio_button)
    protected RadioButton mRunningTimeSixtyMinutesRadioButton;

    /**
     * Delayed-start group with codes 0, 5 and 10 minutes, where 0 selects the no-delay button.
     */
    @BindView(R2.id.delayed_start_radio_group)
    protected RadioGroup mDelayedStartRadioGroup;

    @BindView(R2.id.delayed_start_no_delay_radio_button)
    protected RadioButton mDelayedStartNoDelayRadioButton;

    @BindView(R2.id.delayed_start_five_minutes_radio_button)
    protected RadioButton mDelayedStartFiveMinutesRadioButton;

    @BindView(R2.id.delayed_start_ten_minutes_radio_button)
    protected RadioButton mDelayedStartTenMinutesRadioButton;


    /**
     * Constructor
     */
    public SensedPresenceOptionsView(Context context) {
        // The constructors only forward to BaseView and set no fields here.
        super(context);
    }

    /**
     * Constructor
     */
    public SensedPresenceOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor
     */
    public SensedPresenceOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Initializes the view.
     */
    @Override
    public void init(Context context) {
        mContext = context;
        // The panel's content is inflated from its own layout with no parent and then handed to
        // setRootView.
        mRootView = inflate(mContext, R.layout.sensed_presence_options_view, null);

        setRootView(mRootView);

        //Set up the radio button drawables.
        Drawable d = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        // All twelve buttons go through the same steps, each with its own getDrawable call.
        // SRC_ATOP keeps the drawable's shape but paints its opaque pixels in the accent color.
        d.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mNoDetectionRadioButton.setButtonDrawable(d);

        d = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        d.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mLowSensitivityRadioButton.setButtonDrawable(d);

        d = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        d.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mMediumSensitivityRadioButton.setButtonDrawable(d);

        d = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        d.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mHighSensitivityRadioButton.setButtonDrawable(d);

        d = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        d.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mRunningTimeFiveMinutesRadioButton.setButtonDrawable(d);

        d = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        d.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mRunningTimeTenMinutesRadioButton.setButtonDrawable(d);

        d = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        d.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mRunningTimeFifteenMinutesRadioButton.setButtonDrawable(d);

        d = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        d.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mRunningTimeThirtyMinutesRadioButton.setButtonDrawable(d);

        d = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        d.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mRunningTimeSixtyMinutesRadioButton.setButtonDrawable(d);

        d = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        d.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mDelayedStartNoDelayRadioButton.setButtonDrawable(d);

        d = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        d.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mDelayedStartFiveMinutesRadioButton.setButtonDrawable(d);

        d = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        d.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mDelayedStartTenMinutesRadioButton.setButtonDrawable(d);
    }

    /**
     * Setup the sensor controls
     *
     */
    public void setup(int mPresenceSensitivity, int mRunningTime, int mDelayedStart) {

        //Remove the radiogroup change listeners.
        mSensorRadioGroup.setOnCheckedChangeListener(null);
        // All three listeners are cleared before any check() call; otherwise showing the stored
        // values would post change events as if the user had picked them.
        mRunningTimeRadioGroup.setOnCheckedChangeListener(null);
        mDelayedStartRadioGroup.setOnCheckedChangeListener(null);

        // Debug log of the incoming sensitivity code, under the tag SETUP.
        Log.d("SETUP", "Setup has sensitivity: "+mPresenceSensitivity);
        // Sensitivity codes 0 to 3 map to none, low, medium and high; any other code leaves that
        // group's selection unchanged.
        switch (mPresenceSensitivity) {
            case 0: // none
                // check() selects by id and clears the group's previous choice, with no event
                // because the listener is null at this point.
                mSensorRadioGroup.check(R.id.no_detection_radio_button);
                break;
            case 1: // low
                mSensorRadioGroup.check(R.id.low_sensitivity_radio_button);
                break;
            case 2: // medium
                mSensorRadioGroup.check(R.id.medium_sensitivity_radio_button);
                break;
            case 3: // high
                mSensorRadioGroup.check(R.id.high_sensitivity_radio_button);
                break;
        }

        // Running time is given in minutes, and only the five listed values select a button. For
        // example, 20 matches no case, and the previous choice, if any, stays checked.
        switch (mRunningTime) {
            case 5: // 5 minutes
                mRunningTimeRadioGroup.check(R.id.running_time_five_minutes_radio_button);
                break;
            case 10: // 10 minutes
                mRunningTimeRadioGroup.check(R.id.running_time_ten_minutes_radio_button);
                break;
            case 15: // 15 minutes
                mRunningTimeRadioGroup.check(R.id.running_time_fifteen_minutes_radio_button);
                break;
            case 30: // 30 minutes
                mRunningTimeRadioGroup.check(R.id.running_time_thirty_minutes_radio_button);
                break;
            case 60: // 60 minutes
                mRunningTimeRadioGroup.check(R.id.running_time_sixty_minutes_radio_button);
                break;
        }

        // Delayed start accepts 0, 5 or 10 minutes in the same way.
        switch (mDelayedStart) {
            case 0: // no delay
                mDelayedStartRadioGroup.check(R.id.delayed_start_no_delay_radio_button);
                break;
            case 5: // 5 minutes
                mDelayedStartRadioGroup.check(R.id.delayed_start_five_minutes_radio_button);
                break;
            case 10: // 10 minutes
                mDelayedStartRadioGroup.check(R.id.delayed_start_ten_minutes_radio_button);
                break;
        }

        //Set the radiogroup change listeners.
        mSensorRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Reverses the sensitivity mapping above, so a user's pick and setup() use the
                // same codes. For example, choosing low posts PresenceSensitivityChangedEvent(1).
                if(checkedId == R.id.no_detection_radio_button) {
                    EventBus.getDefault().post(new PresenceSensitivityChangedEvent(0));
                } else if(checkedId == R.id.low_sensitivity_radio_button) {
                    EventBus.getDefault().post(new PresenceSensitivityChangedEvent(1));
                } else if(checkedId == R.id.medium_sensitivity_radio_button) {
                    EventBus.getDefault().post(new PresenceSensitivityChangedEvent(2));
                } else if(checkedId == R.id.high_sensitivity_radio_button) {
                    EventBus.getDefault().post(new PresenceSensitivityChangedEvent(3));
                }
            }
        });

        // Posts the chosen duration in minutes. With setup(2, 30, 5), the thirty-minute button
        // starts checked and no event is sent; a later tap on sixty posts
        // RunningTimeChangedEvent(60).
        mRunningTimeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each branch tests checkedId against one R id; an id that matches none posts
                // nothing.
                if(checkedId == R.id.running_time_five_minutes_radio_button) {
                    EventBus.getDefault().post(new RunningTimeChangedEvent(5));
                } else if(checkedId == R.id.running_time_ten_minutes_radio_button) {
                    EventBus.getDefault().post(new RunningTimeChangedEvent(10));
                } else if(checkedId == R.id.running_time_fifteen_minutes_radio_button) {
                    EventBus.getDefault().post(new RunningTimeChangedEvent(15));
                } else if(checkedId == R.id.running_time_thirty_minutes_radio_button) {
                    EventBus.getDefault().post(new RunningTimeChangedEvent(30));
                } else if(checkedId == R.id.running_time_sixty_minutes_radio_button) {
                    EventBus.getDefault().post(new RunningTimeChangedEvent(60));
                }
            }
        });

        // The no-delay button posts 0 rather than nothing, so picking it is reported just like the
        // timed choices.
        mDelayedStartRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if(checkedId == R.id.delayed_start_no_delay_radio_button) {
                    EventBus.getDefault().post(new DelayedStartChangedEvent(0));
                } else if(checkedId == R.id.delayed_start_five_minutes_radio_button) {
                    EventBus.getDefault().post(new DelayedStartChangedEvent(5));
                } else if(checkedId == R.id.delayed_start_ten_minutes_radio_button) {
                    // Only the three delayed-start ids are handled, matching the three bound
                    // buttons.
                    EventBus.getDefault().post(new DelayedStartChangedEvent(10));
                }
            }
        });
    }
}
