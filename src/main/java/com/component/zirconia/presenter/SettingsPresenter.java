package com.component.zirconia.presenter;

import com.component.zirconia.activities.SettingsActivity;
import com.selvitia.wrapper.acdeviceconnection.device.ZirconiaDevice;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

/**
 * Sends the system-wide requests of the settings menu: hard reset and restore defaults.
 */
public class SettingsPresenter extends ZirconiaBasePresenter<SettingsActivity> {

    /**
     * A failed request is left to the connection-lost timer of the base presenter.
     */
    protected Action1<Throwable> onError = throwable -> {
    };

    @Override
    @Subscribe
    public void onTakeView(SettingsActivity view) {
        super.onTakeView(view);
        this.activeView = view;
    }

    public void sendHardResetRequest() {
        sendUpdateCommand(ZirconiaDevice.COMMAND_HARD_RESET, onError);
    }

    public void sendRestoreSettingsRequest() {
        sendUpdateCommand(ZirconiaDevice.COMMAND_RESTORE_SETTINGS, onError);
    }
}
