/*
 * Test helpers that turn RxJava observables and polled conditions into blocking waits by idling
 * Robolectric's main looper between checks. value and error subscribe and then wait for the first
 * emission or failure. until is the shared polling loop with a 10 s wall-clock limit, and pass
 * advances looper time without real waiting.
 */
package com.selvitia.wrapper.acdeviceconnection.device;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import rx.Observable;

/**
 * Runs the main looper (where the BLE callbacks and timers are posted) while the device layer's
 * worker threads answer.
 */
final class Await {

    private Await() {
    }

    static <T> T value(Observable<T> observable) {
        return subscribe(observable).value();
    }

    static Throwable error(Observable<?> observable) {
        return subscribe(observable).error();
    }

    static <T> Pending<T> subscribe(Observable<T> observable) {
        return new Pending<>(observable);
    }

    /**
     * Polls against real time and not looper time, because the answers come from other threads;
     * each round runs pending main-looper work and then sleeps 2 ms. Throws AssertionError on
     * timeout or interruption.
     */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lets time pass on the main looper (scan periods, timeouts).
     */
    static void pass(Duration time) {
        // Moves the looper clock ahead and runs whatever falls due, so scan periods and timeouts
        // elapse without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /**
     * Subscribes as soon as it is created, so events that arrive before value or error is called
     * are still caught.
     */
    static final class Pending<T> {
        private volatile boolean done;
        private volatile T value;
        private volatile Throwable error;

        Pending(Observable<T> observable) {
            observable.subscribe(v -> {
                // Only the first event counts; value is written before done, so a reader that sees
                // done also sees the value.
                if (!done) {
                    value = v;
                    done = true;
                }
            }, e -> {
                if (!done) {
                    error = e;
                    done = true;
                }
            });
        }

        /**
         * An observable that completes without emitting never sets done, so this call times out
         * after 10 s.
         */
        T value() {
            until(() -> done);
            if (error != null) {
                throw new AssertionError("failed instead of emitting", error);
            }
            return value;
        }

        /**
         * Fails with the emitted value when the observable succeeded instead of failing.
         */
        Throwable error() {
            until(() -> done);
            if (error == null) {
                throw new AssertionError("emitted instead of failing: " + value);
            }
            return error;
        }
    }
}
