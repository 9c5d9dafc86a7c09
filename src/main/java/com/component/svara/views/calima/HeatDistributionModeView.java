/*
 * Lays out two fan speed seek bars and a temperature spinner, and turns what the user picks into
 * events posted on the default EventBus. Each bar counts in steps of 25, so a position times 25 is
 * a speed; a bar's speed is posted only when the user lets go, and that bar's pulsing label is
 * shown while the other one is hidden. init inflates the layout and wires the bars, and setup then
 * stores the limits, fills the spinner, sets the bar ranges and positions, and calls setupUnit to
 * label the bar ends. setup relies on mContext and the views from init, so init has to have run
 * first.
 */
package com.component.svara.views.calima;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.component.svara.R;
import com.component.svara.events.HeatDistributionFanSpeedAboveEvent;
import com.component.svara.events.HeatDistributionFanSpeedBelowEvent;
import com.component.svara.events.TemperatureLimitSelectedEvent;
import com.component.svara.utils.FanSpeedUtils;
import com.component.svara.views.PulsatingTextView;
import com.component.svara.views.discreteseekbar.DiscreteSeekBar;
import com.component.svara.views.discreteseekbar.StartOffDiscreteSeekBar;
import com.selvitia.utils.views.BaseView;

import org.greenrobot.eventbus.EventBus;

public class HeatDistributionModeView extends BaseView {

    /**
     * Added to the temperature limit to find the matching spinner entry, and stripped from the
     * chosen entry before it is parsed back.
     */
    private static final String CELSIUS_SYMBOL = "°C";
    private static final String FAHRENHEIT_SYMBOL = "°F";

    @BindView(R.id.heat_distribution_above_seek_bar)
    protected DiscreteSeekBar mAboveSeekBar;

    @BindView(R.id.heat_distribution_below_seek_bar)
    protected StartOffDiscreteSeekBar mBelowSeekBar;

    @BindView(R.id.heat_distribution_above_seek_bar_lowest_amount_text)
    protected TextView mAboveLowestAmountTextView;

    @BindView(R.id.heat_distribution_above_seek_bar_highest_amount_text)
    protected TextView mAboveHighestAmountTextView;

    @BindView(R.id.heat_distribution_below_seek_bar_lowest_amount_text)
    protected TextView mBelowLowestAmountTextView;

    @BindView(R.id.heat_distribution_below_seek_bar_highest_amount_text)
    protected TextView mBelowHighestAmountTextView;

    @BindView(R.id.heat_distribution_temperature_spinner)
    protected Spinner mTemperatureSpinner;

    @BindView(R.id.heat_distribution_above_live_testing_text)
    protected PulsatingTextView mAboveLiveTestingTextView;

    @BindView(R.id.heat_distribution_below_live_testing_text)
    protected PulsatingTextView mBelowLiveTestingTextView;

    /**
     * Below speeds at or under this are reported as 0; e.g. position 38 gives 950 and becomes 0,
     * while position 39 gives 975 and is kept.
     */
    private final int mBelowLowestThreshold = 950;
    /**
     * Speed per bar position: speed is position times 25 and position is speed divided by 25, so a
     * speed that is not a multiple of 25 is truncated (990 gives 39, which is 975).
     */
    private final int mStep = 25;

    /**
     * Latest speed picked on each bar; it is updated on every progress change but posted only when
     * a touch ends.
     */
    private int mAboveFanSpeed;
    private int mBelowFanSpeed;
    /**
     * End speeds that set each bar's range and its end labels; setup replaces these defaults.
     */
    private int mAboveLowestFanSpeed = 975;
    private int mAboveHighestFanSpeed = 2400;
    private int mBelowLowestFanSpeed = 975;
    private int mBelowHighestFanSpeed = 2400;

    private int mTemperatureLimit;
    /**
     * The first spinner callback only sets this to true and posts nothing; later selections post
     * an event. Nothing sets it back to false.
     */
    boolean temperatureSpinnerUserInteraction = false;

    public HeatDistributionModeView(Context context) {
        super(context);
    }

