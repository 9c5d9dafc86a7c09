/*
 * Panel of four radio buttons for a humidity sensitivity level from 0 to 3. init() inflates the
 * layout and tints each button's drawable with the accent color. setup() first shows a stored
 * level without reporting it. It then installs a listener that posts a
 * HumiditySensitivityChangedEvent on the default EventBus whenever the user picks another level.
 */
package com.component.svara.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.component.svara.R;
import com.component.svara.R2;
import com.component.svara.events.HumiditySensitivityChangedEvent;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.utils.views.BaseView;

import org.greenrobot.eventbus.EventBus;

public class SensedHumidityOptionsView extends BaseView {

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
     * Constructor
     */
    public SensedHumidityOptionsView(Context context) {
        super(context);
    }

    /**
     * Constructor
     */
    public SensedHumidityOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor
     */
    public SensedHumidityOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        mRootView = inflate(mContext, R.layout.sensed_humidity_options_view, null);

        setRootView(mRootView);

        //Set up the radio button drawables.
        Drawable d = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        // Each button gets the result of its own getDrawable call and its own color filter, rather
        // than sharing one Drawable object. SRC_ATOP keeps the drawable's shape but paints its
        // opaque pixels in the accent color.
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
    }

    /**
     * Setup the sensor controls
     *
     */
    public void setup(int mHumiditySensitivity) {

        //Remove the radiogroup change listener.
        mSensorRadioGroup.setOnCheckedChangeListener(null);

        // The listener was removed just before this, so check() posts no event for a value that is
        // only being shown. A code outside 0 to 3 matches no case and leaves the group's current
        // selection unchanged.
        switch (mHumiditySensitivity) {
            case 0: // none
                // check() selects the button by id and clears the group's previous choice.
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

        //Set the radiogroup change listener.
        mSensorRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Maps the checked id back to the same code that setup() accepts. For example,
                // tapping the medium button posts HumiditySensitivityChangedEvent(2). An id that
                // matches none of the four posts nothing.
                if(checkedId == R.id.no_detection_radio_button) {
                    EventBus.getDefault().post(new HumiditySensitivityChangedEvent(0));
                } else if(checkedId == R.id.low_sensitivity_radio_button) {
                    EventBus.getDefault().post(new HumiditySensitivityChangedEvent(1));
                } else if(checkedId == R.id.medium_sensitivity_radio_button) {
                    EventBus.getDefault().post(new HumiditySensitivityChangedEvent(2));
                } else if(checkedId == R.id.high_sensitivity_radio_button) {
                    EventBus.getDefault().post(new HumiditySensitivityChangedEvent(3));
                }
            }
        });
    }
}
