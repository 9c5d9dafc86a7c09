package com.component.zirconia.presenter;

import android.content.Intent;

import com.component.zirconia.activities.DeviceInfoActivity;
import com.component.zirconia.activities.DeviceViewActivity;
import com.component.zirconia.event.CancelSearchDeviceEvent;
import com.component.zirconia.event.ChangeDeviceZoneEvent;
import com.component.zirconia.event.DeleteDeviceEvent;
import com.component.zirconia.event.OpenDeviceInfoEvent;
import com.component.zirconia.event.RadioPerformanceEvent;
import com.component.zirconia.event.SearchDeviceEvent;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.BaseDevice;
import com.selvitia.wrapper.acdeviceconnection.device.ZirconiaDevice;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

/**
 * Handles the rows of the device view: identify (search) a device and stop it, delete a slave,
 * move a device to another zone, open a device's info and the repeater search of a device.
 * Reading the list itself is the base presenter's.
 */
public class DeviceViewPresenter extends ZirconiaBasePresenter<DeviceViewActivity> {

    /**
     * The device being identified, so that the dialog's buttons stop the same one.
     */
    private int mSearchDeviceAddr;
    private int mSearchIsMaster;

    /**
     * A failed write is left to the connection-lost timer of the base presenter.
     */
    protected Action1<Throwable> onError = throwable -> {
    };

    @Override
    @Subscribe
    public void onTakeView(DeviceViewActivity view) {
        super.onTakeView(view);
        this.activeView = view;
    }

    @Subscribe
    public void onEvent(SearchDeviceEvent event) {
        mSearchDeviceAddr = event.getDeviceAddr();
        // The master is the first row of the list.
        mSearchIsMaster = event.getDeviceId() == 0 ? 1 : 0;
        sendSearch(1);
        if (getView() != null) {
            getView().showSearchDeviceDialog(mSearchDeviceAddr);
        }
    }

    @Subscribe
    public void onEvent(CancelSearchDeviceEvent event) {
        sendSearch(0);
    }

    private void sendSearch(int status) {
        BaseDevice device = ACDeviceConnectionManager.getInstance().getDevice();
        device.setParam(ZirconiaDevice.Param.DEVICE_ADDRESS.getName(), mSearchDeviceAddr);
        device.setParam(ZirconiaDevice.Param.SEARCH_STATUS.getName(), status);
        device.setParam(ZirconiaDevice.Param.IS_MASTER_DEVICE.getName(), mSearchIsMaster);
        sendUpdateCommand(ZirconiaDevice.COMMAND_SEARCH_DEVICE, onError);
    }

    /**
     * The row leaves the list and the store once the controller has taken the request.
     */
    @Subscribe
    public void onEvent(DeleteDeviceEvent event) {
        final int deviceAddr = event.getDeviceAddr();
        ACDeviceConnectionManager.getInstance().getDevice().setParam(ZirconiaDevice.Param.DEVICE_ADDRESS.getName(), deviceAddr);
        sendUpdateCommandWithResponse(ZirconiaDevice.COMMAND_DELETE_DEVICE, aVoid -> {
            if (getView() != null) {
                getView().removeDevice(deviceAddr);
            }
        }, onError);
    }

    /**
     * The event carries the spinner position; zone ids start at 1.
     */
    @Subscribe
    public void onEvent(ChangeDeviceZoneEvent event) {
        BaseDevice device = ACDeviceConnectionManager.getInstance().getDevice();
        device.setParam(ZirconiaDevice.Param.DEVICE_ADDRESS.getName(), event.getDeviceAddr());
        device.setParam(ZirconiaDevice.Param.DEVICE_NEW_ZONE.getName(), event.getSpinnerPosition() + 1);
        sendUpdateCommand(ZirconiaDevice.COMMAND_UPDATE_DEVICE_ZONE, onError);
    }

    /**
     * The info screen reads the stored device at this list position (0 is the master).
     */
    @Subscribe
    public void onEvent(OpenDeviceInfoEvent event) {
        if (getView() != null) {
            Intent intent = new Intent(getView(), DeviceInfoActivity.class);
            intent.putExtra("deviceId", event.getListPosition());
            getView().startActivity(intent);
        }
    }

    /**
     * The repeater hint of a row with a weak signal opens the repeater search for that device.
     */
    @Subscribe
    public void onEvent(RadioPerformanceEvent event) {
        if (getView() != null) {
            getView().showRadioPerformanceScreen(event.getDeviceAddr());
        }
    }
}
