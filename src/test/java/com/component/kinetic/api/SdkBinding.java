package com.component.kinetic.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * For the screen tests: waits as MagnaSdkAdapterTest does, and ends the process-wide adapter's
 * binding after a test, as the app's process would.
 */
public final class SdkBinding {

    private SdkBinding() {
    }

    public static void unbind() {
        MagnaSdkAdapter.getInstance().unbindFromService();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        MagnaSdkAdapterTest.waitFor(condition);
    }

    /** Runs the main looper for a while, so posted work and the unit's replies are handled. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
