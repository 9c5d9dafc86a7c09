package com.component.zirconia.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.component.zirconia.event.OpenOptionEvent;
import com.component.zirconia.view.HomeScreenViewItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The rows of the home menu. options and icons are parallel lists (icon i belongs to option i);
 * a tap posts the row's position as an OpenOptionEvent.
 */
public class HomeScreenListAdapter extends RecyclerView.Adapter<HomeScreenListAdapter.ViewHolder> {

    private final List<String> mAvailableOptions;
    private final List<String> mAvailableOptionsIcon;

    public HomeScreenListAdapter(List<String> options, List<String> icons) {
        mAvailableOptions = options;
        mAvailableOptionsIcon = icons;
    }

    @NonNull
    @Override
    public HomeScreenListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup itemsView, int i) {
        return new ViewHolder(new HomeScreenViewItem(itemsView.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeScreenListAdapter.ViewHolder viewHolder, int i) {
        HomeScreenViewItem itemView = (HomeScreenViewItem) viewHolder.itemView;
        itemView.setOptionName(mAvailableOptions.get(i));
        itemView.setOptionImg(mAvailableOptionsIcon.get(i));
        itemView.setItemClickListener(v -> EventBus.getDefault().post(new OpenOptionEvent(viewHolder.getAdapterPosition())));
    }

    /**
     * Replaces the contents of the lists the adapter was given and redraws every row.
     */
    public void updateOptionsList(List<String> items, List<String> icons) {
        mAvailableOptions.clear();
        mAvailableOptions.addAll(items);
        mAvailableOptionsIcon.clear();
        mAvailableOptionsIcon.addAll(icons);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mAvailableOptions.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(HomeScreenViewItem itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
