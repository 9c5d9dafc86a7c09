/*
 * Shows the details of one device as a short list whose row layouts depend on position: row 0 is
 * an image, rows 1 and 2 are text, row 3 is text for a CO2 sensor and a combined view for other
 * types, and row 4 is a combined view. The number of rows comes from mAvailableOptions, but every
 * row's content comes from the single DeviceItem set by addDeviceItemInfo. That method must
 * therefore run before the first layout pass, or getItemViewType and onBindViewHolder dereference
 * a null item. getItemViewType picks the layout, onCreateViewHolder builds the matching view, and
 * onBindViewHolder uses the view type and position together to choose the value shown.
 */
package com.component.zirconia.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.component.zirconia.models.DeviceItem;
import com.component.zirconia.utils.Constants;
import com.component.zirconia.view.DeviceInfoView;
import com.component.zirconia.view.DeviceInfoViewCombinedItem;
import com.component.zirconia.view.DeviceInfoViewImageItem;
import com.component.zirconia.view.DeviceInfoViewTextItem;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoListAdapter extends RecyclerView.Adapter<DeviceInfoListAdapter.MainViewHolder> {

    private Context mContext;
    /**
     * The empty list here is replaced by the constructor argument. If the caller passes null,
     * getItemCount throws, while clear and addInfo do nothing.
     */
    private List<Integer> mAvailableOptions = new ArrayList<>();
    /**
     * This item is set only through addDeviceItemInfo and is read on every getItemViewType and
     * bind call.
     */
    private DeviceItem mDeviceItem;

    public DeviceInfoListAdapter(Context context, List<Integer> availableOptions) {
        mContext = context;
        mAvailableOptions = availableOptions;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions above 4 match no case and keep this image default.
        int type = DeviceInfoView.DEVICE_INFO_TYPE_IMAGE;

        switch (position) {
            case 0:
                type = DeviceInfoView.DEVICE_INFO_TYPE_IMAGE;
                break;
            case 1:
            case 2:
                type = DeviceInfoView.DEVICE_INFO_TYPE_TEXT;
                break;
            case 3:
                // At position 3 a CO2 sensor gets a text row for its CO2 reading, and every other
                // type gets a combined row for battery or signal.
                if (mDeviceItem.getDeviceType() == Constants.DEVICE_TYPE_INTERNAL_CO2_SENSOR) {
                    type = DeviceInfoView.DEVICE_INFO_TYPE_TEXT;
                } else {
                    type = DeviceInfoView.DEVICE_INFO_TYPE_COMBINED;
                }
                break;
            case 4:
                type = DeviceInfoView.DEVICE_INFO_TYPE_COMBINED;
                break;
        }
        return type;
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup itemsView, int viewType) {
        switch (viewType) {
            case DeviceInfoView.DEVICE_INFO_TYPE_IMAGE:
                return new ViewHolderImage(new DeviceInfoViewImageItem(itemsView.getContext()));
            case DeviceInfoView.DEVICE_INFO_TYPE_TEXT:
                return new ViewHolderText(new DeviceInfoViewTextItem(itemsView.getContext()));
            case DeviceInfoView.DEVICE_INFO_TYPE_COMBINED:
                return new ViewHolderCombined(new DeviceInfoViewCombinedItem(itemsView.getContext()));
        }

        // getItemViewType only returns the three types handled above, so calls driven by it do not
        // get here.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder viewHolder, int position) {
        // All values are read up front for every row, even though each row shows only one of them.
        final String deviceName = mDeviceItem.getDeviceName();
        final int mDeviceType = mDeviceItem.getDeviceType();
        final int fwVersion = mDeviceItem.getFwVersion();
        final int signalStrength = mDeviceItem.getSignalStrength();
        final int batteryLevel = mDeviceItem.getBatteryLevel();
        final int co2Value = mDeviceItem.getCo2Value();

        switch (viewHolder.getItemViewType()) {
            case DeviceInfoView.DEVICE_INFO_TYPE_IMAGE:
                DeviceInfoViewImageItem viewImageItem = (DeviceInfoViewImageItem) viewHolder.itemView;

                setDeviceImage(viewImageItem, mDeviceType);
                break;
            case DeviceInfoView.DEVICE_INFO_TYPE_TEXT:
                DeviceInfoViewTextItem viewTextItem = (DeviceInfoViewTextItem) viewHolder.itemView;

                // Text rows are told apart by position: 1 is the name, 2 the firmware version, and
                // 3 the CO2 value. Position 3 is a text row only for CO2 sensors, as chosen in
                // getItemViewType.
                switch (position) {
                    case 1:
                        setDeviceName(viewTextItem, deviceName);
                        break;
                    case 2:
                        setFwVersion(viewTextItem, fwVersion);
                        break;
                    case 3:
                        setCo2Value(viewTextItem, co2Value);
                        break;
                }

                break;
            case DeviceInfoView.DEVICE_INFO_TYPE_COMBINED:
                DeviceInfoViewCombinedItem viewCombinedItem = (DeviceInfoViewCombinedItem) viewHolder.itemView;

                // For example, an external temperature and humidity sensor shows its battery level
                // at position 3 and its signal strength at position 4. For other types, position 3
                // shows signal strength.
                if (position == 3 && (mDeviceType == Constants.DEVICE_TYPE_INTERNAL_TEMP_HUM_SENSOR || mDeviceType == Constants.DEVICE_TYPE_EXTERNAL_TEMP_HUM_SENSOR)) {
                    setBatteryValue(viewCombinedItem, batteryLevel);
                } else {
                    setRadioSignal(viewCombinedItem, signalStrength);
                }
                break;
        }
    }

    private void setDeviceImage(DeviceInfoViewImageItem itemView, int type) {
        itemView.setDeviceImage(type);
    }

    private void setDeviceName(DeviceInfoViewTextItem itemView, String name) {
        itemView.setDeviceName(name);
    }

    private void setFwVersion(DeviceInfoViewTextItem itemView, int version) {
        itemView.setFwVersion(version);
    }

    private void setRadioSignal(DeviceInfoViewCombinedItem itemView, int signalStrength) {
        itemView.setSignalStrengthValue(signalStrength);
    }

    private void setBatteryValue(DeviceInfoViewCombinedItem itemView, int batteryValue) {
        itemView.setBatteryValue(batteryValue);
    }

    private void setCo2Value(DeviceInfoViewTextItem itemView, int co2Value) {
        itemView.setCO2Value(co2Value);
    }

    public void clear() {
        if (mAvailableOptions != null) {
            mAvailableOptions.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Only the count of added values matters when binding, because row content is chosen by
     * position and not by the stored value.
     */
    public void addInfo(int infoTitle) {
        if (mAvailableOptions != null) {
            mAvailableOptions.add(infoTitle);
            notifyDataSetChanged();
        }
    }

    public void addDeviceItemInfo(DeviceItem item) {
        // No notify call follows, so rows already on screen keep their old values until something
        // else, such as addInfo or clear, triggers a rebind.
        mDeviceItem = item;
    }

    @Override
    public int getItemCount() {
        return mAvailableOptions.size();
    }

    /**
     * The shared base lets onCreateViewHolder return any of the three holders, while
     * onBindViewHolder uses getItemViewType to know which view class to cast itemView to.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ViewHolderImage extends MainViewHolder {
        ViewHolderImage(DeviceInfoViewImageItem itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ViewHolderText extends MainViewHolder {
        ViewHolderText(DeviceInfoViewTextItem itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ViewHolderCombined extends MainViewHolder {
        ViewHolderCombined(DeviceInfoViewCombinedItem itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
