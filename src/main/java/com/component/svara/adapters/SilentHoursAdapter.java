/*
 * Shows a list of SilentHours entries in a RecyclerView, one SilentHoursViewItem per row, with
 * each entry's start/end time and day mask pushed into the row view. Tapping a row posts an
 * OpenOptionEvent with the row's current adapter position on the default EventBus, so whatever
 * handles the event must index the same list. removeItem mutates that list and tells RecyclerView,
 * keeping positions in step.
 */
package com.component.svara.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.component.svara.events.OpenOptionEvent;
import com.component.svara.models.SilentHours;
import com.component.svara.views.calima.SilentHoursViewItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SilentHoursAdapter extends RecyclerView.Adapter<SilentHoursAdapter.ViewHolder> {

    /**
     * The constructor stores the caller's list reference as-is, so removeItem also shrinks the
     * caller's list.
     */
    private List<SilentHours> mAvailableOptions;

    public SilentHoursAdapter(List<SilentHours> profileList) {
        mAvailableOptions = profileList;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        int profileId = mAvailableOptions.get(position).getProfileID();
        int rowId = mAvailableOptions.get(position).getRowID();
        int startTime = mAvailableOptions.get(position).getStartTime();
        int endTime = mAvailableOptions.get(position).getEndTime();
        int dayBitMask = mAvailableOptions.get(position).getDayBitMask();

        // This cast holds because onCreateViewHolder is the only place row views are made, and it
        // always builds a SilentHoursViewItem.
        SilentHoursViewItem silentHoursViewItem = (SilentHoursViewItem) holder.itemView;
        setTime(silentHoursViewItem, startTime, endTime);
        setPeriod(silentHoursViewItem, dayBitMask);
        setClickHandler(silentHoursViewItem, holder);
    }

    private void setClickHandler(SilentHoursViewItem silentHoursViewItem, ViewHolder holder) {
        silentHoursViewItem.setItemClickListener(view -> {
            // The position is read at click time rather than captured at bind time because earlier
            // removals shift rows. getAdapterPosition returns -1 while a row is being removed or
            // laid out, which the check filters out.
            int currentPosition = holder.getAdapterPosition();
            if (mAvailableOptions.size() > 0 && currentPosition >= 0) {
                EventBus.getDefault().post(new OpenOptionEvent(currentPosition));

            }
        });
    }

    private void setTime(SilentHoursViewItem silentHoursViewItem, int startTime, int endTime) {
        silentHoursViewItem.setTime(startTime, endTime);
    }

    private void setPeriod(SilentHoursViewItem silentHoursViewItem, int dayBitMask) {
        silentHoursViewItem.setPeriod(dayBitMask);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SilentHoursViewItem item = new SilentHoursViewItem(parent.getContext());
        return new ViewHolder(item);
    }

    @Override
    public int getItemCount() {
        return mAvailableOptions.size();
    }

    public void removeItem(final int position) {
        // The list must shrink before notifyItemRemoved so getItemCount already reports the new
        // size. An out-of-range position makes List.remove throw IndexOutOfBoundsException.
        mAvailableOptions.remove(position);
        notifyItemRemoved(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(SilentHoursViewItem itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
