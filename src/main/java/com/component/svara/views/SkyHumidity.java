/*
 * A custom view that lets the user set a fan speed with a slider and pick a humidity detection
 * level from a list of checkable rows, and writes both to the device returned by
 * ACDeviceConnectionManager. init inflates the layout, wires the slider and builds the row list.
 * setup then reads the device's current humidity fan speed and humidity level to place the slider,
 * pick the checked row and choose the fan GIF. Releasing the slider starts a live fan test at the
 * chosen speed and writes the humidity fan speed. Tapping a row writes the level and reads back
 * the active flag. The fields mFanSpeed and row_index carry the user's choices between these
 * paths.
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
 * Implements Sectionizer so the sectioned adapter built in init can call back into getSectionTitle
 * for each section item.
 */
public class SkyHumidity extends BaseView implements Sectionizer {

    RecyclerView recyclerView;
    List<AnimalObject> list;
    SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;

    // Field:
    private int mFanSpeed;
    private SENSOR_TYPE mSensorType;
    /**
     * These defaults are replaced by setup and are only read by setupUnit to build the RPM and LPS
     * range labels.
     */
    private int mLowestFanSpeed = 975;
    private int mHighestFanSpeed = 2400;
    private int mUnit;
    private GifDrawable animMax;
    private GifDrawable animMaxMed;
    private GifDrawable animMed;
    private GifDrawable animMedMin;
    private GifDrawable animMin;

    private TimeAnimator mRotateTimeAnimator;
    //Field
    private int row_index;
    /**
     * row_index is the selected row, read by the adapter when binding and by writeValueToDevice
     * when writing; row_index2 is only printed while binding.
     */
    private int row_index2;
    // Humidity levels matching the radio button rows
    private final int[] humidityLevels = new int[]{0, 1, 2, 3, 4};
    private final int[] arr2 = new int[]{0, 2, 4};

    // ButterKnife views:
    @BindView(R.id.currentFanSpeedLbl)
    protected TextView mCurrentFanSpeedTextView;
    @BindView(R.id.heat_distribution_above_seek_bar_lowest_amount_text)
    protected TextView mLowestAmountTextView;
    @BindView(R.id.heat_distribution_above_seek_bar_highest_amount_text)
    protected TextView mHighestAmountTextView;
    @BindView(R.id.fan_speed_animation_image_animation)
    protected GifImageView mFanAnimation1ImageView;
    @BindView(R.id.fan_speed_seek_bar)
    protected DiscreteSeekBar mFanSpeedSeekBar;
    @BindView(R.id.fanSpeedtxt)
    protected TextView fanSpeedText;


    public SkyHumidity(Context context) {
        super(context);
    }

