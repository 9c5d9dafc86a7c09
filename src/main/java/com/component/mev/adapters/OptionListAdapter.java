/*
 * Fills a RecyclerView with one OptionSelectViewItem per option name, using the icon at the same
 * index and, for the CO2 and humidity rows, a reading from the zone item held by the adapter. The
 * two update methods refill the name and icon lists in place and then redraw every row. Clicking a
 * row posts an OpenOptionEvent carrying that row's position on the default EventBus, so listeners
 * receive the row index.
 */
package com.component.mev.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.component.mev.event.OpenOptionEvent;
import com.component.mev.models.MevDeviceItem;
import com.component.mev.models.MevZoneItem;
import com.component.mev.view.OptionSelectViewItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OptionListAdapter extends RecyclerView.Adapter<OptionListAdapter.ViewHolder> {

    /**
     * Row positions checked in onBindViewHolder. Only CO2 and humidity have a case there, so rows
     * 0 and 3 show just their name and icon.
     */
    private static final int MENU_OPTION_FAN_SPEED = 0;
    private static final int MENU_OPTION_CO2 = 1;
    private static final int MENU_OPTION_HUMIDITY = 2;
    private static final int MENU_OPTION_TEMPERATURE = 3;

    // Get necessary data values from MevDeviceItem
    private MevDeviceItem mAvailableOptionsDataValue;

    // Get necessary zone data values from MevZoneItem
    private MevZoneItem mAvailableOptionsZoneDataValue;

    private List<String> mAvailableOptions;
    private List<String> mAvailableOptionsIcon;

    /**
     * Both lists are kept by reference, and the update methods clear and refill these same
     * objects, so the caller's lists change with them.
     */
    public OptionListAdapter(List<String> availableOptions, List<String> availableOptionsIcon) {
        mAvailableOptions = availableOptions;
        mAvailableOptionsIcon = availableOptionsIcon;
    }

    @Override
    public void onBindViewHolder(@NonNull OptionListAdapter.ViewHolder holder, final int position) {
        // The icon list is read at the same position, so it needs at least as many entries as the
        // option list, whose size sets the row count.
        final String optionName = mAvailableOptions.get(position);
        final String optionIcon = mAvailableOptionsIcon.get(position);

        // The cast holds because onCreateViewHolder builds every row as an OptionSelectViewItem.
        final OptionSelectViewItem currentItem = (OptionSelectViewItem) holder.itemView;

        setOptionName(currentItem, optionName);

        setOptionImg(currentItem, optionIcon);

        switch (position) {

            case MENU_OPTION_CO2:
                // Get CO2 value from MevZoneItem class
                int co2Value = mAvailableOptionsZoneDataValue.getCo2Value();
                // The reading is passed in, but the view method is called without it.
                setOptionImgValue(currentItem, co2Value);
                break;

            case MENU_OPTION_HUMIDITY:
                // Get Humidity value from MevZoneItem class
                int humidityValue = (int) mAvailableOptionsZoneDataValue.getHumidityValue();
                setOptionStringValue(currentItem, humidityValue);
                break;

        }

        setClickHandler(currentItem, position);
    }

    private void setClickHandler(OptionSelectViewItem currentItem, final int position) {
        // The position is captured when the row is bound, and the event is posted only while the
        // option list is non-empty.
        currentItem.setItemClickListener((view) -> {
            if (mAvailableOptions.size() > 0 && position >= 0) {
                EventBus.getDefault().post(new OpenOptionEvent(position));
            }
        });
    }

    private void setOptionName(OptionSelectViewItem item, String name) {
        item.setOptionName(name);
    }

    private void setOptionImg(OptionSelectViewItem item, String img) {
        item.setOptionImg(img);
    }

    private void setOptionStringValue(OptionSelectViewItem item, int value) {
        item.setOptionStringValue(Integer.toString(value));
    }

    private void setOptionImgValue(OptionSelectViewItem item, int value) {

                item.setOptionImgValue();

    }

    /**
     * Refills the stored lists rather than replacing them, and a list field that is null is left
     * as it is. notifyDataSetChanged then redraws all rows, so the new names and icons appear at
     * once.
     */
    public void updateOptionsList(List<String> availableOptions, List<String> availableOptionsFanImg, MevDeviceItem deviceItem) {

        if (mAvailableOptions != null) {
            mAvailableOptions.clear();
            mAvailableOptions.addAll(availableOptions);
        }

        if (mAvailableOptionsIcon != null) {
            mAvailableOptionsIcon.clear();
            mAvailableOptionsIcon.addAll(availableOptionsFanImg);
        }

        // Add whole MevDeviceItem data object to easily access necessary data
        mAvailableOptionsDataValue = deviceItem;

        notifyDataSetChanged();
    }

    /**
     * Same refill as updateOptionsList, but it stores the zone item that the CO2 and humidity rows
     * read on their next bind.
     */
    public void updateOptionsListForZone(List<String> availableOptions, List<String> availableOptionsFanImg, MevZoneItem zoneItem) {

        if (mAvailableOptions != null) {
            mAvailableOptions.clear();
            mAvailableOptions.addAll(availableOptions);
        }

        if (mAvailableOptionsIcon != null) {
            mAvailableOptionsIcon.clear();
            mAvailableOptionsIcon.addAll(availableOptionsFanImg);
        }

        // Get necessary zone data values from MevZoneItem
        mAvailableOptionsZoneDataValue = zoneItem;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OptionListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same kind of view.
        return new ViewHolder(new OptionSelectViewItem(parent.getContext()));
    }

    @Override
    public int getItemCount() {
        return mAvailableOptions.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(OptionSelectViewItem item) {
            super(item);
            ButterKnife.bind(this, item);
        }

    }
}
