/*
 * Shows the heat distribution mode screen, which the presenter fills through
 * showHeatDistributionMode with a temperature limit, fan speeds below and above it, and their
 * bounds. setUnit updates the unit on the mode view once it exists. Speed and temperature change
 * notices both end in one snackbar with the delayed-apply message, and a main-thread handler
 * dismisses it after ten seconds. Strings picked through the GenericCallbackWithString callback go
 * to the presenter's setFanDescription.
 */
package com.component.svara.activities.calima;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.component.svara.R;
import com.component.svara.presenters.calima.HeatDistributionPresenter;
import com.component.svara.views.calima.HeatDistributionModeView;
import com.google.android.material.snackbar.Snackbar;
import com.selvitia.utils.listeners.GenericCallbackWithString;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(HeatDistributionPresenter.class)
public class HeatDistributionActivity extends CalimaBaseActivity<HeatDistributionPresenter> implements GenericCallbackWithString {
    /**
     * In milliseconds, as postDelayed expects: 10 * 1000 is ten seconds.
     */
    private static final int LONG_NOTIFICATION_DURATION = 10 * 1000;

    /**
     * Null until showHeatDistributionMode runs; each call replaces it with a new view.
     */
    private HeatDistributionModeView mHeatDistributionModeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupLayout(R.layout.activity_calima_heat_distribution, R.id.calima_heat_distribution_mode_root_frame);

        setupBackPressToolbar();
        setupSettings();
        getCenterLogo().setVisibility(View.GONE);
    }

    /**
     * setup takes the below-limit fan speed bounds before the above-limit ones, so the
     * argument order differs from this method's.
     */
    public void showHeatDistributionMode(int temperatureLimit, int belowFanSpeed, int aboveFanSpeed, int unit, int aboveLowestFanSpeed, int aboveHighestFanSpeed, int belowLowestFanSpeed, int belowHighestFanSpeed) {
        mHeatDistributionModeView = new HeatDistributionModeView(this);
        mHeatDistributionModeView.setup(temperatureLimit, belowFanSpeed, aboveFanSpeed, unit, belowLowestFanSpeed, belowHighestFanSpeed, aboveLowestFanSpeed, aboveHighestFanSpeed);
        addViewWithBackStack(mHeatDistributionModeView);
    }

    public void setUnit(int unit) {
        // Unit changes that arrive before the mode view is shown are ignored.
        if (mHeatDistributionModeView != null) {
            mHeatDistributionModeView.setupUnit(unit);
        }
    }

    public void showSpeedChangeNotification() {
        showChangeApplyNotification();
    }

    public void showTemperatureChangeNotification() {
        // Routed through the speed notice, so both kinds of change show the same message.
        showSpeedChangeNotification();
    }

    private void showChangeApplyNotification() {
        View rootView = findViewById(R.id.calima_heat_distribution_mode_root_frame);
        // LENGTH_INDEFINITE keeps the snackbar up until the delayed dismiss below; each call makes
        // its own snackbar and timer.
        Snackbar snackbar = Snackbar.make(rootView, getString(R.string.changes_delayed_apply_notification), Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
        // Posting on the main looper runs the dismiss on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> snackbar.dismiss(), LONG_NOTIFICATION_DURATION);
    }

    @Override
    public void callback(String pick) {
        // With no presenter attached the pick is dropped.
        if (getPresenter() != null) {
            getPresenter().setFanDescription(pick);
        }
    }
}
