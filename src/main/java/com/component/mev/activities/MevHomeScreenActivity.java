/*
 * Shows the live status of a ventilation unit and lets the user pick or cancel a fan mode. A read
 * starts through the presenter, and its completion arrives as an EventBus event. That event fills
 * the option list, the fan-state icon, the highlighted mode button and the speed text, then arms a
 * 30-second timer that repeats the read without a progress dialog. Mode buttons send a new mode or
 * a cancel depending on boost_enable, which each reading resets. Option and settings events open
 * the matching screens, and the subscription is held only between onResume and onPause.
 */
package com.component.mev.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.mev.R;
import com.component.mev.event.DeviceReadingCompleteEvent;
import com.component.mev.event.OpenOptionEvent;
import com.component.mev.event.ShowSettingsEvent;
import com.component.mev.event.ZoneViewReadingCompleteEvent;
import com.component.mev.models.MevDeviceItem;
import com.component.mev.models.MevZoneItem;
import com.component.mev.presenter.MevHomeScreenPresenter;
import com.component.mev.utils.Utils;
import com.component.mev.view.OptionSelectView;
import com.selvitia.utils.dialogs.ProgressDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * MEV Home screen
 * Shows zone information with different option
 */
@RequiresPresenter(MevHomeScreenPresenter.class)
public class MevHomeScreenActivity extends BaseActivity<MevHomeScreenPresenter> {
    /**
     * Fan speed codes as returned by getFanSpeed; each one selects which mode button is
     * highlighted, and codes outside 1 to 4 leave the buttons as they were.
     */
    private static final int FAN_MODE_LOW = 1;
    private static final int FAN_MODE_NORMAL = 2;
    private static final int FAN_MODE_BOOST = 3;
    private static final int FAN_MODE_PURGE = 4;

    /**
     * Positions carried by OpenOptionEvent, in the same order as the four option labels built in
     * the fill methods.
     */
    private static final int OPTION_FAN_SPEED = 0;
    private static final int OPTION_CO2 = 1;
    private static final int OPTION_HUMIDITY = 2;
    private static final int OPTION_ADVANCE_SETTINGS = 3;

    /**
     * Fan RPM treated as 100 percent by fillMasterZoneInfo.
     */
    private static final int RPM_MAX_VALUE = 3321;


    @BindView(R.id.low)
    protected TextView mLowBtn;

    @BindView(R.id.normal)
    protected TextView mNormalBtn;

    @BindView(R.id.boost)
    protected TextView mBoostBtn;

    @BindView(R.id.purge)
    protected TextView mPurgeBtn;

    /**
     * Progress dialog from the last read that asked for one; either completion event dismisses it.
     */
    private DialogFragment mProgressDialog;

    /**
     * Device status from the latest zone reading, passed on to the warning screen; it stays 0
     * until a zone reading arrives.
     */
    private int mDeviceStatus;

    @BindView(R.id.option_select_view)
    protected OptionSelectView mOptionSelectView;

    @BindView(R.id.rpm)
    protected TextView mRpmValue;

    @BindView(R.id.fanstatusImg)
    protected ImageView fanstatus;

    /**
     * Each Timer is cancelled before a new one replaces it, because a cancelled Timer cannot
     * accept new tasks.
     */
    private Timer mTimer;
    private MyTimerTask mMyTimerTask;

    private Context mContext;
    /**
     * When 1, the next press of any mode button sends a cancel instead of a new mode. Each status
     * reading sets it to 1 for fan state 2 and to 0 otherwise.
     */
    int boost_enable = 0;

    /**
     * Set once a reading has been shown, so onResume restarts polling only after the first
     * successful fill.
     */
    private boolean mIsTimerActive = false;

