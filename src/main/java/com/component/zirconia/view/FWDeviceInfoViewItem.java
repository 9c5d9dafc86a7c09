/*
 * Shows one device in a firmware list: name, type icon, a firmware version line, and an
 * update-status icon with an info marker that appears only while an update is needed. Callers set
 * each value through setters, and the type and update status are also kept so they can be read
 * back through their getters. In night mode all three icons are inverted with a negative colour
 * matrix at construction.
 */
package com.component.zirconia.view;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;
import com.component.zirconia.utils.Constants;
import com.component.zirconia.utils.Utils;

import java.util.Locale;

public class FWDeviceInfoViewItem extends LinearLayout
{
    @BindView(R.id.device_name) protected TextView mDeviceNameTextView;
    @BindView(R.id.device_icon) protected ImageView mDeviceIcon;
    @BindView(R.id.fw_version) protected TextView mFWVersionTextView;
    @BindView(R.id.status_icon) protected ImageView mStatusIcon;
    @BindView(R.id.info_icon) protected ImageView mInfoIcon;

    /**
     * Stored copy read back by getDeviceType; the icon is chosen directly from the argument.
     */
    private int deviceType;
    /**
     * Stored copy read back by getUpdateStatus; it does not affect drawing after the setter
     * returns.
     */
    private int updateStatus;

    public FWDeviceInfoViewItem(Context context) {
        super(context);
        init(context);
    }

    public FWDeviceInfoViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FWDeviceInfoViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(getContext(), R.layout.fw_info_item, this);
        ButterKnife.bind(this, view);

        if(Utils.IsNightMode(context)) {
            mDeviceIcon.setColorFilter(new ColorMatrixColorFilter(Constants.NEGATIVE));
            mStatusIcon.setColorFilter(new ColorMatrixColorFilter(Constants.NEGATIVE));
            mInfoIcon.setColorFilter(new ColorMatrixColorFilter(Constants.NEGATIVE));
        }
    }

    public void setDeviceName(String deviceName) {
        mDeviceNameTextView.setText(deviceName);
    }

    /**
     * Decodes a decimal-packed version: 1002003 gives 1.2.3, and 12345678 gives 12.345.678, since
     * major takes everything above the millions.
     */
    public void setDeviceFWVersion(int versionNum) {
        int major = versionNum / 1000000;
        int minor = versionNum / 1000 % 1000;
        int patch = versionNum % 1000;
        mFWVersionTextView.setText(String.format(Locale.getDefault(), "%s\n%d.%d.%d", getResources().getString(R.string.TextFirmwareVersion), major, minor, patch));
    }

    /**
     * Same decoding as setDeviceFWVersion with the ESP firmware label; both write the same text
     * view, so the last call decides what is shown.
     */
    public void setDeviceESP32FWVersion(int versionNum) {
        int major = versionNum / 1000000;
        int minor = versionNum / 1000 % 1000;
        int patch = versionNum % 1000;
        mFWVersionTextView.setText(String.format(Locale.getDefault(), "%s\n%d.%d.%d", getResources().getString(R.string.TextESPFirmwareVersion), major, minor, patch));
    }

    public void setDeviceType(int type) {
        // Stored before the icon switch, using the same type-to-icon mapping as the device list
        // row.
        this.deviceType = type;
        switch(type) {
            case Constants.DEVICE_TYPE_NOT_SET:
            case Constants.DEVICE_TYPE_MZCU:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_device_mzcu);
                break;
            case Constants.DEVICE_TYPE_INTERNAL_POWERED_TEMP_HUM_SENSOR:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_interior);
                break;
            case Constants.DEVICE_TYPE_INTERNAL_TEMP_HUM_SENSOR:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_interior);
                break;
            case Constants.DEVICE_TYPE_ALARM_INTERFACE_MODULE:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_alarm);
                break;
            case Constants.DEVICE_TYPE_FCU_SLAVE_ONLY:
            case Constants.DEVICE_TYPE_FCU:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_device_fan);
                break;
            case Constants.DEVICE_TYPE_FCU_TWIN_SLAVE_ONLY:
            case Constants.DEVICE_TYPE_FCU_TWIN:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_device_fcu_twin);
                break;
            case Constants.DEVICE_TYPE_EXTERNAL_TEMP_HUM_SENSOR:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_external_temperature);
                break;
            default:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_co2_cloud);
                break;
        }
    }

    public int getDeviceType() { return deviceType; }

    public void setUpdateStatus(int status) {
        updateStatus = status;
        // The info marker is shown only for FIRMWARE_NEED_UPDATE and hidden for every other
        // status.
        mInfoIcon.setVisibility(status == Constants.FIRMWARE_NEED_UPDATE ? View.VISIBLE : View.GONE);
        switch(status) {
            case Constants.FIRMWARE_NEED_UPDATE:
                mStatusIcon.setImageResource(R.drawable.ic_zirconia_fw_upload);
                // The yellow tint replaces the night-mode inversion set on the info icon in init.
                mInfoIcon.setColorFilter(getResources().getColor(R.color.yellow), PorterDuff.Mode.SRC_ATOP);
                break;
            case Constants.FIRMWARE_DISTRIBUTION_PENDING:
                mStatusIcon.setImageResource(R.drawable.ic_zirconia_fw_loading);
                break;
            case Constants.FIRMWARE_UPDATE_IN_PROGRESS:
                mStatusIcon.setImageResource(R.drawable.ic_zirconia_fw_applying);
                break;
            case Constants.FIRMWARE_UPDATE_FAILED:
                mStatusIcon.setImageResource(R.drawable.ic_zirconia_warning);
                break;
            // Any status not listed above, unknown values included, shows the up-to-date icon.
            default:
                mStatusIcon.setImageResource(R.drawable.ic_zirconia_fw_ok);
                break;
        }
    }

    public int getUpdateStatus() { return updateStatus; }

}
