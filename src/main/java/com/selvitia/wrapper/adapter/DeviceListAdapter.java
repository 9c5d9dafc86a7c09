package com.selvitia.wrapper.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.interfaces.VolutionComponent;
import com.selvitia.module.business.models.ScannedDeviceInfo;
import com.selvitia.module.business.models.VolutionDevice;
import com.selvitia.utils.utils.LogUtils;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.wrapper.R;
import com.selvitia.wrapper.event.OpenDeviceEvent;
import com.selvitia.wrapper.view.DeviceSelectViewItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter for setup device list RecylverView.
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder> {

    private static final String TAG = LogUtils.makeLogTag(DeviceListAdapter.class);

    private final Context mContext;

    /**
     * This is a private copy, so later changes to the caller's list have no effect until
     * updateAddedDevices is called.
     */
    private final List<VolutionDevice> mVolutionDevices;

    @NonNull
    private List<ScannedDeviceInfo> mAvailableDevices;

    /**
     * Device list adapter constructor.
     *
     * @param context
     *         Context
     * @param volutionDevices
     *         Volution devices
     * @param availableDevices
     *         Available devices
     */
    public DeviceListAdapter(@NonNull final Context context, @NonNull final List<VolutionDevice> volutionDevices, @NonNull final List<ScannedDeviceInfo> availableDevices) {
        mContext = context;
        mAvailableDevices = availableDevices;
        mVolutionDevices = new ArrayList<>();
        // A null argument leaves the list empty.
        if (volutionDevices != null) {
            mVolutionDevices.addAll(volutionDevices);
        }
    }

    /**
     * Refreshes list by deleting all setup devices.
     */
    public void setEmptyItems() {
        // notifyDataSetChanged is not called here, so the caller must refresh the view.
        mVolutionDevices.clear();
    }

    /**
     * Binds data to list items.
     *
     * @param viewHolder
     *         ViewHolder
     * @param position
     *         Position
     */
    @Override
    public void onBindViewHolder(@NonNull final DeviceListAdapter.ViewHolder viewHolder, final int position) {
        // Prepare view with data
        VolutionDevice volutionDevice = mVolutionDevices.get(position);
        DeviceSelectViewItem view = (DeviceSelectViewItem) viewHolder.itemView;

        // The component's device type (0 or 1) decides the availability check, the model text and
        // the Bluetooth icon.
        VolutionComponent volutionComponent = VolutionBusinessModule.getInstance().getVolutionComponentsManager().getComponentByDeviceType(volutionDevice.getType());
        boolean isDeviceAvailable = isDeviceAvailable(volutionDevice, volutionComponent.getDeviceType());

        // Bind data to view
        setDeviceIcon(view, volutionDevice.getName(), isDeviceAvailable);
        setDeviceDescriptions(view, volutionDevice, volutionComponent);
        setDeviceStatus(view, isDeviceAvailable);
        setTextsColor(view, isDeviceAvailable);
        setBleIconColor(view, isDeviceAvailable);
        setBleIconVisibility(view, volutionComponent.getDeviceType());
        setClickHandler(view, volutionDevice, isDeviceAvailable);
    }

    /**
     * Sets click handler to all item children.
     *
     * @param view
     *         RecyclerView item
     * @param device
     *         Volution device of the item
     * @param status
     *         Item status
     */
    private void setClickHandler(@NonNull final DeviceSelectViewItem view, @NonNull final VolutionDevice device, final boolean status) {
        view.setItemClickListener(v -> {
            // The device is captured at bind time, so removing other rows does not change it.
            if (mVolutionDevices.contains(device)) {
                EventBus.getDefault().post(new OpenDeviceEvent(device));
            }
        }, status);
    }

    /**
     * Sets view description texts.
     *
     * @param view
     *         RecyclerView item
     * @param volutionDevice
     *         Volution device
     * @param volutionComponent
     *         Volution component
     */
    private void setDeviceDescriptions(@NonNull final DeviceSelectViewItem view, @NonNull final VolutionDevice volutionDevice, @NonNull final VolutionComponent volutionComponent) {
        String deviceDisplayName = volutionDevice.getDisplayName();
        // TextUtils.isEmpty covers both null and "", so either falls back to the device id.
        view.setDeviceName(TextUtils.isEmpty(deviceDisplayName) ? volutionDevice.getDeviceId() : deviceDisplayName);

        // Type 1 shows the component's brand name and type 0 the device name. Other types leave
        // the model name untouched.
        if (volutionComponent.getDeviceType() == 1) {
            view.setProductModelName(mContext.getString(volutionComponent.getBrandNameResource()));
        } else if (volutionComponent.getDeviceType() == 0) {
            view.setProductModelName(volutionDevice.getName());
        }
    }

    /**
     * Control visibility of Bluetooth status icon.
     *
     * @param view
     *         RecyclerView item
     * @param deviceType
     *         Device type
     */
    private void setBleIconVisibility(@NonNull final DeviceSelectViewItem view, @IntRange(from = 0, to = 255) final int deviceType) {
        // The Bluetooth icon is shown only for type 1 components.
        view.setBleIconVisibility(deviceType == 1);
    }

    /**
     * Sets Bluetooth status icon color.
     *
     * @param view
     *         RecyclerView item
     * @param isAvailable
     *         Flag for availability check
     */
    private void setBleIconColor(@NonNull final DeviceSelectViewItem view, final boolean isAvailable) {
        view.setBleIconColor(isAvailable);
    }

    /**
     * Sets item content depending on product type and availability.
     *
     * @param view
     *         RecyclerView item
     * @param productName
     *         Product name
     * @param isAvailable
     *         Flag for availability check
     */
    private void setDeviceIcon(@NonNull final DeviceSelectViewItem view, @NonNull final String productName, final boolean isAvailable) {
        view.setDeviceIcon(productName, isAvailable);
    }

    /**
     * Set device status.
     *
     * @param view
     *         RecyclerView item
     * @param isAvailable
     *         Flag for availability check
     */
    private void setDeviceStatus(@NonNull final DeviceSelectViewItem view, final boolean isAvailable) {
        view.setStatus(isAvailable ? R.string.device_select_available : R.string.device_select_not_available);
    }

    /**
     * Sets text colors depending on availability.
     *
     * @param view
     *         RecyclerView item
     * @param isAvailable
     *         Flag for availability check
     */
    private void setTextsColor(@NonNull final DeviceSelectViewItem view, final boolean isAvailable) {
        // One colour is used for all three texts, so a row greys out as a whole.
        int textColor = SDKResourceHelper.getColor(mContext, isAvailable ? R.color.primary_text : R.color.disabled_text);
        view.setDeviceNameColor(textColor);
        view.setProductModelNameColor(textColor);
        view.setStatusColor(textColor);
    }

    /**
     * Check for device availability.
     *
     * @param volutionDevice
     *         Volution device
     * @param deviceType
     *         Device type
     * @return True if device is available
     */
    private boolean isDeviceAvailable(@NonNull VolutionDevice volutionDevice, @IntRange(from = 0, to = 255) final int deviceType) {
        // Types other than 0 and 1 always count as available.
        boolean isDeviceAvailable = true;

        if (deviceType == 1) {
            isDeviceAvailable = volutionDevice.isDeviceAvailable();
        } else if (deviceType == 0) {
            // For type 0, the device must appear in the latest scan results.
            isDeviceAvailable = isDeviceAvailable(volutionDevice);
        }

        return isDeviceAvailable;
    }

    /**
     * Check for device availability by comparing discovered devices.
     *
     * @param volutionDevice
     *         Volution device
     * @return True if available
     */
    private boolean isDeviceAvailable(@NonNull VolutionDevice volutionDevice) {
        // This is a linear search. An empty scan list makes every type 0 device unavailable.
        for (ScannedDeviceInfo availableDevice : mAvailableDevices) {
            if (availableDevice.match(volutionDevice)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inflates view.
     *
     * @param viewGroup
     *         ViewGroup
     * @param viewType
     *         View type
     */
    @NonNull
    @Override
    public DeviceListAdapter.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int viewType) {
        return new ViewHolder(new DeviceSelectViewItem(viewGroup.getContext()));
    }

    /**
     * Updates list content.
     *
     * @param volutionDevices
     *         Volution devices
     */
    public void updateAddedDevices(@NonNull final List<VolutionDevice> volutionDevices) {
        // A null list is ignored. Otherwise every row is redrawn.
        if (volutionDevices != null) {
            mVolutionDevices.clear();
            mVolutionDevices.addAll(volutionDevices);
            notifyDataSetChanged();
        }
    }

    public void setAvailableDevices(@NonNull final List<ScannedDeviceInfo> availableDevices) {
        // Every row is rebound so availability is worked out again against the new scan results.
        mAvailableDevices = availableDevices;
        notifyDataSetChanged();
    }


    /**
     * Deletes list item.
     *
     * @param position
     *         Position
     */
    public void removeItem(final int position) {
        // List.remove throws for a position outside 0 to size-1. notifyItemRemoved updates only
        // this row, not the whole list.
        mVolutionDevices.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Returns count of items.
     *
     * @return Items count
     */
    @Override
    public int getItemCount() {
        return mVolutionDevices.size();
    }

    /**
     * ViewHolder for Recycler view items.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * ViewHolder constructor.
         *
         * @param view
         *         RecyclerView item view
         */
        ViewHolder(@NonNull DeviceSelectViewItem view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
