/*
 * A yes/no prompt that animates itself in and out around the caller's button listeners. Attaching
 * it to a window fades and slides the information text up, then brings in the two buttons 250 ms
 * later. A click on either button goes through hideThenCall, which fades everything out and runs
 * the caller's listener 750 ms later. Both buttons share mCallbackPending, so only the first click
 * in that window goes through. The listeners given to setYesCallback and setNoCallBack are wrapped
 * rather than installed directly, so the hide always plays before the listener runs.
 */
package com.component.svara.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.component.svara.R;
import com.component.svara.R2;
import com.selvitia.utils.utils.ScreenUtils;
import com.selvitia.utils.views.BaseView;

public class StepWizardView extends BaseView {

    @BindView(R2.id.step_wizard_information_text)
    TextView mInformationTextView;
    @BindView(R2.id.step_wizard_no_button)
    Button mNoButton;
    @BindView(R2.id.step_wizard_yes_button)
    Button mYesButton;

    /**
     * Set by the first click and cleared just before its delayed listener runs. While it is set,
     * clicks on either button are ignored, so a quick yes-then-no runs only the yes listener.
     */
    private boolean mCallbackPending;

    public StepWizardView(Context context) {
        super(context);
    }

    public StepWizardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StepWizardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context c) {
        mContext = c;

        // Inflated with no parent, so the layout comes back detached and is handed to setRootView.
        mRootView = inflate(mContext, R.layout.step_wizard_view, null);
        setRootView(mRootView);
    }

    public void setInformationText(String text) {
        mInformationTextView.setText(text);
    }

    public void setYesCallback(View.OnClickListener callback) {
        // The clicked button view is passed on unchanged, so the caller's listener receives its
        // own button as the argument.
        mYesButton.setOnClickListener(view -> hideThenCall(view, callback));
    }

    public void setNoCallBack(View.OnClickListener callback) {
        mNoButton.setOnClickListener(view -> hideThenCall(view, callback));
    }

    private void hideThenCall(View view, View.OnClickListener callback) {
        if (mCallbackPending) {
            return;
        }
        mCallbackPending = true;
        animateHide();
        // Handler() binds to the looper of the calling thread, here the thread that handles the
        // click. The 750 ms wait is longer than the 500 ms hide animations, so the listener runs
        // after they have ended.
        new Handler().postDelayed(() -> {
            mCallbackPending = false;
            callback.onClick(view);
        }, 750);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so removing and re-adding the view replays the entrance.
        animateShow();
    }

    private void fadeInAndSlideUpInformationText() {
        // The text rises 80 dp on entry but sinks only 40 dp on exit.
        float travelAmount = ScreenUtils.convertDpToPixel(getResources(), 80);

        // The deltas are relative to the text's laid-out position but are taken from this wizard's
        // own translation. With zero translation, the text moves from 80 dp below its place up to
        // it.
        TranslateAnimation tAnimation = new TranslateAnimation(getTranslationX(), getTranslationX(), getTranslationY() + travelAmount, getTranslationY());
        tAnimation.setDuration(500);
        tAnimation.setInterpolator(mContext, android.R.anim.decelerate_interpolator);

        AlphaAnimation aAnimation = new AlphaAnimation(0.0f, 1.0f);
        aAnimation.setDuration(500);

        // Passing false lets each child keep its own interpolator, so only the slide decelerates
        // while the fade keeps the default curve.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(tAnimation);
        animationSet.addAnimation(aAnimation);
        animationSet.setFillAfter(true);

        mInformationTextView.startAnimation(animationSet);
    }

    private void fadeOutAndSlideDownInformationText() {
        float travelAmount = ScreenUtils.convertDpToPixel(getResources(), 40);

        TranslateAnimation tAnimation = new TranslateAnimation(getTranslationX(), getTranslationX(), getTranslationY(), getTranslationY() + travelAmount);
        tAnimation.setDuration(500);
        tAnimation.setInterpolator(mContext, android.R.anim.accelerate_interpolator);

        AlphaAnimation aAnimation = new AlphaAnimation(1.0f, 0.0f);
        aAnimation.setDuration(500);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(tAnimation);
        animationSet.addAnimation(aAnimation);
        // Fill-after holds the text at alpha 0 once the fade ends; its visibility is left
        // unchanged.
        animationSet.setFillAfter(true);

        mInformationTextView.startAnimation(animationSet);
    }

    private void fadeInAndSlideUpYesButton() {
        // Forced visible first so the fade-in shows even if the button was hidden.
        mYesButton.setVisibility(VISIBLE);

        float travelAmount = ScreenUtils.convertDpToPixel(getResources(), 40);

        TranslateAnimation tAnimation = new TranslateAnimation(getTranslationX(), getTranslationX(), getTranslationY() + travelAmount, getTranslationY());
        tAnimation.setDuration(500);
        tAnimation.setInterpolator(mContext, android.R.anim.decelerate_interpolator);

        AlphaAnimation aAnimation = new AlphaAnimation(0.0f, 1.0f);
        aAnimation.setDuration(500);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(tAnimation);
        animationSet.addAnimation(aAnimation);
        animationSet.setFillAfter(true);

        mYesButton.startAnimation(animationSet);
    }

    private void fadeInAndSlideUpNoButton() {
        mNoButton.setVisibility(VISIBLE);

        float travelAmount = ScreenUtils.convertDpToPixel(getResources(), 40);

        TranslateAnimation tAnimation = new TranslateAnimation(getTranslationX(), getTranslationX(), getTranslationY() + travelAmount, getTranslationY());
        tAnimation.setDuration(500);
        tAnimation.setInterpolator(mContext, android.R.anim.decelerate_interpolator);

        AlphaAnimation aAnimation = new AlphaAnimation(0.0f, 1.0f);
        aAnimation.setDuration(500);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(tAnimation);
        animationSet.addAnimation(aAnimation);
        animationSet.setFillAfter(true);

        mNoButton.startAnimation(animationSet);
    }

    private void fadeOutYesButton() {
        // Visibility stays VISIBLE here; only the fill-after alpha of 0 keeps the button looking
        // gone.
        mYesButton.setVisibility(VISIBLE);

        AlphaAnimation aAnimation = new AlphaAnimation(1.0f, 0.0f);
        aAnimation.setDuration(500);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(aAnimation);
        animationSet.setFillAfter(true);

        mYesButton.startAnimation(animationSet);
    }

    private void fadeOutNoButton() {
        mNoButton.setVisibility(VISIBLE);

        AlphaAnimation aAnimation = new AlphaAnimation(1.0f, 0.0f);
        aAnimation.setDuration(500);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(aAnimation);
        animationSet.setFillAfter(true);

        mNoButton.startAnimation(animationSet);
    }

    private void animateShow() {
        fadeInAndSlideUpInformationText();
        // The buttons start 250 ms after the text, so with 500 ms animations the whole entrance
        // ends at 750 ms.
        new Handler().postDelayed(() -> {
            fadeInAndSlideUpYesButton();
            fadeInAndSlideUpNoButton();
        }, 250);
    }

    private void animateHide() {
        // All three 500 ms fades start together and finish before hideThenCall's 750 ms callback.
        fadeOutAndSlideDownInformationText();
        fadeOutYesButton();
        fadeOutNoButton();
    }
}
