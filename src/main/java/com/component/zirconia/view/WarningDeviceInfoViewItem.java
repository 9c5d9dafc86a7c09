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

/**
 * One warning row, showing the device icon, its name and a single status message.
 */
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
        // In night mode the icon is filtered with the Constants.NEGATIVE colour matrix. The filter
        // is set only once, here.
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
        // Several type codes share one icon. Any code not listed gets the CO2 cloud icon.
        switch (deviceType) {
            case 0:
            case 1:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_device_mzcu);
                break;
            case 2:
            case 3:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_device_fan);
                break;
            case 4:
            case 9:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_interior);
                break;
            case 5:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_external_temperature);
                break;
            case 27:
            case 28:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_device_fcu_twin);
                break;
            case 8:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_alarm);
                break;
            default:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_co2_cloud);
        }
    }

    // Update device notifications
    public void setDeviceStatus(DeviceItem deviceItem) {
        int deviceStatus = deviceItem.getDeviceStatus();
        String deviceName = deviceItem.getDeviceName();
        int sap = deviceItem.getZoneId();
        // This text is used when none of the checked bits is set.
        String oldStatusString = getContext().getString(R.string.device_status_unknown);
        // Every set bit overwrites the text, so the last matching check below wins. For example,
        // 0x0041 shows battery-low, not offline. The order of the checks, not the bit values,
        // decides priority, so reordering them changes the message shown.
        if((deviceStatus & 0x0001) != 0){
            oldStatusString = String.format(Locale.getDefault(), getContext().getString(R.string.TextDeviceOfflineNotification), deviceName);
        }
        if((deviceStatus & 0x0040) != 0){
            oldStatusString = String.format(Locale.getDefault(), getContext().getString(R.string.TextDeviceBatteryLowNotification), deviceName);
        }
        if((deviceStatus & 0x0100) != 0){
            // The humidity and carbon messages are formatted with the zone ID, while the others
            // use the device name.
            oldStatusString = String.format(Locale.getDefault(), getContext().getString(R.string.TextHumidityErrorNotification), sap);
        }
        if((deviceStatus & 0x0200) != 0){
            oldStatusString = String.format(Locale.getDefault(), getContext().getString(R.string.TextCarbonErrorNotification), sap);
        }
        if((deviceStatus & 0x2000) != 0){
            oldStatusString = getContext().getString(R.string.TextDeviceStatusMaintenanceDue);
        }
        if((deviceStatus & 0x4000) != 0){
            oldStatusString = getContext().getString(R.string.TextDeviceStatusFilterReplaceDue);
        }
        if((deviceStatus & 0x0008) != 0){
            oldStatusString = getContext().getString(R.string.TextFirmwareUpdateReadyTransferNotification);
        }
        if((deviceStatus & 0x0020) != 0 ) {
            oldStatusString = getContext().getString(R.string.TextFirmwareUpdateFailNotification);
        }
        if((deviceStatus & 0x0080) != 0){
            oldStatusString = String.format(Locale.getDefault(), getContext().getString(R.string.TextDeviceBatteryCriticalNotification), deviceName);
        }
        if((deviceStatus & 0x0400) != 0){
            oldStatusString = String.format(Locale.getDefault(), getContext().getString(R.string.TextDeviceLostNotification), deviceName);
        }
        if((deviceStatus & 0x0800) != 0) {
            oldStatusString = getContext().getString(R.string.device_status_alarm_trigerred);
        }
        if((deviceStatus & 0x8000) != 0){
            oldStatusString = getContext().getString(R.string.TextDeviceStatusMaintenanceTimeout);
        }
        if((deviceStatus & 0x10000) != 0){
            oldStatusString = getContext().getString(R.string.TextDeviceStatusFilterReplaceTimeout);
        }
        if((deviceStatus & 0x20000) != 0){
            oldStatusString = getContext().getString(R.string.TextDeviceStatusTimeNotSet);
        }

        mDeviceStatusTextView.setText(oldStatusString);
    }
}
