/*
 * Presenter for the hyper mode screen; it keeps the activity in activeView so a disconnect can
 * finish it, and it does not set mShouldUseEventBus, so the base class does not register it with
 * EventBus.
 */
package com.component.svara.presenters.calima;

import android.util.Log;

import com.component.svara.activities.calima.HyperModeActivity;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;

import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HyperModePresenter extends CalimaBasePresenter<HyperModeActivity>{

    @Override
    @Subscribe
    public void onTakeView(HyperModeActivity activity) {
        super.onTakeView(activity);
        activeView = activity;
    }

    @Override
    public void disconnect() {
        Log.d("Disc", "Disconnect method called");
        // Requires a connected device, since getDevice() is used here without a null check.
        ACDeviceConnectionManager.getInstance().getDevice().disconnect().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(aVoid -> {
            Log.d("Disc", "Success");
            if (activeView != null) {
                activeView.finish();
            }
        }, throwable -> {
            Log.e("Disc", "Failure", throwable);
        });
    }
}
