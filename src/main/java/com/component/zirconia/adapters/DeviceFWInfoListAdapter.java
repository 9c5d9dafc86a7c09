/*
 * Feeds a RecyclerView one FWDeviceInfoViewItem per DeviceItem in the list handed to the
 * constructor, and changes that list in place. clear, addDevice and updateDevice each edit the
 * list and then send the matching RecyclerView notification, so the rows stay in step with it.
 * getDevices hands out that same list.
 */
package com.component.zirconia.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.component.zirconia.models.DeviceItem;
import com.component.zirconia.view.FWDeviceInfoViewItem;

import java.util.List;

/**
 * One row per slave device on the firmware status screen: name, type, firmware version and update
 * status. The adapter keeps the list it was given.
 */
public class DeviceFWInfoListAdapter extends RecyclerView.Adapter<DeviceFWInfoListAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * The caller's own list, not a copy: clear empties it for the caller too, and edits made
     * through getDevices bypass the notifications.
     */
    private final List<DeviceItem> mAvailableDevices;

    public DeviceFWInfoListAdapter(Context context, List<DeviceItem> availableDevices) {
        mContext = context;
        mAvailableDevices = availableDevices;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup itemsView, int i) {
        return new ViewHolder(new FWDeviceInfoViewItem(itemsView.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        DeviceItem deviceItem = mAvailableDevices.get(i);
        FWDeviceInfoViewItem itemView = (FWDeviceInfoViewItem) viewHolder.itemView;
        itemView.setDeviceName(deviceItem.getDeviceName());
        itemView.setDeviceFWVersion(deviceItem.getFwVersion());
        itemView.setDeviceType(deviceItem.getDeviceType());
        itemView.setUpdateStatus(deviceItem.getFwUpdateStatus());
    }

    @Override
    public int getItemCount() {
        return mAvailableDevices.size();
    }

    public void clear() {
        mAvailableDevices.clear();
        notifyDataSetChanged();
    }

    public void addDevice(DeviceItem item) {
        mAvailableDevices.add(item);
        // The new item is last, so its index is size minus one: with three devices after the add,
        // row 2 is reported as inserted.
        notifyItemInserted(mAvailableDevices.size() - 1);
    }

    /**
     * Replaces the row of the device with the same address.
     */
    public void updateDevice(DeviceItem item) {
        // Replaces only the first row with an equal address; if no row matches, nothing changes
        // and the item is not added.
        for (int i = 0; i < mAvailableDevices.size(); i++) {
            if (mAvailableDevices.get(i).getDeviceAddr() == item.getDeviceAddr()) {
                mAvailableDevices.set(i, item);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public List<DeviceItem> getDevices() {
        return mAvailableDevices;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(FWDeviceInfoViewItem itemView) {
            super(itemView);
            // The row view is built in code rather than inflated into the parent, so it gets its
            // size here: full width, and the height of its content.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
