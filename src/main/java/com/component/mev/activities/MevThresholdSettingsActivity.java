/*
 * Lets the user view and edit one group of thresholds (CO2, humidity or temperature), chosen by
 * the "screenType" intent extra. onCreate shows only that group's panel, sets seekbar ranges and
 * listeners, and hides the editable parts. After 500 ms it starts a settings read through the
 * presenter behind a progress dialog. EventBus delivers the result to onSettingsReadComplete,
 * which fills the controls, requests zone info and reveals Save. Save writes the current screen's
 * controls into the presenter's settings object and sends it, and onSettingsSendComplete may then
 * send a CO2 calibration.
 */
package com.component.mev.activities;

import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.mev.R;
import com.component.mev.event.SettingsReadingCompleteEvent;
import com.component.mev.event.ZoneViewReadingCompleteEvent;
import com.component.mev.models.MevSystemSettings;
import com.component.mev.presenter.MevThresholdSettingsPresenter;
import com.component.mev.utils.Utils;
import com.selvitia.utils.dialogs.ProgressDialogFragment;
import com.selvitia.utils.utils.ScreenUtils;

import java.util.Locale;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@RequiresPresenter(MevThresholdSettingsPresenter.class)
public class MevThresholdSettingsActivity extends BaseActivity<MevThresholdSettingsPresenter> {

    /**
     * Purge range in ppm. The CO2 seekbars get both ends through setMin and setMax, so their
     * progress is the threshold itself with no offset.
     */
    private static final int MIN_PURGE_CO2_VALUE = 700;
    private static final int MAX_PURGE_CO2_VALUE = 5000;

    /**
     * Boost limits sit 50 ppm below the purge limits, so pushing the other bar one step stays in
     * range: boost at 4950 pushes purge to 4951, and purge at 700 pushes boost to 699.
     */
    private static final int MIN_BOOST_CO2_VALUE = 650;
    private static final int MAX_BOOST_CO2_VALUE = 4950;


    /**
     * setMin is not called for the temperature seekbars here, so progress is the value minus the
     * MIN constant. With a minimum of 0, the low bar's progress 0..30 is the degrees themselves.
     */
    private static final int MIN_LOW_TEMPERATURE_VALUE = 0;
    private static final int MAX_LOW_TEMPERATURE_VALUE = 30;

    /**
     * The high bar's max is 40 - 15 = 25, so progress 10 stands for 10 + 15 = 25 degrees.
     */
    private static final int MIN_HIGH_TEMPERATURE_VALUE = 15;
    private static final int MAX_HIGH_TEMPERATURE_VALUE = 40;

    /**
     * Only the humidity max is set, and the offset is 0, so progress 0..100 equals the percentage.
     */
    private static final int MIN_HUMIDITY_VALUE = 0;
    private static final int MAX_HUMIDITY_VALUE = 100;


    /**
     * Tells the mode dialog which of the two fan rows to update.
     */
    private enum FanSpeed {LOW, HIGH}

    @BindView(R.id.high_fan_speed_mode)
    protected TextView mHighTempFanMode;
    @BindView(R.id.high_temp_fan_mode_layout)
    protected RelativeLayout mHighTempSpeedLayout;
    @BindView(R.id.low_fan_speed_mode)
    protected TextView mLowTempFanMode;
    @BindView(R.id.low_temp_fan_mode_layout)
    protected RelativeLayout mLowTempSpeedLayout;
    @BindView(R.id.image_view)
    protected ImageView mImageView;
    @BindView(R.id.title)
    protected TextView mTitle;
    @BindView(R.id.mev_hum_view)
    protected RelativeLayout mHumView;
    @BindView(R.id.ambient_rise)
    protected CheckBox mAmbientRise;
    @BindView(R.id.rapid_rise)
    protected CheckBox mRapidRise;
    @BindView(R.id.rise_layout)
    protected LinearLayout mRiseLayout;
    @BindView(R.id.save_btn)
    protected TextView mSaveBtn;
    /**
     * Taken from the "screenType" intent extra; every switch in this class branches on it.
     */
    private BaseActivity.ScreenType mScreenType;

    /**
     * Calibration state: 0 with the switch off, 1 with it on, 5 once onSettingsSendComplete has
     * sent the calibration.
     */
    private int isCalibActive = 0;



