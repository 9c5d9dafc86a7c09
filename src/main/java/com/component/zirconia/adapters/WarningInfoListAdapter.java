/*
 * Feeds a RecyclerView one WarningDeviceInfoViewItem per DeviceItem in the list given to the
 * constructor, and appends to that list in place. addDevice adds at the end and notifies only that
 * single insertion. The class itself offers no way to remove rows.
 */
package com.component.zirconia.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.component.zirconia.models.DeviceItem;
import com.component.zirconia.view.WarningDeviceInfoViewItem;

import java.util.List;

/**
 * One row per device with a warning or notification: its icon, name and status message. The
 * adapter keeps the list it was given.
 */
public class WarningInfoListAdapter extends RecyclerView.Adapter<WarningInfoListAdapter.ViewHolder> {

    private final Context mContext;
    private final List<DeviceItem> mAvailableDevices;

    public WarningInfoListAdapter(Context context, List<DeviceItem> availableDevices) {
        mContext = context;
        mAvailableDevices = availableDevices;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup itemsView, int i) {
        return new ViewHolder(new WarningDeviceInfoViewItem(itemsView.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        DeviceItem deviceItem = mAvailableDevices.get(i);
        WarningDeviceInfoViewItem itemView = (WarningDeviceInfoViewItem) viewHolder.itemView;
        itemView.setDeviceName(deviceItem.getDeviceName());
        itemView.setDeviceIcon(deviceItem.getDeviceType());
        // The status setter receives the whole DeviceItem rather than one of its fields.
        itemView.setDeviceStatus(deviceItem);
    }

    @Override
    public int getItemCount() {
        return mAvailableDevices.size();
    }

    public void addDevice(DeviceItem item) {
        mAvailableDevices.add(item);
        // Index of the item just appended: after adding to a list of two devices, row 2 is
        // reported as inserted.
        notifyItemInserted(mAvailableDevices.size() - 1);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(WarningDeviceInfoViewItem itemView) {
            super(itemView);
            // Built in code, the row has no layout params from a parent, so it is given full width
            // and the height of its content.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
