/*
 * Feeds a RecyclerView with one DataMonitorViewItem row per DeviceItem in a caller-supplied list,
 * copying each device's name, type and total running hours into the row when it is bound. The
 * adapter keeps the reference it was given, so clear and addDevice change the caller's own list
 * and then ask for a full redraw.
 */
package com.component.zirconia.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.component.zirconia.models.DeviceItem;
import com.component.zirconia.view.DataMonitorViewItem;

import java.util.List;

public class DataMonitorAdapter extends RecyclerView.Adapter<DataMonitorAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * The caller's list itself is held. getItemCount reads it with no null check, so a null list
     * fails on the first layout pass, while clear and addDevice skip their work when it is null.
     */
    private List<DeviceItem> mAvailableDevices;

    public DataMonitorAdapter(Context context, List<DeviceItem> availableDevices) {
        mContext = context;
        mAvailableDevices = availableDevices;
    }

    @Override
    public DataMonitorAdapter.ViewHolder onCreateViewHolder(ViewGroup itemsView, int i) {
        // Every row uses the same view class, so the view type argument is ignored.
        return new ViewHolder(new DataMonitorViewItem(itemsView.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull DataMonitorAdapter.ViewHolder viewHolder, int i) {

        // Each bind reads the item at position i again, so the list must not shrink between
        // getItemCount and binding without a notify call.
        final String deviceName = mAvailableDevices.get(i).getDeviceName();
        final int totalHrsRunValue = mAvailableDevices.get(i).getTotalHrsRunValue();

        DataMonitorViewItem itemView = (DataMonitorViewItem) viewHolder.itemView;

        setDeviceName(itemView, deviceName);
        setDeviceType(itemView, mAvailableDevices.get(i).getDeviceType());
        setTotalHourRunning(itemView, totalHrsRunValue);
    }

    private void setDeviceName(DataMonitorViewItem itemView, String text) {
        itemView.setDeviceName(text);
    }

    private void setDeviceType(DataMonitorViewItem itemView, Integer deviceType) {
        itemView.setDeviceType(deviceType);
    }

    private void setTotalHourRunning(DataMonitorViewItem itemView, int value) {
        itemView.setTotalHourRunning(value);
    }

    public void clear() {
        if (mAvailableDevices != null) {
            mAvailableDevices.clear();
            // The whole data set is reported as changed, so every visible row is rebound.
            notifyDataSetChanged();
        }
    }

    public void addDevice(DeviceItem item) {
        if (mAvailableDevices != null) {
            mAvailableDevices.add(item);
            // The whole data set is reported as changed rather than a single insertion, so every
            // visible row is rebound.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mAvailableDevices.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(DataMonitorViewItem itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