    private int abcActive = 0;
    @BindView(R.id.co2Switch)
    protected Switch co2Switch;
    @BindView(R.id.abc_Switch)
    protected Switch abc_Switch;
    @BindView(R.id.co2CaliberSlider)
    protected SeekBar co2CaliberSlider;
    @BindView(R.id.co2CaliberSliderLayout)
    protected RelativeLayout co2CaliberSliderLayout;

    @BindView(R.id.co2CaliberSliderVal)
    protected TextView co2CaliberSliderVal;
    @BindView(R.id.c02Value)
    protected TextView c02TextView;

    @BindView(R.id.mev_co2_view)
    protected ConstraintLayout mCO2View;
    @BindView(R.id.mev_co2_view_first_seekbar_title)
    protected TextView co2FirstSeekbarTitle;
    @BindView(R.id.mev_co2_view_first_seekbar)
    protected SeekBar co2FirstSeekbar;
    @BindView(R.id.mev_co2_view_first_seekbar_value)
    protected TextView co2FirstSeekbarValue;
    @BindView(R.id.mev_co2_view_first_seekbar_layout)
    protected RelativeLayout co2FirstSeekbarLayout;

    @BindView(R.id.mev_co2_view_second_seekbar_title)
    protected TextView co2SecondSeekbarTitle;
    @BindView(R.id.mev_co2_view_second_seekbar)
    protected SeekBar co2SecondSeekbar;
    @BindView(R.id.mev_co2_view_second_seekbar_value)
    protected TextView co2SecondSeekbarValue;
    @BindView(R.id.mev_co2_view_second_seekbar_layout)
    protected RelativeLayout co2SecondSeekbarLayout;

    @BindView(R.id.mev_hum_view_first_seekbar_title)
    protected TextView humFirstSeekbarTitle;
    @BindView(R.id.mev_hum_view_first_seekbar)
    protected SeekBar humFirstSeekbar;
    @BindView(R.id.mev_hum_view_first_seekbar_value)
    protected TextView humFirstSeekbarValue;
    @BindView(R.id.mev_hum_view_first_seekbar_layout)
    protected RelativeLayout humFirstSeekbarLayout;


    @BindView(R.id.mev_temp_view)
    protected ConstraintLayout mTemperatureView;
    @BindView(R.id.mev_temp_view_first_seekbar_title)
    protected TextView tempFirstSeekbarTitle;
    @BindView(R.id.mev_temp_view_first_seekbar)
    protected SeekBar tempFirstSeekbar;
    @BindView(R.id.mev_temp_view_first_seekbar_value)
    protected TextView tempFirstSeekbarValue;
    @BindView(R.id.mev_temp_view_first_seekbar_layout)
    protected RelativeLayout tempFirstSeekbarLayout;

    @BindView(R.id.mev_temp_view_second_seekbar_title)
    protected TextView tempSecondSeekbarTitle;
    @BindView(R.id.mev_temp_view_second_seekbar)
    protected SeekBar tempSecondSeekbar;
    @BindView(R.id.mev_temp_view_second_seekbar_value)
    protected TextView tempSecondSeekbarValue;
    @BindView(R.id.mev_temp_view_second_seekbar_layout)
    protected RelativeLayout tempSecondSeekbarLayout;


    /**
     * Fan action codes, loaded with the settings and then 1, 3 or 4 from the mode dialog. Save
     * writes them as they are.
     */
    private int mLowFanSpeedMode;
    private int mHighFanSpeedMode;
    private DialogFragment mProgressDialog;

    /**
     * Calibration ppm taken from the slider; onCreate sets it to 400 to match the slider's start
     * position.
     */
    private int caliberPPM_value = 0 ;

