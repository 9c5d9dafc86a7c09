package com.selvitia.utils.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

public final class ThreadUtils {
    private ThreadUtils() {
    }

    /**
     * A Handler on the main Looper.
     */
    public static Handler getMainThreadHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * Posts the runnable to the main thread, also when called from it, so it runs after the
     * caller returns.
     */
    public static void runOnMainThread(Runnable runnable) {
        getMainThreadHandler().post(runnable);
    }

    /**
     * Runs the runnable on the main thread and returns when it has finished. On the main thread it
     * runs at once, since waiting there for a posted message would never end.
     */
    public static void runOnMainThreadSync(Runnable runnable) throws InterruptedException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        CountDownLatch done = new CountDownLatch(1);
        getMainThreadHandler().post(() -> {
            try {
                runnable.run();
            } finally {
                done.countDown();
            }
        });
        done.await();
    }
}
