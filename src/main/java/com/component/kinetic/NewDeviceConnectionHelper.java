package com.component.kinetic;

import com.component.kinetic.function.Consumer;

/**
 * Connecting to a unit that is being added.
 */
public class NewDeviceConnectionHelper {

    /**
     * Error callback of a connection attempt that passes on why it failed (the message set
     * before it runs, or null).
     */
    public static class DeviceConnectionErrorRunnable implements Runnable {
        private final Consumer<String> onError;
        private String mErrorMessage;

        public DeviceConnectionErrorRunnable(Consumer<String> onError) {
            this.onError = onError;
        }

        public void setErrorMessage(String errorMessage) {
            mErrorMessage = errorMessage;
        }

        @Override
        public void run() {
            onError.accept(mErrorMessage);
        }
    }
}
