/*
 * Shows a fan speed slider whose background GIF is picked from five speed bands, and below it a
 * sectioned list of labelled rows. init inflates the layout, wires the slider listener and builds
 * the list. setup must follow: it supplies the sensor type, saved value, unit and bounds, loads
 * the five GIF drawables and sets the seek bar range. Each reported progress change stores the
 * value and rescales it into a band that chooses the GIF. Releasing the slider posts a
 * FanSpeedEvent and a TestEvent on the default EventBus. Detaching posts TestEvent(false, 0).
 */
package com.component.svara.activities.calima;

import android.animation.TimeAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.component.svara.R;
import com.component.svara.SvaraConstants;
import com.component.svara.adapters.AnimalObject;
import com.component.svara.adapters.SectionedRecyclerViewAdapter;
import com.component.svara.adapters.Sectionizer;
import com.component.svara.events.FanSpeedEvent;
import com.component.svara.events.TestEvent;
import com.component.svara.utils.FanSpeedUtils;
import com.component.svara.views.FanSpeedView;
import com.component.svara.views.discreteseekbar.DiscreteSeekBar;
import com.selvitia.utils.views.BaseView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SkyFanSpeedView extends BaseView implements Sectionizer {
    /**
     * Current slider value: seeded from savedValue in setup, overwritten on every progress change,
     * and sent in both events when the touch ends.
     */
    private int mFanSpeed;
    /**
     * These bounds hold the constants until setup replaces them, and they drive both the band
     * scaling and the RPM and LPS labels.
     */
    private int mLowestFanSpeed = SvaraConstants.LOWEST_FAN_SPEED;
    private int mHighestFanSpeed = SvaraConstants.HIGHEST_FAN_SPEED;
    /**
     * Selects the label format in setupUnit: 0 for percent, 1 for RPM, 2 for LPS; any other value
     * leaves the labels as they were.
     */
    private int mUnit;
    private TimeAnimator mRotateTimeAnimator;
    /**
     * Typed with FanSpeedView.SENSOR_TYPE, the type setup receives and FanSpeedEvent carries; the
     * nested SENSOR_TYPE enum below is a separate type.
     */
    private FanSpeedView.SENSOR_TYPE mSensorType;


    /**
     * Filled in by ButterKnife; init uses the seek bar right after setRootView, so binding must
     * have happened by then.
     */
    @BindView(R.id.fan_speed_seek_bar)
    protected DiscreteSeekBar mFanSpeedSeekBar;
    @BindView(R.id.heat_distribution_above_seek_bar_highest_amount_text)
    protected TextView mHighestAmountTextView;
    @BindView(R.id.heat_distribution_above_seek_bar_lowest_amount_text)
    protected TextView mLowestAmountTextView;

    public enum SENSOR_TYPE {
        BASIC_VENTILATION,
        BASIC_VENTILATION_SENSOR_OFF,
        SENSED_PRESENCE,
        SENSED_HUMIDITY,
        WALL_SWITCH
    }

    public SkyFanSpeedView(Context context) {
        super(context);
    }

    public SkyFanSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkyFanSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        mContext = context;

        // The layout is inflated without a parent and handed to setRootView before any bound view
        // is used.
        mRootView = inflate(mContext, R.layout.sky_fan_speed, null);
        setRootView(mRootView);

        mFanSpeedSeekBar.hideIndicator();
        mFanSpeedSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // fromUser is ignored, so every change the bar reports updates the GIF and
                // mFanSpeed, not only drags.
                setFanAnimationSpeed(value);
                mFanSpeed = value;
                updateFanSpeedText();
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                // Events go out only when the touch ends, so one drag yields a single
                // FanSpeedEvent and a single TestEvent(true, speed) carrying the final value.
                Log.d("Slider", "Value: " + mFanSpeed);
                EventBus.getDefault().post(new FanSpeedEvent(mFanSpeed, mSensorType));
                EventBus.getDefault().post(new TestEvent(true, mFanSpeed));
            }
        });

        recyclerView = findViewById(R.id.recyclerViewActivityExample);

        // set a LinearLayoutManager to handle Android
        // RecyclerView behavior
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // add a sample AnimalObject list
        list = new ArrayList<>();
        // Rows are grouped by their type string through getSectionTitle, giving five rows under
        // "Section 1" and two under "Section 2".
        list.add(new AnimalObject("On", "Section 1"));
        list.add(new AnimalObject("Off", "Section 1"));
        list.add(new AnimalObject("Low", "Section 1"));
        list.add(new AnimalObject("High", "Section 1"));
        list.add(new AnimalObject("Medium", "Section 1"));
        list.add(new AnimalObject("On", "Section 2"));
        list.add(new AnimalObject("On", "Section 2"));

        // create an Object for Adapter
        MyAdapter adapter = new MyAdapter();

        // The sectioned adapter wraps MyAdapter, inserting header rows from the section layout,
        // and takes this view as its Sectionizer, so getSectionTitle names each item's section.
        sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter(getContext(), R.layout.layout_list_section, R.id.textViewItemSection, adapter, this);
        sectionedRecyclerViewAdapter.setSections(list);

        //BIND ADAPTER TO RECYCLERVIEW
        recyclerView.setAdapter(sectionedRecyclerViewAdapter);
    }

    /**
     * MyAdapter reads rows straight from this list by position.
     */
    List<AnimalObject> list;
    SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;
    RecyclerView recyclerView;


    /**
     * The cast assumes every item is an AnimalObject; any other item type throws
     * ClassCastException.
     */
    @Override
    public String getSectionTitle(Object item) {
        //RETURN SUBTITLE TO DISPLAY INLINE AS SECTIONED ROW
        return ((AnimalObject) item).type;
    }

    /**
     * Declared as an inner class so it can read the outer list; its onClick receives row clicks
     * forwarded by MyViewHolder and currently does nothing with them.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyViewHolder> implements MyViewHolder.ViewHolderClickListener {
        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item, parent, false);
            return new MyViewHolder(v, this);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // get the object position
            AnimalObject item = list.get(position);

            // Clearing the listener first means no listener left on a recycled checkbox fires for
            // this row.
            holder.checkBox.setOnCheckedChangeListener(null);

            holder.title.setText(item.name);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Holds one row's title and checkbox and forwards whole-row clicks to the listener it was
     * built with.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;

        public CheckBox checkBox;

        ViewHolderClickListener clickListener;


        public MyViewHolder(View view, ViewHolderClickListener clickListener) {
            super(view);
            title = view.findViewById(R.id.textViewItemList);
            checkBox = view.findViewById(R.id.cbSelect);

            this.clickListener = clickListener;

            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // A holder built with a null listener simply ignores clicks.
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }

        public interface ViewHolderClickListener {
            void onClick(View v);
        }
    }

    /**
     * Bounds are stored before the seek bar range is set, so the scaling and the labels use the
     * new range. setMin comes before setMax, and setProgress comes after both. setupUnit runs
     * after the range is applied because unit 0 reads the bar's own min and max.
     */
    public void setup(FanSpeedView.SENSOR_TYPE sensorType, int savedValue, int unit, int minValue, int maxValue) {
        mSensorType = sensorType;
        mFanSpeed = savedValue;
        mUnit = unit;

        mLowestFanSpeed = minValue;
        mHighestFanSpeed = maxValue;

        mFanSpeedSeekBar.setMin(minValue);
        mFanSpeedSeekBar.setMax(mHighestFanSpeed);

        mFanSpeedSeekBar.setProgress(savedValue);

        setupUnit(mUnit);

        // If one GIF fails to load, the error is logged and that field and the ones after it keep
        // their earlier values, which are null on the first setup.
        try {
            animMax = new GifDrawable(getResources(), R.drawable.ani_01_max);
            animMaxMed = new GifDrawable(getResources(), R.drawable.ani_02_max_med);
            animMed = new GifDrawable(getResources(), R.drawable.ani_03_med);
            animMedMin = new GifDrawable(getResources(), R.drawable.ani_04_med_min);
            animMin = new GifDrawable(getResources(), R.drawable.ani_05_min);
        } catch (IOException e) {
            Log.e("FanSpeedView", "setup", e);
        }

        // Called last because the GIF fields are only filled just above; any band chosen before
        // this used the earlier drawables.
        setFanAnimationSpeed(mFanSpeed);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mRotateTimeAnimator != null) {
            // The animator is cancelled, ended and dropped, so a later detach skips this block.
            mRotateTimeAnimator.cancel();
            mRotateTimeAnimator.end();
            mRotateTimeAnimator = null;
        }

        // Pairs with the TestEvent(true, speed) posted on release, reporting zero once the view
        // leaves the window.
        EventBus.getDefault().post(new TestEvent(false, 0));
    }

    private void updateFanSpeedText() {
    }

    private String getProgress(int progress) {
        // Prefixes the unit string and appends the percent form of the raw value given by
        // FanSpeedUtils.
        return getResources().getString(R.string.fan_speed_basic_unit) + " " + FanSpeedUtils.convertToPercent(progress) + "%";
    }

    /**
     * Unit 0 labels the bar's current min and max as percentages. Unit 1 shows the raw bounds as
     * RPM. Unit 2 converts the bounds to LPS first.
     */
    public void setupUnit(int unit) {
        mUnit = unit;
        if (mUnit == 0) {
            mLowestAmountTextView.setText(getProgress(mFanSpeedSeekBar.getMin()));
            mHighestAmountTextView.setText(getProgress(mFanSpeedSeekBar.getMax()));
        } else if (mUnit == 1) {
            mLowestAmountTextView.setText(getResources().getString(R.string.rpm_with_value, mLowestFanSpeed));
            mHighestAmountTextView.setText(getResources().getString(R.string.rpm_with_value, mHighestFanSpeed));
        } else if (mUnit == 2) {
            mLowestAmountTextView.setText(getResources().getString(R.string.lps_with_value, FanSpeedUtils.convertToLPS(mLowestFanSpeed)));
            mHighestAmountTextView.setText(getResources().getString(R.string.lps_with_value, FanSpeedUtils.convertToLPS(mHighestFanSpeed)));
        }

        updateFanSpeedText();
    }

    /**
     * Linear remap of v from [vMin, vMax] onto [newMin, newMax]. With bounds 800 to 2400, v = 1600
     * gives 1 + 800 * 4 / 1600 = 3. When vMin equals vMax the double division gives NaN or an
     * infinity, and these cast to ints that match no band.
     */
    private static double scale(double v, double vMin, double vMax, double newMin, double newMax) {
        return (newMin + ((v - vMin) * (newMax - newMin)) / (vMax - vMin));
    }

    private GifDrawable animMax;
    private GifDrawable animMaxMed;
    private GifDrawable animMed;
    private GifDrawable animMedMin;
    private GifDrawable animMin;

    private void setFanAnimationSpeed(int fan_speed) {
        // The result is truncated into bands 1 to 5. With bounds 800 to 2400, 1999 maps to 3.9975
        // and becomes 3, and only exactly 2400 reaches 5. Values below the minimum give 0 or less,
        // match no case, and leave the background unchanged.
        int scaledVal = (int) scale(fan_speed, mLowestFanSpeed, mHighestFanSpeed, 1, 5);
        switch (scaledVal) {
            case 5:
                mFanAnimation1ImageView.setBackground(animMax);
                break;
            case 4:
                mFanAnimation1ImageView.setBackground(animMaxMed);
                break;
            case 3:
                mFanAnimation1ImageView.setBackground(animMed);
                break;
            case 2:
                mFanAnimation1ImageView.setBackground(animMedMin);
                break;
            case 1:
                mFanAnimation1ImageView.setBackground(animMin);
                break;
        }
    }

    /**
     * Target of every band switch; it must be bound before the first progress change or setup.
     */
    @BindView(R.id.fan_speed_animation_image_animation)
    protected GifImageView mFanAnimation1ImageView;
}
