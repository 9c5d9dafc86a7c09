package com.component.kinetic.activity;

import com.component.kinetic.R;
import com.component.kinetic.function.Consumer;
import com.selvitia.utils.BaseActivity;

/**
 * Host of a connected unit's control screens.
 */
public class MagnaControlActivity extends BaseActivity {

    public MagnaControlActivity() {
        super(R.layout.activity_magna_control);
    }

    /**
     * Error callback of the connection to the unit that passes on why it failed (the message set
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
