/*
 * Builds option rows for a RecyclerView from two lists read side by side by index, with the option
 * image left visible, and reports taps through the default EventBus. The lists are the caller's
 * own objects and updateOptionsList rewrites them. getItemCount uses only the names list, so a
 * shorter icon list makes binding fail at the missing index.
 */
package com.component.mev.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.component.mev.event.OpenOptionEvent;
import com.component.mev.view.MevSettingsOptionSelectViewItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Option names and icon names are parallel lists. Tapping a row posts an OpenOptionEvent with its
 * position.
 */
public class MevSettingsOptionListAdapter extends RecyclerView.Adapter<MevSettingsOptionListAdapter.ViewHolder> {

    private final List<String> mAvailableOptions;
    private final List<String> mAvailableOptionsIcon;

    public MevSettingsOptionListAdapter(List<String> options, List<String> icons) {
        mAvailableOptions = options;
        mAvailableOptionsIcon = icons;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new MevSettingsOptionSelectViewItem(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MevSettingsOptionSelectViewItem item = (MevSettingsOptionSelectViewItem) holder.itemView;
        item.setOptionName(mAvailableOptions.get(position));
        item.setOptionImg(mAvailableOptionsIcon.get(position));
        // Each listener holds the index its row was bound at. This stays right because the only
        // data change here is a full refill, which makes the visible rows bind again.
        item.setItemClickListener(view -> EventBus.getDefault().post(new OpenOptionEvent(position)));
    }

    /**
     * Refills the lists in place; the given lists must not be the stored ones.
     */
    public void updateOptionsList(List<String> options, List<String> icons) {
        // If options is the same list as mAvailableOptions, clear() leaves it empty and addAll
        // then adds nothing.
        mAvailableOptions.clear();
        mAvailableOptions.addAll(options);
        mAvailableOptionsIcon.clear();
        mAvailableOptionsIcon.addAll(icons);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mAvailableOptions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(MevSettingsOptionSelectViewItem itemView) {
            super(itemView);
        }
    }
}
