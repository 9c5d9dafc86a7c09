/*
 * Shows the silent-hours slots in a RecyclerView, each row filled with the slot's start and end
 * times and its day mask, and removes rows one at a time. removeItem deletes from the shared list
 * and announces only that one removal, so the rows after it are not rebound. The click handler
 * copes with this by asking for the row's position at tap time.
 */
package com.component.mev.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.component.mev.event.OpenOptionEvent;
import com.component.mev.models.MevSilentHours;
import com.component.mev.view.MevSilentHoursViewItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One MevSilentHoursViewItem per slot. Tapping a row posts an OpenOptionEvent with its position.
 * The list is kept as given, so the caller's list and this adapter change together.
 */
public class MevSilentHoursAdapter extends RecyclerView.Adapter<MevSilentHoursAdapter.ViewHolder> {

    private final List<MevSilentHours> mSilentHoursSlots;

    public MevSilentHoursAdapter(List<MevSilentHours> silentHoursSlots) {
        mSilentHoursSlots = silentHoursSlots;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new MevSilentHoursViewItem(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MevSilentHours slot = mSilentHoursSlots.get(position);
        MevSilentHoursViewItem item = (MevSilentHoursViewItem) holder.itemView;
        item.setTime(slot.getStartTime(), slot.getEndTime());
        item.setPeriod(slot.getDayBitMask());
        item.setItemClickListener(view -> {
            // Read at tap time. After row 0 of three is removed, the row bound at 2 now sits at 1
            // and reports 1. NO_POSITION, returned while a change is not yet laid out, drops the
            // tap.
            int current = holder.getAdapterPosition();
            if (current != RecyclerView.NO_POSITION) {
                EventBus.getDefault().post(new OpenOptionEvent(current));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSilentHoursSlots.size();
    }

    public void removeItem(int position) {
        // The position must be in range, or the list throws before anything is announced.
        mSilentHoursSlots.remove(position);
        notifyItemRemoved(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(MevSilentHoursViewItem itemView) {
            super(itemView);
        }
    }
}
