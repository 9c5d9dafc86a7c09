/*
 * The view lets the user choose a fan speed on a discrete seek bar and an automatic cycle duration
 * from a one-section list, and sends both to the device from ACDeviceConnectionManager. Each write
 * queues values with setParam, and programParams sends them on an io thread, with the result
 * handled on the main thread. setup reads the stored cycle speed, active flag and minutes to place
 * the bar, pick the checked row and choose the fan GIF; it uses views from the layout that init
 * inflates, so init must run first. Releasing the bar turns on the fan test at the new speed and
 * rewrites the cycle parameters. Tapping a row writes the cycle flag and minutes. Detaching turns
 * the fan test off and posts two EventBus events.
 */
package com.component.svara.views;

import android.animation.TimeAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.component.svara.R;
import com.component.svara.R2;
import com.component.svara.adapters.AnimalObject;
import com.component.svara.adapters.SectionedRecyclerViewAdapter;
import com.component.svara.adapters.Sectionizer;
import com.component.svara.events.SkyModeActiveEvent;
import com.component.svara.events.SkyModeDismissed;
import com.component.svara.utils.FanSpeedUtils;
import com.component.svara.views.discreteseekbar.DiscreteSeekBar;
import com.selvitia.utils.views.BaseView;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.utils.SkyDeviceParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements the fan speed screen.
 */

public class SkyAiringView extends BaseView implements Sectionizer {


    //////////////////////////////////////////////////////////
    // STATIC VARIABLES
    //////////////////////////////////////////////////////////
    private static final String LOG_TAG = "FanSpeedView";
    /**
     * Bounds that setupUnit prints until setup replaces them. The seek bar's own range is set
     * separately in setup.
     */
    private static final int LOWEST_FAN_SPEED_RPM_VALUE = 975;
    private static final int HIGHEST_FAN_SPEED_RPM_VALUE = 2400;
    /**
     * Rows of the cycle-time list. MyAdapter reads them by position, and row_index indexes the
     * same order.
     */
    List<AnimalObject> list;
    RecyclerView recyclerView;
    /**
     * Wraps MyAdapter and adds a section header whose title comes from getSectionTitle.
     */
    SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;
    /**
     * Written by setup from its arguments and read only by setupUnit for the end labels in RPM or
     * LPS.
     */
    private int mLowestFanSpeed = LOWEST_FAN_SPEED_RPM_VALUE;
    private int mHighestFanSpeed = HIGHEST_FAN_SPEED_RPM_VALUE;

    //////////////////////////////////////////////////////////
    // VARIABLES
    //////////////////////////////////////////////////////////
    private int mUnit;               //Current active fan speed unit.
    /**
     * Set on every seek bar change and sent both as the fan test speed and as the automatic cycle
     * speed.
     */
    private int mFanSpeed;             //The current fan speed.
    private SENSOR_TYPE mSensorType;          //The current sensor type.

    /**
     * Created in setup. setFanAnimationSpeed picks one per speed band. Any not created before a
     * load failure stay null.
     */
    private GifDrawable animMax, animMaxMed, animMed, animMedMin, animMin;

    //////////////////////////////////////////////////////////
    // UI REFERENCES
    //////////////////////////////////////////////////////////

    @BindView(R2.id.currentFanSpeedLbl)
    protected TextView mCurrentFanSpeedTextView;

    /**
     * Chooses the speed. Its range is 800 to 2400, set in setup.
     */
    @BindView(R2.id.fan_speed_seek_bar)
    protected DiscreteSeekBar mFanSpeedSeekBar;

    /**
     * End labels under the bar, filled by setupUnit in the active unit.
     */
    @BindView(R2.id.heat_distribution_above_seek_bar_lowest_amount_text)
    protected TextView mLowestAmountTextView;

    @BindView(R2.id.heat_distribution_above_seek_bar_highest_amount_text)
    protected TextView mHighestAmountTextView;