    public MevHomeScreenActivity() {
        super(R.layout.mev_home_screen_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().isRegistered(this);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.app_name));
        mToolbar.setTitleTextColor(Color.WHITE);
        setupSettings();
        // The first read waits half a second and shows the progress dialog.
        new Handler().postDelayed(() -> readDeviceViewHeader(true), 500);
    }

    /**
     * Starts a fresh read with the progress dialog.
     */
    public void timeUpdateCompleted() {
        readDeviceViewHeader(true);
    }

    /**
     * Starts a zone read whose result comes back as ZoneViewReadingCompleteEvent; timer-driven
     * calls pass false so polling does not flash a dialog.
     */
    public void readDeviceViewHeader(boolean showProgress) {

        if (showProgress) {
            mProgressDialog = new ProgressDialogFragment();
            mProgressDialog.show(getSupportFragmentManager(), "ProgressDialogFragment");
        }
        getPresenter().readZoneInfo(this);
    }

    @Override
    protected void onResume() {
        // EventBus rejects a second registration of the same subscriber, so this check guards
        // repeated resumes.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // onPause cancelled the timer, so a fresh one is needed to resume polling.
        if (mIsTimerActive) {
            rescheduleTimer();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Once unregistered, a read that completes while the screen is paused leaves the views
        // untouched.
        EventBus.getDefault().unregister(this);
        if (mTimer != null) mTimer.cancel();
        super.onPause();
    }

    @Subscribe
    public void onDeviceReadingCompleted(final DeviceReadingCompleteEvent event) {
        if (mProgressDialog != null) mProgressDialog.dismiss();
        // Fills the screen from the presenter's stored device item rather than from the event
        // object.
        fillMasterDeviceInfo(getPresenter().getDeviceItem());
    }

    @Subscribe
    public void ZoneViewReadingCompleteEvent(final ZoneViewReadingCompleteEvent event) {
        if (mProgressDialog != null) mProgressDialog.dismiss();
        fillMasterZoneInfo(getPresenter().getZoneItem());
        // The timestamp update goes out 200 ms after the views are filled.
        new Handler().postDelayed(() -> getPresenter().setTimestamp(), 200);

    }


    /**
     * Fills the screen from a zone reading: stores its device status, refreshes the options, picks
     * the fan-state icon, highlights the mode button and shows fan speed as a percentage of
     * RPM_MAX_VALUE. It ends by restarting the 30-second poll, so each reading pushes the next one
     * back by a full period.
     */
    public void fillMasterZoneInfo(MevZoneItem mevZoneItem) {
        List<String> mOptionsList;

        mDeviceStatus = mevZoneItem.getDeviceStatus();
        // Label order must match the OPTION_ constants and the icon path array.
        mOptionsList = new ArrayList<String>() {{
            add(getString(R.string.TxtMevFanSpeed));
            add(getString(R.string.TxtMevC02));
            add(getString(R.string.TxtMevHumidity));
            add(getString(R.string.TxtMevAdvanceSettings));
        }};
        List<String> optionsViewPathList = Arrays.asList(getResources().getStringArray(R.array.option_view_icon_path_array));
        mOptionSelectView.updateOptionsListForZone(mOptionsList, optionsViewPathList, mevZoneItem);
        int state = mevZoneItem.getFanState();
        Utils.IsNightMode(this);
        // States 0 to 3 pick a dedicated icon, and any other value shows the plain fan. Only state
        // 2 (a running override) leaves boost_enable at 1.
        boost_enable = 0;
        switch (state) {
            case 0: // blackout
                fanstatus.setImageResource(R.drawable.ic_zirconia_alarm);
                break;
            case 1: // silent hours
                fanstatus.setImageResource(R.drawable.ic_mev_silent_hours);
                break;
            case 2: // user override
                boost_enable = 1;
                fanstatus.setImageResource(R.drawable.ic_mev_user_override);
                break;
            case 3: // light span
                fanstatus.setImageResource(R.drawable.ic_mev_ls);
                break;
            default:
                fanstatus.setImageResource(R.drawable.ic_mev_fan);
                break;
        }

        int fanSpeed = mevZoneItem.getFanSpeed();

        switch (fanSpeed) {
            case FAN_MODE_LOW:
                enableLowBtn();
                break;
            case FAN_MODE_NORMAL:
                enableNormalBtn();
                break;
            case FAN_MODE_BOOST:
                enableBoostBtn();
                break;
            case FAN_MODE_PURGE:
                enablePurgeBtn();
                break;
        }

        int rpmpercentage = 0;
        if (mevZoneItem != null) {
            // Integer division truncates: 1660 RPM gives 166000 / 3321 = 49%, and readings above
            // 3321 RPM show more than 100%.
            rpmpercentage = (mevZoneItem.getFanSpeedRPM() * 100) / RPM_MAX_VALUE;
            mRpmValue.setText(rpmpercentage + "%");
        }

        System.out.println(mevZoneItem.getTemperatureValue());
        System.out.println(mevZoneItem.getHumidityValue());

        mIsTimerActive = true;
        rescheduleTimer();

    }

    /**
     * Runs the same steps as fillMasterZoneInfo for a device reading, with three differences:
     * options go through updateOptionsList, the fan icon is tinted, and speed is shown as raw RPM
     * with its unit. It leaves mDeviceStatus unchanged.
     */
    public void fillMasterDeviceInfo(MevDeviceItem mevDeviceItem) {
        List<String> mOptionsList;

        mOptionsList = new ArrayList<String>() {{
            add(getString(R.string.TxtMevFanSpeed));
            add(getString(R.string.TxtMevC02));
            add(getString(R.string.TxtMevHumidity));
            add(getString(R.string.TxtMevAdvanceSettings));
        }};
        List<String> optionsViewPathList = Arrays.asList(getResources().getStringArray(R.array.option_view_icon_path_array));
        mOptionSelectView.updateOptionsList(mOptionsList, optionsViewPathList, mevDeviceItem);
        int state = mevDeviceItem.getFanState();
        Utils.IsNightMode(this);
        boost_enable = 0;
        switch (state) {
            case 0: // blackout
                fanstatus.setImageResource(R.drawable.ic_zirconia_alarm);
                break;
            case 1: // silent hours
                fanstatus.setImageResource(R.drawable.ic_mev_silent_hours);
                break;
            case 2: // user override
                boost_enable = 1;
                fanstatus.setImageResource(R.drawable.ic_mev_user_override);
                break;
            case 3: // light span
                fanstatus.setImageResource(R.drawable.ic_mev_ls);
                break;
            default:
                fanstatus.setImageResource(R.drawable.ic_mev_fan);
                break;
        }
        // SRC_ATOP keeps the icon's shape and paints it in the primary image colour.
        fanstatus.setColorFilter(getResources().getColor(R.color.primary_image_bg), android.graphics.PorterDuff.Mode.SRC_ATOP);

        int fanSpeed = mevDeviceItem.getFanSpeed();

        switch (fanSpeed) {
            case FAN_MODE_LOW:
                enableLowBtn();
                break;
            case FAN_MODE_NORMAL:
                enableNormalBtn();
                break;
            case FAN_MODE_BOOST:
                enableBoostBtn();
                break;
            case FAN_MODE_PURGE:
                enablePurgeBtn();
                break;
        }

        // Formats with the device locale, for example 1660 followed by the RPM label.
        mRpmValue.setText(String.format(Locale.getDefault(), "%d %s", mevDeviceItem.getFanSpeedRPM(), getString(R.string.TxtMevRPM)));

        System.out.println("mev item list final " + mevDeviceItem.getFwVersion());
        System.out.println(mevDeviceItem.getTemperatureValue());
        System.out.println(mevDeviceItem.getHumidityValue());

        mIsTimerActive = true;
        rescheduleTimer();

    }

    /**
     * The first run comes 30 seconds after the call and then every 30 seconds; calling this again
     * restarts the countdown.
     */
    private void rescheduleTimer() {
        if (mTimer != null) mTimer.cancel();
        mTimer = new Timer();
        mMyTimerTask = new MyTimerTask();
        mTimer.schedule(mMyTimerTask, 30000, 30000);
    }

    @Subscribe
    public void showSettings(ShowSettingsEvent event) {
        // Passes the device status of the last zone reading under the DeviceStatus key.
        Intent intent = new Intent(MevHomeScreenActivity.this, MevWarningActivity.class);
        intent.putExtra("DeviceStatus", mDeviceStatus);
        startActivity(intent);
    }


    @Subscribe
    public void openOption(OpenOptionEvent event) {
        // Positions other than the four OPTION_ values open nothing.
        switch (event.getPosition()) {
            case OPTION_FAN_SPEED:
                startActivity(new Intent(MevHomeScreenActivity.this, FanSpeedSettingsActivity.class));
                break;

            case OPTION_CO2:
                // Both threshold options open the same screen, and the screenType extra selects
                // CO2 or humidity.
                Intent co2 = new Intent(MevHomeScreenActivity.this, MevThresholdSettingsActivity.class);
                co2.putExtra("screenType", ScreenType.CO2);
                startActivity(co2);
                break;

            case OPTION_HUMIDITY:
                Intent humidity = new Intent(MevHomeScreenActivity.this, MevThresholdSettingsActivity.class);
                humidity.putExtra("screenType", ScreenType.HUMIDITY);
                startActivity(humidity);
                break;

            case OPTION_ADVANCE_SETTINGS:
                startActivity(new Intent(MevHomeScreenActivity.this, MevSettingsActivity.class));
                break;
        }
    }

    /**
     * Works as a toggle keyed on boost_enable. With 0 it highlights Low, sends the Low mode and
     * sets the flag; with 1 it clears every highlight, clears the flag and sends a cancel. The
     * other three mode buttons follow the same pattern with their own mode.
     */
    @OnClick(R.id.low)
    public void onLowBtnClick() {
        if (boost_enable == 1) {
            disableBtn();
            boost_enable = 0;
            getPresenter().updateFanCancelMode(FanMode.LOW);
        } else {

            boost_enable = 1;
            enableLowBtn();
            getPresenter().updateFanMode(FanMode.LOW);
        }

    }

    /**
     * Clears the highlight from all four buttons; it is used after a cancel.
     */
    private void disableBtn() {
        mLowBtn.setActivated(false);
        mNormalBtn.setActivated(false);
        mBoostBtn.setActivated(false);
        mPurgeBtn.setActivated(false);

        mLowBtn.setTextColor(Color.parseColor("#ffffff"));
        mNormalBtn.setTextColor(Color.parseColor("#ffffff"));
        mBoostBtn.setTextColor(Color.parseColor("#ffffff"));
        mPurgeBtn.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Highlights Low and clears the other three; after any enable method exactly one button is
     * activated, with dark text.
     */
    private void enableLowBtn() {
        mLowBtn.setActivated(true);
        mNormalBtn.setActivated(false);
        mBoostBtn.setActivated(false);
        mPurgeBtn.setActivated(false);

        mLowBtn.setTextColor(Color.parseColor("#000000"));
        mNormalBtn.setTextColor(Color.parseColor("#ffffff"));
        mBoostBtn.setTextColor(Color.parseColor("#ffffff"));
        mPurgeBtn.setTextColor(Color.parseColor("#ffffff"));
    }

    @OnClick(R.id.normal)
    public void onNormalBtnClick() {
        if (boost_enable == 1) {
            disableBtn();
            boost_enable = 0;
            // The cancel from each mode button passes FanMode.LOW, whichever button was pressed.
            getPresenter().updateFanCancelMode(FanMode.LOW);
        } else {

            boost_enable = 1;
            enableNormalBtn();
            getPresenter().updateFanMode(FanMode.NORMAL);
        }
    }

    private void enableNormalBtn() {
        mLowBtn.setActivated(false);
        mNormalBtn.setActivated(true);
        mBoostBtn.setActivated(false);
        mPurgeBtn.setActivated(false);

        mLowBtn.setTextColor(Color.parseColor("#ffffff"));
        mNormalBtn.setTextColor(Color.parseColor("#000000"));
        mBoostBtn.setTextColor(Color.parseColor("#ffffff"));
        mPurgeBtn.setTextColor(Color.parseColor("#ffffff"));
    }

    @OnClick(R.id.boost)
    public void onBootBtnClick() {
        if (boost_enable == 1) {
            disableBtn();
            boost_enable = 0;
            getPresenter().updateFanCancelMode(FanMode.LOW);
        } else {

            boost_enable = 1;
            enableBoostBtn();
            getPresenter().updateFanMode(FanMode.BOOST);
        }
    }

    private void enableBoostBtn() {
        mLowBtn.setActivated(false);
        mNormalBtn.setActivated(false);
        mBoostBtn.setActivated(true);
        mPurgeBtn.setActivated(false);

        mLowBtn.setTextColor(Color.parseColor("#ffffff"));
        mNormalBtn.setTextColor(Color.parseColor("#ffffff"));
        mBoostBtn.setTextColor(Color.parseColor("#000000"));
        mPurgeBtn.setTextColor(Color.parseColor("#ffffff"));
    }

    @OnClick(R.id.purge)
    public void onPurgeBtnClick() {
        if (boost_enable == 1) {
            disableBtn();
            boost_enable = 0;
            getPresenter().updateFanCancelMode(FanMode.LOW);
        } else {

            boost_enable = 1;
            enablePurgeBtn();
            getPresenter().updateFanMode(FanMode.PURGE);
        }
    }


    private void enablePurgeBtn() {
        mLowBtn.setActivated(false);
        mNormalBtn.setActivated(false);
        mBoostBtn.setActivated(false);
        mPurgeBtn.setActivated(true);

        mLowBtn.setTextColor(Color.parseColor("#ffffff"));
        mNormalBtn.setTextColor(Color.parseColor("#ffffff"));
        mBoostBtn.setTextColor(Color.parseColor("#ffffff"));
        mPurgeBtn.setTextColor(Color.parseColor("#000000"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        disconnect(false);
    }

    /**
     * Runs on the Timer's background thread, so the read is posted to the UI thread where the
     * dialog is shown and the presenter is called.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    readDeviceViewHeader(false);
                }
            });

        }
    }

    /**
     * Modes sent through the presenter by the mode buttons.
     */
    public enum FanMode {
        LOW,
        NORMAL,
        BOOST,
        PURGE
    }

}
