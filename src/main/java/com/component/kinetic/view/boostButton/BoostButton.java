/*
 * A compound boost control that inflates R.layout.boost_button into this LinearLayout and moves
 * between a labelled mode button, a four-choice time selector and a cancel or waiting state.
 * Tapping the mode button fans the 15, 30, 45 and 60 minute buttons out from the centre of the
 * time layout. Picking one animates all four back to the centre, shows a full countdown ring,
 * posts a SwitchedToFanModeEvent with the minutes, and leaves the button in a waiting state with a
 * spinner. Cancelling posts FanMode.OFF instead. Callers refresh the countdown through
 * setRemaining and setRemainingTimeRatio and poll the two public timestamps through the timeout
 * checks.
 */
package com.component.kinetic.view.boostButton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.component.kinetic.R;
import com.component.kinetic.event.SwitchedToFanModeEvent;
import com.component.kinetic.model.FanMode;
import com.selvitia.utils.utils.LogUtils;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.utils.views.AutoResizeTextView;
import com.selvitia.utils.views.CircularCountdownView;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class BoostButton extends LinearLayout {
    private static final String TAG = LogUtils.makeLogTag(BoostButton.class);

    private static final int DEGREES_360 = 360;
    private static final int START_ANIMATION_POSITION = 0;
    /**
     * The selected time button moves at the fast duration and the other three at the default one,
     * so the chosen button reaches the centre first.
     */
    private static final int ANIMATION_FAST_DURATION = 250;
    private static final int ANIMATION_DEFAULT_DURATION = 500;
    private static final int TIME_15_MIN = 15;
    private static final int TIME_30_MIN = 30;
    private static final int TIME_45_MIN = 45;
    private static final int TIME_60_MIN = 60;

    private AutoResizeTextView mModeButton;
    private View mTimeLayout;
    private CircularCountdownView mCircularCountdownView;
    private Button mTime15minButton;
    private Button mTime30minButton;
    private Button mTime45minButton;
    private Button mTime60minButton;
    private TranslateAnimation mAnimationCenter15;
    private TranslateAnimation mAnimationCenter30;
    private TranslateAnimation mAnimationCenter45;
    private TranslateAnimation mAnimationCenter60;
    private TextView mRemainingTimeView;
    private ProgressBar mProgressBar;

    /**
     * Not assigned in this class. While it stays 0, isProgressTimeOuted returns false.
     */
    public long switchingModeStartTimestamp;
    /**
     * Passes through BUTTON inside both switchToActivateModeLayout and switchToCancelLayout, then
     * ends as ACTIVE or CANCEL. It is TIME_SELECTION while the four time buttons are shown.
     */
    private ButtonModes mButtonMode;
    /**
     * Both timeout checks share this limit of 5000 ms, measured on the elapsedRealtime clock.
     */
    private static final long SWITCHING_MODE_TIMEOUT = 5000L;
    /**
     * Set only by cancelMode and cleared each time the activate layout is shown. It tells callers
     * whether the current wait came from a cancel or from a time choice.
     */
    private boolean mIsBoostCancelled;

    /**
     * Equals the number of per-button animations, so clickOnTimeButton acts only after the last of
     * the four end callbacks.
     */
    private static final int TIMES_VARIANTS_COUNT = 4;
    private static final int FULL_CIRCULAR_FILL = 1;
    /**
     * Ratios of 1 or more are drawn with this value, so the ring angle stays just under 360.
     */
    private static final double FULL_CIRCULAR_FILL_VIEW_FORMAT = 0.999999;

    /**
     * Stamped by cancelToWaitMode. While it stays 0, isWaitModeTimeout returns false.
     */
    public long waitingModeStartTimestamp;
    /**
     * Passed unchanged into the event posted by onTimeSelected. It holds whatever setFanMode last
     * stored, and null if setFanMode was never called.
     */
    private FanMode mFanMode;
    private ImageView mCircularCountdownViewBackground;

    public BoostButton(Context context) {
        super(context);
        initView(context);
    }

    public BoostButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BoostButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public BoostButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public ButtonModes getButtonMode() {
        return mButtonMode;
    }

    public void setFanMode(FanMode fanMode) {
        this.mFanMode = fanMode;
    }

    /**
     * Shows the text exactly as given. onTimeSelected uses it for the initial value, for example
     * "30:00".
     */
    public void setRemaining(String remaining) {
        mRemainingTimeView.setText(remaining);
    }

    /**
     * Current Coefficient 0.0 -1.0
     *
     * @param currentCoefficient coefficient
     */
    public void setRemainingTimeRatio(double currentCoefficient) {
        // A value of 1 or more is capped at 0.999999. Smaller values, including negatives, pass
        // through unchanged.
        double currentFill = currentCoefficient >= FULL_CIRCULAR_FILL ?
                FULL_CIRCULAR_FILL_VIEW_FORMAT :
                currentCoefficient;
        // Converts the ratio to degrees. For example, 0.25 gives 90, and 1.0 gives 0.999999 × 360
        // ≈ 359.99964.
        float animationStepEnd = (((float) currentFill) * DEGREES_360);
        mCircularCountdownView.setAngle(animationStepEnd);
    }

    /**
     * Shared by all four constructors. It inflates the layout, looks up every child view, wires
     * the listeners and starts in the activate layout.
     */
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the layout's children are added to this view, so the
        // lookups below search this view's hierarchy.
        View view = inflater.inflate(R.layout.boost_button, this, true);

        mModeButton = view.findViewById(R.id.modeButton);
        mTimeLayout = view.findViewById(R.id.timeLayout);
        mCircularCountdownView = view.findViewById(R.id.circularCountdownView);

        mCircularCountdownViewBackground = view.findViewById(R.id.circularCountdownViewBackground);
        // SRC_ATOP keeps the image's alpha and replaces its colour with countdown_color.
        mCircularCountdownViewBackground.setColorFilter(
                SDKResourceHelper.getColor(context, R.color.countdown_color),
                PorterDuff.Mode.SRC_ATOP);

        mRemainingTimeView = view.findViewById(R.id.remainingTime);

        mTime15minButton = view.findViewById(R.id.time15minButton);
        mTime30minButton = view.findViewById(R.id.time30minButton);
        mTime45minButton = view.findViewById(R.id.time45minButton);
        mTime60minButton = view.findViewById(R.id.time60minButton);
        mProgressBar = view.findViewById(R.id.progressBar);

        setListeners(view);

        // The label the layout starts with becomes the initial mode button text, shown in upper
        // case.
        switchToActivateModeLayout(mModeButton.getText().toString());
    }

    private void setListeners(View view) {
        RelativeLayout cancelTimesButton = view.findViewById(R.id.cancelTimesButton);
        RelativeLayout boostRootLayout = view.findViewById(R.id.boostRootLayout);
        // One listener is shared by all four animations, so its start and end callbacks run once
        // per animation. With UNKNOWN times, all four use the default duration.
        cancelTimesButton.setOnClickListener(v -> {
            runCenterAnimations(ButtonTimes.UNKNOWN, true, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Root taps are blocked while the buttons collapse, so a second cancel cannot
                    // restart the animations midway.
                    if (boostRootLayout != null)
                        boostRootLayout.setClickable(false);
                    setTimesButtonVisible();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Restores the mode button with its current text and makes the root clickable
                    // again.
                    switchToActivateModeLayout(mModeButton.getText().toString());
                    if (boostRootLayout != null)
                        boostRootLayout.setClickable(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        });

        // A tap anywhere on the root while the mode button is hidden, meaning the time selector is
        // showing, acts like the cancel button.
        boostRootLayout.setOnClickListener(v -> {
            if (mModeButton.getVisibility() != VISIBLE) {
                cancelTimesButton.performClick();
            }
        });

        mTime15minButton.setOnClickListener(this::clickOnTimeButton);
        mTime30minButton.setOnClickListener(this::clickOnTimeButton);
        mTime45minButton.setOnClickListener(this::clickOnTimeButton);
        mTime60minButton.setOnClickListener(this::clickOnTimeButton);
    }

    private void clickOnTimeButton(View view) {
        // Ignores taps while any of the four animations is still running. Before any animation
        // exists, taps are let through.
        if (!isCenterAnimationEnd())
            return;

        int id = view.getId();
        final ButtonTimes times;
        if (id == R.id.time15minButton) {
            times = ButtonTimes.MINUTES_15;
        } else if (id == R.id.time30minButton) {
            times = ButtonTimes.MINUTES_30;
        } else if (id == R.id.time45minButton) {
            times = ButtonTimes.MINUTES_45;
        } else if (id == R.id.time60minButton) {
            times = ButtonTimes.MINUTES_60;
        } else {
            times = ButtonTimes.UNKNOWN;
        }

        // A one-element array serves as a mutable counter that the anonymous listener can change.
        // Index 0 is both the start value and the slot.
        final int[] animationCounts = {START_ANIMATION_POSITION};
        runCenterAnimations(times, true, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setTimesButtonVisible();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs once, on the fourth end callback. By then every button has reached the
                // centre.
                if (TIMES_VARIANTS_COUNT == ++animationCounts[START_ANIMATION_POSITION]) {
                    onTimeSelected(times);
                    // The order matters: cancelToWaitMode runs last, so the Cancel label set by
                    // switchToCancelLayout is replaced by an empty, unclickable button with the
                    // spinner showing.
                    switchToCancelLayout();
                    cancelToWaitMode();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void setTimesButtonVisible() {
        mTime15minButton.setVisibility(VISIBLE);
        mTime30minButton.setVisibility(VISIBLE);
        mTime45minButton.setVisibility(VISIBLE);
        mTime60minButton.setVisibility(VISIBLE);
    }

    /**
     * Because && binds tighter than ||, this is true if any animation is null, or if all four have
     * ended.
     */
    private boolean isCenterAnimationEnd() {
        //是否動畫結束判斷
        return mAnimationCenter15 == null
                || mAnimationCenter30 == null
                || mAnimationCenter45 == null
                || mAnimationCenter60 == null
                || mAnimationCenter15.hasEnded()
                && mAnimationCenter30.hasEnded()
                && mAnimationCenter45.hasEnded()
                && mAnimationCenter60.hasEnded();
    }

    /**
     * Each button moves by half the time layout's width minus half a button's width, and the
     * vertical offset uses the same widths. For example, a width of 300 with a 100 px button gives
     * 150 - 50 = 100. The signs differ per button: 15 moves +x +y, 30 moves -x +y, 45 moves +x -y,
     * and 60 moves -x -y.
     */
    private void setupAnimationToCenter() {
        // Create the animation to move Button to the center of View
        mAnimationCenter15 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0, Animation.ABSOLUTE, (centerLocation() - centerButton()),
                Animation.RELATIVE_TO_PARENT, 0, Animation.ABSOLUTE, (centerLocation() - centerButton()));

        mAnimationCenter30 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.ABSOLUTE, (-centerLocation() + centerButton()),
                Animation.RELATIVE_TO_PARENT, 0f, Animation.ABSOLUTE, (centerLocation() - centerButton()));

        mAnimationCenter45 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0, Animation.ABSOLUTE, (centerLocation() - centerButton()),
                Animation.RELATIVE_TO_PARENT, 0, Animation.ABSOLUTE, (-centerLocation() + centerButton()));

        mAnimationCenter60 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0, Animation.ABSOLUTE, (-centerLocation() + centerButton()),
                Animation.RELATIVE_TO_PARENT, 0, Animation.ABSOLUTE, (-centerLocation() + centerButton()));
    }

    /**
     * Mirrors setupAnimationToCenter. Each button starts at its centre offset and ends back at its
     * own layout position.
     */
    private void setupAnimationFromCenter() {
        // Create the animation to move Button to start location
        mAnimationCenter15 = new TranslateAnimation(
                Animation.ABSOLUTE, (centerLocation() - centerButton()), Animation.RELATIVE_TO_PARENT, 0f,
                Animation.ABSOLUTE, (centerLocation() - centerButton()), Animation.RELATIVE_TO_PARENT, 0);

        mAnimationCenter30 = new TranslateAnimation(
                Animation.ABSOLUTE, (-centerLocation() + centerButton()), Animation.RELATIVE_TO_PARENT, 0f,
                Animation.ABSOLUTE, (centerLocation() - centerButton()), Animation.RELATIVE_TO_PARENT, 0);

        mAnimationCenter45 = new TranslateAnimation(
                Animation.ABSOLUTE, (centerLocation() - centerButton()), Animation.RELATIVE_TO_PARENT, 0,
                Animation.ABSOLUTE, (-centerLocation() + centerButton()), Animation.RELATIVE_TO_PARENT, 0);

        mAnimationCenter60 = new TranslateAnimation(
                Animation.ABSOLUTE, (-centerLocation() + centerButton()), Animation.RELATIVE_TO_PARENT, 0,
                Animation.ABSOLUTE, (-centerLocation() + centerButton()), Animation.RELATIVE_TO_PARENT, 0);
    }

    /**
     * Builds four new animations on every call, so listeners and durations from earlier runs never
     * carry over. This is why durations and listeners are applied after setup.
     */
    private void runCenterAnimations(final ButtonTimes times,
                                     boolean toCenter,
                                     Animation.AnimationListener animationListener) {
        if (toCenter) {
            setupAnimationToCenter();
        } else {
            setupAnimationFromCenter();
        }
        setupDurationToCenter(times);

        mAnimationCenter15.setAnimationListener(animationListener);
        mAnimationCenter30.setAnimationListener(animationListener);
        mAnimationCenter45.setAnimationListener(animationListener);
        mAnimationCenter60.setAnimationListener(animationListener);

        // Keeps each button at its end position after the animation finishes, until
        // switchToButtonLayout clears the animations.
        mAnimationCenter15.setFillAfter(true);
        mAnimationCenter30.setFillAfter(true);
        mAnimationCenter45.setFillAfter(true);
        mAnimationCenter60.setFillAfter(true);

        // Start the animation on the corresponding buttons
        mTime15minButton.startAnimation(mAnimationCenter15);
        mTime30minButton.startAnimation(mAnimationCenter30);
        mTime45minButton.startAnimation(mAnimationCenter45);
        mTime60minButton.startAnimation(mAnimationCenter60);
    }

    /**
     * Example: MINUTES_30 gives the 30 minute animation 250 ms and the other three 500 ms. UNKNOWN
     * gives all four 500 ms.
     */
    private void setupDurationToCenter(ButtonTimes times) {
        if (times == ButtonTimes.MINUTES_15) {
            mAnimationCenter15.setDuration(ANIMATION_FAST_DURATION);
        } else {
            mAnimationCenter15.setDuration(ANIMATION_DEFAULT_DURATION);
        }
        if (times == ButtonTimes.MINUTES_30) {
            mAnimationCenter30.setDuration(ANIMATION_FAST_DURATION);
        } else {
            mAnimationCenter30.setDuration(ANIMATION_DEFAULT_DURATION);
        }
        if (times == ButtonTimes.MINUTES_45) {
            mAnimationCenter45.setDuration(ANIMATION_FAST_DURATION);
        } else {
            mAnimationCenter45.setDuration(ANIMATION_DEFAULT_DURATION);
        }
        if (times == ButtonTimes.MINUTES_60) {
            mAnimationCenter60.setDuration(ANIMATION_FAST_DURATION);
        } else {
            mAnimationCenter60.setDuration(ANIMATION_DEFAULT_DURATION);
        }
    }

    /**
     * Read at the moment the animations are built, so it returns 0 before the layout has been
     * measured.
     */
    private int centerLocation() {
        return mTimeLayout.getWidth() / 2;
    }

    private int centerButton() {
        return mTime15minButton.getWidth() / 2;
    }

    /**
     * Resets the cancel flag, hides the spinner and the countdown, and makes the mode button open
     * the time selector.
     */
    public void switchToActivateModeLayout(String text) {
        mIsBoostCancelled = false;
        mProgressBar.setVisibility(GONE);
        switchToButtonLayout();
        mButtonMode = ButtonModes.ACTIVE;
        // The countdown is hidden with a scale-down animation only if the ring is currently
        // visible.
        hideTimeIndicator();

        ColorStateList tint = SDKResourceHelper.getColorStateList(getContext(), android.R.color.white);
        mModeButton.setTextColor(tint);

        mModeButton.setBackgroundResource(R.drawable.mode_button_contour_bg);
        mModeButton.setOnClickListener(v -> {
            switchToTimeSelectorLayout();
        });

        setBootButtonText(text);
    }

    /**
     * The mode button turns white and now cancels. The countdown is shown, with a scale-up the
     * first time.
     */
    public void switchToCancelLayout() {
        mProgressBar.setVisibility(GONE);
        switchToButtonLayout();
        mButtonMode = ButtonModes.CANCEL;
        showTimeIndicator();

        ColorStateList tint = SDKResourceHelper.getColorStateList(getContext(),
                R.color.mode_button_selected);
        mModeButton.setTextColor(tint);

        mModeButton.setBackgroundResource(R.drawable.mode_button_white_bg);
        mModeButton.setOnClickListener(v -> {
            cancelMode();
        });

        setBootButtonText(R.string.cancel);
        // Makes the button clickable again in case cancelToWaitMode had disabled it.
        mModeButton.setClickable(true);
    }

    private void setBootButtonText(int stringRes) {
        setBootButtonText(getResources().getString(stringRes));
    }

    /**
     * The no-argument toUpperCase uses the default locale.
     */
    private void setBootButtonText(String str) {
        mModeButton.setText(str.toUpperCase());
    }

    /**
     * The scale-up animation plays only when the ring was not already visible, so repeated calls
     * do not replay it.
     */
    private void showTimeIndicator() {
        mCircularCountdownViewBackground.setVisibility(VISIBLE);
        mRemainingTimeView.setVisibility(VISIBLE);
        if (mCircularCountdownView.getVisibility() != VISIBLE) {
            Animation scaleUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_up_bounce);
            mCircularCountdownView.setVisibility(VISIBLE);
            mCircularCountdownView.startAnimation(scaleUpAnimation);
            mCircularCountdownViewBackground.startAnimation(scaleUpAnimation);
            mRemainingTimeView.startAnimation(scaleUpAnimation);

        }
    }

    /**
     * One animation instance is shared by three views. When it ends, all three views are set to
     * GONE.
     */
    private void hideTimeIndicator() {
        if (mCircularCountdownView.getVisibility() != VISIBLE) {
            mCircularCountdownViewBackground.setVisibility(GONE);
            mRemainingTimeView.setVisibility(GONE);
        } else {
            Animation scaleDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_down_bounce);
            scaleDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    hideTimeIndicatorWithoutAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {

                }
            });
            mCircularCountdownViewBackground.startAnimation(scaleDownAnimation);
            mRemainingTimeView.startAnimation(scaleDownAnimation);
            mCircularCountdownView.startAnimation(scaleDownAnimation);
        }
    }

    /**
     * Hides the ring, its background and the remaining-time text at once, with no animation.
     */
    public void hideTimeIndicatorWithoutAnimation() {
        mCircularCountdownView.setVisibility(GONE);
        mCircularCountdownViewBackground.setVisibility(GONE);
        mRemainingTimeView.setVisibility(GONE);
    }

    private void switchToTimeSelectorLayout() {
        mButtonMode = ButtonModes.TIME_SELECTION;
        mProgressBar.setVisibility(GONE);
        mRemainingTimeView.setVisibility(GONE);
        mModeButton.setVisibility(GONE);
        mCircularCountdownView.setVisibility(GONE);
        mCircularCountdownViewBackground.setVisibility(GONE);
        mTimeLayout.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the buttons in the layout, so their widths are
        // available for the offsets. They become visible when the animations start.
        mTime15minButton.setVisibility(INVISIBLE);
        mTime30minButton.setVisibility(INVISIBLE);
        mTime45minButton.setVisibility(INVISIBLE);
        mTime60minButton.setVisibility(INVISIBLE);

        // Posting defers the animation setup until after the time layout, which was just made
        // visible, has been laid out. Otherwise getWidth would still read 0.
        mTimeLayout.post(() -> {
            runCenterAnimations(ButtonTimes.UNKNOWN, false, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    setTimesButtonVisible();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        });
    }

    /**
     * The common base for both button states: it shows the mode button, hides the selector and
     * spinner, and removes any animations kept by setFillAfter.
     */
    private void switchToButtonLayout() {
        mButtonMode = ButtonModes.BUTTON;
        mProgressBar.setVisibility(GONE);
        mModeButton.setVisibility(VISIBLE);
        mTimeLayout.setVisibility(GONE);

        mTime15minButton.clearAnimation();
        mTime30minButton.clearAnimation();
        mTime45minButton.clearAnimation();
        mTime60minButton.clearAnimation();
    }

    /**
     * True only when a start time is set and at least 5000 ms of elapsed realtime have passed
     * since it.
     */
    public boolean isProgressTimeOuted() {
        return switchingModeStartTimestamp > 0 &&
                SystemClock.elapsedRealtime() - switchingModeStartTimestamp >=
                        SWITCHING_MODE_TIMEOUT;
    }

    /**
     * Same rule as isProgressTimeOuted, but measured from the wait started by cancelToWaitMode.
     */
    public boolean isWaitModeTimeout() {
        return waitingModeStartTimestamp > 0 &&
                SystemClock.elapsedRealtime() - waitingModeStartTimestamp >=
                        SWITCHING_MODE_TIMEOUT;
    }

    /**
     * The flag is set before the wait begins, so callers that see the waiting state can tell it
     * was a cancel.
     */
    private void cancelMode() {
        mIsBoostCancelled = true;
        cancelToWaitMode();

        // Requests the OFF fan mode on the default EventBus, without a duration.
        EventBus.getDefault().post(new SwitchedToFanModeEvent(FanMode.OFF));
    }

    /**
     * Stamps the wait start, clears and disables the mode button, and shows the spinner. isWaiting
     * then reports true until a layout switch hides the spinner.
     */
    private void cancelToWaitMode() {
        waitingModeStartTimestamp = SystemClock.elapsedRealtime();
        mModeButton.setClickable(false);
        setBootButtonText("");
        mProgressBar.setVisibility(VISIBLE);

    }

    /**
     * Maps the choice to 15, 30, 45 or 60 minutes. UNKNOWN leaves the value at 0.
     */
    private void onTimeSelected(ButtonTimes buttonTimes) {
        int selectedMinutes = 0;
        if (buttonTimes == ButtonTimes.MINUTES_15) {
            selectedMinutes = TIME_15_MIN;
        } else if (buttonTimes == ButtonTimes.MINUTES_30) {
            selectedMinutes = TIME_30_MIN;
        } else if (buttonTimes == ButtonTimes.MINUTES_45) {
            selectedMinutes = TIME_45_MIN;
        } else if (buttonTimes == ButtonTimes.MINUTES_60) {
            selectedMinutes = TIME_60_MIN;
        }

        // Minutes with zero-padded seconds, so 45 gives "45:00".
        setRemaining(String.format(Locale.getDefault(), "%d:%02d", (long) selectedMinutes, (long) 00));
        // Starts the ring full. The value is capped at 0.999999 by setRemainingTimeRatio.
        setRemainingTimeRatio(1.0);
        showTimeIndicator();

        // Posts the stored fan mode together with the chosen minutes.
        EventBus.getDefault().post(new SwitchedToFanModeEvent(mFanMode, selectedMinutes));
    }

    public boolean isBoostCancelled() {
        return mIsBoostCancelled;
    }

    /**
     * Uses the spinner's visibility as the waiting flag. It is set by cancelToWaitMode and cleared
     * by any of the layout switches.
     */
    public boolean isWaiting() {
        return mProgressBar.getVisibility() == VISIBLE;
    }
}
