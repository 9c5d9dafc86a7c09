/*
 * Reads RSSI info from each repeater in turn and keeps the result per device address. Each read
 * points the connected device at one address, sends "rssi_info", splits the answer into 5-byte
 * entries, stores them and moves to the next repeater. After the last one a DeviceRSSIReadingEvent
 * is posted on the default EventBus, and the map from getRSSIList holds the results.
 * updateRepeaterState sets a repeater's mode through the same address parameter.
 */
package com.component.zirconia.presenter;

import com.component.zirconia.activities.RadioPerformanceActivity;
import com.component.zirconia.event.DeviceRSSIReadingEvent;
import com.component.zirconia.models.DeviceItem;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.ZirconiaDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RadioPerformancePresenter extends ZirconiaBasePresenter<RadioPerformanceActivity> {

    /**
     * Keyed by device address; each list holds one 5-byte entry per device, or is empty when that
     * repeater's read failed.
     */
    private final Map<Integer, List<byte[]>> mDeviceRSSIValues = new HashMap<>();
    private final List<DeviceItem> mRepeaterList = new ArrayList<>();
    /**
     * Position in mRepeaterList of the read in progress; reads run one after another, so a single
     * index is enough.
     */
    private int mIndex = 0;

    @Override
    @Subscribe
    public void onTakeView(RadioPerformanceActivity radioPerformanceActivity) {
        super.onTakeView(radioPerformanceActivity);
        this.activeView = radioPerformanceActivity;
    }

    /**
     * Clears earlier results. The list must not be empty, since its first item starts the sequence
     * and get(0) would throw otherwise.
     */
    public void getRSSIInfo(List<DeviceItem> repeaterList){
        mRepeaterList.clear();
        mRepeaterList.addAll(repeaterList);
        mDeviceRSSIValues.clear();
        mIndex = 0;
        getDeviceRSSIInfo(mRepeaterList.get(0).getDeviceAddr());
    }

    private void getDeviceRSSIInfo(int deviceAddr) {
        ACDeviceConnectionManager.getInstance().getDevice()
                .setParam(ZirconiaDevice.Param.DEVICE_ADDRESS.getName(), deviceAddr);
        sendReadCommand("rssi_info", bytes -> {
            List<byte[]> rssiInfoPanel = new ArrayList<>();
            int itemCount = 0;
            if (getView() != null) {
                // The entry count comes from the view, or from getDeviceItemCount when the view is
                // absent or reports zero.
                itemCount = getView().getDeviceCount();
            }
            if (itemCount == 0) {
                itemCount = getDeviceItemCount();
            }
            // Each device entry is 5 bytes: with 3 items, bytes 0-4, 5-9 and 10-14. Entries are
            // padded with zeros when the response is shorter.
            int index = 0;
            for (int i = 0; i < itemCount; i++) {
                rssiInfoPanel.add(index < bytes.length
                        ? Arrays.copyOfRange(bytes, index, index + 5) : new byte[5]);
                index += 5;
            }
            mDeviceRSSIValues.put(mRepeaterList.get(mIndex).getDeviceAddr(), rssiInfoPanel);
            incrementIndex();
        }, throwable -> {
            // A failed read still records an empty list and advances, so one failure does not stop
            // the remaining repeaters.
            mDeviceRSSIValues.put(mRepeaterList.get(mIndex).getDeviceAddr(), new ArrayList<>());
            incrementIndex();
        });
    }

    private void incrementIndex(){
        // Progress reports how many repeaters have been read so far.
        if(++mIndex < mRepeaterList.size()){
            if(getView() != null) {
                getView().updateProgress(mIndex);
            }
            getDeviceRSSIInfo(mRepeaterList.get(mIndex).getDeviceAddr());
        } else{
            EventBus.getDefault().post(new DeviceRSSIReadingEvent());
        }
    }

    @Override
    protected void sendReadCommand(String command, Action1<byte[]> successAction,
                                   Action1<Throwable> failureAction) {
        ZirconiaDevice device = (ZirconiaDevice) ACDeviceConnectionManager.getInstance().getDevice();
        // Subscribed on the IO scheduler and observed on the main thread, so callbacks that touch
        // the view and mIndex run on the main thread.
        device.readParam(command)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(successAction, failureAction);
    }

    public Map<Integer, List<byte[]>> getRSSIList() {
        // Returns the internal map itself, so callers see later updates.
        return mDeviceRSSIValues;
    }

    public void updateRepeaterState(int repeaterAddress, boolean isRepeaterEnabled) {
        // Both parameters are set on the device before "repeater_mode" is sent; failures of that
        // command are ignored.
        ACDeviceConnectionManager.getInstance().getDevice().setParam(ZirconiaDevice.Param.DEVICE_ADDRESS.getName(), repeaterAddress);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(ZirconiaDevice.Param.DEVICE_REPEATER_MODE.getName(), isRepeaterEnabled);

        sendUpdateCommand("repeater_mode", throwable -> {
        });
    }
}
