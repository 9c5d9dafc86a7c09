/*
 * Text view whose alpha loops between 0.4 and a ceiling set in XML. The constructors that take
 * attributes read the loop timing and the ceiling. start() builds one AnimatorSet around a
 * repeating alpha ObjectAnimator and starts it. stop() cancels and ends both animators, and the
 * set's listener then restores full alpha and the accent text color. destroy() drops both
 * animators, so the next start() builds new ones.
 */
package com.component.svara.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.component.svara.R;
import com.selvitia.utils.utils.SDKResourceHelper;

/**
 * A class that has built-in animations for endless oscillation of the View alpha.
 */
public class PulsatingTextView extends AppCompatTextView {

    /**
     * Defaults used when the XML leaves out the attributes: full opacity as the ceiling, and 1000
     * ms per pass.
     */
    private static final float DEFAULT_EXTEND = 1.0f;
    private static final int DEFAULT_INTERVAL = 1000;
    /**
     * The total time that it takes the animation to bounce back and forth
     */
    private int oscillatorInterval;
    private AnimatorSet mAnimatorSet = null;
    /**
     * The maximum alpha the view reaches while oscillating from its minimum alpha.
     */
    private float maxOscillatorExtend;
    private ObjectAnimator alphaAnimator;
    private Context mContext;

    public PulsatingTextView(Context context) {
        super(context);
    }

    public PulsatingTextView(final Context context, final AttributeSet attrSet) {
        super(context, attrSet);

        initAndCompose(attrSet);
        mContext = context;
    }

    public PulsatingTextView(final Context context, final AttributeSet attrSet, final int defStyle) {
        super(context, attrSet, defStyle);

        initAndCompose(attrSet);
        mContext = context;
    }

    private void initAndCompose(AttributeSet attrSet) {
        TypedArray styledAttrs = getContext().obtainStyledAttributes(attrSet,
                R.styleable.PulsatingTextView, 0, 0);

        oscillatorInterval = styledAttrs.getInt(
                R.styleable.PulsatingTextView_oscillatorInterval, DEFAULT_INTERVAL);
        maxOscillatorExtend = styledAttrs.getFloat(
                R.styleable.PulsatingTextView_oscillatorMaxExtend, DEFAULT_EXTEND);

        // recycle() hands the TypedArray back to the framework, so it comes after both reads.
        styledAttrs.recycle();
    }


    private void reInitAnimation () {
        mAnimatorSet = new AnimatorSet();
        // The set passes this duration to its child. With REVERSE repeat, each pass from 0.4 up to
        // the ceiling, or back down, lasts this long, so the default 1000 ms makes one full pulse
        // take 2000 ms.
        mAnimatorSet.setDuration(oscillatorInterval);

        alphaAnimator = ObjectAnimator.ofFloat(
                this, "alpha", 0.4f, maxOscillatorExtend);
        alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        alphaAnimator.setRepeatMode(ObjectAnimator.REVERSE);

        mAnimatorSet.play(alphaAnimator);
        mAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        // The alpha animator repeats without end, so the set never finishes by itself. These
        // callbacks run when stop() cancels or ends it, and they leave the text at alpha 1.0 in
        // the accent color.
        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setTextColor(SDKResourceHelper.getColor(mContext, R.color.colorAccent));
                setAlpha(1.0f);
                alphaAnimator.setRepeatCount(0);
                alphaAnimator.end();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                setTextColor(SDKResourceHelper.getColor(mContext, R.color.colorAccent));
                setAlpha(1.0f);
                alphaAnimator.setRepeatCount(0);
                alphaAnimator.end();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Stops any current animations.
     */
    public void stop() {

        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator.end();
        }

        if (mAnimatorSet != null) {

            mAnimatorSet.cancel();
            mAnimatorSet.end();
        }
    }

    /**
     * Starts the dim up and dim down loop.
     */
    public void start() {

        // The set is built only on the first start or after destroy(); otherwise the existing set
        // is started again.
        if (mAnimatorSet == null) {
            reInitAnimation();
        }

        mAnimatorSet.start();
    }

    /**
     * Only clears the references and does not cancel the animators, so stop() is what halts the
     * pulse.
     */
    public void destroy() {
        mAnimatorSet = null;
        alphaAnimator = null;
    }
}