    public SkyHumidity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkyHumidity(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        mContext = context;
        mRootView = inflate(context, R.layout.sky_fan_speed, null);
        setRootView(mRootView);

        // Assumes the bound views are already set, which setRootView must provide before this
        // line.
        mFanSpeedSeekBar.hideIndicator();
        mFanSpeedSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean fromUser) {
                // While dragging, the animation is pinned to 980, which falls in the lowest band
                // of setFanAnimationSpeed, so animMin shows until the finger lifts.
                setFanAnimationSpeed(980);
                // mFanSpeed is the single store for the chosen speed; changeLiveFanSpeed,
                // writeValueFanValueToDevice and writeValueToDevice all read it.
                mFanSpeed = value; // Save value
                updateFanSpeedTextWithoutRPM(); // Update textview
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {
                Log.d("Slider", "Value: " + mFanSpeed);
                // On release the live test speed is sent first, then the animation is matched to
                // the final value, then the speed is written as the humidity fan speed.
                changeLiveFanSpeed(true);
                setFanAnimationSpeed(mFanSpeed);//update animation
                writeValueFanValueToDevice(mFanSpeed); //Write new value to device
            }
        });
        //Radio button list
        recyclerView = findViewById(R.id.recyclerViewActivityExample);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        //add the detection levels
        list = new ArrayList<>();
        // Row positions here are the indexes into humidityLevels, so row 0 (no detection) maps to
        // level 0 and row 3 to level 3.
        list.add(new AnimalObject(getResources().getString(R.string.TextNoDetection), ""));
        list.add(new AnimalObject(getResources().getString(R.string.TextLowDetection), ""));
        list.add(new AnimalObject(getResources().getString(R.string.TextMediumDet), ""));
        list.add(new AnimalObject(getResources().getString(R.string.TextHighDet), ""));

        MyAdapter myAdapter = new MyAdapter();
        // MyAdapter draws the rows and the wrapper adds section headers, asking this view for each
        // section's title.
        sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter(getContext(), R.layout.layout_list_section, R.id.textViewItemSection, myAdapter, this);

        sectionedRecyclerViewAdapter.setSections(list);


        recyclerView.setAdapter(sectionedRecyclerViewAdapter);
        fanSpeedText.setText(getResources().getString(R.string.LabelcurrentSpeed));
    }

    @Override
    public String getSectionTitle(Object sectionItem) {
        // Each section item must be an AnimalObject; its type is the empty string for every row
        // added in init.
        return ((AnimalObject) sectionItem).type;
    }


    //------------------------------------------------------------------------------------------
    /*
     * Sending new value to device
     * */
    public void writeValueFanValueToDevice(int fanSpeed) {


        // The current active flag and level are read and set back unchanged, so programParams
        // sends them together with the new fan speed.
        byte humidityActive = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.HUMIDITY_ACTIVE.getName(), Byte.class);
        byte humidityLevel = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.HUMIDITY_LEVEL.getName(), Byte.class);
        /** update params to device */

        ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.HUMIDITY_ACTIVE.getName(), humidityActive);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.HUMIDITY_LEVEL.getName(), humidityLevel);
        // The slider range 800 to 2400 fits in a short, so the cast keeps the value.
        ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.HUMIDITY_FAN_SPEED.getName(), (short) fanSpeed);

        // subscribeOn runs the device write on an IO thread, and observeOn delivers the result on
        // the main thread so onError can show a Toast.
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);

    }

    // Writes the selected humidity level; the first row switches humidity detection off
    public void writeValueToDevice() {
        // Row 0 switches humidity detection off. Any other row switches it on with level
        // humidityLevels[row_index]. Since humidityLevels is 0 to 4 in order, row 2 writes level 2.
        if (row_index == 0) {

            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.HUMIDITY_ACTIVE.getName(), (byte) 0);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.HUMIDITY_LEVEL.getName(), (byte) humidityLevels[row_index]);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.HUMIDITY_FAN_SPEED.getName(), (short) mFanSpeed);

            // On success readBackActiveFlag asks the device to refresh HUMIDITY_ACTIVE after the
            // write.
            ACDeviceConnectionManager.getInstance().getDevice().programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(readBackActiveFlag, onError);

        } else {


            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.HUMIDITY_ACTIVE.getName(), (byte) 1);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.HUMIDITY_LEVEL.getName(), (byte) humidityLevels[row_index]);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.HUMIDITY_FAN_SPEED.getName(), (short) mFanSpeed);
            ACDeviceConnectionManager.getInstance().getDevice().programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(readBackActiveFlag, onError);
        }
    }

    /*
     *  Field:
     * mLowestFanSpeed:   The lowest fan speed, in RPM
     * mHighestFanSpeed:  The highest fan speed, in RPM
     */
    public void setup(int fanSpeed, int unit, int lowestFanSpeed, int highestFanSpeed) {
        // mFanSpeed takes the caller's value here, not the device value read below.
        mFanSpeed = fanSpeed;
        mUnit = unit;
        mLowestFanSpeed = lowestFanSpeed;
        mHighestFanSpeed = highestFanSpeed;

        // The slider range is fixed at 800 to 2400 whatever lowestFanSpeed and highestFanSpeed are
        // passed.
        mFanSpeedSeekBar.setMin(800);
        mFanSpeedSeekBar.setMax(2400);


        int RunningFanSpeed = (short) ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.HUMIDITY_FAN_SPEED.getName(), Short.class);
        mFanSpeedSeekBar.setProgress(RunningFanSpeed);

        // The live fan test starts with mFanSpeed, which at this point is the fanSpeed argument.
        changeLiveFanSpeed(true);

        // If a GIF fails to load, it and the ones after it keep their earlier values, which are
        // null on the first call, so setFanAnimationSpeed may set a null background.
        try {
            animMax = new GifDrawable(getResources(), R.drawable.sky_fan_speed_max);
            animMaxMed = new GifDrawable(getResources(), R.drawable.sky_fan_speed_very_high);
            animMed = new GifDrawable(getResources(), R.drawable.sky_fan_speed_high);
            animMedMin = new GifDrawable(getResources(), R.drawable.sky_fan_speed_medium);
            animMin = new GifDrawable(getResources(), R.drawable.sky_fan_speed_low);
        } catch (IOException e) {
            Log.e("FanSpeedView", "setup", e);
        }

        /*for radio button*/
        byte humidityLevel = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.HUMIDITY_LEVEL.getName(), Byte.class);

        System.out.println("Humidity of runningTime:" + humidityLevel);

        // Maps the device level to its row. If no humidityLevels value matches, row_index keeps
        // its previous value.
        for (int i = 0; i < humidityLevels.length; i++) {

            // The byte is widened to int for the comparison. A stored level of 2 matches
            // humidityLevels[2], so row 2 is checked.
            if (humidityLevel == humidityLevels[i])
                row_index = i;
        }

        System.out.println("Humidity of row_index:" + row_index);

        // Set animation
        setFanAnimationSpeed(RunningFanSpeed);
    }

    /**
     * Bands are below 1100, 1100–1399, 1400–1699, 1700–1999 and 2000 and above; together they
     * cover every int, so one drawable is always chosen. For example 1500 selects animMed.
     */
    private void setFanAnimationSpeed(int fanSpeed) {
        if ((fanSpeed < 1100)) {
            mFanAnimation1ImageView.setBackground(animMin);
        } else if ((fanSpeed >= 1100) && (fanSpeed < 1400)) {
            mFanAnimation1ImageView.setBackground(animMedMin);
        } else if ((fanSpeed >= 1400) && (fanSpeed < 1700)) {
            mFanAnimation1ImageView.setBackground(animMed);
        } else if ((fanSpeed >= 1700) && (fanSpeed < 2000)) {
            mFanAnimation1ImageView.setBackground(animMaxMed);
        } else if (fanSpeed >= 2000) {
            mFanAnimation1ImageView.setBackground(animMax);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window switches the live fan test off (active 0, speed 800) before the
        // animator is stopped and the two events are posted.
        changeLiveFanSpeed(false);
        if (mRotateTimeAnimator != null) {
            mRotateTimeAnimator.cancel();
            mRotateTimeAnimator.end();
            mRotateTimeAnimator = null;
        }
        EventBus.getDefault().post(new SkyModeDismissed());
        EventBus.getDefault().post(new SkyModeActiveEvent()); //Set activity Sky Mode
    }


    /**
     * Successful writes need no follow-up, so the emitted value is ignored.
     */
    protected Action1 onSuccess = new Action1() {
        @Override
        public void call(Object o) {
        }
    };

    /**
     * Runs after a humidity write succeeds; the refresh's own result and error are both ignored.
     */
    protected Action1 readBackActiveFlag = new Action1() {
        @Override
        public void call(Object aObject) {
            ACDeviceConnectionManager.getInstance()
                    .getDevice()
                    .updateParam(SkyDeviceParam.HUMIDITY_ACTIVE.getName())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable aThrowable) {

                        }
                    });
        }
    };

    /**
     * Runs on the main thread because of observeOn, which the Toast needs.
     */
    protected Action1 onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            Log.e("SkyHumidity", "programParams", throwable);
            Toast.makeText(getContext(), R.string.failed_to_write_to_fan, Toast.LENGTH_SHORT).show();
        }
    };


    private String getProgress(int value) {
        // Builds "<unit label> N%", where N comes from FanSpeedUtils.convertToPercent of the raw
        // speed.
        return getResources().getString(R.string.fan_speed_basic_unit) + " " + FanSpeedUtils.convertToPercent(value) + "%";
    }

    /**
     * Unit 0 labels the slider's own min and max as percentages, unit 1 shows the stored RPM
     * bounds and unit 2 converts them to LPS; any other unit leaves the labels as they were.
     */
    public void setupUnit(int unit) {
        mUnit = unit;
        switch (unit) {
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
     * Only mSensorType uses this type within this class.
     */
    public enum SENSOR_TYPE {
        BASIC_VENTILATION,
        BASIC_VENTILATION_SENSOR_OFF,
        SENSED_PRESENCE,
        SENSED_HUMIDITY,
        WALL_SWITCH
    }

    //Change device fan speed
    public void changeLiveFanSpeed(boolean onOff) {
        if (onOff) {
            // Turning the test on sends active 1 with mFanSpeed; turning it off sends active 0
            // with 800, the slider's minimum.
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

    /**
     * Maps valueIn linearly from the base range to the limit range. For example scale(1600, 800,
     * 2400, 0, 100) gives 100 × 800 / 1600 + 0 = 50. With baseMin equal to baseMax the double
     * division yields infinity or NaN.
     */
    private static double scale(final double valueIn, final double baseMin, final double baseMax, final double limitMin, final double limitMax) {
        return ((limitMax - limitMin) * (valueIn - baseMin) / (baseMax - baseMin)) + limitMin;
    }

    private void updateFanSpeedText() {
    }

    private void updateFanSpeedTextWithoutRPM() {
        // Shows the raw slider value followed by RPM, for example 1500 becomes "<label> 1500RPM",
        // with digits formatted for the default locale.
        mCurrentFanSpeedTextView.setText(String.format(Locale.getDefault(), "%s %dRPM",
                getResources().getString(R.string.LabelcurrentSpeed),
                mFanSpeed));
    }

    // Radio Button adapter:
    public class MyAdapter extends RecyclerView.Adapter<MyViewHolder> implements MyViewHolder.ViewHolderClickListener {

        @Override
        public int getItemCount() {
            // Row count follows the list built in init, four rows.
            return list.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item, parent, false);

            return new MyViewHolder(itemView, this);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            final AnimalObject animal = list.get(position);

            // The listener is cleared first so that setChecked below cannot fire a listener left
            // on a recycled holder.
            holder.checkBox.setOnCheckedChangeListener(null);

            holder.title.setText(animal.name);

            System.out.println("Value of row_index1:" + row_index + "row_index 2" + row_index2);

            // Only the row equal to row_index is checked, and every other rebound row is
            // unchecked, so the rows act like radio buttons.
            holder.checkBox.setChecked(position == row_index);//refresh the selected row

            // This replaces the listener MyViewHolder set on itemView, so row taps come here
            // rather than to MyViewHolder.onClick.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifyDataSetChanged rebinds every row so the check mark moves to the tapped
                    // row, and then the matching level is written.
                    row_index = position;
                    notifyDataSetChanged();

                    writeValueToDevice(); //Sending value


                }
            });
            if (row_index == position)
                holder.checkBox.setChecked(true);

        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Holds one row's title and checkbox and forwards clicks on the row to its listener.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ViewHolderClickListener clickListener;
        public TextView title;
        public CheckBox checkBox;

        public MyViewHolder(View itemView, ViewHolderClickListener clickListener) {
            super(itemView);

            title = itemView.findViewById(R.id.textViewItemList);
            checkBox = itemView.findViewById(R.id.cbSelect);
            this.clickListener = clickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A null listener makes the click a no-op.
            if (clickListener != null) clickListener.onClick(v);
        }

        public interface ViewHolderClickListener {
            void onClick(View v);
        }
    }
}