    public MevThresholdSettingsActivity() {
        super(R.layout.mev_threshold_settings_activity);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every @BindView field is null until this call, so no view is touched before it.
        ButterKnife.bind(this);
        // The extra must be present: a null screen type makes the switch below throw
        // NullPointerException.
        mScreenType = (BaseActivity.ScreenType) getIntent().getSerializableExtra("screenType");

        mSaveBtn.setText(getString(R.string.TxtMevSave));

        this.caliberPPM_value = 400;

        switch (mScreenType) {
            case CO2:
                mHumView.setVisibility(View.GONE);

                mCO2View.setVisibility(View.VISIBLE);
                mTemperatureView.setVisibility(View.GONE);

                mToolbar.setTitle(getString(R.string.TxtMevC02));
                mTitle.setText(getString(R.string.TxtMevSelectCo2Levels));
                co2FirstSeekbarTitle.setText(getString(R.string.TxtMevBoost));
                co2SecondSeekbarTitle.setText(getString(R.string.TxtMevPurge));

                mImageView.setImageResource(R.drawable.ic_zirconia_co2_cloud);

                prepareSeekbarListeners(BaseActivity.ScreenType.CO2);

                co2FirstSeekbar.setMax(MAX_BOOST_CO2_VALUE);
                co2FirstSeekbar.setMin(MIN_BOOST_CO2_VALUE);

                co2SecondSeekbar.setMax(MAX_PURGE_CO2_VALUE);
                co2SecondSeekbar.setMin(MIN_PURGE_CO2_VALUE);

                co2CaliberSlider.setMax(4000);
                co2CaliberSlider.setMin(0);

                // The slider's listener is attached only after this setProgress, so the label for
                // the starting 400 ppm is written by hand.
                co2CaliberSlider.setProgress(400);
                co2CaliberSliderVal.setText("Co2 calibration value : 400ppm");

                break;
            case HUMIDITY:
                mHumView.setVisibility(View.VISIBLE);

                mCO2View.setVisibility(View.GONE);
                mTemperatureView.setVisibility(View.GONE);

                mToolbar.setTitle(getString(R.string.TxtMevHumidity));
                mTitle.setText(getString(R.string.TxtMevSelectHumidityLevels));
                humFirstSeekbarTitle.setText(getString(R.string.TxtMevBoost));
                mImageView.setImageResource(R.drawable.ic_zirconia_humidity);

                prepareSeekbarListeners(BaseActivity.ScreenType.HUMIDITY);

                humFirstSeekbar.setMax(MAX_HUMIDITY_VALUE);
                break;
            case TEMPERATURE:
                mHumView.setVisibility(View.GONE);
                mCO2View.setVisibility(View.GONE);
                mTemperatureView.setVisibility(View.VISIBLE);


                mToolbar.setTitle(getString(R.string.TxtMevTemperature));
                mTitle.setText(getString(R.string.TxtMevSelTemp));

                tempFirstSeekbarTitle.setText(getString(R.string.TxtMevLowTempFanSpeed));
                tempSecondSeekbarTitle.setText(getString(R.string.TxtMevHighTempFanSpeed));

                mImageView.setImageResource(R.drawable.ic_zirconia_external_temperature);

                prepareSeekbarListeners(BaseActivity.ScreenType.TEMPERATURE);

                tempFirstSeekbar.setMax(MAX_LOW_TEMPERATURE_VALUE);
                // Progress 0..25 plus MIN_HIGH_TEMPERATURE_VALUE covers 15..40 degrees.
                tempSecondSeekbar.setMax(MAX_HIGH_TEMPERATURE_VALUE-MIN_HIGH_TEMPERATURE_VALUE);
                break;
        }

        // In night mode the icon is drawn through the ScreenUtils.NEGATIVE color matrix.
        if(Utils.IsNightMode(this)) {
            mImageView.setColorFilter(new ColorMatrixColorFilter(ScreenUtils.NEGATIVE));
        }

        mToolbar.setTitleTextColor(Color.WHITE);

        // Hide the UI until the data is loaded
        mRiseLayout.setVisibility(View.GONE);
        mLowTempSpeedLayout.setVisibility(View.GONE);
        mHighTempSpeedLayout.setVisibility(View.GONE);
        mSaveBtn.setVisibility(View.GONE);

        c02TextView.setVisibility(View.GONE);

        // INVISIBLE, unlike GONE, keeps the slider's space, so toggling the switch does not shift
        // the views below.
        co2CaliberSliderLayout.setVisibility(View.INVISIBLE);

        // Mirrors the switch into isCalibActive. The calibration is sent after a CO2 save only
        // while this is 1.
        co2Switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(co2Switch.isChecked()){
                co2CaliberSliderLayout.setVisibility(View.VISIBLE);
                isCalibActive = 1;
            }
            else{
                co2CaliberSliderLayout.setVisibility(View.INVISIBLE);
                isCalibActive = 0;

            }
        });

        // Every move, from the user or from code, updates both the label and the stored ppm, so
        // the value sent is the slider's last position.
        co2CaliberSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                co2CaliberSliderVal.setText("Co2 calibration value : "+ progress+ " ppm");
                caliberPPM_value = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // A Handler created on the main thread in onCreate runs the first read 500 ms later, on
        // that thread.
        new Handler().postDelayed(this::readThresholdValue, 500);

    }

    @Override
    protected void onResume() {
        // onResume runs on every return to the screen. The isRegistered check avoids a second
        // register call, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregistering only here keeps events arriving while paused, so a read that finishes in
        // the background is shown on return.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The dialog shown here is dismissed by the event handlers below when a reading completes.
     */
    public void readThresholdValue() {
        mProgressDialog = new ProgressDialogFragment();
        mProgressDialog.show(getSupportFragmentManager(), "ProgressDialogFragment");
        getPresenter().readSystemSettings();
    }

    /**
     * Dismisses the progress dialog if there is one and writes the zone's CO2 reading into the CO2
     * text. That text is visible only on the CO2 screen.
     */
    @Subscribe
    public void ZoneViewReadingCompleteEvent(ZoneViewReadingCompleteEvent event) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        int CO2Value = getPresenter().getZoneItem().getCo2Value();
        /*- If CO2 value is greater than 5000 or less than -500, we show CO2 value as 0 */
        CO2Value = (CO2Value > 5000 || CO2Value < -500) ? 0 : CO2Value;
        // Example: readings of 6000 or -800 show as 0 PPM, while -200 and 450 show unchanged.
        c02TextView.setText(getString(R.string.TxtMevC02Val) + " : " + CO2Value + " PPM");

    }

    /**
     * Every case below reads from getSystemSettings, so the presenter must hold the read settings
     * by the time this event is posted.
     */
    @Subscribe
    public void onSettingsReadComplete(SettingsReadingCompleteEvent event) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // Zone info is requested only here, so it starts after the settings read has finished
        // rather than alongside it.
        getPresenter().readZoneInfo(this);

        MevSystemSettings systemSettings = getPresenter().getSystemSettings();
        // Read for every screen but used only in the CO2 case.
        int co2BoostTextVal = systemSettings.getCo2BoostThreshold();
        int co2PurgeTextVal = systemSettings.getCo2PurgeThreshold();


        switch (mScreenType) {


            case HUMIDITY:
                int humidity = systemSettings.getHumidity();
                // Progress is the stored value minus the range minimum, and saveBtnClicked adds it
                // back; humidity 60 gives progress 60.
                humFirstSeekbar.setProgress(humidity-MIN_HUMIDITY_VALUE);

                humFirstSeekbarLayout.setVisibility(View.VISIBLE);

                mRiseLayout.setVisibility(View.VISIBLE);

                boolean ambientResponseEnabled = systemSettings.isAmbientResponseEnabled();
                boolean rapidResponseEnabled = systemSettings.isRapidResponseEnabled();

                mAmbientRise.setChecked(ambientResponseEnabled);
                mRapidRise.setChecked(rapidResponseEnabled);
                c02TextView.setVisibility(View.GONE);
                break;
            case TEMPERATURE:


                int lowTemperatureThreshold = systemSettings.getLowTemperatureThreshold();
                // A low threshold of 10 gives progress 10 - 0 = 10.
                tempFirstSeekbar.setProgress(lowTemperatureThreshold-MIN_LOW_TEMPERATURE_VALUE);
                tempFirstSeekbarLayout.setVisibility(View.VISIBLE);

                int highTemperatureThreshold = systemSettings.getHighTemperatureThreshold();
                // A high threshold of 28 gives progress 28 - 15 = 13; saveBtnClicked adds 15 back.
                tempSecondSeekbar.setProgress(highTemperatureThreshold-MIN_HIGH_TEMPERATURE_VALUE);

                tempSecondSeekbarLayout.setVisibility(View.VISIBLE);

                // The stored action codes are shown as text and kept, so Save writes them back
                // unless the user picks others.
                int lowThrAction = systemSettings.getLowThrAction();
                mLowFanSpeedMode = lowThrAction;
                mLowTempFanMode.setText(getFanMode(lowThrAction));
                int highThrAction = systemSettings.getHighThrAction();
                mHighFanSpeedMode = highThrAction;
                mHighTempFanMode.setText(getFanMode(highThrAction));

                mLowTempSpeedLayout.setVisibility(View.VISIBLE);
                mHighTempSpeedLayout.setVisibility(View.VISIBLE);
                break;
            case CO2:
                // The CO2 seekbars have their minimum set, so progress is the threshold itself
                co2FirstSeekbar.setProgress(co2BoostTextVal);
                co2FirstSeekbarLayout.setVisibility(View.VISIBLE);

                // Boost is set first and may push purge up through its listener, then purge is set
                // to the stored value. With boost 1000 and purge 900, purge first goes to 1001,
                // then back to 900, which pulls boost down to 899.
                co2SecondSeekbar.setProgress(co2PurgeTextVal);
                co2SecondSeekbarLayout.setVisibility(View.VISIBLE);

                c02TextView.setVisibility(View.VISIBLE);
                // Labels are set directly because setProgress does not call the listener when
                // progress is already at that value.
                co2SecondSeekbarValue.setText(String.format(Locale.getDefault(), getString(R.string.co2_value), co2PurgeTextVal));
                co2FirstSeekbarValue.setText(String.format(Locale.getDefault(), getString(R.string.co2_value), co2BoostTextVal));

                break;
        }
        // Save is made visible only here, so saveBtnClicked always works on settings that have
        // been read.
        mSaveBtn.setVisibility(View.VISIBLE);

    }

    @OnClick(R.id.low_temp_fan_mode_layout)
    public void lowTempSpeedClick() {
        ShowModeSelectionDialog(FanSpeed.LOW);
    }

    @OnClick(R.id.high_temp_fan_mode_layout)
    public void highTempSpeedClick() {
        ShowModeSelectionDialog(FanSpeed.HIGH);
    }



    /**
     * Offers three modes and maps the chosen row to a fan action code: row 0 is 1, row 1 is 3, row
     * 2 is 4. The row's text is shown in the matching fan field.
     */
    private void ShowModeSelectionDialog(FanSpeed speed) {
        final CharSequence[] modes = {
                getString(R.string.TxtMevLow),
                getString(R.string.TxtMevBoost),
                getString(R.string.TxtMevPurge)

        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.TxtMevSelectMode));
        builder.setItems(modes, (dialog, which) -> {
            String modeText = "";
            int mode = 0;
            switch (which) {
                case 0:
                    modeText = getString(R.string.TxtMevLow);
                    mode = 1;
                    break;
                case 1:
                    modeText = getString(R.string.TxtMevBoost);
                    mode = 3;
                    break;
                case 2:
                    modeText = getString(R.string.TxtMevPurge);
                    mode = 4;
                    break;
            }

            // speed comes from the method argument, so one lambda serves both the low and the high
            // row.
            switch (speed) {
                case LOW:
                    mLowFanSpeedMode = mode;
                    mLowTempFanMode.setText(modeText);
                    break;
                case HIGH:
                    mHighFanSpeedMode = mode;

                    mHighTempFanMode.setText(modeText);
                    break;
            }
            dialog.dismiss();
        });
        // Cancel leaves both the stored codes and their texts unchanged.
        builder.setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });

        builder.show();
    }

    @OnClick(R.id.save_btn)
    public void saveBtnClicked() {
        // The presenter's settings object is changed in place and sent whole. Fields outside the
        // current screen keep the values read earlier.
        MevSystemSettings systemSettings = getPresenter().getSystemSettings();


        switch (mScreenType) {

            case HUMIDITY:
                systemSettings.setHumidity(humFirstSeekbar.getProgress()+MIN_HUMIDITY_VALUE);
                systemSettings.setAmbientResponseEnabled(mAmbientRise.isChecked());
                systemSettings.setRapidResponseEnabled(mRapidRise.isChecked());

                break;
            case TEMPERATURE:
                // Progress plus the range minimum gives degrees: low progress 10 gives 10, high
                // progress 13 gives 28.
                int lowTempThre = tempFirstSeekbar.getProgress()+MIN_LOW_TEMPERATURE_VALUE;
                int highTempThre = tempSecondSeekbar.getProgress()+MIN_HIGH_TEMPERATURE_VALUE;
                systemSettings.setLowTemperatureThreshold(lowTempThre);
                systemSettings.setHighTemperatureThreshold(highTempThre);

                systemSettings.setLowThrAction(mLowFanSpeedMode);
                systemSettings.setHighThrAction(mHighFanSpeedMode);
                break;

            case CO2:
                // The seekbar listeners push the other bar whenever one reaches it, keeping boost
                // below purge for the values taken here.
                int co2BoostThreshold = co2FirstSeekbar.getProgress();
                int co2PurgeThresholdd = co2SecondSeekbar.getProgress();

                systemSettings.setCo2BoostThreshold(co2BoostThreshold);

                systemSettings.setCo2PurgeThreshold(co2PurgeThresholdd);

                break;
        }
        // The screen type goes along with the settings object.
        getPresenter().sendSettings(systemSettings, mScreenType);
    }

    /**
     * Shows the update message and, on the CO2 screen with calibration switched on, sends
     * caliberPPM_value with the ABC switch state through the presenter.
     */
    public void onSettingsSendComplete() {
        Toast.makeText(this, getString(R.string.TxtMevThresholdSettingsUpdated), Toast.LENGTH_SHORT).show();

        switch (mScreenType) {
            case HUMIDITY:
                Toast.makeText(this, getString(R.string.TxtMevThresholdSettingsUpdated), Toast.LENGTH_LONG).show();
                break;
            case TEMPERATURE:
                Toast.makeText(this, getString(R.string.TxtMevThresholdSettingsUpdated), Toast.LENGTH_LONG).show();

                break;
            case CO2:
                if(isCalibActive == 1){
                        // Setting 5 before the send means a later completion, with the switch
                        // still on, skips this block. Toggling the switch resets the state to 1 or
                        // 0.
                        isCalibActive = 5;
                        getPresenter().sendCalibrationVal(caliberPPM_value,abc_Switch.isChecked());
                    Toast.makeText(this, getString(R.string.TxtMevThresholdSettingsUpdated), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    /**
     * prepareSeekbarListeners is used set the value to the textview on top of the seekbar and control the move of the 2nd seekbar
     */
    public void prepareSeekbarListeners(BaseActivity.ScreenType screenType){
        // Only the bars of the given screen get listeners; the bars of the other panels stay
        // without one.
        switch (screenType) {
            case HUMIDITY:
                humFirstSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                        humFirstSeekbarValue.setText(String.format(Locale.getDefault(), getString(R.string.humidity_value), progress+MIN_HUMIDITY_VALUE));
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                break;
            case CO2:
                co2FirstSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                        co2FirstSeekbarValue.setText(String.format(Locale.getDefault(), getString(R.string.co2_value), progress));
                        // Reaching purge pushes it one above. Boost dragged to 1200 with purge at
                        // 1150 sets purge to 1201, and that change does not push back because 1201
                        // > 1200.
                        if (progress >= co2SecondSeekbar.getProgress()) {
                            co2SecondSeekbar.setProgress(progress + 1);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                co2SecondSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                        co2SecondSeekbarValue.setText(String.format(Locale.getDefault(), getString(R.string.co2_value), progress));
                        // The mirror rule: purge moved to 900 with boost at 950 sets boost to 899,
                        // which does not trigger the boost rule again since 899 < 900.
                        if (progress <= co2FirstSeekbar.getProgress()) {
                            co2FirstSeekbar.setProgress(progress - 1);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                break;
            case TEMPERATURE:
                tempFirstSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                        // The label shows degrees (progress plus the range minimum), matching what
                        // saveBtnClicked stores.
                        tempFirstSeekbarValue.setText(String.format(Locale.getDefault(), "%d", progress+MIN_LOW_TEMPERATURE_VALUE));

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                tempSecondSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                        // High bar progress 13 shows as 28, the value saveBtnClicked will store.
                        tempSecondSeekbarValue.setText(String.format(Locale.getDefault(), "%d", progress+MIN_HIGH_TEMPERATURE_VALUE));

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                break;
        }
    }
}
