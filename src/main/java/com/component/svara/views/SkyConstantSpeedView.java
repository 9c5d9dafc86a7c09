/*
 * Shows a fan-speed slider, a fan animation and a two-row list that switches the device's
 * constant-speed operation off or on, and writes each choice to the device returned by
 * ACDeviceConnectionManager. While the slider is dragged, only the speed label and animation
 * change; on release, the speed is sent both as a live fan-test speed and as the stored
 * constant-operation speed. Choosing a list row writes the active flag with the current speed,
 * then asks the device to refresh that flag. init builds the views and list, and setup must follow
 * it, because setup reads the stored speed and flag from the device and loads the GIF animations.
 * Detaching the view switches the live test off and posts two EventBus events.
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

public class SkyConstantSpeedView extends BaseView implements Sectionizer {

    /**
     * Holds the two mode rows, where index 0 is the disable row and index 1 is the activate row;
     * MyAdapter reads it by position, and row_index indexes into it.
     */
    List<AnimalObject> list;
    RecyclerView recyclerView;

    @BindView(R.id.fanSpeedtxt)
    protected TextView fanSpeedText;
    @BindView(R.id.currentFanSpeedLbl)
    protected TextView mCurrentFanSpeedTextView;

    @BindView(R.id.fan_speed_animation_image_animation)
    protected GifImageView mFanAnimation1ImageView;
    @BindView(R.id.fan_speed_seek_bar)
    protected DiscreteSeekBar mFanSpeedSeekBar;

    @BindView(R.id.heat_distribution_above_seek_bar_lowest_amount_text)
    protected TextView mLowestAmountTextView;
    @BindView(R.id.heat_distribution_above_seek_bar_highest_amount_text)
    protected TextView mHighestAmountTextView;

    /**
     * Last slider value in RPM; changeLiveFanSpeed, writeValueToDevice and the slider release
     * handler all send this value to the device.
     */
    private int mFanSpeed;
    private int mUnit;
    /**
     * The defaults are replaced by setup and feed only the RPM and LPS labels in setupUnit; the
     * slider itself always runs over the fixed range 800 to 2400.
     */
    private int mLowestFanSpeed = 975;
    private int mHighestFanSpeed = 2400;
    private TimeAnimator mRotateTimeAnimator;
    public enum SENSOR_TYPE {
        BASIC_VENTILATION, BASIC_VENTILATION_SENSOR_OFF, SENSED_PRESENCE, SENSED_HUMIDITY, WALL_SWITCH
    }
    private SENSOR_TYPE mSensorType;
    SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;
    /**
     * row_index is the selected list row, and it doubles as an index into constantActiveValues; it
     * starts at 0, the disable row.
     */
    private int row_index,row_index2;
    /**
     * Maps row to device flag: row 0 means flag 0 and row 1 means flag 1; setup searches it to
     * turn the device byte back into a row.
     */
    private final int[] constantActiveValues = new int[] {0,1};
    private final int[] arr2 = new int[] {0,2,4};


    /**
     * These stay null until setup loads them; if one load throws IOException, that one and all
     * later ones stay null, and setFanAnimationSpeed then sets a null background for those bands.
     */
    private GifDrawable animMax;
    private GifDrawable animMaxMed;
    private GifDrawable animMed;
    private GifDrawable animMedMin;
    private GifDrawable animMin;



    public SkyConstantSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
    public SkyConstantSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SkyConstantSpeedView(Context context) {
        super(context);
    }
    /**
     * Calls setRootView before touching any bound view, because the slider is used right after it,
     * so the bound fields must already be set by then.
     */
    @Override
    public void init(Context context) {
        mContext = context;

        mRootView = inflate(context, R.layout.sky_fan_speed, null);

        setRootView(mRootView);

        mFanSpeedSeekBar.hideIndicator();
        // Each progress change stores the value and updates the RPM label; passing 980 falls below
        // 1100, so the low-speed animation is shown while the thumb moves.
        mFanSpeedSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean fromUser) {

                // Setting fan animation speed
                setFanAnimationSpeed(980);

                mFanSpeed = value;
                updateFanSpeedTextWithoutRPM();
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }

            // Order matters: changeLiveFanSpeed reads mFanSpeed, which onProgressChanged has
            // already set, so the fan test runs at the released value before that value is also
            // written as the constant speed.
            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {
                Log.d("Slider","Value: "+mFanSpeed);
                changeLiveFanSpeed(true);

                // Setting fan animation speed
                setFanAnimationSpeed(mFanSpeed);
                writeValueFanValueToDevice(mFanSpeed);

            }
        });
         recyclerView= findViewById(R.id.recyclerViewActivityExample);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        list = new ArrayList<>();
        list.add(new AnimalObject(getResources().getString(R.string.TextModeDisable), getResources().getString(R.string.LabelSpeedMode)));


        list.add(new AnimalObject(getResources().getString(R.string.TextModeActivate), getResources().getString(R.string.LabelSpeedMode)));


        SkyConstantSpeedView.MyAdapter mySectionedAdapter = new SkyConstantSpeedView.MyAdapter();

        // Wraps MyAdapter so that section headers come from getSectionTitle on this view, drawn
        // with the given section layout and text view.
        sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter(getContext(),R.layout.layout_list_section, R.id.textViewItemSection, mySectionedAdapter, this);

        sectionedRecyclerViewAdapter.setSections(list);
        recyclerView.setAdapter(sectionedRecyclerViewAdapter);
        fanSpeedText.setText(getResources().getString(R.string.LabelcurrentSpeed));

    }


    /**
     * Casts without a check, so any section object that is not an AnimalObject throws
     * ClassCastException; both rows carry the same type string.
     */
    @Override
    public String getSectionTitle(Object o) {
        return ((AnimalObject) o).type;
    }


    /**
     * Reads the current active flag and writes it back unchanged next to the new speed, so a speed
     * change keeps the mode as it is; success is ignored and failure shows a toast.
     */
    public void writeValueFanValueToDevice(int fanspeed) {

        byte constantActive = ACDeviceConnectionManager.getInstance().getDevice().
                getParam(SkyDeviceParam.CONSTANT_OPERATION_ACTIVE.getName(), Byte.class).byteValue();

        ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.CONSTANT_OPERATION_ACTIVE.getName(), constantActive);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.CONSTANT_OPERATION_FANSPEED.getName(), (short) fanspeed);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);

    }

    /**
     * Writes the mode chosen in the list (row 0 means off, any other row means on) together with
     * the current slider speed. On success, readBackActiveFlag re-reads the active flag from the
     * device.
     */
    public void writeValueToDevice() {

        System.out.println("Value of CONSTANT_OPERATION_ACTIVE row_index after click :" + row_index);

         if (row_index == 0) {

            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.CONSTANT_OPERATION_ACTIVE.getName(), (byte) 0);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.CONSTANT_OPERATION_FANSPEED.getName(), (short) mFanSpeed);
            ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(readBackActiveFlag, onError);

        } else {

            // Any row other than 0 writes flag 1, which matches constantActiveValues[1], so setup
            // maps the flag back to the same row.
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.CONSTANT_OPERATION_ACTIVE.getName(), (byte) 1);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.CONSTANT_OPERATION_FANSPEED.getName(), (short) mFanSpeed);
            ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(readBackActiveFlag, onError);


        }
    }

    /**
     * Success callback for plain writes, and it does nothing; the UI already reflects the value
     * before the write starts.
     */
    protected Action1 onSuccess = new Action1() {
        @Override
        public void call(Object o) {

        }
    };

    /**
     * Error handler for every programParams subscription here; it runs on the main thread because
     * of observeOn, so showing the Toast there is allowed.
     */
    protected Action1 onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            Log.e("SkyConstantSpeedView", "programParams failed", throwable);
            Toast.makeText(getContext(), R.string.failed_to_write_to_fan, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * After a mode write succeeds, asks the device to refresh CONSTANT_OPERATION_ACTIVE; both the
     * result and any error are dropped, so the list is not re-rendered from the refreshed value.
     */
    protected Action1 readBackActiveFlag = new Action1() {
        @Override
        public void call(Object o) {
            ACDeviceConnectionManager.getInstance().getDevice().updateParam(SkyDeviceParam.CONSTANT_OPERATION_ACTIVE.getName()).
                    observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Void>() {
                                   @Override
                                   public void call(Void aVoid) {
                                       // onRefresh operation success
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // onRefresh operation error
                                }
                            });

            }


    };

    /**
     * The slider bounds are fixed at 800 and 2400 whatever limits are passed in, and the thumb is
     * placed at the device's stored constant speed, not at fansSpeed; changeLiveFanSpeed(true)
     * then sends whatever mFanSpeed holds at that point.
     */
    public void setup(int fansSpeed, int unit, int lowestFanSpeed, int highestFanSpeed) {

            mFanSpeed = fansSpeed;
            mUnit = unit;
            mLowestFanSpeed = lowestFanSpeed;
            mHighestFanSpeed = highestFanSpeed;
            mFanSpeedSeekBar.setMin(800);
            mFanSpeedSeekBar.setMax(2400);
            short storedFanSpeed = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.CONSTANT_OPERATION_FANSPEED.getName(), Short.class);
            mFanSpeedSeekBar.setProgress(storedFanSpeed);
            changeLiveFanSpeed(true);


        try {
            animMax = new GifDrawable(getResources(), R.drawable.sky_fan_speed_max);
            animMaxMed = new GifDrawable(getResources(), R.drawable.sky_fan_speed_very_high);
            animMed = new GifDrawable(getResources(), R.drawable.sky_fan_speed_high);
            animMedMin = new GifDrawable(getResources(), R.drawable.sky_fan_speed_medium);
            animMin = new GifDrawable(getResources(), R.drawable.sky_fan_speed_low);
        } catch (IOException e) {
            Log.e("FanSpeedView", "setup",e);
        }

        byte constantActive = ACDeviceConnectionManager.getInstance().getDevice().
                getParam(SkyDeviceParam.CONSTANT_OPERATION_ACTIVE.getName(), Byte.class).byteValue();

        System.out.println("Value of CONSTANT_OPERATION_ACTIVE runningTime :" + constantActive);

        // Turns the device byte into a list row; for example, flag 1 matches index 1, so row 1
        // becomes checked. A byte matching neither entry leaves row_index unchanged.
        for (int x = 0; x < constantActiveValues.length; x++) {

            if (constantActive == constantActiveValues[x]) {
                row_index= x;
                System.out.println("Value of CONSTANT_OPERATION_ACTIVE x :" + x);

            }
        }

        // Setting fan animation speed
        setFanAnimationSpeed(storedFanSpeed);

    }
    /**
     * Picks an animation from 300-RPM bands that start at 1100, and every int falls into exactly
     * one branch: 800 gives animMin, 1250 gives animMedMin, 1550 gives animMed, 1850 gives
     * animMaxMed and 2400 gives animMax.
     */
    private void setFanAnimationSpeed(int fanSpeed){
       if(fanSpeed < 1100){
               mFanAnimation1ImageView.setBackground(animMin);
       }else if(fanSpeed >= 1100 && fanSpeed <1400){
               mFanAnimation1ImageView.setBackground(animMedMin);
       }else if(fanSpeed >=1400 && fanSpeed <1700) {
               mFanAnimation1ImageView.setBackground(animMed);
       }else if(fanSpeed >=1700 && fanSpeed <2000) {
               mFanAnimation1ImageView.setBackground(animMaxMed);
       }else if(fanSpeed >=2000){
               mFanAnimation1ImageView.setBackground(animMax);
       }
    }

    /**
     * Switches the live fan test off first, then stops and drops the animator if one exists, then
     * posts SkyModeDismissed followed by SkyModeActiveEvent.
     */
    @Override
    protected void onDetachedFromWindow() {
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
     * Builds the unit label and a percentage taken from FanSpeedUtils.convertToPercent, for
     * example "<unit text> 50%".
     */
    private String getProgress(int value) {
        return getResources().getString(R.string.fan_speed_basic_unit) + " " +
                FanSpeedUtils.convertToPercent(value) + "%";
    }

    /**
     * Maps valueIn linearly from one range to another; for example, scale(1600, 800, 2400, 0, 100)
     * = 100 * 800 / 1600 + 0 = 50. Equal baseMin and baseMax divide by zero and give an infinite
     * or NaN double.
     */
    private static double scale(final double valueIn, final double baseMin,
                                final double baseMax, final double limitMin, final double limitMax) {
        return ((limitMax - limitMin) * (valueIn - baseMin) / (baseMax - baseMin)) + limitMin;
    }


    /**
     * Unit 0 labels the slider's own bounds as percentages, unit 1 labels the stored limits in
     * RPM, and unit 2 labels them in LPS; any other unit leaves both labels as they were.
     */
    public void setupUnit(int unit) {
        mUnit = unit;
        switch (mUnit) {
            case 0:
                mLowestAmountTextView.setText(getProgress(mFanSpeedSeekBar.getMin()));
                mHighestAmountTextView.setText(getProgress(mFanSpeedSeekBar.getMax()));
                break;
            case 1:
                mLowestAmountTextView.setText(getResources()
                        .getString(R.string.rpm_with_value, mLowestFanSpeed));
                mHighestAmountTextView.setText(getResources()
                        .getString(R.string.rpm_with_value, mHighestFanSpeed));
                break;
            case 2:
                mLowestAmountTextView.setText(getResources()
                        .getString(R.string.lps_with_value, FanSpeedUtils.convertToLPS(mLowestFanSpeed)));
                mHighestAmountTextView.setText(getResources()
                        .getString(R.string.lps_with_value, FanSpeedUtils.convertToLPS(mHighestFanSpeed)));
                break;
        }

        updateFanSpeedText();
    }

    /**
     * Each call starts its own programParams write. Enabling sends test flag 1 with the current
     * mFanSpeed, and disabling sends flag 0 with 800, which is the slider's minimum.
     */
    public void changeLiveFanSpeed(boolean enable) {
        if (enable) {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.FAN_TEST_ACTIVE.getName(), (byte) 1);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.FAN_TEST_FANSPEED.getName(), (short) mFanSpeed);
            ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(onSuccess, onError);
        } else {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.FAN_TEST_ACTIVE.getName(), (byte) 0);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.FAN_TEST_FANSPEED.getName(), (short) 800);
            ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(onSuccess, onError);
        }
    }

    private void updateFanSpeedText() {
    }

    /**
     * Produces text such as "<current speed label> 1500RPM", formatting the number with the
     * default locale.
     */
    private void updateFanSpeedTextWithoutRPM() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getResources().getString(R.string.LabelcurrentSpeed));
        stringBuilder.append(" ");
        stringBuilder.append(String.format(Locale.getDefault(), "%dRPM", mFanSpeed));

        mCurrentFanSpeedTextView.setText(stringBuilder.toString());
    }

    /**
     * Declared as an inner class so that it reads the outer view's list and row_index directly and
     * can call writeValueToDevice.
     */
    public class MyAdapter extends RecyclerView.Adapter<SkyConstantSpeedView.MyViewHolder>  implements SkyConstantSpeedView.MyViewHolder.ViewHolderClickListener{

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public SkyConstantSpeedView.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item, parent, false);
            return new SkyConstantSpeedView.MyViewHolder(v, this);
        }

        @Override
        public void onBindViewHolder(final SkyConstantSpeedView.MyViewHolder holder, final int position) {

            final AnimalObject p = list.get(position);
            // Removes any earlier checked-change listener on a recycled holder, so the setChecked
            // call below does not fire it.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.title.setText(p.name);


            System.out.println("Value of row_index1:" + row_index + "row_index 2" + row_index2);
            // Only the row equal to row_index is checked, so the two rows act as a single choice.
            holder.checkBox.setChecked(position == row_index);

            // Replaces the click listener that MyViewHolder put on the same item view, so taps on
            // a bound row run this code instead of MyViewHolder.onClick.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The captured position is the one from bind time; notifyDataSetChanged
                    // rebinds every row so that the checkbox moves before the write starts.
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
     * Finds the row's title and checkbox once at creation, and registers itself as the item view's
     * click listener.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView title;

        public CheckBox checkBox;

        ViewHolderClickListener clickListener;


        public interface ViewHolderClickListener {
            void onClick(View v);

        }

        public MyViewHolder(View v, ViewHolderClickListener cl) {
            super(v);
            title = v.findViewById(R.id.textViewItemList);
            checkBox = v.findViewById(R.id.cbSelect);
            clickListener = cl;

            v.setOnClickListener(this);
        }

        /**
         * Forwards the click only when a listener was supplied, so constructing the holder with
         * null is allowed.
         */
        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        }

    }
}
