/*
 * Lets the user view and change one zone's humidity or CO2 threshold with a seek bar. The intent
 * extras pick the kind and the zone. On creation the screen hides its content, shows a progress
 * dialog and asks the presenter for the current value. When onThresholdReadComplete receives that
 * value, it sets the seek bar and label and reveals the content and save button. The bar counts
 * from zero, so every value read or saved is shifted by the range minimum: humidity covers 60 to
 * 90 and CO2 covers 1000 to 1500.
 */
package com.component.zirconia.activities;

import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.zirconia.R;
import com.component.zirconia.presenter.ZoneThresholdSettingsPresenter;
import com.component.zirconia.utils.Constants;
import com.component.zirconia.utils.Utils;
import com.selvitia.utils.dialogs.ProgressDialogFragment;

import java.util.Locale;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(ZoneThresholdSettingsPresenter.class)
public class ZoneThresholdSettingsActivity extends BaseActivity<ZoneThresholdSettingsPresenter> {

    @BindView(R.id.image_view)
    protected ImageView mImageView;

    @BindView(R.id.content_layout)
    protected RelativeLayout mContentLayout;

    @BindView(R.id.threshold_start_value)
    protected TextView mThresholdStartValue;

    @BindView(R.id.threshold_end_value)
    protected TextView mThresholdEndValue;

    @BindView(R.id.threshold_seekbar_value)
    protected SeekBar mSeekBar;

    @BindView(R.id.threshold_value)
    protected TextView mThresholdValue;

    @BindView(R.id.save_btn)
    protected TextView mSaveBtn;

    /**
     * Humidity range shown at the bar's ends. The seek bar max set in onCreate, 30, equals
     * MAX_HUMIDITY_VALUE minus MIN_HUMIDITY_VALUE.
     */
    private static final int MIN_HUMIDITY_VALUE = 60;
    private static final int MAX_HUMIDITY_VALUE = 90;
    /**
     * Set true by onThresholdReadComplete and set back to false by the seek bar listener on its
     * next progress change.
     */
    boolean mIsReadingInProgress;
    /**
     * CO2 range; the bar max of 500 equals this difference.
     */
    private static final int MIN_CO2_VALUE = 1000;
    private static final int MAX_CO2_VALUE = 1500;
    /**
     * Taken from the "zoneId" extra, 0 when absent, and passed unchanged to the presenter for both
     * read and send.
     */
    int mZoneId;
    /**
     * true selects humidity everywhere: title, icon, range, labels and presenter calls. false, or
     * a missing extra, selects CO2.
     */
    boolean mIsHumidityOption = false;
    /**
     * Dialog shown while the read is pending; onThresholdReadComplete dismisses it if set.
     */
    private DialogFragment mProgressDialog;

