/*
 * Drives a RecyclerView of option rows made from a name list and an icon list matched by index.
 * Each row's option images are hidden after it is filled, and a tap sends the row's position over
 * EventBus. Both lists belong to the caller and are rewritten in place on update. The row count
 * follows the name list only, so the icon list needs at least as many entries.
 */
package com.component.mev.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.component.mev.event.OpenOptionEvent;
import com.component.mev.view.SettingsOptionSelectViewItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Option names and icon names are parallel lists; the info icon is hidden. Tapping a row posts an OpenOptionEvent with its
 * position.
 */
public class SettingsOptionListAdapter extends RecyclerView.Adapter<SettingsOptionListAdapter.ViewHolder> {

    private final List<String> mAvailableOptions;
    private final List<String> mAvailableOptionsIcon;

    public SettingsOptionListAdapter(List<String> options, List<String> icons) {
        mAvailableOptions = options;
        mAvailableOptionsIcon = icons;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new SettingsOptionSelectViewItem(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SettingsOptionSelectViewItem item = (SettingsOptionSelectViewItem) holder.itemView;
        item.setOptionName(mAvailableOptions.get(position));
        item.setOptionImg(mAvailableOptionsIcon.get(position));
        // The lambda keeps the bind-time position. A refill calls notifyDataSetChanged, which
        // rebinds the visible rows and so renews it.
        item.setItemClickListener(view -> EventBus.getDefault().post(new OpenOptionEvent(position)));
        item.hideOptionImages();
    }

    /**
     * Refills the lists in place; the given lists must not be the stored ones.
     */
    public void updateOptionsList(List<String> options, List<String> icons) {
        // If options is the stored name list itself, clear() empties it first and addAll copies
        // nothing back, giving zero rows.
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
        ViewHolder(SettingsOptionSelectViewItem itemView) {
            super(itemView);
        }
    }
}
