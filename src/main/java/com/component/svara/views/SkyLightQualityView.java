/*
 * Lets the user set a fan speed with a discrete slider and choose one of four presence-detection
 * levels from a sectioned list, and writes both choices to the device from
 * ACDeviceConnectionManager. setup reads the stored fan speed, PRESENCE_LEVEL and PRESENCE_ACTIVE
 * to place the slider, pick the animation and choose row_index. It relies on the views that init
 * inflates and configures. Dragging the slider only changes the label and animation; releasing it
 * turns on the device's fan test at that speed and stores the speed in the time-function
 * parameters. Clicking a row updates row_index, which the adapter and writeValueToDevice share.
 * Each device write stages values with setParam, then calls programParams on the io scheduler with
 * results observed on the main thread; detaching turns the fan test off.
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
 * Also acts as the Sectionizer for SectionedRecyclerViewAdapter, so section header titles come
 * from getSectionTitle.
 */
public class SkyLightQualityView extends BaseView implements Sectionizer {

  @BindView(R.id.fan_speed_animation_image_animation)
  protected GifImageView mFanAnimation1ImageView;

  @BindView(R.id.currentFanSpeedLbl)
  protected TextView mCurrentFanSpeedTextView;

  @BindView(R.id.heat_distribution_above_seek_bar_highest_amount_text)
  protected TextView mHighestAmountTextView;

  @BindView(R.id.heat_distribution_above_seek_bar_lowest_amount_text)
  protected TextView mLowestAmountTextView;

  @BindView(R.id.fan_speed_seek_bar)
  protected DiscreteSeekBar mFanSpeedSeekBar;

  @BindView(R.id.fanSpeedtxt)
  protected TextView fanSpeedText;

  /**
   * These five GIFs are loaded in setup and chosen by setFanAnimationSpeed, one per speed band;
   * they are null until setup runs.
   */
  private GifDrawable animMax;
  private GifDrawable animMaxMed;
  private GifDrawable animMed;
  private GifDrawable animMedMin;
  private GifDrawable animMin;

  private int mFanSpeed, mUnit;
  /**
   * Defaults for the range labels only; setup overwrites them, and setupUnit reads them for units
   * 1 and 2.
   */
  private int mLowestFanSpeed = 975;
  private int mHighestFanSpeed = 2400;
  private TimeAnimator mRotateTimeAnimator;
  private SENSOR_TYPE mSensorType;
  /**
   * Selected list position, read by onBindViewHolder and writeValueToDevice and set by setup and
   * row clicks. It also indexes presenceLevels, so it must stay within 0 to 3.
   */
  private int row_index;
  private int row_index2;
  /**
   * Maps each row position to the PRESENCE_LEVEL value sent; its four entries line up with the
   * four rows built in init.
   */
  private final int[] presenceLevels = {0,1,2,3};
  private final int[] arr2 = {0,2,4};
  RecyclerView recyclerView;
  List<AnimalObject> list;
  SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;

  public SkyLightQualityView(Context context) {
    super(context);
  }

  public SkyLightQualityView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SkyLightQualityView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void init(Context context) {
    mContext = context;
    mRootView = inflate(mContext, R.layout.sky_fan_speed, null);
    setRootView(mRootView);
    // The slider's value is shown by updateFanSpeedTextWithoutRPM instead of the bar's own
    // indicator.
    mFanSpeedSeekBar.hideIndicator();
    mFanSpeedSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
      @Override
      public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // While dragging, the animation is pinned to 980, which is below 1100, so the slowest GIF
        // shows. Nothing reaches the device until the touch ends.
        setFanAnimationSpeed(980);
        mFanSpeed = value;
        updateFanSpeedTextWithoutRPM();
      }

