package com.component.zirconia.presenter;

import com.component.zirconia.activities.WarningActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * Reads the device list for the warning and notification screen through the base presenter; the
 * screen is told by DeviceReadingCompleteEvent.
 */
public class WarningPresenter extends ZirconiaBasePresenter<WarningActivity> {

    @Override
    @Subscribe
    public void onTakeView(WarningActivity view) {
        super.onTakeView(view);
        this.activeView = view;
    }
}