    public ZoneThresholdSettingsActivity() {
        super(R.layout.zone_threshold_settings_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        this.header.setVisibility(View.GONE);
        this.mIsHumidityOption = getIntent().getBooleanExtra("isHumidityOption", false);
        this.mZoneId = getIntent().getIntExtra("zoneId", 0);
        this.mToolbar.setTitle(getString(this.mIsHumidityOption ? R.string.TextHumidity : R.string.TextCO2));
        this.mToolbar.setTitleTextColor(Color.WHITE);
        // Content and save stay hidden until a value is read, so nothing can be saved from the
        // bar's default position of 0.
        this.mContentLayout.setVisibility(View.GONE);
        this.mSaveBtn.setVisibility(View.GONE);
        this.mImageView.setImageResource(this.mIsHumidityOption ? R.drawable.ic_zirconia_humidity : R.drawable.ic_zirconia_co2_cloud);
        // In night mode the icon's colors are passed through the Constants.NEGATIVE color matrix.
        if (Utils.IsNightMode(this)) {
            this.mImageView.setColorFilter(new ColorMatrixColorFilter(Constants.NEGATIVE));
        }
        this.mThresholdStartValue.setText(this.mIsHumidityOption ?
                String.format(Locale.getDefault(), getString(R.string.humidity_value), Integer.valueOf(MIN_HUMIDITY_VALUE))
                : String.format(Locale.getDefault(), getString(R.string.co2_value), Integer.valueOf(MIN_CO2_VALUE)));
        this.mThresholdEndValue.setText(this.mIsHumidityOption ?
                String.format(Locale.getDefault(), getString(R.string.humidity_value), Integer.valueOf(MAX_HUMIDITY_VALUE))
                : String.format(Locale.getDefault(), getString(R.string.co2_value), Integer.valueOf(MAX_CO2_VALUE)));
        // The bar position is an offset from the minimum: 0..30 for humidity, 0..500 for CO2.
        this.mSeekBar.setMax(this.mIsHumidityOption ? 30 : 500);
        this.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (ZoneThresholdSettingsActivity.this.mIsReadingInProgress) {
                    ZoneThresholdSettingsActivity.this.mIsReadingInProgress = false;
                }
                // Example: humidity position 12 becomes 72, and CO2 position 250 becomes 1250.
                // This also runs for setProgress calls from code, not only for user drags, because
                // fromUser is not checked.
                if (mIsHumidityOption) {
                    progress += MIN_HUMIDITY_VALUE;
                } else {
                    progress += MIN_CO2_VALUE;
                }
                mThresholdValue.setText(mIsHumidityOption ?
                        String.format(java.util.Locale.getDefault(), getString(R.string.humidity_value), progress)
                        : String.format(java.util.Locale.getDefault(), getString(R.string.co2_value), progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        this.mIsReadingInProgress = false;
        readThresholdValue();
    }

    public void readThresholdValue() {
        // Reuses a dialog already attached under this tag, for example after the activity is
        // recreated, so a second one is not stacked on top.
        mProgressDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag("ProgressDialogFragment");
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialogFragment();
            mProgressDialog.show(getSupportFragmentManager(), "ProgressDialogFragment");
        }
        getPresenter().readThresholdValue(this.mZoneId, this.mIsHumidityOption);
    }

    /**
     * thresholdValue uses the same units as the range constants. Example: a CO2 value of 1200 sets
     * position 200. SeekBar clamps any position outside 0..max, while the label below still shows
     * the raw value.
     */
    public void onThresholdReadComplete(int thresholdValue) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // Set just before setProgress, whose listener clears it again when the position changes.
        this.mIsReadingInProgress = true;
        this.mSeekBar.setProgress(this.mIsHumidityOption ? thresholdValue - MIN_HUMIDITY_VALUE : thresholdValue - MIN_CO2_VALUE);
        // Written after setProgress so the label shows the read value even when the position did
        // not change and the listener did not fire.
        this.mThresholdValue.setText(this.mIsHumidityOption ?
                String.format(Locale.getDefault(), getString(R.string.humidity_value), Integer.valueOf(thresholdValue))
                : String.format(Locale.getDefault(), getString(R.string.co2_value), Integer.valueOf(thresholdValue)));
        this.mContentLayout.setVisibility(View.VISIBLE);
        this.mSaveBtn.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.save_btn})
    public void saveBtnClicked() {
        // Inverse of the read mapping: position 15 saves humidity 75, and position 0 saves CO2
        // 1000.
        int thresholdValue = this.mIsHumidityOption ? this.mSeekBar.getProgress() + MIN_HUMIDITY_VALUE : this.mSeekBar.getProgress() + MIN_CO2_VALUE;
        getPresenter().sendThresholdValue(this.mZoneId, this.mIsHumidityOption, thresholdValue);
        // The confirmation appears as soon as the value is handed to the presenter, without
        // waiting for any reply.
        Toast.makeText(this, getString(R.string.ThresholdSettingsUpdated), Toast.LENGTH_LONG).show();
    }
}
