/*
 * Shows a fan-speed slider with a GIF that reflects the speed, and a sectioned list of four
 * gas-detection rows where one row can be selected. Values are read from and written to the device
 * held by the ACDeviceConnectionManager singleton. Each write sets parameters and then calls
 * programParams, which runs on the io scheduler and reports back on the main thread. init inflates
 * the layout and wires the slider and list. setup then reads the device's fan speed and gas
 * settings, and setupUnit fills the range labels. Releasing the slider starts a live fan test and
 * saves the fan speed, and tapping a row saves the gas level. The mFanSpeed and row_index fields
 * carry state between the listeners, the adapter and the write methods.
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

public class SkyAirQualityView extends BaseView implements Sectionizer{

    private SENSOR_TYPE mSensorType;

    @BindView(R.id.heat_distribution_above_seek_bar_lowest_amount_text)
    protected TextView mLowestAmountTextView;
    @BindView(R.id.heat_distribution_above_seek_bar_highest_amount_text)
    protected TextView mHighestAmountTextView;
    @BindView(R.id.fan_speed_seek_bar)
    protected DiscreteSeekBar mFanSpeedSeekBar;
    @BindView(R.id.currentFanSpeedLbl)
    protected TextView mCurrentFanSpeedTextView;
    @BindView(R.id.fanSpeedtxt)
    protected TextView fanSpeedText;
    @BindView(R.id.fan_speed_animation_image_animation)
    protected GifImageView mFanAnimation1ImageView;

    /**
     * Default bounds shown by setupUnit in the RPM and LPS units until setup replaces them; the
     * slider's own range is set separately in setup.
     */
    private int mLowestFanSpeed = 975;
    private int mHighestFanSpeed = 2400;
    /**
     * Last speed chosen on the slider (or passed to setup); changeLiveFanSpeed sends it as the
     * test speed and the label shows it.
     */
    private int mFanSpeed;
    private int mUnit;

    /**
     * Selected detection row, 0 to 3, shared by the adapter's bind and click code,
     * writeValueToDevice and setup.
     */
    private int row_index;
    private int row_index2;

    /**
     * One GIF per speed band; setFanAnimationSpeed picks among them, and setup loads them.
     */
    private GifDrawable animMax;
    private GifDrawable animMaxMed;
    private GifDrawable animMed;
    private GifDrawable animMedMin;
    private GifDrawable animMin;
    /**
     * Maps a row index to the gas level written to the device; setup uses it in reverse to find
     * the row for a stored level.
     */
    private final int[] gasLevels = new int[] { 0, 1, 2, 3 };
    private final int[] arr2 = new int[] { 0,  2, 4 };

    private TimeAnimator mRotateTimeAnimator;

    public enum SENSOR_TYPE {
        BASIC_VENTILATION,
        BASIC_VENTILATION_SENSOR_OFF,
        SENSED_PRESENCE,
        SENSED_HUMIDITY,
        WALL_SWITCH
    }

    /**
     * The four rows serve both as the adapter's items and as the sections passed to the sectioned
     * adapter.
     */
    RecyclerView recyclerView;
    List<AnimalObject> list;
    SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;

    public SkyAirQualityView(Context mContext) {
        super(mContext);
    }


    public SkyAirQualityView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
    }

    public SkyAirQualityView(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
    }

    /**
     * Must run before setup or setupUnit, which use the slider and labels from the layout inflated
     * here.
     */
    public void init(Context mContext) {
        this.mContext = mContext;
        mRootView = inflate(mContext, R.layout.sky_fan_speed, null);
        setRootView(mRootView);
        // Hides the slider's value bubble; the current value is shown in mCurrentFanSpeedTextView
        // instead.
        mFanSpeedSeekBar.hideIndicator();

        mFanSpeedSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // While dragging, the fixed value 980 falls below 1100 and always shows the
                // lowest-speed GIF; the GIF for the real value is chosen only on release.
                setFanAnimationSpeed(980);
                mFanSpeed = value;
                updateFanSpeedTextWithoutRPM();
            }
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                Log.d("Slider","Value: "+ mFanSpeed);
                // Release order: start the live fan test at the new speed, match the GIF to it,
                // then save it as the humidity fan speed; each step issues its own programParams.
                changeLiveFanSpeed(true);
                setFanAnimationSpeed(mFanSpeed);
                writeValueFanValueToDevice(mFanSpeed);
            }
        });
        recyclerView = findViewById(R.id.recyclerViewActivityExample);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        list = new ArrayList<>();
        // Row positions match row_index and gasLevels; position 0 is the one writeValueToDevice
        // treats as detection off.
        list.add(new AnimalObject(getResources().getString(R.string.TextNoDetection), ""));
        list.add(new AnimalObject(getResources().getString(R.string.TextLowDetection), ""));
        list.add(new AnimalObject(getResources().getString(R.string.TextMediumDet),""));
        list.add(new AnimalObject(getResources().getString(R.string.TextHighDet),""));

        MyAdapter adapter = new SkyAirQualityView.MyAdapter();
        // Wraps MyAdapter so section headers come from layout_list_section, titled through
        // getSectionTitle on this view.
        sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter(getContext(), R.layout.layout_list_section,R.id.textViewItemSection, adapter, this);//where this is Sectionizer

        sectionedRecyclerViewAdapter.setSections(list);
        recyclerView.setAdapter(sectionedRecyclerViewAdapter);
        fanSpeedText.setText(getResources().getString(R.string.LabelcurrentSpeed));
    }

    @Override
    public String getSectionTitle(Object o) {
        // Each section object must be an AnimalObject or the cast throws ClassCastException; the
        // title is its type field.
        return ((AnimalObject) o).type;
    }

    /**
     * Binds the rows as a single-choice list: only the row equal to row_index is checked, and a
     * tap moves the choice and writes it to the device.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyViewHolder> implements MyViewHolder.ViewHolderClickListener {

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item, parent, false);
            return new MyViewHolder(cell, this);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final AnimalObject s = list.get(position);
            // Removing the listener first keeps setChecked on a recycled row from firing a
            // listener left from an earlier bind.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.title.setText(s.name);

            System.out.println("Value of row_index1:"+row_index+"row_index 2"+row_index2);
            // Sets both checked and unchecked states, since a recycled view may still show an
            // earlier row's check.
            holder.checkBox.setChecked(position == row_index);
            // This replaces the click listener MyViewHolder's constructor set on the same view, so
            // item taps land here.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifyDataSetChanged rebinds every row, which clears the old check; e.g.
                    // tapping position 2 checks only row 2 and then writes gas level 2.
                    row_index = position;
                    notifyDataSetChanged();
                    writeValueToDevice();

                }
            });

            if(row_index==position) {
                holder.checkBox.setChecked(true);
            }
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Re-sends the current humidity active flag and level unchanged with the new fan speed, so
     * only the speed changes; e.g. progress 1500 is written as the short 1500.
     */
    public void writeValueFanValueToDevice(int progress) {
        byte humidityActive = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.HUMIDITY_ACTIVE.getName(), Byte.class);
        byte humidityLevel = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.HUMIDITY_LEVEL.getName(), Byte.class);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.HUMIDITY_ACTIVE.getName(),humidityActive);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.HUMIDITY_LEVEL.getName(),humidityLevel);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.HUMIDITY_FAN_SPEED.getName(),(short) progress);
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);

    }

    /**
     * Sends the selected detection row. Row 0 turns gas detection off (active 0, level 0). Rows 1
     * to 3 turn it on with level equal to the row, since gasLevels maps each index to itself.
     * row_index must stay within 0..3 or gasLevels throws.
     */
    public void writeValueToDevice() {

        // Presence active and level are read and written back unchanged in both branches, so only
        // the two gas fields differ between them.
        byte presenceActive = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.PRESENCE_ACTIVE.getName(), Byte.class);
        byte presenceLevel = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.PRESENCE_LEVEL.getName(), Byte.class);
        if(row_index==0) {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.PRESENCE_ACTIVE.getName(), presenceActive);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.PRESENCE_LEVEL.getName(), presenceLevel);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.PRESENCE_GAS_ACTIVE.getName(), (byte) 0);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.PRESENCE_GAS_LEVEL.getName(), (byte) gasLevels[row_index]);
            ACDeviceConnectionManager.getInstance().getDevice().programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(readBackActiveFlag,onError);
        }
        else
            {
                ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.PRESENCE_ACTIVE.getName(), presenceActive);
                ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.PRESENCE_LEVEL.getName(), presenceLevel);
                ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.PRESENCE_GAS_ACTIVE.getName(), (byte) 1);
                ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.PRESENCE_GAS_LEVEL.getName(), (byte) gasLevels[row_index]);
                ACDeviceConnectionManager.getInstance().getDevice().programParams()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()).subscribe(readBackActiveFlag, onError);

        }
    }

    /**
     * The slider range is fixed at 800 to 2400 here; lowest and highest only feed the labels built
     * in setupUnit. The slider is placed at the device's stored humidity fan speed.
     */
    public void setup(int speed, int unit, int lowest, int highest) {

        mFanSpeed = speed;
        mUnit = unit;
        mLowestFanSpeed = lowest;
        mHighestFanSpeed = highest;

        mFanSpeedSeekBar.setMin(800);
        mFanSpeedSeekBar.setMax(2400);

        short humidityFanSpeed = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.HUMIDITY_FAN_SPEED.getName(), Short.class);
        mFanSpeedSeekBar.setProgress(humidityFanSpeed);
        // Starts the live fan test with mFanSpeed, which at this point is the speed argument.
        changeLiveFanSpeed(true);
        // If a GIF fails to load, the error is only logged; a field not yet loaded stays null and
        // setFanAnimationSpeed then sets a null background.
        try {
            animMax = new GifDrawable(getResources(), R.drawable.sky_fan_speed_max);
            animMaxMed = new GifDrawable(getResources(), R.drawable.sky_fan_speed_very_high);
            animMed = new GifDrawable(getResources(), R.drawable.sky_fan_speed_high);
            animMedMin = new GifDrawable(getResources(), R.drawable.sky_fan_speed_medium);
            animMin = new GifDrawable(getResources(), R.drawable.sky_fan_speed_low);
        } catch (IOException e) {
            Log.e("FanSpeedView", "setup", e);
        }

        byte gasLevel = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.PRESENCE_GAS_LEVEL.getName(), Byte.class);
        byte gasActive = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.PRESENCE_GAS_ACTIVE.getName(), Byte.class);
        // With gas detection on, the row whose gasLevels value equals the stored level is
        // selected. If no level matches, row_index keeps its previous value. The list shows the
        // choice when rows are next bound.
        if(gasActive != 0)
        {
            for (int x = 0; x < gasLevels.length; x++) {

                if (gasLevel == gasLevels[x]) {
                    // e.g. gas active 1 and stored level 2 gives row_index 2; the loop keeps
                    // scanning, so a later match would win.
                    row_index = x;
                }
            }
        }
        else
        {
            // Detection off always selects the first row, whatever level is stored.
            row_index=0;
        }
        // Matches the GIF to the device speed rather than to the speed argument.
        setFanAnimationSpeed(humidityFanSpeed);
    }

    /**
     * Bands: below 1100 low, 1100 to 1399 medium-low, 1400 to 1699 medium, 1700 to 1999 very high,
     * 2000 and up max; e.g. 1550 picks animMed. Every int falls in exactly one band.
     */
    private void setFanAnimationSpeed(int progress) {
        if (progress < 1100) {
            mFanAnimation1ImageView.setBackground(animMin);
        } else if (progress >= 1100 && progress < 1400) {
            mFanAnimation1ImageView.setBackground(animMedMin);
        } else if (progress >= 1400 && progress < 1700) {
            mFanAnimation1ImageView.setBackground(animMed);
        } else if (progress >= 1700 && progress < 2000) {
            mFanAnimation1ImageView.setBackground(animMaxMed);
        } else if (progress >= 2000) {
            mFanAnimation1ImageView.setBackground(animMax);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Turns the live fan test off when the view leaves the window, so the fan returns from the
        // slider's test speed.
        changeLiveFanSpeed(false);
        // Cleanup runs only if an animator has been assigned.
        if (mRotateTimeAnimator != null) {
            mRotateTimeAnimator.cancel();
            mRotateTimeAnimator.end();
            mRotateTimeAnimator = null;
        }
        // Both events are posted on every detach, in this order.
        EventBus.getDefault().post(new SkyModeDismissed());
        EventBus.getDefault().post(new SkyModeActiveEvent());
    }

    private String getProgress(int progress) {
        // Combines the base unit label with the percentage that FanSpeedUtils computes from the
        // raw speed.
        return getResources().getString(R.string.fan_speed_basic_unit) + " " + FanSpeedUtils.convertToPercent(progress) + "%";
    }

    /**
     * Unit 0 labels the slider's min and max as percentages, 1 shows lowest and highest in RPM,
     * and 2 converts them to LPS; any other unit leaves the labels as they were.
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
     * Active sends the test flag 1 with mFanSpeed; inactive sends flag 0 with speed 800. Each call
     * programs the device right away.
     */
    public void changeLiveFanSpeed(boolean active)
    {
        if(active)
        {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.FAN_TEST_ACTIVE.getName(), (byte)1);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.FAN_TEST_FANSPEED.getName(), (short)mFanSpeed);
            ACDeviceConnectionManager.getInstance().getDevice().programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(onSuccess, onError);
        }
        else {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.FAN_TEST_ACTIVE.getName(), (byte)0);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.FAN_TEST_FANSPEED.getName(), (short)800);
            ACDeviceConnectionManager.getInstance().getDevice().programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(onSuccess,onError);
        }
    }

    private void updateFanSpeedText() {

    }


    private void updateFanSpeedTextWithoutRPM() {
        // e.g. the label string followed by " 1500RPM", with digits formatted for the default
        // locale.
        mCurrentFanSpeedTextView.setText(String.format(Locale.getDefault(), "%s %dRPM", getResources().getString(R.string.LabelcurrentSpeed), mFanSpeed));

    }

    /**
     * Linear map from one range to another; e.g. scale(1600, 800, 2400, 0, 100) = 100 * 800 / 1600
     * + 0 = 50. Equal baseMin and baseMax divide by zero, giving infinity or NaN in double math.
     */
    private static double scale(double valueIn, double baseMin, double baseMax, double limitMin, double limitMax) {
        return ((limitMax - limitMin) * (valueIn - baseMin) / (baseMax - baseMin)) + limitMin;
    }

    /**
     * Shared success callback for writes whose result needs no follow-up.
     */
    protected Action1 onSuccess = new Action1() {
        @Override
        public void call(Object o) {
        }
    };

    /**
     * Follow-up after a gas-setting write: refreshes the cached PRESENCE_ACTIVE value from the
     * device; the refresh's own result and errors are ignored.
     */
    protected Action1 readBackActiveFlag = new Action1() {
        @Override
        public void call(Object o) {
            ACDeviceConnectionManager.getInstance().getDevice().updateParam(SkyDeviceParam.PRESENCE_ACTIVE.getName())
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
     * Shared failure callback for every programParams call here. It runs on the main thread
     * because of observeOn, which lets it show a Toast.
     */
    protected Action1 onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            Log.e("SkyAirQualityView", "programParams failed", throwable);
            Toast.makeText(getContext(), R.string.failed_to_write_to_fan, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Looks up the title and checkbox once per view and forwards item-view clicks to the given
     * listener when one is set.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView title;
        public CheckBox checkBox;

        public interface ViewHolderClickListener {
            public void onClick(View view);
        }

        ViewHolderClickListener clickListener;

        public MyViewHolder(View itemView, ViewHolderClickListener clickListener) {
            super(itemView);
            title = itemView.findViewById(R.id.textViewItemList);
            checkBox = itemView.findViewById(R.id.cbSelect);
            this.clickListener = clickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }

}
