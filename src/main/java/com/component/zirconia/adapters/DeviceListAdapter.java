/*
 * Lists devices as DeviceViewItem rows. On bind it pushes each DeviceItem's name, icon, zone,
 * status, readings, address, id, signal and repeater state into the row, plus extra fields that
 * are set only for CO2 sensors, fan coil units and alarm interface modules. Row clicks are posted
 * on the default EventBus as OpenDeviceInfoEvent. Every bind also starts a slide-in animation, so
 * a row animates again whenever it is rebound, for example after updateDeviceList calls
 * notifyDataSetChanged. The device list is the caller's own reference, changed in place by
 * updateDeviceList and removeItem.
 */
package com.component.zirconia.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.component.zirconia.R;
import com.component.zirconia.event.OpenDeviceInfoEvent;
import com.component.zirconia.models.DeviceItem;
import com.component.zirconia.utils.Constants;
import com.component.zirconia.utils.Utils;
import com.component.zirconia.view.DeviceViewItem;
import com.selvitia.utils.utils.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder> {

    private static final String TAG = LogUtils.makeLogTag(SettingsOptionListAdapter.class);
    private final Context mContext;
    /**
     * getItemCount and removeItem use this list with no null check, while updateDeviceList skips
     * its work when the list is null.
     */
    private List<DeviceItem> mAvailableDevices;

    public DeviceListAdapter(Context context, List<DeviceItem> devices) {
        mContext = context;
        mAvailableDevices = devices;
    }

    @Override
    public DeviceListAdapter.ViewHolder onCreateViewHolder(ViewGroup itemsView, int i) {
        return new ViewHolder(new DeviceViewItem(itemsView.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceListAdapter.ViewHolder viewHolder, int i) {

        final String deviceName = mAvailableDevices.get(i).getDeviceName();
        final int deviceAddr = mAvailableDevices.get(i).getDeviceAddr();
        final int id = mAvailableDevices.get(i).getId();
        final DeviceViewItem itemView = (DeviceViewItem) viewHolder.itemView;
        final int deviceType = mAvailableDevices.get(i).getDeviceType();
        final int co2Value = mAvailableDevices.get(i).getCo2Value();
        final boolean isDeviceCorrupted = mAvailableDevices.get(i).isDeviceCorrupted();
        final float temperatureValue = mAvailableDevices.get(i).getTemperatureValue();
        final float humidityValue = mAvailableDevices.get(i).getHumidityValue();
        final int fcuPolarity = mAvailableDevices.get(i).getFanPolarity();
        final boolean isRepeater = mAvailableDevices.get(i).isDeviceRepeater();

        setDeviceName(itemView, deviceName);
        setDeviceIcon(itemView, deviceType);
        setDeviceZone(itemView, mAvailableDevices.get(i).getZoneId());
        setDeviceCorrupted(itemView, isDeviceCorrupted);
        setDeviceStatus(itemView, mAvailableDevices.get(i).getDeviceStatus());
        setSearchIconVisibility(itemView, deviceType);
        setTemperatureViewVisibility(itemView, deviceType);
        setTemperatureValue(itemView, temperatureValue);
        setHumidityValue(itemView, humidityValue);
        setZoneSpinnerEnable(itemView, deviceType);
        // The repeater state is true only when the device is marked as a repeater and
        // Utils.IsRepeaterWFVersion also returns true. The ternary yields the same boolean as the
        // condition.
        setRepeaterState(itemView, isRepeater && Utils.IsRepeaterWFVersion() ? true : false);

        // Rows of other device types skip this call, so their row view is given no CO2 value here.
        if (deviceType == Constants.DEVICE_TYPE_INTERNAL_CO2_SENSOR) {
            setCO2Value(itemView, co2Value);
        }

        if (deviceType == Constants.DEVICE_TYPE_FCU_SLAVE_ONLY || deviceType == Constants.DEVICE_TYPE_FCU) {
            // A fan polarity of 1 maps to reversed; any other value, including 0, maps to not
            // reversed.
            setDevicePolarity(itemView, (fcuPolarity == 1) ? true : false);
        }

        if (deviceType == Constants.DEVICE_TYPE_ALARM_INTERFACE_MODULE) {
            // An AIM sensor status of 1 maps to detected; any other value maps to not detected.
            setAIMSensorStatus(itemView, (mAvailableDevices.get(i).getAimSensorStatus() == 1) ? true : false);
        }

        setDeviceAddr(itemView, deviceAddr);
        setDeviceId(itemView, id);
        int signalStrength = mAvailableDevices.get(i).getSignalStrength();
        setSignalStrength(itemView, signalStrength);
        // The row view gets both the firmware-version check and the raw signal strength and
        // decides the repeater layout's visibility from them.
        setRepeaterVisibility(itemView, Utils.IsRepeaterWFVersion(), signalStrength);
        setClickHandler(itemView, viewHolder);

        // The animation is loaded and started on every bind, so scrolling a row back into view or
        // a full refresh replays it.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_bottom_to_top);
        itemView.startAnimation(animation);

    }

    /**
     * The listener looks up the row's current adapter position at click time and posts it plus
     * one, so the first row posts 1.
     */
    private void setClickHandler(DeviceViewItem itemView, RecyclerView.ViewHolder holder) {
        itemView.setItemClickListener(v -> {
            // This check drops clicks that land after the list has been emptied.
            if (mAvailableDevices.size() > 0) {
                int position = holder.getAdapterPosition();
                // getAdapterPosition returns NO_POSITION (-1) while the holder is being removed or
                // a layout is pending. Such clicks are dropped here rather than posting an index
                // of 0.
                if (position >= 0) {
                    EventBus.getDefault().post(new OpenDeviceInfoEvent(position + 1));
                }
            }
        });
    }

    private void setDeviceName(DeviceViewItem itemView, String text) {
        itemView.setDeviceName(text);
    }

    private void setDeviceAddr(DeviceViewItem itemView, int deviceAddr) {
        itemView.setDeviceAddr(deviceAddr);
    }

    private void setDeviceIcon(DeviceViewItem itemView, int deviceType) {
        itemView.setDeviceIcon(deviceType);
    }

    private void setDeviceZone(DeviceViewItem itemView, int deviceZone) {
        itemView.setZoneId(deviceZone);
    }

    private void setDeviceStatus(DeviceViewItem itemView, int deviceStatus) {
        itemView.setDeviceStatus(deviceStatus);
    }

    private void setSearchIconVisibility(DeviceViewItem itemView, int deviceType) {
        itemView.setSearchIconVisible(deviceType);
    }

    private void setTemperatureViewVisibility(DeviceViewItem itemView, int deviceType) {
        itemView.setTemperatureViewVisibility(deviceType);
    }

    private void setTemperatureValue(DeviceViewItem itemView, float temperatureValue) {
        itemView.setTemperatureValue(temperatureValue);
    }

    private void setHumidityValue(DeviceViewItem itemView, float humidityValue) {
        itemView.setHumidityValue(humidityValue);
    }

    private void setZoneSpinnerEnable(DeviceViewItem itemView, int deviceType) {
        itemView.setZoneSpinnerEnable(deviceType);
    }

    private void setCO2Value(DeviceViewItem itemView, int co2Value) {
        itemView.setCO2Value(co2Value);
    }

    private void setSignalStrength(DeviceViewItem itemView, int signalStrength) {
        itemView.setSignalStrength(signalStrength);
    }

    private void setDeviceId(DeviceViewItem itemView, int deviceId) {
        itemView.setDeviceId(deviceId);
    }

    private void setDeviceCorrupted(DeviceViewItem itemView, boolean isCorrupted) {
        itemView.setDeviceCorrupted(isCorrupted);
    }

    private void setDevicePolarity(DeviceViewItem itemView, boolean isReversed) {
        itemView.setFCUPolarity(isReversed);
    }

    private void setAIMSensorStatus(DeviceViewItem itemView, boolean isDetected) {
        itemView.setAIMSensorStatus(isDetected);
    }

    private void setRepeaterState(DeviceViewItem itemView, boolean enabled) {
        itemView.setDeviceRepeater(enabled);
    }

    private void setRepeaterVisibility(DeviceViewItem itemView, boolean show, int signalStrengthValue) {
        itemView.setRepeaterLayoutVisibility(show, signalStrengthValue);
    }

    /**
     * The item is appended and the whole data set is reported as changed, so every visible row is
     * rebound and animates again.
     */
    public void updateDeviceList(DeviceItem item) {
        if (mAvailableDevices != null) {
            mAvailableDevices.add(item);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mAvailableDevices.size();
    }

    /**
     * The position must lie within 0 to size minus 1, or List.remove throws
     * IndexOutOfBoundsException. notifyItemRemoved moves later rows without rebinding them, which
     * is why the click handler reads the position at click time instead of capturing it at bind.
     */
    public void removeItem(int position) {
        mAvailableDevices.remove(position);
        notifyItemRemoved(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(DeviceViewItem itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
