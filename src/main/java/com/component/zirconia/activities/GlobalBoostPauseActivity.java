/*
 * Lets the user pick global boost and pause durations from the fixed choices 1, 2, 4 and 8, each
 * on its own seek bar. Stored values are mapped to seek bar positions by their index in
 * mIntervalList. Each move updates the position and its label. Save writes the durations, not the
 * positions, back to shared preferences and confirms with a toast.
 */
package com.component.zirconia.activities;

import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.zirconia.R;
import com.component.zirconia.utils.Constants;
import com.component.zirconia.utils.Utils;
import com.selvitia.module.business.managers.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class GlobalBoostPauseActivity extends BaseActivity {
    @BindView(R.id.seekBar_fan_boost)
    protected SeekBar mBoostSeekbar;
    @BindView(R.id.seekBar_fan_pause)
    protected SeekBar mPauseSeekbar;
    @BindView(R.id.fan_boost_value)
    protected TextView mBoostValue;
    @BindView(R.id.fan_pause_value)
    protected TextView mPauseValue;
    @BindView(R.id.image_view)
    protected ImageView mImageView;

    /**
     * Seek bar positions used directly as indexes into mIntervalList, so they must stay between 0
     * and 3.
     */
    private int mBoostPosition;
    private int mPausePosition;
    /**
     * Allowed durations in seek bar order; position 2 means 4.
     */
    private List<Integer> mIntervalList = new ArrayList<>(Arrays.asList(1, 2, 4, 8));

    public GlobalBoostPauseActivity() {
        super(R.layout.global_pause_boost_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        header.setVisibility(View.GONE);
        mToolbar.setTitle(getString(R.string.TextGlobalBoostPause));
        mToolbar.setTitleTextColor(Color.WHITE);
        int globalBoostValue = SharedPreferencesManager.getInstance().getGlobalBoostValue();
        int globalPauseValue = SharedPreferencesManager.getInstance().getGlobalPauseValue();
        // indexOf turns a stored duration into a position, so a stored 8 gives 3.
        mBoostPosition = mIntervalList.indexOf(globalBoostValue);
        mPausePosition = mIntervalList.indexOf(globalPauseValue);
        mBoostSeekbar.setProgress(mBoostPosition);
        mPauseSeekbar.setProgress(mPausePosition);
        // Labels are set by hand here because the change listeners are attached only afterwards
        // and miss these initial progress values.
        mBoostValue.setText(String.format(Locale.getDefault(), getString(R.string.TextDurationHr), mIntervalList.get(mBoostPosition)));
        mPauseValue.setText(String.format(Locale.getDefault(), getString(R.string.TextDurationHr), mIntervalList.get(mPausePosition)));

        // In night mode the image is drawn through the NEGATIVE colour matrix.
        if (Utils.IsNightMode(this)) {
            mImageView.setColorFilter(new ColorMatrixColorFilter(Constants.NEGATIVE));
        }

        mBoostSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also runs for programmatic changes, not only user drags, so the label follows
                // either way.
                mBoostPosition = progress;
                mBoostValue.setText(String.format(Locale.getDefault(), getString(R.string.TextDurationHr), mIntervalList.get(mBoostPosition)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mPauseSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mPausePosition = progress;
                mPauseValue.setText(String.format(Locale.getDefault(), getString(R.string.TextDurationHr), mIntervalList.get(mPausePosition)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @OnClick(R.id.save_btn)
    public void onSaveClicked() {
        // Only Save persists the choice; leaving without saving discards any seek bar changes.
        SharedPreferencesManager.getInstance().setGlobalBoostValue(mIntervalList.get(mBoostPosition));
        SharedPreferencesManager.getInstance().setGlobalPauseValue(mIntervalList.get(mPausePosition));
        Toast.makeText(this, getString(R.string.TextBoostPauseSettingsUpdated), Toast.LENGTH_LONG).show();
    }
}
