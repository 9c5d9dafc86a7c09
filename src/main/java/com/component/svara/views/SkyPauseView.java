/*
 * Shows a screen for choosing a pause duration of 30, 60, 90 or 120 minutes, alongside a fan-speed
 * slider whose containing layouts start hidden. init inflates the layout, restores the selected
 * row from SharedPreferencesManager and fills a sectioned RecyclerView whose rows map by index
 * onto pauseTimesMinutes. Tapping a row stores its index in row_index, rebinds the list and writes
 * the pause parameters to the connected device. It then saves the new minutes to preferences and
 * shows a confirmation dialog. setup and setupUnit configure the slider range and its end labels,
 * and detaching the view posts two EventBus events.
 */
package com.component.svara.views;

import android.animation.TimeAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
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
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.utils.views.BaseView;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.utils.SkyDeviceParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements Sectionizer so the sectioned adapter can ask each list item for its section title.
 */
public class SkyPauseView extends BaseView implements Sectionizer {

    @BindView(R2.id.fanSpeedtxt)
    protected TextView fanSpeedText;
    @BindView(R2.id.fan_speed_animation_image_animation)
    protected GifImageView mFanAnimation1ImageView;
    /**
     * Looked up by id in init rather than bound by annotation, and all three are set to GONE
     * there.
     */
    RelativeLayout fanView, discreet_View, currentFanSpeedView;
    @BindView(R2.id.heat_distribution_above_seek_bar_lowest_amount_text)
    protected TextView mLowestAmountTextView;
    @BindView(R2.id.heat_distribution_above_seek_bar_highest_amount_text)
    protected TextView mHighestAmountTextView;
    @BindView(R2.id.fan_speed_seek_bar)
    protected DiscreteSeekBar mFanSpeedSeekBar;
    /**
     * Fan animation GIFs decoded in setup; they stay null until then, and any from the failing one
     * onward stay null if decoding throws.
     */
    private GifDrawable animMax, animMaxMed, animMed, animMedMin, animMin;
    private SENSOR_TYPE mSensorType;
    private int mUnit;
    /**
     * Default range bounds used for the RPM and LPS labels in setupUnit until setup replaces them.
     */
    private int mLowestFanSpeed = 975;
    private int mHighestFanSpeed = 2400;
    private int mFanSpeed;
    private TimeAnimator mRotateTimeAnimator;
    RecyclerView recyclerView;
    List<AnimalObject> list;
    SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;
    /**
     * Pause durations in minutes; index i matches the i-th row added to list in init, so row_index
     * indexes both, and every value fits the byte cast used when writing to the device (120 stays
     * 120).
     */
    private final int[] pauseTimesMinutes = {30, 60, 90,120};
    /**
     * Selected row in 0..3; starts at 0, is set from preferences by initPauseValue and from taps
     * in the row click listener.
     */
    private int row_index;

    public SkyPauseView(Context context) {
        super(context);
    }

