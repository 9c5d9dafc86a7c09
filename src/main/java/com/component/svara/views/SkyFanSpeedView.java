/*
 * Shows a fan-speed slider with labels for its lower and upper bounds, an animated fan GIF whose
 * clip follows the chosen speed, and a sectioned list of sample items. init inflates the layout,
 * wires the slider listener and fills the list; setup is then needed to store the sensor type,
 * speed, unit and bounds, load the five GIF clips and pick the first clip. Each slider change
 * swaps the clip and stores the new speed, and releasing the slider posts that speed on the
 * default EventBus. The band mapping and the rpm and LPS labels read the stored bounds, which
 * setup also gives to the seek bar.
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
import com.component.svara.views.discreteseekbar.DiscreteSeekBar;
import com.selvitia.utils.views.BaseView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SkyFanSpeedView extends BaseView implements Sectionizer {

    @BindView(R.id.fan_speed_animation_image_animation)
    protected GifImageView mFanAnimation1ImageView;

    @BindView(R.id.fan_speed_seek_bar)
    protected DiscreteSeekBar mFanSpeedSeekBar;

    @BindView(R.id.heat_distribution_above_seek_bar_highest_amount_text)
    protected TextView mHighestAmountTextView;

    @BindView(R.id.heat_distribution_above_seek_bar_lowest_amount_text)
    protected TextView mLowestAmountTextView;

    /**
     * Both bounds hold the constants until setup replaces them; they feed the band mapping in
     * setFanAnimationSpeed and the rpm and LPS labels.
     */
    private int mLowestFanSpeed = SvaraConstants.LOWEST_FAN_SPEED;

    private int mHighestFanSpeed = SvaraConstants.HIGHEST_FAN_SPEED;

    public enum SENSOR_TYPE {
        BASIC_VENTILATION, BASIC_VENTILATION_SENSOR_OFF, SENSED_PRESENCE, SENSED_HUMIDITY, WALL_SWITCH;
    }

    /**
     * The five clips run from fastest to slowest; they stay null until setup loads them, and a
     * failed load leaves the one that failed and all later ones null.
     */
    private GifDrawable animMax;
    private GifDrawable animMaxMed;
    private GifDrawable animMed;
    private GifDrawable animMedMin;
    private GifDrawable animMin;

    /**
     * Set by setup and by every slider change; this is the value posted when the user releases the
     * slider.
     */
    private int mFanSpeed;

    /**
     * Unit code as read by setupUnit: 0 shows percent, 1 rpm and 2 LPS.
     */
    private int mUnit;

    private FanSpeedView.SENSOR_TYPE mSensorType;

    private TimeAnimator mRotateTimeAnimator;

    RecyclerView recyclerView;

    SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;

    /**
     * MyAdapter reads rows from this list by position, while the sectioned adapter groups them by
     * their type field.
     */
    List<AnimalObject> list;

    /**
     * Only AnimalObject items are accepted here; any other object throws ClassCastException on the
     * cast.
     */
    @Override
    public String getSectionTitle(Object anyObject) {
        return ((AnimalObject) anyObject).type;
    }

    public SkyFanSpeedView(final Context context) {
        super(context);
    }

    public SkyFanSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkyFanSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(final Context context) {
        mContext = context;

        // The seek bar is used directly after setRootView, so the bound view fields must already
        // be set by then.
        mRootView = inflate(mContext, R.layout.sky_fan_speed, null);
        setRootView(mRootView);
        mFanSpeedSeekBar.hideIndicator();
        mFanSpeedSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(
                    DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // The clip is picked from value itself, so the order relative to the mFanSpeed
                // assignment does not matter.
                setFanAnimationSpeed(value);
                mFanSpeed = value;
                updateFanSpeedText();
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                Log.d("Slider", "Value: " + mFanSpeed);
                // Posted only on release, not on every step of a drag; the sensor type is whatever
                // setup stored, or null if setup has not run.
                EventBus.getDefault().post(new FanSpeedEvent(mFanSpeed, mSensorType));
                EventBus.getDefault().post(new TestEvent(true, mFanSpeed));
            }
        });


        recyclerView = findViewById(R.id.recyclerViewActivityExample);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Items are grouped by their second argument, giving five rows under Section 1 and two
        // identical rows under Section 2.
        list = new ArrayList<>();
        list.add(new AnimalObject("On", "Section 1"));
        list.add(new AnimalObject("Off", "Section 1"));
        list.add(new AnimalObject("Low", "Section 1"));
        list.add(new AnimalObject("High", "Section 1"));
        list.add(new AnimalObject("Medium", "Section 1"));
        list.add(new AnimalObject("On", "Section 2"));
        list.add(new AnimalObject("On", "Section 2"));

        MyAdapter myAdapter = new MyAdapter();

        // MyAdapter supplies the rows, this view supplies the section titles, and the two layout
        // ids are for the section headers.
        sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter(getContext(), R.layout.layout_list_section, R.id.textViewItemSection, myAdapter, this);

        sectionedRecyclerViewAdapter.setSections(list);
        recyclerView.setAdapter(sectionedRecyclerViewAdapter);

    }

    /**
     * Call only after init, since it uses the bound seek bar and text views.
     */
    public void setup(final FanSpeedView.SENSOR_TYPE sensorType, final int fanSpeed, final int unit, final int lowestFanSpeed, final int highestFanSpeed) {
        mSensorType = sensorType;
        mFanSpeed = fanSpeed;
        mUnit = unit;
        mLowestFanSpeed = lowestFanSpeed;
        mHighestFanSpeed = highestFanSpeed;

        // setupUnit with unit 0 reads the seek bar's min and max, so the range has to be set
        // before that call.
        mFanSpeedSeekBar.setMin(lowestFanSpeed);
        mFanSpeedSeekBar.setMax(mHighestFanSpeed);
        mFanSpeedSeekBar.setProgress(fanSpeed);

        setupUnit(mUnit);

        //--------------------------------------------------------------------------------
        // Apply the Animation to the Fan's rotation.
        //--------------------------------------------------------------------------------
        try {
            animMax = new GifDrawable(getResources(), R.drawable.ani_01_max);
            animMaxMed = new GifDrawable(getResources(), R.drawable.ani_02_max_med);
            animMed = new GifDrawable(getResources(), R.drawable.ani_03_med);
            animMedMin = new GifDrawable(getResources(), R.drawable.ani_04_med_min);
            animMin = new GifDrawable(getResources(), R.drawable.ani_05_min);

        } catch (IOException ioe) {
            Log.e("FanSpeedView", "setup", ioe);
        }

        // Runs after the clips are loaded so the chosen band has a drawable to show.
        setFanAnimationSpeed(mFanSpeed);
    }

    /**
     * Function that scales the fan animation speed.
     *
     * @param progress the progress value to set the fan rpm (revolutions per minute).
     */
    private void setFanAnimationSpeed(int progress) {

        // The range is split into five equal bands, truncated to 1..5. The exact maximum would
        // give 6, so it is taken into the top band; with 975..2400 a speed of 2399 gives 5.996.
        int num = progress == mHighestFanSpeed ? 5 : (int) scale(progress, mLowestFanSpeed, mHighestFanSpeed, 1, 6);

        // Bands outside 1..5 match no case and leave the current background; a speed below the
        // lowest bound, for instance, gives 0 or less.
        switch (num) {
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

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancels and ends the animator if one is held, then drops the reference so a second
        // detach does nothing.
        if (mRotateTimeAnimator != null) {
            mRotateTimeAnimator.cancel();
            mRotateTimeAnimator.end();
            mRotateTimeAnimator = null;
        }

        // Mirrors the TestEvent sent with true and the speed on release, this time with false and
        // zero.
        EventBus.getDefault().post(new TestEvent(false, 0));

    }

    private void updateFanSpeedText() {

    }

    // Map the progress to the resource strings.
    private String getProgress(int progress) {
        // Builds the basic-unit label followed by a space, the percent from FanSpeedUtils and a
        // percent sign.
        return getResources().getString(R.string.fan_speed_basic_unit) + " " + FanSpeedUtils.convertToPercent(progress) + "%";
    }

    public void setupUnit(int unit) {
        mUnit = unit;

        // Any other unit code leaves both labels unchanged, though mUnit still stores it.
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
     * As an inner class it reads the outer list directly, so it must not be used before init fills
     * that list; it also serves as the row click listener, with an empty handler.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyViewHolder> implements MyViewHolder.ViewHolderClickListener {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.layout_list_item, parent, false);
            return new MyViewHolder(v, this);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            AnimalObject item = list.get(position);
            // Removes any checked-change listener left on a recycled holder; none is attached
            // again during binding.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.title.setText(item.name);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onClick(View view) {

        }
    }


    /**
     * Forwards a click anywhere on the row to the given listener, skipping the call when that
     * listener is null.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public CheckBox checkBox;

        ViewHolderClickListener clickListener;

        public MyViewHolder(View v, ViewHolderClickListener clickListener) {
            super(v);
            title = v.findViewById(R.id.textViewItemList);
            checkBox = v.findViewById(R.id.cbSelect);

            this.clickListener = clickListener;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }

        public interface ViewHolderClickListener {
            public void onClick(View v);
        }
    }

    /**
     * Maps valueIn linearly from baseMin..baseMax onto limitMin..limitMax; with 975..2400 onto
     * 1..6, a speed of 1690 gives 5 * 715 / 1425 + 1 ≈ 3.51. Equal base bounds make the double
     * division give NaN or an infinity instead of throwing.
     */
    private static double scale(final double valueIn, final double baseMin, final double baseMax, final double limitMin, final double limitMax) {
        return ((limitMax - limitMin) * (valueIn - baseMin) / (baseMax - baseMin)) + limitMin;
    }

}
