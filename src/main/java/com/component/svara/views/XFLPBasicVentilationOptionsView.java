/*
 * Hosts the XFLP basic-mode controls: a fan-mode radio group and two day switches. The switches
 * are created in code with SwitchTheme and added to bound frames. setup loads the current values
 * with listeners detached, then attaches listeners that post an EventBus event for each later user
 * change. getViewIdFromMode and getModeFromViewId map mode numbers 1 to 3 to radio button ids and
 * back. setup must follow init, which creates the switches.
 */
package com.component.svara.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.component.svara.R;
import com.component.svara.R2;
import com.component.svara.events.BasicVentilationDaysChecked;
import com.component.svara.events.BasicVentilationModeChecked;
import com.selvitia.utils.views.BaseView;

import org.greenrobot.eventbus.EventBus;

/**
 * View for setting Basic Mode settings Fan operation and Week-ends/Whole Week options for Svara XFLP
 */
public class XFLPBasicVentilationOptionsView extends BaseView {

    @BindView(R2.id.weekdays_switch_frame)
    protected RelativeLayout mWeekdaysSwitchFrame;
    @BindView(R2.id.weekends_image_view)
    protected ImageView weekendsImage;
    @BindView(R2.id.weekdays_image_view)
    protected ImageView weekdaysImage;
    @BindView(R2.id.weekends_switch_frame)
    protected RelativeLayout mWeekendsSwitchFrame;
    @BindView(R2.id.fan_mode_rg)
    protected RadioGroup fanModeRadioGroup;

    /**
     * Not bound like the frames: created in init so they can take the SwitchTheme style, and null
     * until init has run.
     */
    private SwitchCompat mWeekdaysSwitch;
    private SwitchCompat mWeekendsSwitch;

    public XFLPBasicVentilationOptionsView(Context context) {
        super(context);
    }

    public XFLPBasicVentilationOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XFLPBasicVentilationOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context c) {
        mContext = c;
        mRootView = inflate(mContext, R.layout.basic_ventilation_options_view_xflp, null);
        // With a null parent the XML root's layout attributes are dropped, so full-size params are
        // set here by hand.
        mRootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setRootView(mRootView);

        ContextThemeWrapper wrapper = new ContextThemeWrapper(mContext, R.style.SwitchTheme);

        mWeekdaysSwitch = new SwitchCompat(wrapper);
        mWeekdaysSwitchFrame.addView(mWeekdaysSwitch);

        mWeekendsSwitch = new SwitchCompat(wrapper);
        mWeekendsSwitchFrame.addView(mWeekendsSwitch);
    }

    /**
     * initialize views with data
     *
     * @param weekday    weekday on/off
     * @param weekend    weekend on/off
     * @param fanMode    1 Continuous, 2 Intermittent, 3 Movement
     */
    public void setup(boolean weekday, boolean weekend, int fanMode) {
        // Listeners are removed before the values are set, so loading state posts no events; this
        // also replaces listeners from an earlier setup call.
        mWeekdaysSwitch.setOnCheckedChangeListener(null);
        mWeekendsSwitch.setOnCheckedChangeListener(null);
        fanModeRadioGroup.setOnCheckedChangeListener(null);
        fanModeRadioGroup.check(getViewIdFromMode(fanMode));
        mWeekdaysSwitch.setChecked(weekday);
        mWeekendsSwitch.setChecked(weekend);

        fanModeRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) ->
                EventBus.getDefault().post(new BasicVentilationModeChecked(getModeFromViewId(checkedId))));

        // Each day event carries both flags, reading the other switch's current state. Turning
        // weekdays on while weekends is off posts (true, false).
        mWeekdaysSwitch.setOnCheckedChangeListener((compoundButton, isChecked) ->
                EventBus.getDefault().post(new BasicVentilationDaysChecked(isChecked, mWeekendsSwitch.isChecked())));

        mWeekendsSwitch.setOnCheckedChangeListener((compoundButton, isChecked) ->
                EventBus.getDefault().post(new BasicVentilationDaysChecked(mWeekdaysSwitch.isChecked(), isChecked)));
    }

    /**
     * Inverse of getViewIdFromMode; any other id, including -1 from a cleared group, gives 0.
     */
    int getModeFromViewId(int viewId) {
        if (viewId == R.id.continuous_mode) {
            return 1;
        }
        if (viewId == R.id.intermittent_mode) {
            return 2;
        }
        if (viewId == R.id.heat_movement_mode) {
            return 3;
        }
        return 0;
    }

    /**
     * Unknown modes give 0, a value that no resource id takes.
     */
    int getViewIdFromMode(int mode) {
        if (mode == 1) {
                return R.id.continuous_mode;
        }
        if (mode == 2) {
            return R.id.intermittent_mode;
        }
        if (mode == 3) {
                return R.id.heat_movement_mode;
        }
        return 0;
    }
}
