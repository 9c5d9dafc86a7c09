/*
 * Drives a BoostButton page for one fan mode and mirrors the device's current boost override on
 * it. initView reads this page's FanMode from the arguments and binds the button. updateUI, called
 * on refresh, compares the device's override mode and remaining seconds with the values it saw
 * last time, and resyncs the button only when they differ or when the button's wait has timed out.
 * A resync either shows the cancel layout with a countdown and a progress ratio, or returns the
 * button to its activate layout after a 500 ms delay.
 */
package com.component.kinetic.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.kinetic.R;
import com.component.kinetic.api.WifiDevice;
import com.component.kinetic.model.FanMode;
import com.component.kinetic.view.boostButton.BoostButton;
import com.component.kinetic.view.boostButton.ButtonModes;
import com.selvitia.utils.utils.LogUtils;

import java.util.Locale;

public class ModeFragment extends BaseMagnaFragment {

    public static final String EXTRA_MODE = "mode";
    private static final String TAG = LogUtils.makeLogTag(ModeFragment.class);
    /**
     * Pause before the button is switched back to its activate layout.
     */
    private static final long RESET_BOOST_BUTTON_DELAY_MILLIS = 500;
    private static final String REMAINING_TIME_FORMAT = "%02d:%02d";
    private static final int SECONDS_IN_MINUTE = 60;
    @BindView(R.id.boostButton)
    protected BoostButton boostButton;
    private FanMode mFanMode;
    /**
     * Override mode and remaining seconds seen by the previous updateUI; together they decide
     * whether anything changed.
     */
    private FanMode mLastCurrentFanMode;
    private long mLastRemainingSecs;
    /**
     * Set while a countdown is shown; the delayed reset clears it when it switches the button
     * back.
     */
    private boolean mIsTimerCountDown = false;

    public ModeFragment() {
        super(R.layout.fragment_mode);
    }

    @Override
    protected void initView(View parent, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // mFanMode is read and the views are bound only when arguments exist.
        if (args != null) {
            mFanMode = (FanMode) args.getSerializable(EXTRA_MODE);
            ButterKnife.bind(this, parent);
            boostButton.hideTimeIndicatorWithoutAnimation();
            boostButton.setFanMode(mFanMode);
        }
    }

    @Override
    void onPageSelected(int index) {
        super.onPageSelected(index);
        // On a page change, a button still in time selection is returned to its activate layout,
        // labelled with this page's mode name.
        if (boostButton.getButtonMode() == ButtonModes.TIME_SELECTION) {
            boostButton.switchToActivateModeLayout(getDevice().getFanModeName(getContext(), mFanMode));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forgetting the last mode makes the first updateUI after a restart always resync the
        // button.
        mLastCurrentFanMode = null;
    }

    @Override
    public void updateUI() {
        super.updateUI();
        WifiDevice device = getDevice();
        if (device != null) {
            FanMode deviceFanMode = device.getOverrideFanMode();
            boolean isBoostActive = device.isOverrideSourceWiFi();
            long remainingSecs = device.getRemainingBoostSeconds();
            long requestedSecs = device.getRequestedBoostSeconds();

            // Countdown values count only when the device override is this page's mode and
            // isOverrideSourceWiFi holds; otherwise both are zeroed and the button is reset.
            boolean isSameFanMode = deviceFanMode == mFanMode;
            boolean isActiveModification = isSameFanMode && isBoostActive;
            if (!isActiveModification) {
                requestedSecs = 0;
                remainingSecs = 0;
            }

            // Example: same mode and 120 seconds on both updates means no resync; if 119 seconds
            // follow, the button is resynced with the new countdown.
            boolean oldStatusUnchanged = mLastCurrentFanMode == deviceFanMode && remainingSecs == mLastRemainingSecs;
            if (!oldStatusUnchanged) {
                startSyncAirflow(remainingSecs, requestedSecs, isActiveModification);
            } else if (boostButton.isWaiting() && boostButton.isWaitModeTimeout()) {
                startSyncAirflow(0, 0, isActiveModification);
            }

            mLastRemainingSecs = remainingSecs;
            mLastCurrentFanMode = deviceFanMode;
        }
    }

    private void startSyncAirflow(long remainingSecs, long requestedSecs, boolean isActiveModification) {
        if (isActiveModification) {
            resumeBoostingIfNeeded(remainingSecs, requestedSecs);
        } else {
            resetBoostButtonAfterDelay(remainingSecs);
        }
    }

    private void resumeBoostingIfNeeded(long remainingSecs, long requestedSecs) {
        if (remainingSecs > 0) {
            mIsTimerCountDown = true;
            activateBoostButton(remainingSecs, requestedSecs);
        } else {
            resetBoostButtonAfterDelay(remainingSecs);
        }
    }

    private void activateBoostButton(long remainingSecs, long requestedSecs) {
        // A timed-out progress state has its switching timestamp zeroed before the cancel layout
        // is shown.
        if (boostButton.isProgressTimeOuted()) {
            boostButton.switchingModeStartTimestamp = 0;
        }

        boostButton.switchToCancelLayout();
        // Example: 90 of 180 requested seconds gives a ratio of 0.5; the requestedSecs check
        // avoids dividing by zero.
        if (requestedSecs > 0 && remainingSecs >= 0) {
            double ratio = (double) remainingSecs / requestedSecs;
            boostButton.setRemainingTimeRatio(ratio);
        }

        // Example: 125 seconds gives 2 minutes and 5 seconds, shown as 02:05.
        long minutes = remainingSecs / SECONDS_IN_MINUTE;
        long secs = remainingSecs % SECONDS_IN_MINUTE;
        // The remaining time text is not touched once the boost was cancelled on the button.
        if (!boostButton.isBoostCancelled()) {
            boostButton.setRemaining(String.format(Locale.getDefault(), REMAINING_TIME_FORMAT, minutes, secs));
        }
    }

    private void resetBoostButtonAfterDelay(long remainingSecs) {
        // The runnable rechecks isVisible because the fragment may be hidden by the time it runs
        // 500 ms later.
        new Handler().postDelayed(() -> {
            if (mIsTimerCountDown && isVisible()) {
                mIsTimerCountDown = false;
                boostButton.switchToActivateModeLayout(getDevice().getFanModeName(getContext(), mFanMode));
            }
            // Zero remaining seconds also resets the button, which covers the case where no
            // countdown was ever shown.
            if (remainingSecs == 0 && isVisible()) {
                boostButton.switchToActivateModeLayout(getDevice().getFanModeName(getContext(), mFanMode));
            }
        }, RESET_BOOST_BUTTON_DELAY_MILLIS);
    }
}
