package com.selvitia.utils.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs an action on the main thread right after start() and then every periodMillis until
 * stop(). The action may call stop() itself.
 */
public class Repeater {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mAction;
    private final long mPeriodMillis;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            mAction.run();
            if (mRunning) {
                mHandler.postDelayed(this, mPeriodMillis);
            }
        }
    };

    public Repeater(Runnable action, long periodMillis) {
        mAction = action;
        mPeriodMillis = periodMillis;
    }

    /**
     * A second start() restarts the schedule instead of adding a second one.
     */
    public void start() {
        mHandler.removeCallbacks(mTick);
        mRunning = true;
        mHandler.post(mTick);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }
}
