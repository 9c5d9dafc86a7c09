/*
 * One row of the data monitor list, showing a device icon, a name and a running-hours figure. init
 * inflates the row layout into this view and binds the three widgets. In night mode it also sets
 * the NEGATIVE color-matrix filter on the icon, and the ImageView keeps that filter for any image
 * set later. Each setter writes one widget, and they may be called in any order after
 * construction.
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
import com.component.zirconia.utils.Constants;
import com.component.zirconia.utils.Utils;

public class DataMonitorViewItem extends LinearLayout
{
    @BindView(R.id.data_monitor_item_device_icon)
    protected ImageView mDeviceIcon;
    @BindView(R.id.data_monitor_item_device_name)
    protected TextView mDeviceName;
    @BindView(R.id.data_monitor_item_hours)
    protected TextView mTotalHoursTextView;

    public DataMonitorViewItem(Context context)
    {
        super(context);

        init(context);
    }

    public DataMonitorViewItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context);
    }

    public DataMonitorViewItem(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context)
    {
        View parent = inflate(getContext(), R.layout.data_monitor_item, this);
        ButterKnife.bind(this, parent);
        if(Utils.IsNightMode(context))
            mDeviceIcon.setColorFilter(new ColorMatrixColorFilter(Constants.NEGATIVE));
    }

    public void setDeviceName(String deviceName)
    {
        mDeviceName.setText(deviceName);
    }

    /**
     * The switch unboxes the Integer, so a null type throws NullPointerException; both twin
     * variants get the twin icon and every other value gets the fan icon.
     */
    public void setDeviceType(Integer deviceType)
    {
        switch(deviceType)
        {
            case Constants.DEVICE_TYPE_FCU_TWIN_SLAVE_ONLY:
            case Constants.DEVICE_TYPE_FCU_TWIN:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_device_fcu_twin);
            break;

            default:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_device_fan);
        }
    }

    /**
     * Integer division keeps whole hours only, so any count short of one full hour shows 0, and
     * partial hours are dropped rather than rounded.
     */
    public void setTotalHourRunning(int totalSeconds)
    {
        mTotalHoursTextView.setText(String.valueOf(totalSeconds / Constants.SECONDS_IN_HOUR));
    }
}
