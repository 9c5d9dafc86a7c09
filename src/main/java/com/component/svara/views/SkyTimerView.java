/*
 * Runs a fan timer screen for a connected ventilation device. A slider picks a fan speed, and a
 * sectioned list picks one running time and one delay. Each choice is written into the device
 * singleton's parameters and sent with programParams. setup() must run after init(): it reads the
 * stored timer fan speed, running time and delay from the device, places the slider and the list
 * on them, loads the speed GIFs and switches on the device's live fan test. The list positions
 * row_index and row_index2 are shared between the adapter, which draws and changes them, and
 * writeValueToDevice, which maps them to minutes.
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
 * Acts as its own Sectionizer, so the sectioned adapter gets each row's section title from
 * getSectionTitle.
 */
public class SkyTimerView extends BaseView implements Sectionizer {
    /**
     * Current slider value in RPM. The live fan test, the timer fan speed and the speed label all
     * send or show this value.
     */
    private int mFanSpeed;
    private SENSOR_TYPE mSensorType;

    @BindView(R2.id.fan_speed_seek_bar)
    protected DiscreteSeekBar mFanSpeedSeekBar;
    /**
     * Defaults until setup() replaces both ends. These two only feed the RPM and LPS labels in
     * setupUnit, while the slider's own range is fixed at 800 to 2400 by setup().
     */
    private int mLowestFanSpeed = 975;
    private int mHighestFanSpeed = 2400;
    @BindView(R2.id.heat_distribution_above_seek_bar_lowest_amount_text)
    protected TextView mLowestAmountTextView;
    @BindView(R2.id.currentFanSpeedLbl)
    protected TextView mCurrentFanSpeedTextView;
    @BindView(R2.id.heat_distribution_above_seek_bar_highest_amount_text)
    protected TextView mHighestAmountTextView;
    @BindView(R2.id.fan_speed_animation_image_animation)
    protected GifImageView mFanAnimation1ImageView;

    @BindView(R2.id.fanSpeedtxt)
    protected TextView fanSpeedText;
    /**
     * When set, it is cancelled and cleared on detach.
     */
    private TimeAnimator mRotateTimeAnimator;
    private int mUnit;
    private GifDrawable animMin;
    private GifDrawable animMedMin;
    private GifDrawable animMed;
    private GifDrawable animMaxMed;
    private GifDrawable animMax;
    RecyclerView recyclerView;
    SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;
    /**
     * Eight rows built in init(). The adapter's count and its bound rows both read this list, and
     * getSectionTitle reads each row's type.
     */
    List<AnimalObject> list;
    /**
     * List position of the chosen running time, 0..4. It indexes runningTimesMinutes directly and
     * stays 0 until setup() finds a match.
     */
    private int row_index;
    /**
     * List position of the chosen delay, 5..7, so the delayTimesMinutes index is row_index2 -
     * runningTimesMinutes.length. It stays 5 ("no delay") until setup() finds a match.
     */
    private int row_index2 = 5;
    /**
     * Entries are cast to byte when written, which holds every value here; a value above 127 would
     * wrap to a negative byte.
     */
    private final int[] runningTimesMinutes = new int[]{5, 10, 15, 30, 60};
    /**
     * Index 0 is the "no delay" row. writeValueToDevice sets the timer-active flag only when one
     * of the other delays is chosen.
     */
    private final int[] delayTimesMinutes = new int[]{0, 2, 4};


    public SkyTimerView(Context context) {
        super(context);
    }

