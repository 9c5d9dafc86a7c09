/*
 * Shows one device row on a radio performance screen: an icon chosen by device type, the device
 * name, master and device signal strength texts, a status icon, and an option to enable a
 * repeater. init inflates the layout into this item and binds the child views, so every setter
 * depends on a constructor having run it. The master signal value also picks the colour band of
 * the row's background. Tapping the repeater option posts a RadioPerformanceEvent carrying the
 * address last given to setDeviceAddress.
 */
package com.component.zirconia.view;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.zirconia.R;
import com.component.zirconia.event.RadioPerformanceEvent;
import com.component.zirconia.utils.Constants;
import com.component.zirconia.utils.Utils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class RadioPerformanceViewItem extends LinearLayout {

    /**
     * Kept from the constructor for the string and drawable lookups in the signal strength
     * setters.
     */
    private Context mContext;

    @BindView(R.id.device_icon)
    protected ImageView mDeviceIcon;

    @BindView(R.id.master_signal_strength_value)
    protected TextView mMasterSignalStrengthValue;

    @BindView(R.id.device_signal_strength_value)
    protected TextView mDeviceSignalStrengthValue;

    @BindView(R.id.device_name)
    protected TextView mDeviceName;

    @BindView(R.id.device_radio_info)
    protected RelativeLayout mSelector;

    @BindView(R.id.status_icon)
    protected ImageView mDeviceStatusIcon;

    @BindView(R.id.enable_repeater_option)
    protected TextView mEnableRepeaterOption;

    /**
     * Read only when the repeater option is tapped; it stays 0 until setDeviceAddress is called.
     */
    private int mDeviceAddr;


    public RadioPerformanceViewItem(Context context) {
        super(context);
        init(context);
    }

    public RadioPerformanceViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RadioPerformanceViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Passing this as root attaches the layout to the item and returns the item itself, so binding
     * against view resolves the children just added. In night mode the device icon gets the
     * NEGATIVE colour matrix filter, and that filter stays on for icons set later by
     * setDeviceType.
     */
    private void init(Context context) {
        View view = inflate(getContext(), R.layout.radio_performance_item, this);

        ButterKnife.bind(this, view);

        this.mContext = context;

        if (Utils.IsNightMode(context)) {
            mDeviceIcon.setColorFilter(new ColorMatrixColorFilter(Constants.NEGATIVE));
        }
    }

    /**
     * The listener goes on the inner device_radio_info layout, not on the item itself, so only
     * taps inside that area reach it.
     */
    public void setItemClickListener(OnClickListener itemClickListener) {
        mSelector.setOnClickListener(itemClickListener);
    }

    public void setDeviceAddress(int deviceAddress) {
        mDeviceAddr = deviceAddress;
    }

    private int getDeviceAddr() {
        return mDeviceAddr;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName.setText(deviceName);
    }

    /**
     * The value is formatted through the TxtRepeaterSignalStrength string and prefixed with "(M):
     * " only when isAvailable is true.
     */
    public void setMasterSignalStrengthValue(int signalStrength, boolean isAvailable) {

        final String rssiSummary = String.format(Locale.getDefault(),
                mContext.getString(R.string.TxtRepeaterSignalStrength),
                signalStrength);

        if (!isAvailable) {
            mMasterSignalStrengthValue.setText(rssiSummary);
        } else {
            mMasterSignalStrengthValue.setText(String.format(Locale.getDefault(), "%s %s", "(M): ", rssiSummary));
        }

        // The same value chooses the background. -70 is above -80 and gets green. -85 fails the
        // first test but lies between -90 and 80, so it gets orange. -95 falls through to red, and
        // only that branch also shows the status icon with the error image.
        if (signalStrength > -80) {
            mSelector.setBackground(mContext.getResources().getDrawable(R.drawable.device_item_bg_round_green));
        } else if (signalStrength >= -90 && signalStrength <= 80) {
            mSelector.setBackground(mContext.getResources().getDrawable(R.drawable.device_item_bg_round_orange));
        } else {
            mSelector.setBackground(mContext.getResources().getDrawable(R.drawable.device_item_bg_round_red));
            mDeviceStatusIcon.setVisibility(VISIBLE);
            mDeviceStatusIcon.setImageResource(R.drawable.ic_zirconia_error);
        }
    }

    /**
     * The "(D): " text is always written, but it is shown only for repeaters and removed from
     * layout with GONE otherwise.
     */
    public void setDeviceSignalStrengthValue(int signalStrength, boolean isRepeater) {

        final String rssiSummary = String.format(Locale.getDefault(),
                mContext.getString(R.string.TxtRepeaterSignalStrength),
                signalStrength);

        mDeviceSignalStrengthValue.setText(String.format(Locale.getDefault(), "%s %s", "(D): ", rssiSummary));

        mDeviceSignalStrengthValue.setVisibility(isRepeater ? View.VISIBLE : View.GONE);
    }

    /**
     * INVISIBLE keeps the icon's space, so the row does not shift when a device is not an active
     * repeater. An active call also replaces the error image set for a weak master signal.
     */
    public void setDeviceStatusIcon(boolean isActive) {
        if (isActive) {
            mDeviceStatusIcon.setVisibility(VISIBLE);
            mDeviceStatusIcon.setImageResource(R.drawable.ic_zirconia_repeater);
        } else {
            mDeviceStatusIcon.setVisibility(INVISIBLE);
        }
    }


    /**
     * Both interior sensor types share one image and both FCU twin types share another. Any type
     * not listed here, including unknown values, shows the fan icon.
     */
    public void setDeviceType(int deviceType) {
        switch (deviceType) {
            case Constants.DEVICE_TYPE_INTERNAL_TEMP_HUM_SENSOR:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_interior);
                break;
            case Constants.DEVICE_TYPE_INTERNAL_POWERED_TEMP_HUM_SENSOR:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_interior);
                break;
            case Constants.DEVICE_TYPE_EXTERNAL_TEMP_HUM_SENSOR:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_external_temperature);
                break;
            case Constants.DEVICE_TYPE_INTERNAL_CO2_SENSOR:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_co2_cloud);
                break;
            case Constants.DEVICE_TYPE_ALARM_INTERFACE_MODULE:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_alarm);
                break;
            case Constants.DEVICE_TYPE_FCU_TWIN_SLAVE_ONLY:
            case Constants.DEVICE_TYPE_FCU_TWIN:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_device_fcu_twin);
                break;
            default:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_device_fan);
                break;
        }
    }

    public void setEnableRepeaterOption(boolean enableRepeatersOption) {
        mEnableRepeaterOption.setVisibility(enableRepeatersOption ? VISIBLE : GONE);
    }

    /**
     * ButterKnife binds this to the repeater option. The posted event carries the address from
     * setDeviceAddress, so a subscriber knows which device was tapped.
     */
    @OnClick(R.id.enable_repeater_option)
    public void rsLayoutClicked() {
        EventBus.getDefault().post(new RadioPerformanceEvent(getDeviceAddr()));
    }


}
