/*
 * A device info row that shows only a device-type icon. init inflates the image layout into this
 * view, binds the icon and, in night mode, sets the NEGATIVE color-matrix filter on it once; the
 * ImageView keeps that filter for every image set afterwards. setDeviceImage then picks the
 * drawable from the device type code.
 */
package com.component.zirconia.view;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;
import com.component.zirconia.utils.Constants;
import com.component.zirconia.utils.Utils;

public class DeviceInfoViewImageItem extends RelativeLayout
{
    @BindView(R.id.device_info_image_item)
    protected ImageView mDeviceIcon;

    public DeviceInfoViewImageItem(Context context)
    {
        super(context);

        init(context);
    }

    public DeviceInfoViewImageItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context);
    }

    public DeviceInfoViewImageItem(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context)
    {
        View view = inflate(context, R.layout.device_info_image_item, this);
        ButterKnife.bind(this, view);
        // Night mode is checked only at construction, so a later change of mode does not alter
        // this row's filter.
        if(Utils.IsNightMode(context))
            mDeviceIcon.setColorFilter(new ColorMatrixColorFilter(Constants.NEGATIVE));
    }

    /**
     * Paired cases share one icon: the unset type shows the MZCU icon, both internal sensor types
     * show the interior icon, both plain FCU types show the fan and both twin FCU types show the
     * twin icon. Any code not listed falls through to the CO2 cloud icon.
     */
    public void setDeviceImage(int deviceType)
    {
        switch (deviceType)
        {
            case Constants.DEVICE_TYPE_NOT_SET:
            case Constants.DEVICE_TYPE_MZCU:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_device_mzcu);
            break;
            case Constants.DEVICE_TYPE_INTERNAL_TEMP_HUM_SENSOR:
            case Constants.DEVICE_TYPE_INTERNAL_POWERED_TEMP_HUM_SENSOR:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_interior);
            break;
            case Constants.DEVICE_TYPE_EXTERNAL_TEMP_HUM_SENSOR:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_external_temperature);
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
            default:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_co2_cloud);
            break;
        }
    }
}
