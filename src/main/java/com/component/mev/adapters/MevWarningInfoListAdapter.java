/*
 * Lists warnings in a RecyclerView, one row per MevDeviceItem. Every row carries the same fixed
 * name, and only the item's status value differs. Row views are created from the context given at
 * construction, not the parent's. addDevice appends to the list passed in, which is the caller's
 * own.
 */
package com.component.mev.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.component.mev.models.MevDeviceItem;
import com.component.mev.view.MevWarningDeviceInfoViewItem;

import java.util.List;

/**
 * One warning row per item: the unit's name and the text of the item's status.
 */
public class MevWarningInfoListAdapter extends RecyclerView.Adapter<MevWarningInfoListAdapter.ViewHolder> {

    /**
     * The unit's name as the firmware screen shows it too.
     */
    private static final String DEVICE_NAME = "MEV";

    private final Context mContext;
    private final List<MevDeviceItem> mDevices;

    public MevWarningInfoListAdapter(Context context, List<MevDeviceItem> devices) {
        mContext = context;
        mDevices = devices;
    }

    public void addDevice(MevDeviceItem deviceItem) {
        mDevices.add(deviceItem);
        // The new item is last, so its index is the size minus one: with two items already shown,
        // the third is inserted at 2.
        notifyItemInserted(mDevices.size() - 1);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new MevWarningDeviceInfoViewItem(mContext));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MevWarningDeviceInfoViewItem item = (MevWarningDeviceInfoViewItem) holder.itemView;
        item.setDeviceName(DEVICE_NAME);
        // The raw status integer goes to the view unchanged.
        item.setDeviceStatus(mDevices.get(position).getDeviceStatus());
    }

    @Override
    public int getItemCount() {
        return mDevices.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(MevWarningDeviceInfoViewItem itemView) {
            super(itemView);
        }
    }
}