    public SkyPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkyPauseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(final Context context) {
        mContext = context;

        mRootView = inflate(mContext, R.layout.sky_fan_speed ,
                null);

        setRootView(mRootView);
        fanView = findViewById(R.id.fan_View);
        fanView.setVisibility(View.GONE);
        discreet_View = findViewById(R.id.discreet_View);
        discreet_View.setVisibility(View.GONE);
        currentFanSpeedView = findViewById(R.id.current_fan_speed);
        currentFanSpeedView.setVisibility(View.GONE);
        // Every progress change is copied into mFanSpeed; the fromUser flag is ignored, so
        // programmatic changes are copied too.
        mFanSpeedSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                mFanSpeed = value;
                updateFanSpeedTextWithoutRPM();
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                Log.d("Slider", "Value: " + mFanSpeed);

            }
        });
        recyclerView = findViewById(R.id.recyclerViewActivityExample);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Runs before the adapter is attached so that the first bind already checks the saved row.
        initPauseValue();
        list = new ArrayList<>();
        // Row order here must match pauseTimesMinutes; each label is the minutes, a space and the
        // LabelMinutes string, and every item's type is LabelPauseSettings, so getSectionTitle
        // returns the same title for all four.
        list.add(new AnimalObject(30 + " " + getResources().getString(R.string.LabelMinutes), getResources().getString(R.string.LabelPauseSettings)));
        list.add(new AnimalObject(60 + " " + getResources().getString(R.string.LabelMinutes), getResources().getString(R.string.LabelPauseSettings)));
        list.add(new AnimalObject(90 + " " + getResources().getString(R.string.LabelMinutes), getResources().getString(R.string.LabelPauseSettings)));
        list.add(new AnimalObject(120 + " " + getResources().getString(R.string.LabelMinutes), getResources().getString(R.string.LabelPauseSettings)));
        MyAdapter myAdapter = new MyAdapter();
        // This view is passed as the Sectionizer, so the adapter takes titles from getSectionTitle
        // while MyAdapter supplies the item rows.
        sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter(getContext(), R.layout.layout_list_section, R.id.textViewItemSection, myAdapter,this);

        sectionedRecyclerViewAdapter.setSections(list);
        recyclerView.setAdapter(sectionedRecyclerViewAdapter);

        fanSpeedText.setText(getResources().getString(R.string.LabelFanSpeed));
    }

    /**
     * Maps the saved minutes to a row: 30→0, 60→1, 90→2, 120→3. Any other stored value matches no
     * case and leaves row_index unchanged, which is 0 on the first call.
     */
    private void initPauseValue(){
         int pauseTime = SharedPreferencesManager.getInstance().getPauseValue();
         switch (pauseTime) {
             case 30:
                 row_index=0;
                 break;
             case 60:
                 row_index=1;
                 break;
             case 90:
                 row_index=2;
                 break;
             case 120:
                 row_index=3;
                 break;
         }
    }

    /**
     * Inner, non-static adapter so it can read list and write row_index of the enclosing view; the
     * ViewHolderClickListener onClick it implements does nothing.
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
            AnimalObject animal = list.get(position);

            // The listener is removed first so the setChecked calls below cannot fire a listener
            // left on a recycled holder.
            holder.checkBox.setOnCheckedChangeListener(null);

            holder.title.setText(animal.name);

            // Unchecks first and then checks only the row equal to row_index, giving a single
            // selection even when holders are recycled.
            holder.checkBox.setChecked(false);
            // Replaces the forwarding listener that MyViewHolder set on itemView in its
            // constructor.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    row_index=position;
                    // Rebinds every row so the old row becomes unchecked and the tapped one
                    // checked.
                    notifyDataSetChanged();
                    // Must run before setPauseValue, because writeValueToDevice compares the
                    // stored, previous minutes with the new selection; e.g. stored 60 and tapped
                    // row 2 (90) counts as a change.
                    writeValueToDevice();
                    SharedPreferencesManager.getInstance().setPauseValue(pauseTimesMinutes[row_index]);
                    showAlert();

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

    @Override
    public String getSectionTitle(Object o) {
        return ((AnimalObject) o).type;
    }

    /**
     * Holds a row's title and checkbox; a click on the item is forwarded to clickListener when one
     * was given.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public CheckBox checkBox;

        ViewHolderClickListener clickListener;

        public MyViewHolder(View itemView, ViewHolderClickListener listener) {
            super(itemView);
            title = itemView.findViewById(R.id.textViewItemList);
            checkBox = itemView.findViewById(R.id.cbSelect);
            clickListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) clickListener.onClick(view);
        }

        public interface ViewHolderClickListener {
            void onClick(View view);
        }
    }

    // method for showing alert
    public void showAlert() {
        // Non-cancelable, so the dialog closes only through its single positive button, which just
        // dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getResources().getString(R.string.MessagePauseTime))
                .setPositiveButton(R.string.simple_yes, (dialog, which) -> dialog.dismiss()).setCancelable(false);


        AlertDialog alert = builder.create();
        alert.show();

        // Styled after show(), since AlertDialog creates its buttons only then and getButton would
        // return null before.
        Button positive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        positive.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        positive.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));

    }

    /**
     * Reads PAUSE_ACTIVE from the device and the previously saved minutes. With pause inactive (0)
     * it always writes the selected time. With pause active (1) it writes only when the selection
     * differs from the saved value, so tapping the current row again sends nothing. Any other
     * PAUSE_ACTIVE value writes nothing.
     */
    public void writeValueToDevice() {
        int pause = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.PAUSE_ACTIVE.getName(), Byte.class).intValue();
        int pauseTime = SharedPreferencesManager.getInstance().getPauseValue();
        if (pause == 0) {
            // Pause is not active: keep it inactive, set the selected time and program the device
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.PAUSE_ACTIVE.getName(), (byte) 0);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.PAUSE_TIME.getName(),
                    (byte) pauseTimesMinutes[row_index]);
            // programParams is subscribed on the io scheduler and its result delivered on the main
            // thread, where onError can show its toast.
            ACDeviceConnectionManager
                    .getInstance()
                    .getDevice()
                    .programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(onSuccess, onError);
        } else if (pause == 1 && pauseTime!=pauseTimesMinutes[row_index]) {
            // Pause is active and the time changed: keep it active and program the new time
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.PAUSE_ACTIVE.getName(), (byte) 1);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.PAUSE_TIME.getName(),
                    (byte) pauseTimesMinutes[row_index]);
            ACDeviceConnectionManager
                    .getInstance()
                    .getDevice()
                    .programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(onSuccess, onError);
        }
    }

    /**
     * Success needs no further action.
     */
    protected Action1 onSuccess = new Action1() {
        @Override
        public void call(Object o) {
        }
    };

    /**
     * Logs the failure and shows a short toast; it runs on the main thread because of observeOn.
     */
    protected Action1 onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            Log.e("SkyPauseView", "programParams", throwable);
            Toast.makeText(getContext(), R.string.failed_to_write_to_fan, Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Stores the given speed, unit and range, but the slider range is fixed at 800–2400 whatever
     * lowestFanSpeed and highestFanSpeed are. The slider position comes from the device's
     * TIME_FUNCTIONS_FAN_SPEED parameter.
     */
    public void setup(int currentFanSpeed, int unit,int lowestFanSpeed, int highestFanSpeed) {
        mFanSpeed = currentFanSpeed;
        mUnit = unit;
        mLowestFanSpeed = lowestFanSpeed;
        mHighestFanSpeed = highestFanSpeed;
        mFanSpeedSeekBar.setMin(800);

        mFanSpeedSeekBar.setMax(2400);
        short pauseSpeed = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.TIME_FUNCTIONS_FAN_SPEED.getName(), Short.class);
        mFanSpeedSeekBar.setProgress(pauseSpeed);
        // The five GIFs are decoded in order; an IOException stops at the failing one, leaving it
        // and the later ones null, and is only logged.
        try {
            animMax = new GifDrawable(getResources(), R.drawable.sky_fan_speed_max);
            animMaxMed = new GifDrawable(getResources(), R.drawable.sky_fan_speed_very_high);
            animMed = new GifDrawable(getResources(), R.drawable.sky_fan_speed_high);
            animMedMin = new GifDrawable(getResources(), R.drawable.sky_fan_speed_medium);
            animMin = new GifDrawable(getResources(), R.drawable.sky_fan_speed_low);


        } catch (IOException e) {
            Log.e("FanSpeedView", "setup", e);
        }

    }

    /**
     * Cancels any running animator before ending it and drops the reference, then posts
     * SkyModeDismissed followed by SkyModeActiveEvent to the default EventBus.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mRotateTimeAnimator != null) {
            mRotateTimeAnimator.cancel();
            mRotateTimeAnimator.end();
            mRotateTimeAnimator = null;
        }
        EventBus.getDefault().post(new SkyModeDismissed());
        EventBus.getDefault().post(new SkyModeActiveEvent());
    }

    /**
     * Linear map from [istart, istop] to [ostart, ostop]; e.g. scale(1600, 800, 2400, 0, 100) = 0
     * + 100 × 800 / 1600 = 50. Values outside the input range extrapolate, and istart equal to
     * istop divides by zero.
     */
    private static double scale(final double value, final double istart, final double istop, final double ostart, final double ostop) {
        return ostart + (ostop - ostart) * (value - istart) / (istop - istart);
    }

    public enum SENSOR_TYPE {
        BASIC_VENTILATION,
        BASIC_VENTILATION_SENSOR_OFF,
        SENSED_PRESENCE,
        SENSED_HUMIDITY,
        WALL_SWITCH
    }

    /**
     * Builds a label from the fan_speed_basic_unit string, a space, the FanSpeedUtils percentage
     * for progress and a percent sign.
     */
    private String getProgress(int progress) {
        return getResources().getString(R.string.fan_speed_basic_unit) + " " + FanSpeedUtils.convertToPercent(progress) + "%";
    }

    /**
     * Unit 0 labels the slider ends with percentages of the slider's min and max. Unit 1 uses RPM
     * from mLowestFanSpeed and mHighestFanSpeed, and unit 2 uses LPS converted from those same
     * values. Any other unit is still stored but leaves the labels as they were.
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

    private void updateFanSpeedText() {
    }

    private void updateFanSpeedTextWithoutRPM() {
    }

}