    /**
     * Its background is swapped between the five GIFs to match the speed band.
     */
    @BindView(R2.id.fan_speed_animation_image_animation)
    protected GifImageView mFanAnimation1ImageView;

    /**
     * Set once in init to the current speed label.
     */
    @BindView(R2.id.fanSpeedtxt)
    protected TextView fanSpeedText;

    //////////////////////////////////////////////////////////
    // TIME ANIMATORS
    //////////////////////////////////////////////////////////
    private TimeAnimator mRotateTimeAnimator;   //Animates the rotation for the fan.

    //////////////////////////////////////////////////////////
    // INLINE CLASSES AND THE ENUM
    //////////////////////////////////////////////////////////

    /**
     * This enum is used for distinguish between different types of sensors.
     */
    public enum SENSOR_TYPE {
        BASIC_VENTILATION,              //Basic Ventilation/Constant Fan Speed.
        BASIC_VENTILATION_SENSOR_OFF,   //Basic Ventilation/Constant Fan Speed/Sensor Off.
        SENSED_PRESENCE,                //Sensed Presence
        SENSED_HUMIDITY,                //Sensed Humidity
        WALL_SWITCH                     //Wall Switch.
    }

    //////////////////////////////////////////////////////////
    //CONSTRUCTORS
    //////////////////////////////////////////////////////////

    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
     */
    public SkyAiringView(Context context) {
        super(context);
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called when a view is being constructed from
     * an XML file, supplying attributes that were specified in the XML file. This version uses a default style of 0, so
     * the only attribute values applied are those in the Context's Theme and the given AttributeSet.
     *
     * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public SkyAiringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called when a view is being constructed from
     * an XML file, supplying attributes that were specified in the XML file.
     *
     * @param context  The Context the view is running in, through which it can access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style will be applied (beyond what is included
     *                 in the theme). This may either be an attribute resource, whose value will be retrieved from the
     *                 current theme, or an explicit style resource.
     */
    public SkyAiringView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Inflates sky_fan_speed with no parent and hands it to setRootView. The seek bar, text views
     * and list used below come from that layout, so these calls must follow setRootView.
     */
    @Override
    public void init(Context context) {
        mContext = context;

        mRootView = inflate(mContext, R.layout.sky_fan_speed, null);

        setRootView(mRootView);

        // The bar's value bubble is hidden because the speed is shown as text in
        // mCurrentFanSpeedTextView on each change.
        mFanSpeedSeekBar.hideIndicator();


        mFanSpeedSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // 980 is below 1100, so while the bar moves the animation shows the lowest band,
                // animMin.
                setFanAnimationSpeed(980);
                // fromUser is not checked, so changes set in code update mFanSpeed the same way as
                // drags.
                mFanSpeed = value;
                updateFanSpeedTextWithoutRPM();
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                // Only on release are values sent to the device. The fan test speed goes first,
                // then the GIF for the new band is chosen, then the cycle parameters are written.
                // Each write is its own programParams call.
                Log.d("Slider", "Value: " + mFanSpeed);
                changeLiveFanSpeed(true);
                setFanAnimationSpeed(mFanSpeed);
                writeValueFanValueToDevice(mFanSpeed);
            }
        });

        // The list is looked up with findViewById instead of a bound field.
        recyclerView = findViewById(R.id.recyclerViewActivityExample);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        list = new ArrayList<>();

        // List order must match cycleTimesMinutes: index 0 is "not active", and indexes 1 to 4 are
        // 30, 60, 90 and 120 minutes. All rows share one type, so they form a single section.
        list.add(new AnimalObject(getResources().getString(R.string.LabelNotActive), getResources().getString(R.string.LabelAiringSettings)));
        list.add(new AnimalObject("30" + " " + getResources().getString(R.string.LabelMinutes), getResources().getString(R.string.LabelAiringSettings)));
        list.add(new AnimalObject("60" + " " + getResources().getString(R.string.LabelMinutes), getResources().getString(R.string.LabelAiringSettings)));
        list.add(new AnimalObject("90" + " " + getResources().getString(R.string.LabelMinutes), getResources().getString(R.string.LabelAiringSettings)));
        list.add(new AnimalObject("120" + " " + getResources().getString(R.string.LabelMinutes), getResources().getString(R.string.LabelAiringSettings)));


        MyAdapter myAdapter = new MyAdapter();
        // Passes the section layout and its title view id, MyAdapter for the rows, and this view
        // as the Sectionizer that names sections.
        sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter(getContext(), R.layout.layout_list_section, R.id.textViewItemSection, myAdapter, this);

        sectionedRecyclerViewAdapter.setSections(list);
        recyclerView.setAdapter(sectionedRecyclerViewAdapter);
        fanSpeedText.setText(getResources().getString(R.string.LabelcurrentSpeed));
    }


    /**
     * Groups rows by their type string. Every row in list uses LabelAiringSettings, so one header
     * is shown. The cast throws for any item that is not an AnimalObject.
     */
    @Override
    public String getSectionTitle(Object item) {
        return (((AnimalObject) item).type);
    }

    //////////////////////////////////////////////////////////
    // DEV TYPE
    //////////////////////////////////////////////////////////
    private final int[] arr1 = {0, 1, 2, 3, 4};
    /**
     * Minutes per list row. setup searches it for the device's stored minutes, and
     * writeValueToDevice sends cycleTimesMinutes[row_index]. The largest value, 120, still fits
     * the signed byte it is cast to.
     */
    private final int[] cycleTimesMinutes = {0, 30, 60, 90, 120};
    /**
     * Index of the checked row in list and cycleTimesMinutes. 0 means cycles are off.
     */
    private int row_index;
    private int row_index2;
    /**
     * Minutes read from the device in setup. They are written back unchanged when the off row is
     * chosen, so the stored time is kept while cycles are disabled.
     */
    private int running_time;

    /**
     * Rewrites the four automatic-cycle parameters with only the fan speed changed. The active
     * flag and minutes are read with getParam and set back as they are, and the hours field gets
     * the same fixed value used in writeValueToDevice. The speed is cast to short, which holds the
     * bar's 800 to 2400 range. onSuccess ignores the result, and onError logs and shows a toast.
     */
    public void writeValueFanValueToDevice(int speed) {
        Byte cycleTimeHours = 26;
        byte time_min;
        byte state = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.AUTOMATIC_CYCLES_ACTIVE.getName(), Byte.class);
        time_min = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.AUTOMATIC_CYCLES_TIME_MIN.getName(), Byte.class);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.AUTOMATIC_CYCLES_ACTIVE.getName(), state);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.AUTOMATIC_CYCLES_TIME_HR.getName(), cycleTimeHours);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.AUTOMATIC_CYCLES_TIME_MIN.getName(), time_min);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.AUTOMATIC_CYCLES_FANSPEED.getName(), (short) speed);

        // subscribeOn(Schedulers.io()) runs the write off the main thread, and
        // observeOn(mainThread) lets the handlers touch the UI, such as the toast in onError.
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    /**
     * Writes the cycle settings for the checked row. Row 0 clears the active flag but sends
     * running_time as the minutes, so the device keeps its last time. Any other row sets the flag
     * and sends that row's minutes; for example, row 2 sends 60. Both branches send mFanSpeed and
     * the fixed hours value. On success, readBackActiveFlag asks the device to refresh the active
     * flag.
     */
    public void writeValueToDevice() {
        Byte cycleTimeHours = 26;

        if (row_index == 0) {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.AUTOMATIC_CYCLES_ACTIVE.getName(), (byte) 0);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.AUTOMATIC_CYCLES_TIME_HR.getName(), cycleTimeHours);
            // running_time came from a byte parameter in setup, so the cast back to byte keeps its
            // value.
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.AUTOMATIC_CYCLES_TIME_MIN.getName(), (byte) running_time);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.AUTOMATIC_CYCLES_FANSPEED.getName(), (short) mFanSpeed);

            ACDeviceConnectionManager.getInstance().getDevice().programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(readBackActiveFlag, onError);

        } else {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.AUTOMATIC_CYCLES_ACTIVE.getName(), (byte) 1);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.AUTOMATIC_CYCLES_TIME_HR.getName(), cycleTimeHours);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.AUTOMATIC_CYCLES_TIME_MIN.getName(), (byte) cycleTimesMinutes[row_index]);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.AUTOMATIC_CYCLES_FANSPEED.getName(), (short) mFanSpeed);

            ACDeviceConnectionManager.getInstance().getDevice().programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(readBackActiveFlag, onError);

        }


    }


    //////////////////////////////////////////////////////////
    // PUBLIC METHODS
    //////////////////////////////////////////////////////////

    /**
     * Setup the view with the initial data.
     *
     * @param currentSpeed     The current fan speed.
     * @param unit             The current unit.
     * @param lowestFanSpeed   The intial lowest fan speed.
     * @param highestFanSpeed  The initial highest fan speed.
     */
    public void setup(int currentSpeed, int unit, int lowestFanSpeed, int highestFanSpeed) {
        // These fields only feed the labels in setupUnit and the initial mFanSpeed. They do not
        // set the bar's range.
        mFanSpeed = currentSpeed;
        mUnit = unit;
        mLowestFanSpeed = lowestFanSpeed;
        mHighestFanSpeed = highestFanSpeed;


        // The bar always spans 800 to 2400, whatever bounds were passed in.
        mFanSpeedSeekBar.setMin(800);
        mFanSpeedSeekBar.setMax(2400);

        // The bar starts at the speed stored for automatic cycles, not at currentSpeed.
        short setFanSpeed = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.AUTOMATIC_CYCLES_FANSPEED.getName(), Short.class);
        mFanSpeedSeekBar.setProgress(setFanSpeed);

        // Turns the fan test on with mFanSpeed so the fan runs while the screen is open.
        // onDetachedFromWindow turns it off again.
        changeLiveFanSpeed(true);


        // An IOException is only logged, so the screen still opens without some or all of the
        // animations.
        try {
            animMax = new GifDrawable(getResources(), R.drawable.sky_fan_speed_max);
            animMaxMed = new GifDrawable(getResources(), R.drawable.sky_fan_speed_very_high);
            animMed = new GifDrawable(getResources(), R.drawable.sky_fan_speed_high);
            animMedMin = new GifDrawable(getResources(), R.drawable.sky_fan_speed_medium);
            animMin = new GifDrawable(getResources(), R.drawable.sky_fan_speed_low);
        } catch (IOException ex) {
            Log.e(LOG_TAG, "setup", ex);
        }


        //Runtime

        running_time = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.AUTOMATIC_CYCLES_TIME_MIN.getName(), Byte.class);

        int i;

        // Read as a byte flag, where any nonzero value counts as active.
        byte cyclesActive = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.AUTOMATIC_CYCLES_ACTIVE.getName(), Byte.class);

        // Select the row whose minutes match the stored running time
        if (cyclesActive != 0) {
            // If the stored minutes match no entry, row_index keeps its previous value, which is 0
            // on a new view. For example, a stored 90 selects row 3.
            for (i = 0; i < cycleTimesMinutes.length; i++) {
                if (running_time == cycleTimesMinutes[i]) {
                    row_index = i;
                }

            }

        } else {
            // With cycles off, the "not active" row is checked whatever minutes are stored.
            row_index = 0;
        }

        // Runs after the GIFs are created so the chosen band has a drawable to show.
        setFanAnimationSpeed(setFanSpeed);

    }

    //////////////////////////////////////////////////////////
    // PRIVATE METHODS
    //////////////////////////////////////////////////////////

    /**
     * Change the speed of the fan animation.
     *
     * @param speed The speed.
     */

    private void setFanAnimationSpeed(final int speed) {
        // Speed bands: below 1100 is low, 1100 to 1399 medium, 1400 to 1699 high, 1700 to 1999
        // very high, and 2000 and up max. For example, 1500 picks animMed. Together the checks
        // cover every int, so exactly one drawable is set.
        if (speed < 1100) {
            mFanAnimation1ImageView.setBackground(animMin);
        } else if (speed >= 1100 && speed < 1400) {

            mFanAnimation1ImageView.setBackground(animMedMin);
        } else if (speed >= 1400 && speed < 1700) {

            mFanAnimation1ImageView.setBackground(animMed);
        } else if (speed >= 1700 && speed < 2000) {

            mFanAnimation1ImageView.setBackground(animMaxMed);
        } else if (speed >= 2000) {
            mFanAnimation1ImageView.setBackground(animMax);
        }

    }

    /**
     * Stops the fan test and the rotation animator, if one exists, then posts SkyModeDismissed and
     * SkyModeActiveEvent in that order for EventBus subscribers.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        changeLiveFanSpeed(false);
        if (mRotateTimeAnimator != null) {
            // cancel stops the animator where it is, and end then finishes it before the reference
            // is dropped.
            mRotateTimeAnimator.cancel();
            mRotateTimeAnimator.end();
            mRotateTimeAnimator = null;
        }

        EventBus.getDefault().post(new SkyModeDismissed());

        EventBus.getDefault().post(new SkyModeActiveEvent());
    }

    /**
     * Get the progress string.
     *
     * @return The string containing the progress information.
     */
    private String getProgress(int speed) {
        // Builds the unit label, a space, the percent from FanSpeedUtils.convertToPercent and a
        // percent sign. setupUnit uses it for the bar's ends in percent mode.
        StringBuilder builder = new StringBuilder();
        builder.append(getResources().getString(R.string.fan_speed_basic_unit));
        builder.append(" ");
        builder.append(FanSpeedUtils.convertToPercent(speed));
        builder.append("%");

        return builder.toString();
    }

    /**
     * Unit 1 labels the ends with the RPM bounds from setup, and unit 2 with the same bounds
     * converted to LPS. Unit 0 uses the bar's own min and max shown as percent. Any other unit
     * leaves the labels as they were.
     */
    public void setupUnit(int unit) {
        mUnit = unit;
        switch (mUnit) {
            case 1: {
                mLowestAmountTextView.setText(
                        getResources().getString(R.string.rpm_with_value, mLowestFanSpeed));
                mHighestAmountTextView.setText(
                        getResources().getString(R.string.rpm_with_value, mHighestFanSpeed));
                break;
            }

            case 2: {
                mLowestAmountTextView.setText(
                        getResources().getString(
                                R.string.lps_with_value, FanSpeedUtils.convertToLPS(mLowestFanSpeed)));
                mHighestAmountTextView.setText(
                        getResources().getString(
                                R.string.lps_with_value, FanSpeedUtils.convertToLPS(mHighestFanSpeed)));
                break;
            }

            case 0: {
                mLowestAmountTextView.setText(getProgress(mFanSpeedSeekBar.getMin()));
                mHighestAmountTextView.setText(getProgress(mFanSpeedSeekBar.getMax()));
                break;
            }
        }
        updateFanSpeedText();
    }

    /**
     * True turns the fan test on at mFanSpeed. False turns it off and resets the test speed to
     * 800, the bar's minimum. Each call sends its values at once through programParams, and
     * onSuccess discards the result.
     */
    public void changeLiveFanSpeed(boolean isLiveUpdater) {
        if (isLiveUpdater) {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.FAN_TEST_ACTIVE.getName(), (byte) 1);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.FAN_TEST_FANSPEED.getName(), (short) mFanSpeed);


            ACDeviceConnectionManager.getInstance().getDevice().programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(onSuccess, onError);
        } else {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.FAN_TEST_ACTIVE.getName(), (byte) 0);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.FAN_TEST_FANSPEED.getName(), (short) 800);

            ACDeviceConnectionManager.getInstance().getDevice().programParams()

                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(onSuccess, onError);

        }
    }

    private void updateFanSpeedText() {
    }

    /**
     * Shows the current speed label followed by mFanSpeed and RPM, formatted for the default
     * locale. For example, 1500 gives the label, a space and 1500RPM.
     */
    private void updateFanSpeedTextWithoutRPM() {
        mCurrentFanSpeedTextView.setText(String.format(
                Locale.getDefault(),
                "%s %dRPM",
                getResources().getString(R.string.LabelcurrentSpeed),
                mFanSpeed));
    }

    /**
     * Maps valueIn linearly from the base range to the limit range. For example, 1600 in 800 to
     * 2400 mapped onto 0 to 100 gives 800 * 100 / 1600 = 50. Equal baseMin and baseMax divide by
     * zero, which in double arithmetic yields infinity or NaN.
     */
    private static double scale(
            final double valueIn, final double baseMin,
            final double baseMax, final double limitMin, final double limitMax) {
        return ((limitMax - limitMin) * (valueIn - baseMin) / (baseMax - baseMin)) + limitMin;
    }

    /**
     * Row adapter over list. The checked row is the outer view's row_index, so a tap updates it,
     * redraws every row and writes the choice to the device.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyViewHolder> implements MyViewHolder.ViewHolderClickListener {
        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item, parent, false);
            return new MyViewHolder(view, this);
        }


        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final AnimalObject animalModel = list.get(position);
            // The listener is cleared before setChecked so any listener left on a recycled holder
            // does not react to the new state.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.title.setText(animalModel.name);
            // Exactly one row, the one equal to row_index, ends up checked.
            holder.checkBox.setChecked(position == row_index);


            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // row_index must change before writeValueToDevice, which reads it.
                    // notifyDataSetChanged rebinds all rows so the previous check clears.
                    row_index = position;
                    notifyDataSetChanged();
                    writeValueToDevice();
                }
            });
            if (row_index == position) {
                holder.checkBox.setChecked(true);
            }


        }


        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Holds a row's title and checkbox and forwards clicks on the row to its listener.
     * onBindViewHolder later replaces that row click listener with its own.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public CheckBox checkBox;
        ViewHolderClickListener clickListener;

        public MyViewHolder(View view, ViewHolderClickListener listener) {
            super(view);
            title = view.findViewById(R.id.textViewItemList);
            checkBox = view.findViewById(R.id.cbSelect);
            this.clickListener = listener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) clickListener.onClick(view);
        }

        public interface ViewHolderClickListener {
            void onClick(View v);
        }
    }

    /**
     * Success handler for writes that need no follow-up. It ignores the emitted value.
     */
    protected Action1 onSuccess = new Action1() {
        @Override
        public void call(Object notification) {

        }
    };

    /**
     * After a cycle write succeeds, asks the device to refresh AUTOMATIC_CYCLES_ACTIVE. The
     * refresh's result and any error it raises are both ignored.
     */
    protected Action1 readBackActiveFlag = new Action1() {
        @Override
        public void call(Object notification) {
            ACDeviceConnectionManager.getInstance().getDevice().updateParam(SkyDeviceParam.AUTOMATIC_CYCLES_ACTIVE.getName())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });


        }
    };
    /**
     * Shared error handler for every programParams call. It logs the throwable and shows a short
     * toast, which relies on the main thread that observeOn provides.
     */
    protected Action1 onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable notification) {
            Log.e(LOG_TAG, "programParams failed", notification);
            Toast.makeText(getContext(), R.string.failed_to_write_to_fan, Toast.LENGTH_SHORT).show();

        }
    };

}