    public HeatDistributionModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeatDistributionModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        mContext = context;
        // Inflated without a parent and passed to setRootView; the bars and labels used below must
        // be bound to this layout by then.
        mRootView = inflate(context, R.layout.heat_distribution_mode_view, null);
        mRootView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setRootView(mRootView);

        mAboveSeekBar.hideIndicator();
        mAboveSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int progress, boolean fromUser) {
                // The stored value is a speed, not a position, e.g. position 40 stores 1000.
                mAboveFanSpeed = progress * mStep;
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {
                // Nothing is done here
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {
                // Posting on release means a drag sends one event with the final speed.
                EventBus.getDefault().post(new HeatDistributionFanSpeedAboveEvent(mAboveFanSpeed));
                mAboveLiveTestingTextView.setVisibility(VISIBLE);
                mAboveLiveTestingTextView.start();
                // Only the bar just released shows its pulsing label.
                mBelowLiveTestingTextView.setVisibility(INVISIBLE);
            }
        });

        mBelowSeekBar.hideIndicator();
        mBelowSeekBar.setOnProgressChangeListener(new StartOffDiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(StartOffDiscreteSeekBar discreteSeekBar, int progress, boolean fromUser) {
                // Positions at or below the threshold all map to 0, so with a bar minimum of 29
                // the positions 29 to 38 all report 0.
                int fanSpeed = progress * mStep;
                if (fanSpeed <= mBelowLowestThreshold) {
                    fanSpeed = 0;
                }
                mBelowFanSpeed = fanSpeed;
            }

            @Override
            public void onStartTrackingTouch(StartOffDiscreteSeekBar discreteSeekBar) {
                // Nothing is done here
            }

            @Override
            public void onStopTrackingTouch(StartOffDiscreteSeekBar discreteSeekBar) {
                // Checked again because a touch that moves nothing leaves the value from setup,
                // e.g. 500, which is then sent as 0.
                if (mBelowFanSpeed <= mBelowLowestThreshold) {
                    mBelowFanSpeed = 0;
                }
                EventBus.getDefault().post(new HeatDistributionFanSpeedBelowEvent(mBelowFanSpeed));
                mBelowLiveTestingTextView.setVisibility(VISIBLE);
                mBelowLiveTestingTextView.start();
                mAboveLiveTestingTextView.setVisibility(INVISIBLE);
            }
        });
    }

    public void setup(int temperatureLimit, int belowFanSpeed, int aboveFanSpeed, int fanSpeedUnit,
                      int belowLowestFanSpeed, int belowHighestFanSpeed, int aboveLowestFanSpeed, int aboveHighestFanSpeed) {
        mTemperatureLimit = temperatureLimit;
        mBelowFanSpeed = belowFanSpeed;
        mAboveFanSpeed = aboveFanSpeed;
        mBelowLowestFanSpeed = belowLowestFanSpeed;
        mBelowHighestFanSpeed = belowHighestFanSpeed;
        mAboveLowestFanSpeed = aboveLowestFanSpeed;
        mAboveHighestFanSpeed = aboveHighestFanSpeed;

        // Entries come from the Celsius array; the limit is matched as text such as "22°C", and
        // getPosition gives -1 when no entry equals it.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(mContext,
                R.array.degrees_picker_array_celsius,
                R.layout.spinner_item_accent);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mTemperatureSpinner.setAdapter(adapter);
        int spinnerSelection = adapter.getPosition(temperatureLimit + CELSIUS_SYMBOL);

        mTemperatureSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The first callback comes from the initial selection, not from the user
                if (!temperatureSpinnerUserInteraction) {
                    temperatureSpinnerUserInteraction = true;
                } else {
                    onDegreeSpinnerItemSelected(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Nothing is done in here
            }
        });
        // The false argument asks for no animation; the listener set just above ignores the first
        // callback it gets.
        mTemperatureSpinner.setSelection(spinnerSelection, false);

        // Set up the discreteSeekBars from the values that are provided
        mAboveSeekBar.setMin(mAboveLowestFanSpeed / mStep);
        mAboveSeekBar.setMax(mAboveHighestFanSpeed / mStep);

        // The below bar starts 250 lower, e.g. (975 - 250) / 25 = 29 up to 96, so its lowest
        // positions fall under the 950 threshold and report 0.
        mBelowSeekBar.setMin((mBelowLowestFanSpeed - 250) / mStep);
        mBelowSeekBar.setMax(mBelowHighestFanSpeed / mStep);

        // Each bar is first moved to one end of its range, to the minimum when the target is above
        // it and to the maximum otherwise, and then set to the target; e.g. a speed of 1000 gives
        // 40, above 39, so the bar goes to 39 and then 40.
        int aboveProgress = (aboveFanSpeed / mStep);
        if (aboveProgress > mAboveSeekBar.getMin()) {
            mAboveSeekBar.setProgress(mAboveSeekBar.getMin());
        } else {
            mAboveSeekBar.setProgress(mAboveSeekBar.getMax());
        }

        int belowProgress = (belowFanSpeed / mStep);
        if (belowProgress > mBelowSeekBar.getMin()) {
            mBelowSeekBar.setProgress(mBelowSeekBar.getMin());
        } else {
            mBelowSeekBar.setProgress(mBelowSeekBar.getMax());
        }

        mAboveSeekBar.setProgress(aboveProgress);
        mBelowSeekBar.setProgress(belowProgress);

        // The end labels read the limits stored above, so this has to come after them; it can also
        // be called alone to change units.
        setupUnit(fanSpeedUnit);
    }

    public void setupUnit(int fanSpeedUnit) {
        // Replace the text for the endpoints
        switch (fanSpeedUnit) {
            case 0: // basic unit (percent)
                mAboveLowestAmountTextView.setText(getProgress(mAboveLowestFanSpeed));
                mAboveHighestAmountTextView.setText(getProgress(mAboveHighestFanSpeed));

                mBelowLowestAmountTextView.setText(getProgress(mBelowLowestFanSpeed));
                mBelowHighestAmountTextView.setText(getProgress(mBelowHighestFanSpeed));
                break;
            case 1: // RPM
                mAboveLowestAmountTextView.setText(getResources().getString(R.string.rpm_with_value, mAboveLowestFanSpeed));
                mAboveHighestAmountTextView.setText(getResources().getString(R.string.rpm_with_value, mAboveHighestFanSpeed));

                mBelowLowestAmountTextView.setText(mBelowLowestFanSpeed + getResources().getString(R.string.rpm));
                mBelowHighestAmountTextView.setText(getResources().getString(R.string.rpm_with_value, mBelowHighestFanSpeed));
                break;
            case 2: // litres per second
                mAboveLowestAmountTextView.setText(getResources().getString(R.string.lps_with_value,
                        FanSpeedUtils.convertToLPS(mAboveLowestFanSpeed)));
                mAboveHighestAmountTextView.setText(getResources().getString(R.string.lps_with_value,
                        FanSpeedUtils.convertToLPS(mAboveHighestFanSpeed)));

                mBelowLowestAmountTextView.setText(getResources().getString(R.string.lps_with_value,
                        FanSpeedUtils.convertToLPS(mBelowLowestFanSpeed)));
                mBelowHighestAmountTextView.setText(getResources().getString(R.string.lps_with_value,
                        FanSpeedUtils.convertToLPS(mBelowHighestFanSpeed)));
                break;
        }
    }

    /**
     * Builds a percent label from the basic unit string, a space, the converted percent and a "%"
     * sign.
     */
    private String getProgress(int fanSpeed) {
        return getResources().getString(R.string.fan_speed_basic_unit) + " " +
                FanSpeedUtils.convertToPercent(fanSpeed) + "%";
    }

    public void onDegreeSpinnerItemSelected(int position) {

        // Reads the selected entry itself and strips "°C"; it is parsed as a double and cast to
        // int, so "22°C" gives 22.
        String degreeString = ((String) mTemperatureSpinner.getSelectedItem()).replace(CELSIUS_SYMBOL, "");

        mTemperatureLimit = (int) Double.parseDouble(degreeString);

        // Sent only for selections after the first callback, because onItemSelected filters that
        // one out.
        EventBus.getDefault().post(new TemperatureLimitSelectedEvent(mTemperatureLimit));
    }
}
