package com.component.kinetic.api;

import com.component.kinetic.magnasdk.MagnaEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes configuration values to the connected unit, one request each, and reports once: success
 * when every required value was taken, an error at the first required one refused or the unbind.
 */
class WriteMagnaConfigClient extends MagnaSdkClient {
    private final List<String[]> params = new ArrayList<>();
    private final List<Boolean> required = new ArrayList<>();
    private Runnable onSuccess;
    private Runnable onError;
    private int pending;
    private boolean finished;

    void setOnSuccess(Runnable onSuccess) {
        this.onSuccess = onSuccess;
    }

    void setOnError(Runnable onError) {
        this.onError = onError;
    }

    void addParam(String key, String value, boolean isRequired) {
        params.add(new String[]{key, value});
        required.add(isRequired);
    }

    @Override
    void onConnected() {
        pending = params.size();
        if (pending == 0) {
            finish(onSuccess);
            return;
        }
        for (int i = 0; i < params.size(); i++) {
            boolean isRequired = required.get(i);
            getMagnaDevice().configWrite(params.get(i)[0], params.get(i)[1], (uid, jdata, status) -> {
                if (status != MagnaEnum.CallStatus.DeliveryReceipt && isRequired) {
                    finish(onError);
                } else if (--pending == 0) {
                    finish(onSuccess);
                }
            });
        }
    }

    @Override
    void onDisconnected() {
        finish(onError);
    }

    private void finish(Runnable result) {
        if (!finished) {
            finished = true;
            result.run();
        }
    }

    @Override
    public void magnaUpdateBoostDisplay() {
        // do nothing here
    }
}
