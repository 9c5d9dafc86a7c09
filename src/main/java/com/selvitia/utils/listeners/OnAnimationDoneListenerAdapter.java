package com.selvitia.utils.listeners;

import android.view.animation.Animation;

/**
 * Calls the given listeners, in order, when the animation ends. A null listener is skipped.
 */
public class OnAnimationDoneListenerAdapter implements Animation.AnimationListener {
    private final OnAnimationDoneListener[] mListeners;

    public OnAnimationDoneListenerAdapter(OnAnimationDoneListener listener) {
        mListeners = new OnAnimationDoneListener[]{listener};
    }

    public OnAnimationDoneListenerAdapter(OnAnimationDoneListener first, OnAnimationDoneListener second) {
        mListeners = new OnAnimationDoneListener[]{first, second};
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Only the end is reported
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        for (OnAnimationDoneListener listener : mListeners) {
            if (listener != null) {
                listener.onAnimationDone();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Only the end is reported
    }
}
