/*
 * Shows a list of settings options. Each row takes its name and icon from two parallel lists at
 * the same index and posts an OpenOptionEvent with the row index on the default EventBus when
 * tapped. Two positions are collapsed depending on checks in Utils: the radio performance option
 * unless the repeater firmware check passes, and the Wi-Fi settings option unless the hardware
 * revision check passes. Both lists are the caller's references, and updateOptionsList refills
 * them in place.
 */
package com.component.zirconia.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.component.zirconia.event.OpenOptionEvent;
import com.component.zirconia.utils.Constants;
import com.component.zirconia.utils.Utils;
import com.component.zirconia.view.SettingsOptionSelectViewItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SettingsOptionListAdapter extends RecyclerView.Adapter<SettingsOptionListAdapter.ViewHolder> {

    private final List<String> mAvailableOptions;
    /**
     * This list must be at least as long as mAvailableOptions, because onBindViewHolder reads the
     * same index from both while getItemCount counts only the options.
     */
    private List<String> mAvailableOptionsIcon;

    public SettingsOptionListAdapter(List<String> options, List<String> icons) {
        mAvailableOptions = options;
        mAvailableOptionsIcon = icons;
    }

    @Override
    public SettingsOptionListAdapter.ViewHolder onCreateViewHolder(ViewGroup itemsView, int i) {
        return new ViewHolder(new SettingsOptionSelectViewItem(itemsView.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull SettingsOptionListAdapter.ViewHolder viewHolder, int i) {

        final String optionName = mAvailableOptions.get(i);
        final String optionIcon = mAvailableOptionsIcon.get(i);

        SettingsOptionSelectViewItem itemView = (SettingsOptionSelectViewItem) viewHolder.itemView;

        setOptionName(itemView, optionName);
        setOptionImg(itemView, optionIcon);
        setClickHandler(itemView, i);
        hideOptionImages(itemView);

        // In Java, && binds tighter than ||, so each option's check pairs with its own condition.
        // The constants are compared with list positions, so the option order in the list must
        // match them.
        if (i == Constants.RADIO_PERFORMANCE_OPTION && !Utils.IsRepeaterWFVersion()
                || i == Constants.SETTING_OPTION_WIFI_SETTINGS && !Utils.isEspMzcuHardwareRevision()) {
            itemView.hideOption();
        } else {
            // A recycled row may have been collapsed for another position.
            itemView.showOption();
        }
    }

    private void setClickHandler(SettingsOptionSelectViewItem itemView, int i) {
        // The index is captured at bind time. updateOptionsList always calls notifyDataSetChanged,
        // so rows are rebound with their current indices after a refill.
        itemView.setItemClickListener(v -> {
            if (mAvailableOptions.size() > 0) {
                if (i >= 0) {
                    EventBus.getDefault().post(new OpenOptionEvent(i));
                }
            }
        });
    }

    private void setOptionName(SettingsOptionSelectViewItem itemView, String text) {
        itemView.setOptionName(text);
    }

    private void setOptionImg(SettingsOptionSelectViewItem itemView, String icon) {
        itemView.setOptionImg(icon);
    }

    private void hideOptionImages(SettingsOptionSelectViewItem itemView) {
        itemView.hideOptionImages();
    }

    /**
     * Each list is cleared and refilled in place, and a null list is left untouched. items and
     * icons are expected to line up index for index.
     */
    public void updateOptionsList(List<String> items, List<String> icons) {
        if (null != mAvailableOptions) {
            mAvailableOptions.clear();
            mAvailableOptions.addAll(items);
        }

        if (null != mAvailableOptionsIcon) {
            mAvailableOptionsIcon.clear();
            mAvailableOptionsIcon.addAll(icons);
        }

        // The notification is sent even when both lists are null.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mAvailableOptions.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(SettingsOptionSelectViewItem itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
