/*
 * Builds the multi-mode settings screen: setup inflates a header with a boost toggle and countdown
 * ring, then fills a RecyclerView from one of two item lists, one shown while sensors are on and a
 * shorter one while they are off. Switch and spinner callbacks write the new state into the item
 * objects, refresh the adapter and post EventBus events. Fan speed changes come back in through
 * the public FanSpeedChanged methods, which find their items by list position. The boost countdown
 * runs a CountDownTimer that redraws the ring and mm:ss text every 100 ms, and the frame is hidden
 * when the timer ends or is aborted. setup must run after init and before any method that touches
 * the adapter, lists or header views.
 */
package com.component.svara.views.calima;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CompoundButton;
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
import com.component.svara.events.BoostEvent;
import com.component.svara.events.FanSpeedItemClicked;
import com.component.svara.events.LevelSelectedEvent;
import com.component.svara.events.SensorCheckedEvent;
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

public class MultiModeView extends BaseView
{

    private final static String TAG = MultiModeView.class.getSimpleName();
    /**
     * Fifteen minutes in milliseconds (15 × 60 × 1000 = 900,000); startBoostAnimation counts down
     * from it.
     */
    private static final long BOOST_TIME = 15 * 60 * 1000;
    private MultiModeRecyclerViewAdapter mAdapter;

    @BindView(R2.id.multi_mode_recycler_view)
    protected RecyclerView mRecyclerView;

    //
    // Boost Container
    //
    private CircularCountdownView mCircularCountDownView;
    private TextView mBoostTimeTextView;
    private ToggleButton mBoostToggleButton;
    private RelativeLayout mCountDownFrame;

    private CountDownTimer mBoostCountDownTimer;

    @BindView(R2.id.calima_multi_mode_header_frame)
    public FrameLayout mHeaderRootFrame;

    /**
     * Item list shown while sensors are on. Index 0 is the sensor switch, 1 basic ventilation, 2
     * presence and 3 humidity, followed by silent hours and then automatic cycles. The fan-speed
     * methods and the listeners depend on these positions.
     */
    private List<MultiModeRecyclerViewAdapter.Item> mDataSet;
    /**
     * Item list shown while sensors are off. It holds the off-state sensor switch, one fan speed
     * link, then the same silent-hours and automatic-cycles item objects as mDataSet, so size()-2
     * and size()-1 name those two items in both lists.
     */
    private ArrayList<MultiModeRecyclerViewAdapter.Item> mDataSetSensorsDisabled;

    //
    // Sensor called the "current trigger"
    //
    private AutoResizeTextView mCurrentTriggerText;

    public MultiModeView(Context context)
    {
        super(context);
    }

