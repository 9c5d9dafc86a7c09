package com.component.zirconia.presenter;

import com.component.zirconia.activities.DeviceInfoActivity;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.ZirconiaDevice;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

/**
 * Renames one device and turns its fan polarity, addressed by the device address.
 */
public class DeviceInfoPresenter extends ZirconiaBasePresenter<DeviceInfoActivity> {

    /**
     * A failed write is left to the connection-lost timer of the base presenter.
     */
    protected Action1<Throwable> onError = throwable -> {
    };

    @Override
    @Subscribe
    public void onTakeView(DeviceInfoActivity view) {
        super.onTakeView(view);
        this.activeView = view;
    }

    /**
     * The screen's progress dialog closes once the device has taken the name.
     */
    public void setDeviceName(int deviceAddr, String name) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(ZirconiaDevice.Param.DEVICE_ADDRESS.getName(), deviceAddr);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(ZirconiaDevice.Param.DEVICE_NAME.getName(), name);
        sendUpdateCommandWithResponse(ZirconiaDevice.COMMAND_CHANGE_DEVICE_NAME, aVoid -> {
            if (getView() != null) {
                getView().hideProgress();
            }
        }, onError);
    }

    public void changeFanPolarity(int deviceAddr, int polarity) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(ZirconiaDevice.Param.DEVICE_ADDRESS.getName(), deviceAddr);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(ZirconiaDevice.Param.DEVICE_POLARITY.getName(), polarity);
        sendUpdateCommand(ZirconiaDevice.COMMAND_UPDATE_DEVICE_POLARITY, onError);
    }
}
