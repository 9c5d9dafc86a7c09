package com.component.zirconia.presenter;

import com.component.zirconia.activities.DataMonitorActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * Reads the device list for the data monitor through the base presenter; the screen is told by
 * DeviceReadingCompleteEvent.
 */
public class DataMonitorPresenter extends ZirconiaBasePresenter<DataMonitorActivity> {

    @Override
    @Subscribe
    public void onTakeView(DataMonitorActivity view) {
        super.onTakeView(view);
        this.activeView = view;
    }
}
