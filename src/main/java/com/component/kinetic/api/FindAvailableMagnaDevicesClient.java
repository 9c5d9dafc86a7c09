/*
 * Finds the devices that the Magna detector currently knows about and hands the non-empty list to
 * the consumer once, or runs onError instead. On connect it arms a 10 second timer, then either
 * delivers the detector's list at once or starts a search and waits for magnaDevicesDidChange. A
 * detector error, a disconnect or the timer firing all end the search with onError. The finished
 * flag, read and set under the object's monitor, lets only the first outcome through, and finish
 * also cancels the timer.
 */
package com.component.kinetic.api;

import android.util.Log;

import com.component.kinetic.function.Consumer;
import com.component.kinetic.model.WifiDeviceInfo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

class FindAvailableMagnaDevicesClient extends MagnaSdkClient {
    /**
     * Timeout in milliseconds: 10000 ms is 10 seconds from onConnected to onTimeout.
     */
    private static final long TIMEOUT = 10000L;

    private Consumer<List<WifiDeviceInfo>> consumer;
    private Runnable onError;

    private Timer timer;
    /**
     * Once finish sets this it stays true, so every later callback does nothing.
     */
    private boolean finished;

    /**
     * Must be set before onConnected, because accept is called without a null check.
     */
    void setConsumer(Consumer<List<WifiDeviceInfo>> consumer) {
        this.consumer = consumer;
    }

    void setOnError(Runnable onError) {
        this.onError = onError;
    }

    @Override
    void onConnected() {
        synchronized (this) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    onTimeout();
                }
            }, TIMEOUT);
        }
        // If the detector already has devices, they are delivered right away. Otherwise
        // issueSearch starts a scan, and magnaDevicesDidChange picks up the result.
        List<WifiDeviceInfo> list = MagnaSdkAdapter.getAvailableDevicesFromDetector(getMagnaDetector());
        if (!list.isEmpty()) {
            consumer.accept(list);
            finish();
        } else {
            getMagnaDetector().issueSearch();
        }
    }

    @Override
    public void magnaUpdateBoostDisplay() {
        // do nothing here
    }

    @Override
    public void magnaDevicesDidChange() {
        synchronized (this) {
            if (!finished) {
                List<WifiDeviceInfo> list = MagnaSdkAdapter.getAvailableDevicesFromDetector(getMagnaDetector());
                // An empty list leaves the search running until a later change, an error or the
                // timeout.
                if (!list.isEmpty()) {
                    consumer.accept(list);
                    finish();
                }
            }
        }
    }

    @Override
    public void magnaDetectorError(String msg) {
        synchronized (this) {
            if (!finished) {
                // Calling finish before onError blocks a second outcome from the timer or from
                // another callback.
                finish();
                onError.run();
            }
        }
    }

    private void onTimeout() {
        synchronized (this) {
            if (!finished) {
                Log.i(getClass().getSimpleName(), "timeout searching for the devices");
                finish();
                onError.run();
            }
        }
    }

    /**
     * Callers inside the callbacks hold the monitor, which keeps finished and the timer
     * consistent.
     */
    private void finish() {
        finished = true;
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    void onDisconnected() {
        synchronized (this) {
            if (!finished) {
                finish();
                onError.run();
            }
        }
    }
}
