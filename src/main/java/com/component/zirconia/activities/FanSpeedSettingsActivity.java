/*
 * onCreate binds the views, hides the header, titles the toolbar, attaches a label listener to
 * each of the four bars and asks the presenter to read the settings. The result arrives in
 * onSettingsReadComplete, which moves the bars, and the labels follow through their listeners. A
 * ButtonClickedEvent collects the four bar positions into a SystemSettings for the presenter's
 * sendSettings, and onSettingsSendComplete then shows a toast.
 */
package com.component.zirconia.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;
import com.component.zirconia.event.ButtonClickedEvent;
import com.component.zirconia.models.SystemSettings;
import com.component.zirconia.presenter.FanSpeedSettingsPresenter;

import java.util.Locale;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.Subscribe;

/**
 * The fan speed of each of the four levels, in percent. The values are read from the controller
 * on entry and written back, level after level, by the toolbar's save button.
 */
@RequiresPresenter(FanSpeedSettingsPresenter.class)
public class FanSpeedSettingsActivity extends BaseActivity<FanSpeedSettingsPresenter> {

    /**
     * Four bars, one per level, each paired with the mFanSpeedValue text of the same number.
     */
    @BindView(R.id.seekBar_fan_speed1)
    protected SeekBar mFanSpeed1;
    @BindView(R.id.seekBar_fan_speed2)
    protected SeekBar mFanSpeed2;
    @BindView(R.id.seekBar_fan_speed3)
    protected SeekBar mFanSpeed3;
    @BindView(R.id.seekBar_fan_speed4)
    protected SeekBar mFanSpeed4;
    @BindView(R.id.fan_speed_value1)
    protected TextView mFanSpeedValue1;
    @BindView(R.id.fan_speed_value2)
    protected TextView mFanSpeedValue2;
    @BindView(R.id.fan_speed_value3)
    protected TextView mFanSpeedValue3;
    @BindView(R.id.fan_speed_value4)
    protected TextView mFanSpeedValue4;

    public FanSpeedSettingsActivity() {
        // The layout id is handed to BaseActivity; every id bound below must exist in that layout.
        super(R.layout.fan_speed_settings_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding follows super.onCreate; header, mToolbar and the bound views are used only after
        // it.
        ButterKnife.bind(this);

        header.setVisibility(View.GONE);
        mToolbar.setTitle(getString(R.string.TxtFanSpeedSettings));
        mToolbar.setTitleTextColor(Color.WHITE);
        setupToolbarButton();

        // Label listeners are attached before the read is requested, so the values set in
        // onSettingsReadComplete also update the labels.
        showValue(mFanSpeed1, mFanSpeedValue1);
        showValue(mFanSpeed2, mFanSpeedValue2);
        showValue(mFanSpeed3, mFanSpeedValue3);
        showValue(mFanSpeed4, mFanSpeedValue4);

        getPresenter().readSystemSettings();
    }

    /**
     * Keeps the percentage next to a bar in step with it.
     */
    private void showValue(SeekBar seekBar, TextView value) {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Shows, e.g., progress 45 as 45%; it runs for user drags and for setProgress
                // calls that change the value.
                value.setText(String.format(Locale.getDefault(), "%d%%", progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    /**
     * The SeekBar clamps each value to its own range, and a change updates the label through the
     * listener from showValue.
     */
    public void onSettingsReadComplete(SystemSettings systemSettings) {
        mFanSpeed1.setProgress(systemSettings.getFanSpeed1());
        mFanSpeed2.setProgress(systemSettings.getFanSpeed2());
        mFanSpeed3.setProgress(systemSettings.getFanSpeed3());
        mFanSpeed4.setProgress(systemSettings.getFanSpeed4());
    }

    @Subscribe
    public void onButtonEvent(ButtonClickedEvent event) {
        // A fresh SystemSettings carrying only the four speeds set here; each ButtonClickedEvent
        // this activity receives triggers a send.
        SystemSettings systemSettings = new SystemSettings();
        systemSettings.setFanSpeed1(mFanSpeed1.getProgress());
        systemSettings.setFanSpeed2(mFanSpeed2.getProgress());
        systemSettings.setFanSpeed3(mFanSpeed3.getProgress());
        systemSettings.setFanSpeed4(mFanSpeed4.getProgress());
        getPresenter().sendSettings(systemSettings);
    }

    public void onSettingsSendComplete() {
        // Confirms the write with a long toast.
        Toast.makeText(this, getString(R.string.TextFanSpeedSettingsUpdated), Toast.LENGTH_LONG).show();
    }
}