    public MultiModeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MultiModeView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context)
    {
        mContext = context;
        // Inflated without a parent and handed to setRootView; mRecyclerView is used right after,
        // so it has to be bound by then.
        mRootView = inflate(mContext, R.layout.multi_mode_view, null);
        setRootView(mRootView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Scale the CountDown View to appear bouncing downwards
     */
    private void boostAnimationScaleDown()
    {
        // A frame that is not visible gets no bounce-out. Otherwise the frame is set GONE only
        // when the animation ends, so the bounce stays on screen until it finishes.
        if (mCountDownFrame.getVisibility() != View.VISIBLE)
        {
            return;
        }
        Animation bounceOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.scale_down_bounce);

        bounceOutAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                mCountDownFrame.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });

        mCountDownFrame.startAnimation(bounceOutAnimation);
    }


    /**
     * Scale the CountDown View to appear bouncing upwards
     */
    private void boostAnimationScaleUp()
    {
        final Animation bounceInAnim = AnimationUtils.loadAnimation(mContext, R.anim.scale_up_bounce);
        // Made visible before animating, since a previous scale-down leaves the frame GONE.
        mCountDownFrame.setVisibility(View.VISIBLE);
        mCountDownFrame.startAnimation(bounceInAnim);
    }


    /**
     * Show the remaining boost time as mm:ss
     *
     * @param millis  Number of milliseconds to be parsed to mm:ss
     */
    private void setBoostTime(long millis)
    {
        //
        // Round off to include the first second.
        //
        millis += 1000;
        // Builds a zero-padded mm:ss format after adding one second, so the display rounds up.
        // Example: 65,500 ms becomes 66,500, which is 1 minute and 66 - 60 = 6 seconds, so both
        // parts are padded and the text reads 01:06. In the same way 899,999 ms becomes 900,999
        // and reads 15:00.
        String timeString = "%d";
        if (TimeUnit.MILLISECONDS.toMinutes(millis) < 10) {
            timeString = "0%d";
        }

        // Seconds within the current minute are the total seconds minus the whole minutes in
        // seconds; values below 10 get a leading zero.
        if (TimeUnit.MILLISECONDS.toSeconds(millis)  - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)) < 10) {
            timeString = timeString + ":0%d";
        } else {
            timeString = timeString + ":%d";
        }
        mBoostTimeTextView.setText(
                String.format(timeString,
                        TimeUnit.MILLISECONDS.toMinutes(millis),
                        TimeUnit.MILLISECONDS.toSeconds(millis) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))));
    }


    /**
     * timeLeft is in seconds and is multiplied by 1000 for the countdown. Each call inflates a new
     * header, adds it to mHeaderRootFrame and points the boost and trigger fields at the new
     * views.
     */
    private void setupHeader(boolean boosted, int timeLeft)
    {
        FrameLayout mainView = (FrameLayout) inflate(mContext, R.layout.multi_mode_view_header,null);
        mCountDownFrame = mainView.findViewById(R.id.count_down_frame);

        mBoostToggleButton = mainView.findViewById(R.id.boost_toggle_button);
        mCircularCountDownView = mainView.findViewById(R.id.count_down_foreground);
        mBoostTimeTextView = mainView.findViewById(R.id.boost_time_text_view);
        ImageView countDownBackground = mainView.findViewById(R.id.count_down_background);
        countDownBackground.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.countdown_color), PorterDuff.Mode.SRC_ATOP);

        // Sensors Trigger Text
        mCurrentTriggerText = mainView.findViewById(R.id.current_trigger_text);

        // The restored state is set before the listener is attached, so resuming a running boost
        // posts no BoostEvent; the countdown continues from the remaining seconds.
        if (boosted)
        {
            mBoostToggleButton.setActivated(true);
            mBoostToggleButton.setChecked(true);
            startBoostAnimationFrom(timeLeft * 1000);
        }

        // From here on, every change of the toggle's checked state posts a BoostEvent with the new
        // state. This covers user taps, unCheckBoostButton and countDownFinish.
        mBoostToggleButton.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            if (isChecked)
            {
                EventBus.getDefault().post(new BoostEvent(true));
            }
            else
            {
                EventBus.getDefault().post(new BoostEvent(false));
            }
        });

        mHeaderRootFrame.addView(mainView);
    }


    /**
     * Builds the header, both item lists and the adapter, and must be called after init.
     * sensorsEnabled only picks which list the adapter starts with. The switch item is built
     * checked in the sensors-on list and unchecked in the sensors-off list, so swapping lists also
     * swaps the switch state shown.
     */
    public void setup(boolean boostEnabled,
                      int timerSeconds,
                      boolean sensorsEnabled,
                      boolean silentEnabled,
                      boolean automaticEnabled,
                      int backgroundColor,
                      int headerColor,
                      int dividerColor,
                      // Fan Speeds
                      int basicFanSpeed,
                      int presenceFanSpeed,
                      int humidityFanSpeed,
                      int fanSpeedUnit,
                      // Min Max Speeds
                      int minBasicVentSpeed,
                      int maxBasicVentSpeed,
                      int minPresenceSpeed,
                      int maxPresenceSpeed,
                      int minHumiditySpeed,
                      int maxHumiditySpeed)
    {

        Log.d(TAG,"MMView Setup");
        setupHeader(boostEnabled, timerSeconds);

        // Six items in a fixed order; the index-based methods below and the construction of
        // mDataSetSensorsDisabled depend on it.
        mDataSet = new ArrayList<>();

        //
        // First map to sensors on/off layout
        //
        mDataSet.add(new MultiModeRecyclerViewAdapter.Item(
                MultiModeRecyclerViewAdapter.ITEM_TYPE.SECTION_SWITCH,
                R.drawable.sensors,
                getResources().getString(R.string.sensors),
                null,
                true,
                backgroundColor,
                headerColor,
                dividerColor,
                0,
                0,
                0,
                mSensorSwitchChangeListener,
                null,
                null,null));



        // Passes true so the click posts the sensors-on basic ventilation type; the sensors-off
        // list has its own link that passes false.
        mDataSet.add(new MultiModeRecyclerViewAdapter.Item(MultiModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK,
                0,
                getResources().getString(R.string.basic_ventilation_category),
                () -> BasicVentilationClick(true),
                false,
                backgroundColor,
                headerColor,
                dividerColor,
                basicFanSpeed,
                minBasicVentSpeed,
                maxBasicVentSpeed,
                null,
                null,
                null, null));

        mDataSet.add(new MultiModeRecyclerViewAdapter.Item(MultiModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK,
                0,
                getResources().getString(R.string.sensed_presence_category),
                () -> {
                    EventBus.getDefault().post(new FanSpeedItemClicked(FanSpeedView.SENSOR_TYPE.SENSED_PRESENCE));
                },
                false,
                0,
                headerColor,
                dividerColor,
                presenceFanSpeed,
                minPresenceSpeed,
                maxPresenceSpeed,
                null,
                null,
                null, null));

        mDataSet.add(new MultiModeRecyclerViewAdapter.Item(MultiModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK,
                0,
                getResources().getString(R.string.sensed_humidity_category),
                () -> {
                    EventBus.getDefault().post(new FanSpeedItemClicked(FanSpeedView.SENSOR_TYPE.SENSED_HUMIDITY));
                },
                false,
                backgroundColor,
                headerColor,
                dividerColor,
                humidityFanSpeed,
                minHumiditySpeed,
                maxHumiditySpeed,
                null, null, null, null));

        //
        // Silent Hours
        //
        mDataSet.add(new MultiModeRecyclerViewAdapter.Item(
                MultiModeRecyclerViewAdapter.ITEM_TYPE.SECTION_TIME_SELECT,
                R.drawable.silent_hours,
                getResources().getString(R.string.silent_hours),
                null,
                silentEnabled,
                backgroundColor,
                headerColor,
                dividerColor,
                0,
                0,
                0,
                new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean silentEnabled)
                    {
                        // size()-2 is the silent-hours item in both lists, so the switch state is
                        // kept when the lists are swapped; notifyDataSetChanged then redraws the
                        // rows.
                        if (silentEnabled)
                        {
                            mDataSet.get(mDataSet.size() - 2).switchActivated = true;
                            mDataSetSensorsDisabled.get(mDataSetSensorsDisabled.size() - 2).switchActivated = true;
                        }
                        else
                        {
                            mDataSet.get(mDataSet.size() - 2).switchActivated = false;
                            mDataSetSensorsDisabled.get(mDataSetSensorsDisabled.size() - 2).switchActivated = false;
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                },
                new AdapterView.OnItemSelectedListener()
                {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, final int timeFromSelection, long id)
                    {
                        // The spinner's tag holds the last handled position. Only a different
                        // position is stored in the items, recorded in the tag and posted as
                        // TimeFromSelectedEvent, so callbacks that repeat the same position post
                        // nothing.
                        if ((int) adapterView.getTag() != timeFromSelection)
                        {
                            adapterView.setTag(timeFromSelection);
                            mDataSet.get(mDataSet.size() - 2).timeFromSelection = timeFromSelection;
                            mDataSetSensorsDisabled.get(mDataSetSensorsDisabled.size() - 2).timeFromSelection = timeFromSelection;
                            EventBus.getDefault().post(new TimeFromSelectedEvent(timeFromSelection));
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView)
                    {

                    }
                },
                new AdapterView.OnItemSelectedListener()
                {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, final int timeToSelection, long id)
                    {
                        // Same tag check as the start-time spinner, applied to the end of the
                        // silent period and posted as TimeToSelectedEvent.
                        if ((int) adapterView.getTag() != timeToSelection)
                        {
                            adapterView.setTag(timeToSelection);
                            mDataSet.get(mDataSet.size() - 2).timeToSelection = timeToSelection;
                            mDataSetSensorsDisabled.get(mDataSetSensorsDisabled.size() - 2).timeToSelection = timeToSelection;
                            EventBus.getDefault().post(new TimeToSelectedEvent(timeToSelection));
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView)
                    {

                    }
                },
                null));

        //
        // Automatic Cycles (Levels)
        //
        mDataSet.add(new MultiModeRecyclerViewAdapter.Item(
                MultiModeRecyclerViewAdapter.ITEM_TYPE.SECTION_LEVEL_SELECT,
                R.drawable.automatic_cycles,
                getResources().getString(R.string.automatic_cycles),
                null,
                automaticEnabled,
                backgroundColor,
                headerColor,
                dividerColor,
                0,
                0,
                0,
                (compoundButton, isChecked) -> {
                    // size()-1 is the automatic-cycles item in both lists, so the state holds
                    // whichever list is shown.
                    if (isChecked)
                    {
                        mDataSet.get(mDataSet.size() - 1).switchActivated = true;
                        mDataSetSensorsDisabled.get(mDataSetSensorsDisabled.size() - 1).switchActivated = true;
                    }
                    else
                    {
                        mDataSet.get(mDataSet.size() - 1).switchActivated = false;
                        mDataSetSensorsDisabled.get(mDataSetSensorsDisabled.size() - 1).switchActivated = false;
                    }
                    mAdapter.notifyDataSetChanged();
                },
                null,
                null,
                new AdapterView.OnItemSelectedListener()
                {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, final int levelSelection, long id)
                    {
                        // Same tag check as the silent-hour spinners; a new level is stored in the
                        // items and posted as LevelSelectedEvent.
                        if ((int) adapterView.getTag() != levelSelection)
                        {
                            adapterView.setTag(levelSelection);
                            mDataSet.get(mDataSet.size() - 1).levelSelection = levelSelection;
                            mDataSetSensorsDisabled.get(mDataSetSensorsDisabled.size() - 1).levelSelection = levelSelection;
                            EventBus.getDefault().post(new LevelSelectedEvent(levelSelection));
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView)
                    {

                    }
                }));


        // DataSet when sensors off
        mDataSetSensorsDisabled = new ArrayList<>(mDataSet);
        // The copy shares its item objects with mDataSet. Index 0 is replaced with a new switch
        // item built unchecked, so the two lists keep separate switch states.
        mDataSetSensorsDisabled.remove(0);
        mDataSetSensorsDisabled.add(0, new MultiModeRecyclerViewAdapter.Item(
                MultiModeRecyclerViewAdapter.ITEM_TYPE.SECTION_SWITCH,
                R.drawable.sensors,
                getResources().getString(R.string.sensors),
                null,
                false,
                backgroundColor,
                headerColor,
                dividerColor,
                0,
                0,
                0,
                mSensorSwitchChangeListener,
                null,
                null, null));


        // Each removal shifts the next item into index 1, so three removals drop basic
        // ventilation, presence and humidity and leave the switch, silent hours and automatic
        // cycles. The fan speed link is then inserted at index 1, giving four items.
        mDataSetSensorsDisabled.remove(1);
        mDataSetSensorsDisabled.remove(1);
        mDataSetSensorsDisabled.remove(1);

        mDataSetSensorsDisabled.add(1, new MultiModeRecyclerViewAdapter.Item(
                MultiModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK,
                0,
                getResources().getString(R.string.fan_speed),
                () -> BasicVentilationClick(false),
                false,
                backgroundColor,
                headerColor,
                dividerColor,
                basicFanSpeed,
                minBasicVentSpeed,
                maxBasicVentSpeed,
                null,
                null, null, null));

        if (sensorsEnabled)
        {
            mAdapter = new MultiModeRecyclerViewAdapter(mContext, mDataSet);
        }
        else
        {
            mAdapter = new MultiModeRecyclerViewAdapter(mContext, mDataSetSensorsDisabled);
        }
        // The unit is set on the adapter before the adapter is attached to the RecyclerView.
        mAdapter.updateUnit(fanSpeedUnit);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Shared by the switch items of both lists. Field initializers run during construction, so
     * this is already set when setup reads it.
     */
    private final CompoundButton.OnCheckedChangeListener mSensorSwitchChangeListener =
            new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean sensorsEnabled)
                {
                    if (sensorsEnabled)
                    {
                        updateSensorSwitch(true);
                    }
                    else
                    {

                        updateSensorSwitch(false);
                    }
                    // Posted after the lists have been swapped, on every change of the switch.
                    EventBus.getDefault().post(new SensorCheckedEvent(sensorsEnabled));
                }
            };


    public void updateSensorSwitch(boolean sensorsEnabled)
    {
        // Scrolls to the top first, because the lists differ in length (six against four items)
        // and the current position may not exist in the other list.
        mRecyclerView.scrollToPosition(0);
        if (sensorsEnabled)
        {
            mAdapter.updateDataSet(mDataSet);
        }
        else
        {
            mAdapter.updateDataSet(mDataSetSensorsDisabled);
        }
    }


    /**
     * The flag tells which list the click came from and chooses between BASIC_VENTILATION and
     * BASIC_VENTILATION_SENSOR_OFF.
     */
    private void BasicVentilationClick(boolean sensorsEnabled)
    {
        if (sensorsEnabled)
        {
            EventBus.getDefault().post(new FanSpeedItemClicked(FanSpeedView.SENSOR_TYPE.BASIC_VENTILATION));
        }
        else
        {
            EventBus.getDefault().post(new FanSpeedItemClicked(FanSpeedView.SENSOR_TYPE.BASIC_VENTILATION_SENSOR_OFF));
        }
    }

    public void setupUnit(int unit)
    {
        // Needs setup to have run, since mAdapter is created there.
        mAdapter.updateUnit(unit);
    }

    public void startBoostAnimation()
    {
        startBoostAnimationFrom(BOOST_TIME);
    }

    /**
     * It draws the starting angle and time before the first tick, then ticks every 100 ms.
     */
    private void startBoostAnimationFrom(long timerMillis)
    {
        // The ring and the text are drawn from the start value at once, because the first onTick
        // only arrives after the timer has started.
        setCircularCountDownViewAngle(timerMillis);
        setBoostTime(timerMillis);
        boostAnimationScaleUp();

        // Ticks every 100 ms until timerMillis has run out. Each call creates a new timer and
        // stores it in mBoostCountDownTimer, which is the timer abortBoostAnimation cancels.
        mBoostCountDownTimer = new CountDownTimer(timerMillis, 100)
        {
            public void onTick(long millisUntilFinished)
            {
                setCircularCountDownViewAngle(millisUntilFinished);
            }

            public void onFinish()
            {
                countDownFinish();
            }
        }.start();
    }

    public void abortBoostAnimation()
    {
        // Hides the frame, then cancels the stored timer if there is one, so onFinish does not run
        // for an aborted boost.
        boostAnimationScaleDown();
        if (mBoostCountDownTimer != null)
        {
            mBoostCountDownTimer.cancel();
        }
    }

    public void unCheckBoostButton()
    {
        // If the toggle was checked, this fires its listener and posts BoostEvent(false).
        mBoostToggleButton.setChecked(false);
    }

    /**
     * Set the angle of the CircularCountdownView
     *
     * @param millisUntilFinished - remaining time in milliseconds
     */
    private void setCircularCountDownViewAngle(long millisUntilFinished)
    {
        // The angle is linear in the time left: the full 900,000 ms boost gives 0.0004 × 900,000 =
        // 360, half of it gives 180, and zero gives 0.
        mCircularCountDownView.setAngle(0.0004f * millisUntilFinished);
        setBoostTime(millisUntilFinished);
    }

    private void countDownFinish()
    {
        mCircularCountDownView.setAngle(0);
        // Shows the fixed time_midnight string instead of a formatted zero. It then unchecks the
        // toggle, whose listener posts BoostEvent(false), and hides the frame.
        mBoostTimeTextView.setText(R.string.time_midnight);
        mBoostToggleButton.setChecked(false);
        boostAnimationScaleDown();
    }



    public void setCurrentTrigger(String currentTrigger)
    {
        // mCurrentTriggerText is set only in setupHeader, so calls made before setup are ignored.
        if(mCurrentTriggerText != null)
        {
            mCurrentTriggerText.setText(currentTrigger);
        }
    }


    public void basicVentilationFanSpeedChanged(int newFanSpeed)
    {
        // Index 1 is basic ventilation in the sensors-on list and the fan speed link in the
        // sensors-off list. Both show the basic speed, so both are updated.
        mDataSet.get(1).fanSpeed = newFanSpeed;
        mDataSetSensorsDisabled.get(1).fanSpeed = newFanSpeed;
        mAdapter.notifyDataSetChanged();
    }

    public void sensedPresenceFanSpeedChanged(int newFanSpeed)
    {
        // Presence (index 2) and humidity (index 3) exist only in the sensors-on list, so only
        // that list is changed.
        mDataSet.get(2).fanSpeed = newFanSpeed;
        mAdapter.notifyDataSetChanged();
    }

    public void sensedHumidityFanSpeedChanged(int newFanSpeed)
    {
        mDataSet.get(3).fanSpeed = newFanSpeed;
        mAdapter.notifyDataSetChanged();
    }

}
