/*
 * Renders one warning row: the device name, an icon picked from the device type and one status
 * message picked from the device's status bit flags. Every constructor calls init, which inflates
 * the layout into this LinearLayout and binds it; in night mode init also gives the icon a
 * color-matrix filter from Constants.NEGATIVE. setDeviceStatus reads the status, name and zone ID
 * from the DeviceItem, so the item must not be null. When several status bits are set, the message
 * for the bit tested last wins.
 */
package com.component.zirconia.view;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;
import com.component.zirconia.R2;
import com.component.zirconia.models.DeviceItem;
import com.component.zirconia.utils.Constants;
import com.component.zirconia.utils.Utils;

import java.util.Locale;

public class WarningDeviceInfoViewItem extends LinearLayout {
    @BindView(R2.id.warning_device_name)
    protected TextView mDeviceName;

    @BindView(R2.id.warning_status)
    protected TextView mDeviceStatusTextView;

    @BindView(R2.id.deviceIcon)
    protected ImageView mDeviceIcon;

    // Constructor
    public WarningDeviceInfoViewItem(Context context) {
        super(context);
        init(context);
    }

    public WarningDeviceInfoViewItem(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    public WarningDeviceInfoViewItem(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }

    // Initialize
    private void  init(Context context) {
        ButterKnife.bind(this, inflate(getContext(), R.layout.warning_info_item, this));
        // Checked only here, so the filter matches the mode at the time the row is built.
        if (Utils.IsNightMode(context)) {
            mDeviceIcon.setColorFilter(new ColorMatrixColorFilter(Constants.NEGATIVE));
        }
    }

    // Update warning name
    public void setDeviceName(String name) {
        mDeviceName.setText(name);
    }

    // Update icon type
    public void setDeviceIcon(int deviceType) {
        // Types are grouped by icon: NOT_SET shows the MZCU icon, and the slave-only fan units
        // share the icon of their main type.
        switch (deviceType) {
            case Constants.DEVICE_TYPE_NOT_SET:
            case Constants.DEVICE_TYPE_MZCU:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_device_mzcu);
                break;
            case Constants.DEVICE_TYPE_FCU_SLAVE_ONLY:
            case Constants.DEVICE_TYPE_FCU:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_device_fan);
                break;
            case Constants.DEVICE_TYPE_INTERNAL_TEMP_HUM_SENSOR:
            case Constants.DEVICE_TYPE_INTERNAL_POWERED_TEMP_HUM_SENSOR:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_interior);
                break;
            case Constants.DEVICE_TYPE_EXTERNAL_TEMP_HUM_SENSOR:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_external_temperature);
                break;
            case Constants.DEVICE_TYPE_FCU_TWIN_SLAVE_ONLY:
            case Constants.DEVICE_TYPE_FCU_TWIN:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_device_fcu_twin);
                break;
            case Constants.DEVICE_TYPE_ALARM_INTERFACE_MODULE:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_alarm);
                break;
            // Any type not listed above, including unknown values, gets the CO2 cloud icon.
            default:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_co2_cloud);
        }
    }

    // Update device notifications
    public void setDeviceStatus(DeviceItem deviceItem) {
        int deviceStatus = deviceItem.getDeviceStatus();
        String deviceName = deviceItem.getDeviceName();
        int zoneId = deviceItem.getZoneId();
        // Shown when none of the bits tested below is set, for example a status of 0.
        String statusMessage = getContext().getString(R.string.device_status_unknown);
        // Every test below runs whatever matched before and overwrites statusMessage, so priority
        // rises down the list: with OFFLINE and BATTERY_LOW both set the battery-low text shows,
        // and TIME_NOT_SET beats every other bit.
        if((deviceStatus & Constants.DEVICE_STATUS_OFFLINE) != 0){
            // Messages about a single device put deviceName into the format string, formatted with
            // the default locale.
            statusMessage = String.format(Locale.getDefault(), getContext().getString(R.string.TextDeviceOfflineNotification), deviceName);
        }
        if((deviceStatus & Constants.DEVICE_STATUS_BATTERY_LOW) != 0){
            statusMessage = String.format(Locale.getDefault(), getContext().getString(R.string.TextDeviceBatteryLowNotification), deviceName);
        }
        if((deviceStatus & Constants.DEVICE_STATUS_RH_ABOVE_THRESHOLD) != 0){
            // Humidity and CO2 messages name the zone ID instead of the device.
            statusMessage = String.format(Locale.getDefault(), getContext().getString(R.string.TextHumidityErrorNotification), zoneId);
        }
        if((deviceStatus & Constants.DEVICE_STATUS_CO2_ABOVE_THRESHOLD) != 0){
            statusMessage = String.format(Locale.getDefault(), getContext().getString(R.string.TextCarbonErrorNotification), zoneId);
        }
        if((deviceStatus & Constants.DEVICE_STATUS_MAINTENANCE_DUE) != 0){
            // Maintenance, filter, firmware, alarm and time messages are used as they are, with no
            // format arguments.
            statusMessage = getContext().getString(R.string.TextDeviceStatusMaintenanceDue);
        }
        if((deviceStatus & Constants.DEVICE_STATUS_FILTER_REPLACE_DUE) != 0){
            statusMessage = getContext().getString(R.string.TextDeviceStatusFilterReplaceDue);
        }
        if((deviceStatus & Constants.DEVICE_STATUS_FIRMWARE_UPDATE_IN_PROGRESS) != 0){
            statusMessage = getContext().getString(R.string.TextFirmwareUpdateReadyTransferNotification);
        }
        if((deviceStatus & Constants.DEVICE_STATUS_FIRMWARE_UPDATE_FAILED) != 0 ) {
            statusMessage = getContext().getString(R.string.TextFirmwareUpdateFailNotification);
        }
        if((deviceStatus & Constants.DEVICE_STATUS_BATTERY_CRITICAL) != 0){
            statusMessage = String.format(Locale.getDefault(), getContext().getString(R.string.TextDeviceBatteryCriticalNotification), deviceName);
        }
        if((deviceStatus & Constants.DEVICE_STATUS_DEVICE_LOST) != 0){
            statusMessage = String.format(Locale.getDefault(), getContext().getString(R.string.TextDeviceLostNotification), deviceName);
        }
        if((deviceStatus & Constants.DEVICE_STATUS_ALARM_TRIGGERED) != 0) {
            statusMessage = getContext().getString(R.string.device_status_alarm_trigerred);
        }
        if((deviceStatus & Constants.DEVICE_STATUS_MAINTENANCE_TIMEOUT) != 0){
            statusMessage = getContext().getString(R.string.TextDeviceStatusMaintenanceTimeout);
        }
        if((deviceStatus & Constants.DEVICE_STATUS_FILTER_REPLACE_TIMEOUT) != 0){
            statusMessage = getContext().getString(R.string.TextDeviceStatusFilterReplaceTimeout);
        }
        if((deviceStatus & Constants.DEVICE_STATUS_TIME_NOT_SET) != 0){
            statusMessage = getContext().getString(R.string.TextDeviceStatusTimeNotSet);
        }

        // Only one message is shown even when several bits are set.
        mDeviceStatusTextView.setText(statusMessage);
    }
}
