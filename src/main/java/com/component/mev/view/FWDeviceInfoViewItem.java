/*
 * A firmware list row showing a device's name, its packed firmware version and its update status.
 * It keeps the status and device type so callers can read them back. Every constructor runs init,
 * which inflates fw_info_item into this layout and binds the views that all setters rely on.
 */
package com.component.mev.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.mev.R;
import com.component.mev.R2;
import com.component.mev.utils.Constants;

import java.util.Locale;

public class FWDeviceInfoViewItem extends LinearLayout
{
    @BindView(R2.id.device_icon)
    protected ImageView mDeviceIcon;
    @BindView(R2.id.device_name)
    protected TextView mDeviceNameTextView;
    @BindView(R2.id.fw_version)
    protected TextView mFWVersionTextView;
    @BindView(R2.id.info_icon)
    protected ImageView mInfoIcon;
    @BindView(R2.id.status_icon)
    protected ImageView mStatusIcon;

    /**
     * Both start at 0, which matches no FIRMWARE_ constant, until their setters run.
     */
    private int updateStatus;
    private int deviceType;

    public FWDeviceInfoViewItem(Context context)
    {
        super(context);
        init(context);

    }

    public FWDeviceInfoViewItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public FWDeviceInfoViewItem(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        View view = inflate(getContext(), R.layout.fw_info_item, this);

        ButterKnife.bind(this, view);
    }

    public void setDeviceName(String name)
    {
        mDeviceNameTextView.setText(name);
    }

    public void setDeviceFWVersion(int fwVersion)
    {
        // Decodes a decimal-packed version: the millions are major, the next three digits minor
        // and the last three the fix. For example, 2005013 gives 2.5.13. The parts are not
        // zero-padded, so 2000100 shows as 2.0.100.
        int major = fwVersion / 1000000;
        int minor = (fwVersion / 1000) % 1000;
        int fix = fwVersion % 1000;
        mFWVersionTextView.setText(String.format(Locale.getDefault(), "%s\n%d.%d.%d",
                getResources().getString(R.string.TextFirmwareVersion), major, minor, fix));
    }

    public void setDeviceType(int deviceType)
    {
        this.deviceType = deviceType;
        // The icon is the same drawable whatever type is passed; only the stored value differs.
        mDeviceIcon.setImageResource(R.drawable.mev_icon_dark);
    }

    public int getDeviceType()
    {
        return deviceType;
    }

    public void setUpdateStatus(int status)
    {
        updateStatus = status;
        // The info icon appears only for FIRMWARE_NEED_UPDATE. Its yellow tint is applied in that
        // case and not cleared for other statuses, where the icon is hidden anyway.
        mInfoIcon.setVisibility(status == Constants.FIRMWARE_NEED_UPDATE ? VISIBLE : GONE);
        switch (status)
        {
            case Constants.FIRMWARE_OK:
                mStatusIcon.setImageResource(R.drawable.ic_zirconia_fw_ok);
                break;
            case Constants.FIRMWARE_NEED_UPDATE:
                mStatusIcon.setImageResource(R.drawable.ic_zirconia_fw_upload);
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
            // Unknown codes, including the initial 0, show the same icon as FIRMWARE_OK.
            default:
                mStatusIcon.setImageResource(R.drawable.ic_zirconia_fw_ok);
                break;
        }
    }

    public int getUpdateStatus()
    {
        return updateStatus;
    }
}
