/*
 * Lists devices with their radio signal readings as RadioPerformanceViewItem rows and marks which
 * devices could be made repeaters. A single flag, mIsRepeaterSetupScreenFlow, is shared by every
 * row and set by the most recent addDevice call. It is passed to both signal-strength setters, and
 * when it is true it turns off the repeater option for all rows. Tapping a row posts
 * DeviceSelectedEvent with the row's index on the default EventBus, and getDeviceItem returns the
 * item at such an index.
 */
package com.component.zirconia.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.component.zirconia.event.DeviceSelectedEvent;
import com.component.zirconia.models.DeviceItem;
import com.component.zirconia.utils.Constants;
import com.component.zirconia.view.RadioPerformanceViewItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RadioPerformanceAdapter extends RecyclerView.Adapter<RadioPerformanceAdapter.ViewHolder> {

    private final Context mContext;
    private List<DeviceItem> mAvailableDevices;
    /**
     * The flag stays false until addDevice is called. It applies to every row, because each change
     * calls notifyDataSetChanged and so rebinds all rows with the current value.
     */
    private boolean mIsRepeaterSetupScreenFlow;

    public RadioPerformanceAdapter(Context context, List<DeviceItem> devices) {
        mContext = context;
        mAvailableDevices = devices;
    }

    @Override
    public RadioPerformanceAdapter.ViewHolder onCreateViewHolder(ViewGroup itemsView, int i) {
        return new ViewHolder(new RadioPerformanceViewItem(itemsView.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull RadioPerformanceAdapter.ViewHolder viewHolder, int i) {
        final int deviceAddress = mAvailableDevices.get(i).getDeviceAddr();
        final String deviceName = mAvailableDevices.get(i).getDeviceName();
        final int deviceType = mAvailableDevices.get(i).getDeviceType();
        final int signalStrengthValue = mAvailableDevices.get(i).getSignalStrength();
        final int deviceSignalStrengthValue = mAvailableDevices.get(i).getDeviceSignalStrength();
        final boolean isRepeater = mAvailableDevices.get(i).isDeviceRepeater();
        final RadioPerformanceViewItem itemView = (RadioPerformanceViewItem) viewHolder.itemView;

        setDeviceAddress(itemView, deviceAddress);
        setDeviceName(itemView, deviceName);
        setDeviceIcon(itemView, deviceType);
        setDeviceStatusIcon(itemView, isRepeater);
        setMasterSignalStrengthValue(itemView, signalStrengthValue);
        setDeviceSignalStrengthValue(itemView, deviceSignalStrengthValue);
        setEnableRepeaterOption(itemView, mAvailableDevices.get(i));
        // The bind-time position is captured. Every list change in this adapter calls
        // notifyDataSetChanged, which rebinds the rows, so the captured index keeps matching the
        // list.
        setClickHandler(itemView, i);
    }

    private void setClickHandler(RadioPerformanceViewItem itemView, int i) {
        itemView.setItemClickListener((View v) -> {
            EventBus.getDefault().post(new DeviceSelectedEvent(i));
        });
    }

    private void setDeviceAddress(RadioPerformanceViewItem itemView, int deviceAddr) {
        itemView.setDeviceAddress(deviceAddr);
    }

    private void setDeviceName(RadioPerformanceViewItem itemView, String deviceName) {
        itemView.setDeviceName(deviceName);
    }

    private void setMasterSignalStrengthValue(RadioPerformanceViewItem itemView, int signalStrengthValue) {
        itemView.setMasterSignalStrengthValue(signalStrengthValue, mIsRepeaterSetupScreenFlow);
    }

    private void setDeviceSignalStrengthValue(RadioPerformanceViewItem itemView, int signalStrengthValue) {
        itemView.setDeviceSignalStrengthValue(signalStrengthValue, mIsRepeaterSetupScreenFlow);

    }

    private void setDeviceIcon(RadioPerformanceViewItem itemView, int deviceType) {
        itemView.setDeviceType(deviceType);
    }

    private void setDeviceStatusIcon(RadioPerformanceViewItem itemView, boolean isRepeater) {
        itemView.setDeviceStatusIcon(isRepeater);
    }

    private void setEnableRepeaterOption(RadioPerformanceViewItem itemView, DeviceItem deviceItem) {
        // In the setup-screen flow the option is always off; otherwise isPossibleRepeater decides.
        itemView.setEnableRepeaterOption(mIsRepeaterSetupScreenFlow ? false : isPossibleRepeater(deviceItem));
    }

    private boolean isPossibleRepeater(DeviceItem deviceItem) {
        boolean possibleRepeater;

        int signalStrength = deviceItem.getSignalStrength();
        boolean isRepeater = deviceItem.isDeviceRepeater();

        // Every condition must hold: the device is not already a repeater, its address is
        // non-zero, its signal is not the RS-485 marker and is at least the minimum, it is not a
        // temperature and humidity sensor or an MZCU, and its status has the online bit set. For
        // example, an online device at a non-zero address whose signal equals
        // MIN_REPEATER_SIGNAL_STRENGTH qualifies, while the same device at address 0 does not.
        if(!isRepeater &&
                (deviceItem.getDeviceAddr() != 0) &&
                (signalStrength != Constants.RS_485_SIGNAL_STRENGTH) &&
                (signalStrength >= Constants.MIN_REPEATER_SIGNAL_STRENGTH) &&
                (deviceItem.getDeviceType() != Constants.DEVICE_TYPE_INTERNAL_TEMP_HUM_SENSOR) &&
                (deviceItem.getDeviceType() != Constants.DEVICE_TYPE_EXTERNAL_TEMP_HUM_SENSOR) &&
                (deviceItem.getDeviceType() != Constants.DEVICE_TYPE_MZCU) &&
                ((deviceItem.getDeviceStatus() & Constants.DEVICE_STATUS_ONLINE) != 0)) {
            possibleRepeater = true;
        } else {
            possibleRepeater = false;
        }

        return possibleRepeater;
    }

    public void clear() {
        if (mAvailableDevices != null) {
            mAvailableDevices.clear();
            notifyDataSetChanged();
        }
    }

    public void addDevice(DeviceItem item, boolean isSetupScreenFlow) {
        if (mAvailableDevices != null) {
            // The flag is overwritten on each add, so the value from the last call governs all
            // rows, including those added earlier with a different value.
            mIsRepeaterSetupScreenFlow = isSetupScreenFlow;
            mAvailableDevices.add(item);
            notifyDataSetChanged();
        }
    }

    public DeviceItem getDeviceItem(int position) {

        // A position outside 0 to size minus 1 throws IndexOutOfBoundsException.
        return mAvailableDevices.get(position);
    }

    @Override
    public int getItemCount() {
        return mAvailableDevices.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(RadioPerformanceViewItem itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
