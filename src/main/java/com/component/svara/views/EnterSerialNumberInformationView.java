/*
 * Shows an information text and plays a one-shot animation on it. The text slides down by a fixed
 * number of dp while fading out. After a short pause its opacity is restored and an optional
 * listener is notified. The animation objects are kept in fields so resetAnimation can rewind
 * whichever ones have been created.
 */
package com.component.svara.views;

import android.content.Context;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import butterknife.BindView;

import com.component.svara.R;
import com.selvitia.utils.listeners.OnAnimationDoneListener;
import com.selvitia.utils.utils.LogUtils;
import com.selvitia.utils.utils.ScreenUtils;
import com.selvitia.utils.views.BaseView;

public class EnterSerialNumberInformationView extends BaseView {
    private static final String TAG = LogUtils.makeLogTag(EnterSerialNumberInformationView.class);

    @BindView(R.id.serial_number_information_view_top_text)
    protected TextView informationText;

    private static final int ANIMATION_DURATION_MILLIS = 1000;

    private static final int FADE_TO_GREY_DELAY = 1000;

    /**
     * Measured in dp and converted to pixels for the screen before use.
     */
    private static final int FINAL_TOP_MARGIN = 40;

    private static final int TOP_MARGIN_DURATION = 1000;

    private TranslateAnimation mTranslateAnimation;
    private AlphaAnimation mAlphaAnimation;
    private AnimationSet mAnimationSet;

    public EnterSerialNumberInformationView(Context context) {
        super(context);
        // This constructor runs init itself, so the layout is inflated as soon as the view is
        // built.
        init(context);
    }

    @Override
    public void init(Context context) {
        mContext = context;
        mRootView = inflate(mContext, R.layout.serial_number_information_view, null);
        setRootView(mRootView);
    }

    public void animateTextDownAndFadeOut(final OnAnimationDoneListener onAnimationDone) {
        // For example, 40 dp on a screen with density 2 becomes 80 px, so the text ends 80 px
        // below where it started.
        final float scaledTopMargin = ScreenUtils.convertDpToPixel(getResources(), FINAL_TOP_MARGIN);

        final Handler waitHandler = new Handler();

        // The movement starts from this view's own translation but is applied to informationText.
        // The x position is unchanged, so the motion is purely vertical.
        mTranslateAnimation = new TranslateAnimation(getTranslationX(),
                getTranslationX(),
                getTranslationY(),
                getTranslationY() + scaledTopMargin);

        mTranslateAnimation.setDuration(ANIMATION_DURATION_MILLIS);
        mTranslateAnimation.setRepeatCount(0);
        mTranslateAnimation.setRepeatMode(0);
        mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                informationText.setAlpha(1.0f);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // informationText is checked for null here and in the delayed task, because these
                // run later, when the binding may have changed.
                if (informationText != null) {
                    informationText.setAlpha(0.0f);
                }

                // About 100 ms after the end, opacity goes back to 1 and only then is the caller
                // told the animation is done.
                waitHandler.postDelayed(() -> {
                    if (informationText != null) {
                        informationText.setAlpha(1.0f);
                    }
                    if (onAnimationDone != null) {
                        onAnimationDone.onAnimationDone();
                    }
                }, 100);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mAlphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        mAlphaAnimation.setStartTime(FADE_TO_GREY_DELAY);
        mAlphaAnimation.setDuration(ANIMATION_DURATION_MILLIS);
        mAlphaAnimation.setRepeatMode(0);
        mAlphaAnimation.setRepeatCount(0);

        // Passing false lets each child keep its own interpolator. The set's duration of 1000 ms
        // is applied to both children.
        mAnimationSet = new AnimationSet(false);
        mAnimationSet.setDuration(ANIMATION_DURATION_MILLIS);
        mAnimationSet.setRepeatMode(0);
        mAnimationSet.setRepeatCount(0);
        mAnimationSet.addAnimation(mTranslateAnimation);
        mAnimationSet.addAnimation(mAlphaAnimation);
        // fillAfter keeps the moved, faded state on screen after the set ends, until
        // resetAnimation or a new animation.
        mAnimationSet.setFillAfter(true);
        mAnimationSet.setFillEnabled(true);

        informationText.startAnimation(mAnimationSet);
    }

    /**
     * Each field is null until animateTextDownAndFadeOut first runs, so calling this earlier does
     * nothing.
     */
    public void resetAnimation() {
        if (mAnimationSet != null) {
            mAnimationSet.reset();
        }

        if (mAlphaAnimation != null) {
            mAlphaAnimation.reset();
        }

        if (mTranslateAnimation != null) {
            mTranslateAnimation.reset();
        }
    }
}
