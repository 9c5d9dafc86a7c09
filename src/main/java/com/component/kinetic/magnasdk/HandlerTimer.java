package com.component.kinetic.magnasdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread after a delay, once or repeatedly. Starting again replaces the
 * running schedule; the task may stop or restart the timer itself.
 */
public class HandlerTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task;
    private final Runnable tick = this::onTick;
    private boolean running;
    private boolean repeating;
    private int period;

    public HandlerTimer(Runnable task) {
        this.task = task;
    }

    public void start(int periodMs) {
        schedule(periodMs, true);
    }

    public void startSingleShot(int delayMs) {
        schedule(delayMs, false);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }

    private void schedule(int delayMs, boolean repeat) {
        stop();
        running = true;
        repeating = repeat;
        period = delayMs;
        handler.postDelayed(tick, delayMs);
    }

    private void onTick() {
        if (repeating) {
            handler.postDelayed(tick, period);
        } else {
            running = false;
        }
        task.run();
    }
}
