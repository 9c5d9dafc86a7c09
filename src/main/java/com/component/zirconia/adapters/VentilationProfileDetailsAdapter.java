package com.component.zirconia.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.component.zirconia.event.OpenOptionEvent;
import com.component.zirconia.models.VentilationProfile;
import com.component.zirconia.view.VentilationProfileDetailsViewItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The time slots of one ventilation profile. The adapter shows the list it was given, so slots the
 * view adds to it appear on the next notify; a tap posts the row's position as an OpenOptionEvent.
 */
public class VentilationProfileDetailsAdapter extends RecyclerView.Adapter<VentilationProfileDetailsAdapter.ViewHolder> {

    private final List<VentilationProfile> mVentProfileSlots;

    public VentilationProfileDetailsAdapter(List<VentilationProfile> slots) {
        mVentProfileSlots = slots;
    }

    @NonNull
    @Override
    public VentilationProfileDetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup itemsView, int i) {
        return new ViewHolder(new VentilationProfileDetailsViewItem(itemsView.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull VentilationProfileDetailsAdapter.ViewHolder viewHolder, int i) {
        VentilationProfile slot = mVentProfileSlots.get(i);
        VentilationProfileDetailsViewItem itemView = (VentilationProfileDetailsViewItem) viewHolder.itemView;
        itemView.setTime(slot.getStartTime(), slot.getEndTime());
        // The level first: mode 0 (stop) hides it again.
        itemView.setLevel(slot.getEventValue());
        itemView.setMode(slot.getEventMode());
        itemView.setPeriod(slot.getDayBitMask());
        itemView.setItemClickListener(v -> EventBus.getDefault().post(new OpenOptionEvent(viewHolder.getAdapterPosition())));
    }

    public void removeItem(int position) {
        mVentProfileSlots.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mVentProfileSlots.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(VentilationProfileDetailsViewItem itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
