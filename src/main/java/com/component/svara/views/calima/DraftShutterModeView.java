/*
 * A boost-and-settings screen: a header with a boost toggle and a countdown dial, above a list of
 * five setting items. init only inflates the layout and gives the list a linear layout manager.
 * setup must run next, since it builds the header, the item list and the adapter that the other
 * public methods use. A boost runs a CountDownTimer that redraws the dial and the minutes:seconds
 * text every 100 ms, and hides the countdown when it finishes. User changes leave as EventBus
 * events, while fan speed changes come back in through two methods that address items by list
 * position.
 */
package com.component.svara.views.calima;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.component.svara.R;
import com.component.svara.R2;
import com.component.svara.adapters.MultiModeRecyclerViewAdapter;
import com.component.svara.adapters.MultiModeRecyclerViewAdapter.ITEM_TYPE;
import com.component.svara.adapters.MultiModeRecyclerViewAdapter.Item;
import com.component.svara.events.BoostEvent;
import com.component.svara.events.FanSpeedItemClicked;
import com.component.svara.events.LevelSelectedEvent;
import com.component.svara.events.TimeFromSelectedEvent;
import com.component.svara.events.TimeToSelectedEvent;
import com.component.svara.views.FanSpeedView;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.utils.views.AutoResizeTextView;
import com.selvitia.utils.views.BaseView;
import com.selvitia.utils.views.CircularCountdownView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class DraftShutterModeView extends BaseView {
    /**
     * Container into which setupHeader adds each freshly inflated header.
     */
    public @BindView(R2.id.calima_multi_mode_header_frame)
    FrameLayout mHeaderRootFrame;

    /**
     * 15 minutes, or 900,000 ms: both the default boost length and the time that fills the whole
     * dial.
     */
    private static final long BOOST_TIME = DateUtils.MINUTE_IN_MILLIS * 15;

    /**
     * Items are in a fixed order: 0 fan speed, 1 sensed presence, 2 sensed humidity, 3 silent
     * hours, 4 automatic cycles. The index lookups in this class rely on that order.
     */
    private List<Item> mDataSet;

    protected @BindView(R2.id.multi_mode_recycler_view)
    RecyclerView mRecyclerView;
    private MultiModeRecyclerViewAdapter mAdapter;

    private FrameLayout mHeader;
    private RelativeLayout mCountDownFrame;
    private ToggleButton mBoostToggleButton;
    private CircularCountdownView mCircularCountDownView;
    private TextView mBoostTimeTextView;
    private AutoResizeTextView mCurrentTriggerText;

    /**
     * Only the most recent timer is kept, and abortBoostAnimation cancels that one.
     */
    private CountDownTimer mBoostCountDownTimer;

    public DraftShutterModeView(Context context) {
        super(context);
    }

    public DraftShutterModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraftShutterModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context c) {
        mContext = c;

        mRootView = inflate(mContext, R.layout.multi_mode_view, null);
        setRootView(mRootView);

        // Create a layout manager for the RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Set the recycler view layout to use the linear recycler view
        mRecyclerView.setLayoutManager(layoutManager);
    }

    private void boostAnimationScaleDown() {
        Animation scaleDown = AnimationUtils.loadAnimation(mContext, R.anim.scale_down_bounce);
        scaleDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The frame is hidden only once the scale-down has played, so it stays visible
                // while shrinking.
                mCountDownFrame.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }
        });

        mCountDownFrame.startAnimation(scaleDown);
    }

    private void boostAnimationScaleUp() {
        Animation scaleUp = AnimationUtils.loadAnimation(mContext, R.anim.scale_up_bounce);
        // Shown before starting, since an animation on a GONE view would not be seen.
        mCountDownFrame.setVisibility(View.VISIBLE);
        mCountDownFrame.startAnimation(scaleUp);
    }

    private void setBoostTime(long duration) {
        // the displayed time is shifted up by one second
        duration += DateUtils.SECOND_IN_MILLIS;

        String secondsFormat = "%d";
        String minutesFormat = "%d";

        // Seconds within the minute are total seconds minus whole minutes in seconds, so they
        // range from 0 to 59; values below 10 get a leading zero.
        if (TimeUnit.MILLISECONDS.toSeconds(duration) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)) < 10) {
            secondsFormat = "0%d";
        }

        if (TimeUnit.MILLISECONDS.toMinutes(duration) < 10) {
            minutesFormat = "0%d";
        }

        String timeFormat = minutesFormat + ":" + secondsFormat;

        // Example: 125,000 ms becomes 126,000 ms, which is 2 minutes and 6 seconds, shown as
        // 02:06. A full 900,000 ms shows 15:01.
        String timeString = String.format(timeFormat, TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));

        mBoostTimeTextView.setText(timeString);
    }

    private void setupHeader(boolean isBoostActive, int boostTime) {
        // A new header is inflated without a parent on each call and its child views are looked up
        // from it, so these fields point at the latest header.
        mHeader = (FrameLayout) inflate(mContext, R.layout.multi_mode_view_header, null);
        mCountDownFrame = mHeader.findViewById(R.id.count_down_frame);
        mBoostToggleButton = mHeader.findViewById(R.id.boost_toggle_button);
        mCircularCountDownView = mHeader.findViewById(R.id.count_down_foreground);
        mBoostTimeTextView = mHeader.findViewById(R.id.boost_time_text_view);
        ImageView mCountDownBackground = mHeader.findViewById(R.id.count_down_background);
        mCountDownBackground.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.countdown_color), PorterDuff.Mode.SRC_ATOP);
        mCurrentTriggerText = mHeader.findViewById(R.id.current_trigger_text);

        //Boost time is in secs
        if (isBoostActive) {
            // Checked before the listener below is attached, so restoring an already active boost
            // posts no BoostEvent.
            mBoostToggleButton.setChecked(true);
            // For example, 300 s becomes 300,000 ms, which starts the dial at 120 degrees.
            startBoostAnimationFrom(boostTime * 1000);
        }

        // Setup the "Boost" toggle and Listen for it
        mBoostToggleButton.setOnCheckedChangeListener((compoundButton, isChecked) ->{
            // When the toggle was checked, unchecking it from code also reaches here and posts
            // BoostEvent(false). This happens in unCheckBoostButton and at the end of a countdown.
            EventBus.getDefault().post(new BoostEvent(isChecked));
        });

        mHeaderRootFrame.addView(mHeader);
    }

    public void setup(boolean isBoostActive, int boostTime, boolean silentHoursActive, boolean levelCyclesActive,
                      int sectionColor, int titleTextColor, int descriptionTextColor, int dividerColor,
                      int presenceSensorMode, int humiditySensorMode, int unit,
                      int timeFrom, int timeTo, int presenceMode, int presenceVOC, int humidityMode, int humidityVOC) {
        // The header comes first because a running boost is started in it and needs its countdown
        // views.
        setupHeader(isBoostActive, boostTime);

        // Create a data source
        mDataSet = new ArrayList<>();
        mDataSet.add(new Item(ITEM_TYPE.SECTION_NO_SWITCH, R.drawable.fan_speed, getResources().getString(R.string.fan_speed),
                null, false,
                sectionColor, titleTextColor, descriptionTextColor, dividerColor,
                timeFrom, timeTo,
                null, null, null, null));

        // Index 1. Tapping it posts FanSpeedItemClicked for sensed presence, and
        // sensedPresenceFanSpeedChanged writes its fanSpeed.
        mDataSet.add(new Item(ITEM_TYPE.SETTING_LINK, 0, getResources().getString(R.string.sensed_presence_category),
                () -> EventBus.getDefault().post(new FanSpeedItemClicked(FanSpeedView.SENSOR_TYPE.SENSED_PRESENCE)), false,
                0, titleTextColor, descriptionTextColor, presenceSensorMode, presenceMode, presenceVOC,
                null, null, null, null));

        // Index 2, the sensed humidity link, updated by sensedHumidityFanSpeedChanged.
        mDataSet.add(new Item(ITEM_TYPE.SETTING_LINK, 0, getResources().getString(R.string.sensed_humidity_category),
                () -> EventBus.getDefault().post(new FanSpeedItemClicked(FanSpeedView.SENSOR_TYPE.SENSED_HUMIDITY)), false,
                sectionColor, titleTextColor, descriptionTextColor, humiditySensorMode, humidityMode, humidityVOC,
                null, null, null, null));

        // Index 3. Its listeners reach it as size - 2 because the list ends with five items.
        mDataSet.add(new Item(ITEM_TYPE.SECTION_TIME_SELECT, R.drawable.silent_hours, getResources().getString(R.string.silent_hours),
                null, silentHoursActive,
                sectionColor, titleTextColor, descriptionTextColor, 0, 0, 0,
                (compoundButton, isChecked) -> {
                    // Evaluated when the switch changes, after all five items exist, so size - 2
                    // is 3, this silent hours item. The refresh redraws it with the new switch
                    // state.
                    mDataSet.get(mDataSet.size() - 2).switchActivated = isChecked;
                    mAdapter.notifyDataSetChanged();
                }, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner's tag holds the last handled position and must already be an
                // Integer. An event is posted only when the position changes, so re-selecting the
                // same value posts nothing.
                if ((int) parent.getTag() != position) {
                    parent.setTag(position);
                    // Recorded on item 3 as well as posted as an event.
                    mDataSet.get(mDataSet.size() - 2).timeFromSelection = position;
                    EventBus.getDefault().post(new TimeFromSelectedEvent(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        }, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if ((int) parent.getTag() != position) {
                    parent.setTag(position);
                    mDataSet.get(mDataSet.size() - 2).timeToSelection = position;
                    EventBus.getDefault().post(new TimeToSelectedEvent(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        }, null));

        // Index 4, reached from its switch listener as size - 1.
        mDataSet.add(new Item(ITEM_TYPE.SECTION_LEVEL_SELECT, R.drawable.automatic_cycles,
                getResources().getString(R.string.automatic_cycles),
                null, levelCyclesActive,
                sectionColor, titleTextColor, descriptionTextColor, 0, 0, 0,
                (compoundButton, isChecked) -> {
                    mDataSet.get(mDataSet.size() - 1).switchActivated = isChecked;
                    mAdapter.notifyDataSetChanged();
                },
                null, null,
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Same tag check as the silent hours spinners, but the level is only
                        // posted, not stored on the item.
                        if ((int) parent.getTag() != position) {
                            parent.setTag(position);
                            EventBus.getDefault().post(new LevelSelectedEvent(position));
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                }));

        mAdapter = new MultiModeRecyclerViewAdapter(mContext, mDataSet);

        mAdapter.updateUnit(unit);

        // Set the adapter
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Needs setup to have created the adapter first.
     */
    public void setupUnit(int unit) {
        mAdapter.updateUnit(unit);
    }

    public void startBoostAnimation() {
        startBoostAnimationFrom(BOOST_TIME);
    }

    /**
     * The dial and text are set to the start value at once, before the first tick, and the frame
     * scales up while the timer runs.
     */
    private void startBoostAnimationFrom(long time) {
        setCircularCountDownViewAngle(time);
        setBoostTime(time);
        boostAnimationScaleUp();
        // Ticks every 100 ms; each tick redraws the dial and the text through
        // setCircularCountDownViewAngle.
        mBoostCountDownTimer = new CountDownTimer(time, 100) {
            public void onTick(long millisUntilFinished) {
                setCircularCountDownViewAngle(millisUntilFinished);
            }

            public void onFinish() {
                countDownFinish();
            }
        }.start();
    }

    public void abortBoostAnimation() {
        // The frame is hidden even if no boost was ever started; in that case only the cancel is
        // skipped.
        boostAnimationScaleDown();

        if (mBoostCountDownTimer != null) {
            mBoostCountDownTimer.cancel();
        }
    }

    public void unCheckBoostButton() {
        mBoostToggleButton.setChecked(false);
    }

    private void setCircularCountDownViewAngle(long time) {
        // The angle is proportional to time left: 450,000 ms gives 450,000 × 360 / 900,000 = 180
        // degrees.
        mCircularCountDownView.setAngle(time * (360f / BOOST_TIME));
        // The text follows too, so 450,000 ms shows 07:31.
        setBoostTime(time);
    }

    private void countDownFinish() {
        mCircularCountDownView.setAngle(0);
        // The text is set from a string resource rather than formatted.
        mBoostTimeTextView.setText(R.string.time_midnight);
        // If the toggle is still checked, this posts BoostEvent(false) through its listener.
        mBoostToggleButton.setChecked(false);
        boostAnimationScaleDown();
    }

    /**
     * updates the text for the current trigger.
     *
     * @param currentTrigger text to show
     */
    public void setCurrentTrigger(String currentTrigger) {
        mCurrentTriggerText.setText(currentTrigger);
    }

    public void sensedPresenceFanSpeedChanged(int newFanSpeed) {
        // Index 1 is the sensed presence item; the full refresh redraws the list.
        mDataSet.get(1).fanSpeed = newFanSpeed;
        mAdapter.notifyDataSetChanged();
    }

    public void sensedHumidityFanSpeedChanged(int newFanSpeed) {
        mDataSet.get(2).fanSpeed = newFanSpeed;
        mAdapter.notifyDataSetChanged();
    }
}
