/*
 * Screen for the fan speed percentage of action codes 1 to 4, each with a label, a seek bar and a
 * value text. On resume it waits half a second, then shows a progress dialog and asks the
 * presenter to read the system settings. The SettingsReadingCompleteEvent then arrives on the
 * EventBus, closes the dialog and fills the bars from the presenter's MevSystemSettings. The
 * toolbar button's ButtonClickedEvent opens a confirmation, after which the bar values go into the
 * presenter's settings and the presenter sends them.
 */
package com.component.mev.activities;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.mev.R;
import com.component.mev.R2;
import com.component.mev.event.ButtonClickedEvent;
import com.component.mev.event.SettingsReadingCompleteEvent;
import com.component.mev.models.MevSystemSettings;
import com.component.mev.presenter.FanSpeedSettingsPresenter;
import com.selvitia.utils.dialogs.ProgressDialogFragment;

import java.util.Locale;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fan speed of each mode (Low, Normal, Boost, Purge) in percent. Values are read through the
 * presenter and written back when the toolbar button is confirmed.
 */
@RequiresPresenter(FanSpeedSettingsPresenter.class)
public class FanSpeedSettingsActivity extends BaseActivity<FanSpeedSettingsPresenter> {

    /**
     * Seek bars run from 0 to 100, so progress is the percent that is both shown and written.
     */
    private static final int MAX_FAN_SPEED = 100;

    @BindView(R2.id.level_1)
    protected TextView mLevel1;
    @BindView(R2.id.level_2)
    protected TextView mLevel2;
    @BindView(R2.id.level_3)
    protected TextView mLevel3;
    @BindView(R2.id.level_4)
    protected TextView mLevel4;
    @BindView(R2.id.seekBar_fan_speed1)
    protected SeekBar mFanSpeed1;
    @BindView(R2.id.seekBar_fan_speed2)
    protected SeekBar mFanSpeed2;
    @BindView(R2.id.seekBar_fan_speed3)
    protected SeekBar mFanSpeed3;
    @BindView(R2.id.seekBar_fan_speed4)
    protected SeekBar mFanSpeed4;
    @BindView(R2.id.fan_speed_value1)
    protected TextView mFanSpeedValue1;
    @BindView(R2.id.fan_speed_value2)
    protected TextView mFanSpeedValue2;
    @BindView(R2.id.fan_speed_value3)
    protected TextView mFanSpeedValue3;
    @BindView(R2.id.fan_speed_value4)
    protected TextView mFanSpeedValue4;

    private DialogFragment mProgressDialog;
    private final Handler mHandler = new Handler();
    /**
     * Kept as one field so that onPause can cancel the same delayed read that onResume posted.
     */
    private final Runnable mReadSettings = this::readSystemSettings;

    public FanSpeedSettingsActivity() {
        super(R.layout.mev_fan_speed);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding works here because super.onCreate has already inflated this screen's layout into
        // the base frame.
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.TxtMevFanSpeed));
        mToolbar.setTitleTextColor(Color.WHITE);
        setupToolbarButton();

        // Codes 1 to 4 label the rows through getFanMode as Low, Normal, Boost and Purge.
        prepareFanSpeed(mLevel1, 1, mFanSpeed1, mFanSpeedValue1);
        prepareFanSpeed(mLevel2, 2, mFanSpeed2, mFanSpeedValue2);
        prepareFanSpeed(mLevel3, 3, mFanSpeed3, mFanSpeedValue3);
        prepareFanSpeed(mLevel4, 4, mFanSpeed4, mFanSpeedValue4);
    }

    private void prepareFanSpeed(TextView level, int fanMode, SeekBar fanSpeed, TextView fanSpeedValue) {
        level.setText(getFanMode(fanMode));
        fanSpeed.setMax(MAX_FAN_SPEED);
        fanSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires on drags and also on setProgress when a read changes the value; e.g. 45
                // shows as "45%".
                fanSpeedValue.setText(String.format(Locale.getDefault(), "%d%%", progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    protected void onResume() {
        // Checked because onDestroy, not onPause, unregisters, so on return the activity is often
        // still registered, and registering twice would throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Once a read has started, this field stays set, so later resumes do not read again.
        if (mProgressDialog == null) {
            mHandler.postDelayed(mReadSettings, 500);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Drops a read still waiting out its 500 ms, so none starts while paused; onResume posts
        // it again only if no read has started yet.
        mHandler.removeCallbacks(mReadSettings);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering only here keeps events arriving while paused, so a read that finishes in
        // the background is shown on return.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void readSystemSettings() {
        mProgressDialog = new ProgressDialogFragment();
        mProgressDialog.show(getSupportFragmentManager(), "ProgressDialogFragment");
        // The result comes back as SettingsReadingCompleteEvent and is handled by
        // onSettingsReadComplete.
        getPresenter().readSystemSettings();
    }

    @Subscribe
    public void onSettingsReadComplete(SettingsReadingCompleteEvent event) {
        // Null if the event arrives before this screen has started a read.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        MevSystemSettings systemSettings = getPresenter().getSystemSettings();
        // Each speed is an int percentage placed straight onto its 0 to 100 bar.
        mFanSpeed1.setProgress(systemSettings.getFanSpeed1());
        mFanSpeed2.setProgress(systemSettings.getFanSpeed2());
        mFanSpeed3.setProgress(systemSettings.getFanSpeed3());
        mFanSpeed4.setProgress(systemSettings.getFanSpeed4());
    }

    /**
     * The toolbar button asks for confirmation, then writes the four speeds.
     */
    @Subscribe
    public void onButtonEvent(ButtonClickedEvent event) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.TxtMevFanSettingsPopUpMsg)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Only the four speeds are set on the presenter's settings before they are
                    // sent; the other values stay as the presenter holds them.
                    MevSystemSettings systemSettings = getPresenter().getSystemSettings();
                    systemSettings.setFanSpeed1(mFanSpeed1.getProgress());
                    systemSettings.setFanSpeed2(mFanSpeed2.getProgress());
                    systemSettings.setFanSpeed3(mFanSpeed3.getProgress());
                    systemSettings.setFanSpeed4(mFanSpeed4.getProgress());
                    getPresenter().sendSettings(systemSettings);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Confirms the write with a long toast; it has no Subscribe annotation, so the EventBus does
     * not deliver to it.
     */
    public void onSettingsSendComplete() {
        Toast.makeText(this, getString(R.string.TxtMevFanSettingsUpdated), Toast.LENGTH_LONG).show();
    }
}