      @Override
      public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        Log.d("Slider", "Value: " + mFanSpeed);
        // mFanSpeed holds the value from the last onProgressChanged, so the released value drives
        // the live fan test, then the animation band, then the stored time-function speed, in that
        // order.
        changeLiveFanSpeed(true);
        setFanAnimationSpeed(mFanSpeed);
        writeValueFanValueToDevice(mFanSpeed);
      }
    });

    //List
    recyclerView = findViewById(R.id.recyclerViewActivityExample);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    // Row order fixes the meaning of each row: row 0 is no detection and rows 1 to 3 map through
    // presenceLevels. A fifth row would index past presenceLevels when it is clicked.
    list = new ArrayList<>();
    list.add(new AnimalObject(getResources().getString(R.string.TextNoDetection), ""));
    list.add(new AnimalObject(getResources().getString(R.string.TextLowDetection), ""));
    list.add(new AnimalObject(getResources().getString(R.string.TextMediumDet), ""));
    list.add(new AnimalObject(getResources().getString(R.string.TextHighDet), ""));

    MyAdapter sectionAdapter = new MyAdapter();
    // The sectioned adapter wraps MyAdapter for the rows and uses this view to title the sections
    // built from the same list.
    sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter(getContext(), R.layout.layout_list_section, R.id.textViewItemSection, sectionAdapter, this);
    sectionedRecyclerViewAdapter.setSections(list);
    recyclerView.setAdapter(sectionedRecyclerViewAdapter);

    fanSpeedText.setText(getResources().getString(R.string.LabelcurrentSpeed));

  }

  @Override
  public String getSectionTitle(Object sectionItem) {
    // Items passed here must be AnimalObject, or the cast throws ClassCastException.
    return ((AnimalObject) sectionItem).type;
  }


  /**
   * Successful writes need no follow-up; failures go to onError.
   */
  protected Action1 onSuccess = new Action1() {
    @Override
    public void call(Object o) {

    }
  };

  /**
   * After a presence write succeeds, this asks the device to refresh PRESENCE_ACTIVE; both the
   * result and any error of that refresh are ignored.
   */
  protected Action1 readBackActiveFlag = new Action1() {
    @Override
    public void call(Object o) {
      ACDeviceConnectionManager.getInstance().getDevice().updateParam(SkyDeviceParam.PRESENCE_ACTIVE.getName()).
              observeOn(AndroidSchedulers.mainThread()).
              subscribeOn(Schedulers.io()).
              subscribe(new Action1<Void>() {
                @Override
                public void call(Void voidVal) {

                }
              }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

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
      Log.e("SkyLightQualityView", "programParams failed", throwable);
      Toast.makeText(getContext(), R.string.failed_to_write_to_fan, Toast.LENGTH_SHORT).show();
    }
  };

  public void writeValueFanValueToDevice(int fanSpeedVal) {
    // The three time-function values are read and then set back unchanged, so the program call
    // carries them together with the new fan speed.
    byte timeFunctionsValData = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.TIME_FUNCTIONS_ACTIVE.getName(), Byte.class);
    byte presenceValData = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.TIME_FUNCTIONS_TIME_PRESENCE_MIN.getName(), Byte.class);
    byte timeValData = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.TIME_FUNCTIONS_TIME_MIN.getName(), Byte.class);

    ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.TIME_FUNCTIONS_TIME_PRESENCE_MIN.getName(), presenceValData);
    ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.TIME_FUNCTIONS_ACTIVE.getName(), timeFunctionsValData);
    ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.TIME_FUNCTIONS_TIME_MIN.getName(), timeValData);
    // The short cast keeps values within range here because the slider tops out at 2400.
    ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.TIME_FUNCTIONS_FAN_SPEED.getName(), (short) fanSpeedVal);

    ACDeviceConnectionManager.getInstance().getDevice().programParams().
            observeOn(AndroidSchedulers.mainThread()).
            subscribeOn(Schedulers.io()).
            subscribe(onSuccess,onError);
  }


  /**
   * Row 0 turns presence detection off. Any other row turns it on with level
   * presenceLevels[row_index], for example row 2 gives level 2. The two gas parameters are read
   * first and written back in the same program call.
   */
  public void writeValueToDevice() {
    byte gasActive = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.PRESENCE_GAS_ACTIVE.getName(), Byte.class);
    byte gasLevel = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.PRESENCE_GAS_LEVEL.getName(), Byte.class);

    // Both branches stage the same four parameters and differ only in the PRESENCE_ACTIVE byte;
    // for row 0 the level sent is presenceLevels[0], which is 0.
    if(row_index == 0) {
      ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.PRESENCE_ACTIVE.getName(), (byte)0);
      ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.PRESENCE_LEVEL.getName(), (byte) presenceLevels[row_index]);
      ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.PRESENCE_GAS_ACTIVE.getName(), gasActive);
      ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.PRESENCE_GAS_LEVEL.getName(), gasLevel);

      ACDeviceConnectionManager.getInstance().getDevice().programParams().
              observeOn(AndroidSchedulers.mainThread()).
              subscribeOn(Schedulers.io()).
              subscribe(readBackActiveFlag,onError);
    }
    else {
      ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.PRESENCE_ACTIVE.getName(), (byte)1);
      ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.PRESENCE_LEVEL.getName(), (byte) presenceLevels[row_index]);
      ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.PRESENCE_GAS_ACTIVE.getName(), gasActive);
      ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.PRESENCE_GAS_LEVEL.getName(), gasLevel);

      ACDeviceConnectionManager.getInstance().getDevice().programParams().
              observeOn(AndroidSchedulers.mainThread()).
              subscribeOn(Schedulers.io()).
              subscribe(readBackActiveFlag,onError);
    }

  }


  /**
   * The slider range is fixed at 800 to 2400 whatever lowestFanSpeed and highestFanSpeed are;
   * those two only feed the labels in setupUnit. For example, a stored speed of 1500 puts the
   * slider at 1500 and selects the band from 1400 to 1699.
   */
  public void setup(int fanSpeed, int unit, int lowestFanSpeed, int highestFanSpeed) {
    mFanSpeed = fanSpeed;
    mUnit = unit;
    mLowestFanSpeed = lowestFanSpeed;
    mHighestFanSpeed = highestFanSpeed;
    mFanSpeedSeekBar.setMin(800);
    mFanSpeedSeekBar.setMax(2400);

    short fsVal = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.TIME_FUNCTIONS_FAN_SPEED.getName(), Short.class);
    mFanSpeedSeekBar.setProgress(fsVal);
    // The fan test speed sent here comes from mFanSpeed, not directly from fsVal.
    changeLiveFanSpeed(true);
    // If a GIF fails to load, the error is logged, and that field and every field after it in this
    // block keep their previous value, which is null on the first setup.
    try {
      animMax = new GifDrawable(getResources(), R.drawable.sky_fan_speed_max);
      animMaxMed = new GifDrawable(getResources(), R.drawable.sky_fan_speed_very_high);
      animMed = new GifDrawable(getResources(), R.drawable.sky_fan_speed_high);
      animMedMin = new GifDrawable(getResources(), R.drawable.sky_fan_speed_medium);
      animMin = new GifDrawable(getResources(), R.drawable.sky_fan_speed_low);
    } catch (IOException e) {
      Log.e("FanSpeedView", "setup", e);
    }
    //list get value
    byte presenceLevel = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.PRESENCE_LEVEL.getName(), Byte.class);
    byte presenceActive = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.PRESENCE_ACTIVE.getName(), Byte.class);

    // The selected row is the presenceLevels index whose value equals the stored level. If no
    // entry matches, row_index keeps its previous value.
    if (presenceActive != 0) {
      for (int i = 0; i < presenceLevels.length; i++) {
        if(presenceLevel == presenceLevels[i]){
          // For example, PRESENCE_ACTIVE 1 with PRESENCE_LEVEL 2 selects row 2.
          row_index = i;
        }
      }
    }
    else {
      //if PRESENCE_ACTIVE = 0 then activate row no. 1
      row_index = 0;
    }

    // Called only after the GIFs are loaded, so the chosen band has a drawable unless loading
    // failed.
    setFanAnimationSpeed(fsVal);
  }

  // Picks the fan animation matching the given speed range
  private void setFanAnimationSpeed(int fanSpeed) {

    // Bands are below 1100, 1100 to 1399, 1400 to 1699, 1700 to 1999, and 2000 or more. For
    // example, 1750 shows animMaxMed and 800 shows animMin.
    if (fanSpeed < 1100) {
      mFanAnimation1ImageView.setBackground(animMin);
    } else if (fanSpeed >= 1100 && fanSpeed <1400) {
      mFanAnimation1ImageView.setBackground(animMedMin);
    } else if (fanSpeed >= 1400 && fanSpeed <1700) {
      mFanAnimation1ImageView.setBackground(animMed);
    } else if (fanSpeed >= 1700 && fanSpeed <2000) {
      mFanAnimation1ImageView.setBackground(animMaxMed);
    } else if (fanSpeed >= 2000) {
      mFanAnimation1ImageView.setBackground(animMax);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Leaving the screen stops the live fan test and resets its speed to 800, the slider minimum.
    changeLiveFanSpeed(false);

    if (mRotateTimeAnimator != null) {
      mRotateTimeAnimator.cancel();
      mRotateTimeAnimator.end();
      mRotateTimeAnimator = null;
    }

    // Posts SkyModeDismissed and then SkyModeActiveEvent on the default bus, in that order.
    EventBus.getDefault().post(new SkyModeDismissed());
    EventBus.getDefault().post(new SkyModeActiveEvent());
  }

  private String getProgress(int progress) {
    // The percentage comes from FanSpeedUtils.convertToPercent, applied to a raw slider value.
    return getResources().getString(R.string.fan_speed_basic_unit) + " " + FanSpeedUtils.convertToPercent(progress) + "%";
  }

  public void setupUnit(int unit) {
    mUnit = unit;
    // Unit 0 labels the ends with slider percentages of 800 and 2400, unit 1 with the stored RPM
    // bounds, and unit 2 with those bounds converted to LPS. Any other unit leaves the labels
    // unchanged.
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

  public void changeLiveFanSpeed(boolean isLiveFanSpeed) {
    // True sends FAN_TEST_ACTIVE 1 with the current mFanSpeed so the fan runs at the slider value;
    // false sends 0 with speed 800. Each call programs the device at once.
    if (isLiveFanSpeed) {
      ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.FAN_TEST_ACTIVE.getName(), (byte)1);
      ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.FAN_TEST_FANSPEED.getName(), (short) mFanSpeed);

      ACDeviceConnectionManager.getInstance().getDevice().programParams().
              observeOn(AndroidSchedulers.mainThread()).
              subscribeOn(Schedulers.io()).
              subscribe(onSuccess,onError);
    } else {
      ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.FAN_TEST_ACTIVE.getName(), (byte)0);
      ACDeviceConnectionManager.getInstance().getDevice().setParam(SkyDeviceParam.FAN_TEST_FANSPEED.getName(), (short) 800);

      ACDeviceConnectionManager.getInstance().getDevice().programParams().
              observeOn(AndroidSchedulers.mainThread()).
              subscribeOn(Schedulers.io()).
              subscribe(onSuccess,onError);
    }
  }

  private void updateFanSpeedText() {
  }

  private void updateFanSpeedTextWithoutRPM() {
    // For example, a speed of 1500 gives the label text, a space, then "1500RPM", with no space
    // before RPM; digits follow the default locale.
    mCurrentFanSpeedTextView.setText(String.format(
        Locale.getDefault(),
        "%s %dRPM",
        getResources().getString(R.string.LabelcurrentSpeed),
        mFanSpeed));
  }

  /**
   * Maps valueIn linearly from the base range onto the limit range. For example, 1600 in 800 to
   * 2400 mapped to 0 to 100 gives 100 × 800 / 1600 = 50. Equal baseMin and baseMax give an
   * infinite or NaN result.
   */
  private static double scale(final double valueIn, final double baseMin, final double baseMax,
      final double limitMin, final double limitMax) {
    return ((limitMax - limitMin) * (valueIn - baseMin) / (baseMax - baseMin)) + limitMin;
  }

  /**
   * Builds one row per list entry. The checked state comes only from row_index, so at most one row
   * is checked.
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
    public void onBindViewHolder(final MyViewHolder holder, int position) {
      AnimalObject anim = list.get(position);
      // Clearing any checked-change listener first keeps the setChecked calls below from
      // triggering one left on a recycled holder.
      holder.checkBox.setOnCheckedChangeListener(null);
      holder.title.setText(anim.name);
      System.out.println("Value of row_index1:" + row_index +"row_index 2" +row_index2);

      if (position == row_index) {
        holder.checkBox.setChecked(true);
      }
      else {
        holder.checkBox.setChecked(false);
      }

      // This listener replaces the one MyViewHolder set in its constructor, so row clicks run this
      // code rather than the holder's onClick.
      holder.itemView.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            // The position is captured at bind time. notifyDataSetChanged rebinds every row so the
            // check moves, and then the write uses the new row_index.
            row_index = position;
            notifyDataSetChanged();
            writeValueToDevice();
      }
      });
    }

    @Override
    public void onClick(View v) {

    }
  }

  /**
   * Forwards item clicks to clickListener when it is not null.
   */
  private static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public CheckBox checkBox;
    public TextView title;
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

    public interface ViewHolderClickListener {
      void onClick(View v);
    }
  }

  public enum SENSOR_TYPE {
    BASIC_VENTILATION,
    BASIC_VENTILATION_SENSOR_OFF,
    SENSED_PRESENCE,
    SENSED_HUMIDITY,
    WALL_SWITCH,
  }
}