    public SkyTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkyTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout and sets it as root, then wires the slider and builds the timer list.
     * setup() uses what this creates, so it must run first.
     */
    @Override
    public void init(Context context) {
        mContext = context;
        mRootView = inflate(context, R.layout.sky_fan_speed, null);
        setRootView(mRootView);
        mFanSpeedSeekBar.hideIndicator();
        mFanSpeedSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {

                // While the thumb is dragged, the animation stays on the slowest band (980 is
                // below 1100) and only the label follows the thumb. Nothing is sent to the device
                // until release.
                setFanAnimationSpeed(980);
                mFanSpeed = progress;
                updateFanSpeedTextWithoutRPM();
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                Log.d("Slider", "Value: " + mFanSpeed);
                // On release the order is: live fan test at the new speed, the matching animation
                // band, then the timer fan speed. Each of the two device calls runs its own
                // programParams.
                changeLiveFanSpeed(true);
                setFanAnimationSpeed(mFanSpeed);
                writeValueFanValueToDevice(mFanSpeed);
            }
        });
        recyclerView = findViewById(R.id.recyclerViewActivityExample);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Row order must match runningTimesMinutes then delayTimesMinutes. Positions 0-4 are
        // running times and 5-7 are delays, and the click handler splits on position > 4.
        list = new ArrayList<>();
        list.add(new AnimalObject("5" + " " + getResources().getString(R.string.LabelMinutes), getResources().getString(R.string.LabelRunningTime)));
        list.add(new AnimalObject("10" + " " + getResources().getString(R.string.LabelMinutes), getResources().getString(R.string.LabelRunningTime)));
        list.add(new AnimalObject("15" + " " + getResources().getString(R.string.LabelMinutes), getResources().getString(R.string.LabelRunningTime)));
        list.add(new AnimalObject("30" + " " + getResources().getString(R.string.LabelMinutes), getResources().getString(R.string.LabelRunningTime)));
        list.add(new AnimalObject("60" + " " + getResources().getString(R.string.LabelMinutes), getResources().getString(R.string.LabelRunningTime)));
        list.add(new AnimalObject(getResources().getString(R.string.LabelNoDelay), getResources().getString(R.string.LabelDelay)));
        list.add(new AnimalObject("2" + " " + getResources().getString(R.string.LabelMinutes), getResources().getString(R.string.LabelDelay)));
        list.add(new AnimalObject("4" + " " + getResources().getString(R.string.LabelMinutes), getResources().getString(R.string.LabelDelay)));
        // MyAdapter draws the rows. The sectioned adapter wraps it with the section layout and
        // takes this view as its Sectionizer.
        MyAdapter myAdapter = new MyAdapter();
        sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter(getContext(), R.layout.layout_list_section, R.id.textViewItemSection, myAdapter, this);
        sectionedRecyclerViewAdapter.setSections(list);
        recyclerView.setAdapter(sectionedRecyclerViewAdapter);


        fanSpeedText.setText(getResources().getString(R.string.LabelcurrentSpeed));
    }

    @Override
    public String getSectionTitle(Object item) {
        return ((AnimalObject) item).type;
    }


    /**
     * No-op success handler for programParams calls whose result is not needed.
     */
    protected Action1 onSuccess = new Action1() {
        @Override
        public void call(Object o) {
        }
    };

    /**
     * Success handler for writeValueToDevice. After the timer is programmed, it asks the device
     * for updateParam on the timer-active parameter on the IO scheduler, and it ignores both the
     * result and any error.
     */
    protected Action1 readBackActiveFlag = new Action1() {
        @Override
        public void call(Object o) {

            ACDeviceConnectionManager.getInstance()
                    .getDevice()
                    .updateParam(SkyDeviceParam.TIME_FUNCTIONS_ACTIVE.getName())
                    .observeOn(
                            AndroidSchedulers.mainThread())
                    .subscribeOn(
                            Schedulers.io())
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
     * Shared error handler. The observeOn(mainThread) on each call lets it show the Toast from the
     * main thread.
     */
    protected Action1 onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            Log.e("SkyTimerView", "programParams failed", throwable);
            Toast.makeText(getContext(), R.string.failed_to_write_to_fan, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Called when the slider is released. It reads the device's current active flag, running time
     * and delay and sets them back unchanged next to the new fan speed, so one programParams sends
     * the whole timer group with only the speed changed.
     */
    public void writeValueFanValueToDevice(int fanSpeed) {
        byte timerActive = ACDeviceConnectionManager.getInstance()
                .getDevice()
                .getParam(SkyDeviceParam.TIME_FUNCTIONS_ACTIVE.getName(), Byte.class);
        byte runningTimeMin = ACDeviceConnectionManager.getInstance()
                .getDevice()
                .getParam(SkyDeviceParam.TIME_FUNCTIONS_TIME_PRESENCE_MIN.getName(), Byte.class);
        byte delayMin = ACDeviceConnectionManager.getInstance()
                .getDevice()
                .getParam(SkyDeviceParam.TIME_FUNCTIONS_TIME_MIN.getName(), Byte.class);

        ACDeviceConnectionManager.getInstance()
                .getDevice()
                .setParam(SkyDeviceParam.TIME_FUNCTIONS_TIME_PRESENCE_MIN.getName(), Byte.valueOf(runningTimeMin));
        ACDeviceConnectionManager.getInstance()
                .getDevice()
                .setParam(SkyDeviceParam.TIME_FUNCTIONS_ACTIVE.getName(), Byte.valueOf(timerActive));
        ACDeviceConnectionManager.getInstance()
                .getDevice()
                .setParam(SkyDeviceParam.TIME_FUNCTIONS_TIME_MIN.getName(), Byte.valueOf(delayMin));
        // Narrowed to short; the slider range of 800 to 2400 fits.
        ACDeviceConnectionManager.getInstance()
                .getDevice()
                .setParam(SkyDeviceParam.TIME_FUNCTIONS_FAN_SPEED.getName(), (short) fanSpeed);

        // subscribeOn(io) runs the device write off the main thread, and observeOn delivers the
        // success or error back on the main thread.
        ACDeviceConnectionManager.getInstance()
                .getDevice()
                .programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);


    }

    /**
     * Precondition: row_index is 0..4 and row_index2 is 5..7. Otherwise a runningTimesMinutes or
     * delayTimesMinutes lookup goes out of bounds.
     */
    public void writeValueToDevice() {
        System.out.println("Crash of row_index1:" + row_index + "row_index 2" + row_index2);
        // Row 5 is "no delay": the timer is written inactive (flag 0) with delay 0, and any other
        // delay row writes flag 1. Example: row_index 3 and row_index2 6 send 30 minutes running,
        // a 2-minute delay and active 1.
        if (row_index2 == 5) {

            ACDeviceConnectionManager.getInstance()
                    .getDevice()
                    .setParam(SkyDeviceParam.TIME_FUNCTIONS_TIME_PRESENCE_MIN.getName(), Byte.valueOf((byte) runningTimesMinutes[row_index]));
            ACDeviceConnectionManager.getInstance()
                    .getDevice()
                    .setParam(SkyDeviceParam.TIME_FUNCTIONS_ACTIVE.getName(), Byte.valueOf((byte) 0));
            ACDeviceConnectionManager.getInstance()
                    .getDevice()
                    .setParam(SkyDeviceParam.TIME_FUNCTIONS_TIME_MIN.getName(), Byte.valueOf((byte) delayTimesMinutes[row_index2 - runningTimesMinutes.length]));
            ACDeviceConnectionManager.getInstance()
                    .getDevice()
                    .setParam(SkyDeviceParam.TIME_FUNCTIONS_FAN_SPEED.getName(), (short) mFanSpeed);
            ACDeviceConnectionManager.getInstance()
                    .getDevice()
                    .programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(readBackActiveFlag, onError);

        } else {
            // Same writes as the branch above except for the active flag.
            ACDeviceConnectionManager.getInstance()
                    .getDevice()
                    .setParam(SkyDeviceParam.TIME_FUNCTIONS_TIME_PRESENCE_MIN.getName(), Byte.valueOf((byte) runningTimesMinutes[row_index]));
            ACDeviceConnectionManager.getInstance()
                    .getDevice()
                    .setParam(SkyDeviceParam.TIME_FUNCTIONS_ACTIVE.getName(), Byte.valueOf((byte) 1));
            ACDeviceConnectionManager.getInstance()
                    .getDevice()
                    .setParam(SkyDeviceParam.TIME_FUNCTIONS_TIME_MIN.getName(), Byte.valueOf((byte) delayTimesMinutes[row_index2 - runningTimesMinutes.length]));
            ACDeviceConnectionManager.getInstance()
                    .getDevice()
                    .setParam(SkyDeviceParam.TIME_FUNCTIONS_FAN_SPEED.getName(), (short) mFanSpeed);
            ACDeviceConnectionManager.getInstance()
                    .getDevice()
                    .programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(readBackActiveFlag, onError);

        }

    }


    /**
     * Precondition: init() has run. lowestFanSpeed and highestFanSpeed only set the unit labels,
     * because the slider range is fixed here. mFanSpeed ends up as the slider's value, not as
     * currentFanSpeed.
     */
    public void setup(int currentFanSpeed,
                      int unit,
                      int lowestFanSpeed,
                      int highestFanSpeed) {
        mFanSpeed = currentFanSpeed;
        mUnit = unit;
        mLowestFanSpeed = lowestFanSpeed;
        mHighestFanSpeed = highestFanSpeed;
        mFanSpeedSeekBar.setMin(800);
        mFanSpeedSeekBar.setMax(2400);
        short timerFanSpeed = ACDeviceConnectionManager.getInstance()
                .getDevice()
                .getParam(SkyDeviceParam.TIME_FUNCTIONS_FAN_SPEED.getName(), Short.class);
        // The slider starts from the device's timer fan speed, and the live test and the timer
        // rows keep that speed until the slider moves.
        mFanSpeedSeekBar.setProgress(timerFanSpeed);
        // Read back from the slider rather than copied from timerFanSpeed, so mFanSpeed is
        // whatever value the slider holds.
        mFanSpeed = mFanSpeedSeekBar.getProgress();
        // Starts the live fan test at that speed. mFanSpeed must be set first, because
        // changeLiveFanSpeed sends it.
        changeLiveFanSpeed(true);

        // Loaded in order from max to low. An IOException leaves the failing drawable and every
        // one after it null, and setFanAnimationSpeed then sets a null background for those bands.
        try {
            animMax = new GifDrawable(getResources(), R.drawable.sky_fan_speed_max);
            animMaxMed = new GifDrawable(getResources(), R.drawable.sky_fan_speed_very_high);
            animMed = new GifDrawable(getResources(), R.drawable.sky_fan_speed_high);
            animMedMin = new GifDrawable(getResources(), R.drawable.sky_fan_speed_medium);
            animMin = new GifDrawable(getResources(), R.drawable.sky_fan_speed_low);

        } catch (IOException e) {
            Log.e("FanSpeedView", "setup", e);
        }
        byte runningTimeMin = ACDeviceConnectionManager.getInstance()
                .getDevice()
                .getParam(SkyDeviceParam.TIME_FUNCTIONS_TIME_PRESENCE_MIN.getName(), Byte.class);
        byte delayMin = ACDeviceConnectionManager.getInstance()
                .getDevice()
                .getParam(SkyDeviceParam.TIME_FUNCTIONS_TIME_MIN.getName(), Byte.class);
        // A device value not in runningTimesMinutes leaves row_index unchanged, so the 5-minute
        // row stays checked by default.
        for (int i = 0; i < runningTimesMinutes.length; i++) {
            if (runningTimeMin == runningTimesMinutes[i]) {
                row_index = i;
            }
        }
        // Stores the list position, not the delayTimesMinutes index. For example, a 4-minute value
        // gives 5 + 2 = 7.
        for (int i = 0; i < delayTimesMinutes.length; i++) {
            if (delayMin == delayTimesMinutes[i]) {
                row_index2 = runningTimesMinutes.length + i;
            }
        }

        // Uses the device value, not mFanSpeed. The GIFs were loaded above, so the band's drawable
        // exists here unless loading failed.
        setFanAnimationSpeed(timerFanSpeed);
    }


    /**
     * Picks one of five GIF bands by RPM: below 1100, 1100-1399, 1400-1699, 1700-1999, and 2000
     * up. Every int falls in exactly one branch; e.g. 1500 gives animMed and 2400 gives animMax.
     */
    private void setFanAnimationSpeed(int speed) {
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

    @Override
    protected void onDetachedFromWindow() {
        // Turns the live fan test off (flag 0, speed 800) before the animator is cleared and the
        // two events are posted.
        super.onDetachedFromWindow();
        changeLiveFanSpeed(false);
        if (mRotateTimeAnimator != null) {
            mRotateTimeAnimator.cancel();
            mRotateTimeAnimator.end();
            mRotateTimeAnimator = null;
        }
        EventBus.getDefault().post(new SkyModeDismissed());
        EventBus.getDefault().post(new SkyModeActiveEvent());
    }

    /**
     * Builds "<unit label> <percent>%" from FanSpeedUtils.convertToPercent of the raw RPM.
     */
    private String getProgress(int currentFanSpeed) {
        return getResources().getString(R.string.fan_speed_basic_unit) + " " + FanSpeedUtils.convertToPercent(currentFanSpeed) + "%";
    }

    private void updateFanSpeedText() {
    }

    /**
     * Unit 0 labels the slider ends as percentages of its min and max. Unit 1 shows
     * mLowestFanSpeed and mHighestFanSpeed in RPM, and unit 2 converts those to LPS. Any other
     * unit leaves the labels as they were. Call this after setup() so the RPM and LPS ends come
     * from the device.
     */
    public void setupUnit(int unit) {
        mUnit = unit;
        switch (mUnit) {
            case 0:
                mLowestAmountTextView.setText(getProgress(mFanSpeedSeekBar.getMin()));
                mHighestAmountTextView.setText(getProgress(mFanSpeedSeekBar.getMax()));
                break;
            case 1:
                mLowestAmountTextView.setText(getResources().getString(R.string.rpm_with_value, mLowestFanSpeed));
                mHighestAmountTextView.setText(getResources().getString(R.string.rpm_with_value, mHighestFanSpeed));
                break;
            case 2:
                mLowestAmountTextView.setText(getResources().getString(R.string.lps_with_value, FanSpeedUtils.convertToLPS(mLowestFanSpeed)));
                mHighestAmountTextView.setText(getResources().getString(R.string.lps_with_value, FanSpeedUtils.convertToLPS(mHighestFanSpeed)));
                break;
        }
        updateFanSpeedText();
    }

    /**
     * true starts the fan test at mFanSpeed; false stops it and resets its speed to 800. Either
     * way both parameters go out in one programParams, so every call resends them.
     */
    public void changeLiveFanSpeed(boolean active) {
        if (active == true) {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.FAN_TEST_ACTIVE.getName(), Byte.valueOf((byte) 1));
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.FAN_TEST_FANSPEED.getName(), (short) mFanSpeed);
            ACDeviceConnectionManager.getInstance().getDevice()
                    .programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(onSuccess, onError);

        } else {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.FAN_TEST_ACTIVE.getName(), Byte.valueOf((byte) 0));
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.FAN_TEST_FANSPEED.getName(), (short) 800);
            ACDeviceConnectionManager.getInstance().getDevice()
                    .programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(onSuccess, onError);
        }
    }

    /**
     * Linear map. For example, 1600 mapped from 800..2400 into 0..100 gives 100 * 800 / 1600 + 0 =
     * 50. An equal baseMin and baseMax divides by zero, giving Infinity or NaN as double
     * arithmetic does.
     */
    private static double scale(final double valueIn, final double baseMin, final double baseMax, final double limitMin, final double limitMax) {      //Scales a value from base range into new limit range.
        return (((limitMax - limitMin) * (valueIn - baseMin)) / (baseMax - baseMin)) + limitMin;
    }

    public enum SENSOR_TYPE {
        BASIC_VENTILATION,
        BASIC_VENTILATION_SENSOR_OFF,
        SENSED_PRESENCE,
        SENSED_HUMIDITY,
        WALL_SWITCH

    }

    private void updateFanSpeedTextWithoutRPM() {
        // Output looks like "<label> 1500RPM".
        String label = getResources().getString(R.string.LabelcurrentSpeed);
        mCurrentFanSpeedTextView.setText(String.format(Locale.getDefault(), "%s %dRPM", label, mFanSpeed));
    }

    /**
     * Binds the eight rows in list order. The per-row click listener set in onBindViewHolder is
     * what changes the selection.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyViewHolder> implements MyViewHolder.ViewHolderClickListener {


        @Override
        public int getItemCount() {
            return list.size();
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.layout_list_item, parent, false);
            return new MyViewHolder(view, this);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            final AnimalObject animal = list.get(position);
            // Clears any checked-change listener before setChecked, so restoring state on a
            // recycled holder fires no callback.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.title.setText(animal.name);
            System.out.println("Value of row_index1:" + row_index + "row_index 2" + row_index2);
            holder.checkBox.setChecked(position == row_index);
            holder.checkBox.setChecked(position == row_index2);
            // Replaces the listener that the holder's constructor put on itemView, since a view
            // holds one click listener. Row taps therefore land here and not in
            // MyViewHolder.onClick.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the tapped group's selection moves. For example, tapping position 6
                    // sets row_index2 to 6 (2 minutes) and keeps row_index.
                    if (position > 4) {
                        row_index2 = position;
                    } else {
                        row_index = position;
                    }
                    // Rebinds every row so the old choice in that group is unchecked, then sends
                    // the new running time, delay and active flag.
                    MyAdapter.this.notifyDataSetChanged();
                    writeValueToDevice();
                }
            });
            // Sets the final checked state: a row is checked when it is either selection.
            // row_index stays in 0..4 and row_index2 in 5..7, so at most one matches; e.g. with 1
            // and 7, only rows 1 and 7 are checked.
            if (row_index == position) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(row_index2 == position);
            }

        }


        @Override
        public void onClick(View view) {
        }
    }

    // stores and recycles views as they are scrolled off screen


    private static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public CheckBox checkBox;
        ViewHolderClickListener clickListener;
        /**
         * Keeps the listener and forwards clicks on the whole row to it; a null listener drops the
         * click.
         */
        public MyViewHolder(View itemView, ViewHolderClickListener listener) {
            super(itemView);
            title = itemView.findViewById(R.id.textViewItemList);
            checkBox = itemView.findViewById(R.id.cbSelect);
            clickListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        }

        public interface ViewHolderClickListener {
            void onClick(View v);
        }

    }


}
