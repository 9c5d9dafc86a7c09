package com.component.zirconia.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.zirconia.R;
import com.component.zirconia.presenter.FilterMaintenanceManagerPresenter;

import java.util.Locale;

import nucleus.factory.RequiresPresenter;

/**
 * The filter or the maintenance timer of the system (extra isFilterManager): the time left, in
 * days, and a button that starts the timer again. A timer the controller reports as off (255) shows
 * a notice instead.
 */
@RequiresPresenter(FilterMaintenanceManagerPresenter.class)
public class FilterMaintenanceManagerActivity extends BaseActivity<FilterMaintenanceManagerPresenter> {

    private static final int TIMER_OFF = 255;
    private static final long READ_BACK_DELAY_MILLIS = 500;

    @BindView(R.id.content)
    LinearLayout mContentLayout;
    @BindView(R.id.time_value)
    TextView mTimeValue;
    @BindView(R.id.reset_btn)
    TextView mResetBtn;
    @BindView(R.id.interval_disabled_msg)
    TextView mIntervalDisabledMsg;

    private boolean mIsFilterManager;

    public FilterMaintenanceManagerActivity() {
        super(R.layout.filter_maintenance_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        header.setVisibility(View.GONE);
        mIsFilterManager = getIntent().getBooleanExtra("isFilterManager", true);
        mToolbar.setTitle(getString(mIsFilterManager ? R.string.TxtFilterManager : R.string.TextMaintenanceManager));
        mToolbar.setTitleTextColor(Color.WHITE);
        mResetBtn.setText(mIsFilterManager ? R.string.TxtResetFilter : R.string.TextResetMaintenance);
        mIntervalDisabledMsg.setText(mIsFilterManager ? R.string.TextFilterReplacementDisable : R.string.TextMaintenenceDisable);
        // Nothing shows until the controller has answered.
        mContentLayout.setVisibility(View.GONE);
        mIntervalDisabledMsg.setVisibility(View.GONE);

        getPresenter().readRemainingTime(mIsFilterManager);
    }

    public void onRemainingTimeReadComplete(int remainingTime) {
        boolean timerOff = remainingTime >= TIMER_OFF;
        mContentLayout.setVisibility(timerOff ? View.GONE : View.VISIBLE);
        mIntervalDisabledMsg.setVisibility(timerOff ? View.VISIBLE : View.GONE);
        mTimeValue.setText(String.format(Locale.getDefault(), "%d %s", remainingTime, getString(R.string.TxtDays)));
    }

    /**
     * The timer starts again on the controller, and the time left is read back once the request
     * has gone out.
     */
    @OnClick(R.id.reset_btn)
    void onResetClick() {
        getPresenter().resetTimer(mIsFilterManager);
        new Handler().postDelayed(() -> getPresenter().readRemainingTime(mIsFilterManager), READ_BACK_DELAY_MILLIS);
    }
}
