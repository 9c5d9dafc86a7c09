/*
 * Builds one row of a device list, which a list adapter fills through setters. The constructor
 * inflates the row layout and caches its child views, and each setter then writes to one of them.
 * The icon comes from the stored product name and is dimmed when the device is unavailable. The
 * click listener and its enabled flag sit on a separate selector view inside the layout, not on
 * the row itself. The connection icon's visibility and its tint are set by separate calls, so a
 * caller sets each one on its own.
 */
package com.selvitia.wrapper.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.wrapper.R;

/**
 * A row of the device list: icon, name, product model, availability and the WiFi unit's
 * connection icon.
 */
public class DeviceSelectViewItem extends FrameLayout {

    private final ImageView mIcon;
    private final TextView mName;
    private final TextView mProductModel;
    private final TextView mStatus;
    private final ImageView mConnectionIcon;

    public DeviceSelectViewItem(Context context) {
        super(context);
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.device_select_view_adapter_item, this, true);
        // Set in code because the row is created without a parent; it fills the list's width and
        // wraps its content height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mIcon = findViewById(R.id.device_select_item_icon);
        mName = findViewById(R.id.device_select_item_name);
        mProductModel = findViewById(R.id.device_select_item_product_model);
        mStatus = findViewById(R.id.device_select_item_status);
        mConnectionIcon = findViewById(R.id.wifi_device_select_item_status);
    }

    /**
     * A row of a device that is out of reach can't be opened.
     */
    public void setItemClickListener(View.OnClickListener listener, boolean enabled) {
        // Looked up on each call rather than cached; a disabled selector ignores clicks, which is
        // how rows of devices out of reach stay closed.
        View selector = findViewById(R.id.device_select_item_selector);
        selector.setOnClickListener(listener);
        selector.setEnabled(enabled);
    }

    public void setDeviceIcon(String productName, boolean isAvailable) {
        mIcon.setImageResource(getResourceForDevice(productName));
        // Unavailable devices are drawn at 40% opacity, available ones fully opaque.
        mIcon.setAlpha(isAvailable ? 1f : 0.4f);
    }

    /**
     * The icon of a stored device by its product name; WiFi units have none and show the
     * kinetic icon.
     */
    private static int getResourceForDevice(String productName) {
        // Checked before the switch, because switching on a null string throws
        // NullPointerException.
        if (productName == null || productName.isEmpty()) {
            return R.drawable.ic_kinetic_device;
        }
        // Matches the stored name exactly and case-sensitively; five names share the sky icon, and
        // any name not listed, such as "Controller" or "XFLP Pro", falls through to the Calima
        // icon.
        switch (productName) {
            case "Pax Momento":
                return R.drawable.ic_momento_device;
            case "Pure Sense":
            case "Intellivent SKY":
            case "Intellivent ICE":
            case "Svensa":
            case "Aviant":
                return R.drawable.ic_sky_device;
            case "MEV":
                return R.drawable.ic_mev_device;
            case "Hyper":
                return R.drawable.ic_hyper_icon;
            case "Manrose Quiet":
                return R.drawable.ic_man_quiet_icon;
            case "Pax Levante":
                return R.drawable.va_levante;
            case "FCU":
                return R.drawable.ic_fcu_device;
            default:
                return R.drawable.ic_calima_device;
        }
    }

    public void setDeviceName(String name) {
        mName.setText(name);
    }

    public void setDeviceNameColor(int color) {
        mName.setTextColor(color);
    }

    public void setProductModelName(String name) {
        mProductModel.setText(name);
    }

    public void setProductModelNameColor(int color) {
        mProductModel.setTextColor(color);
    }

    public void setStatus(@StringRes int status) {
        mStatus.setText(status);
    }

    public void setStatusColor(int color) {
        mStatus.setTextColor(color);
    }

    public void setBleIconVisibility(boolean visible) {
        mConnectionIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBleIconColor(boolean isAvailable) {
        // Tints the connection icon blue when the device is reachable and red otherwise, resolving
        // the colour through SDKResourceHelper against this view's context.
        mConnectionIcon.setColorFilter(SDKResourceHelper.getColor(getContext(), isAvailable ? R.color.blueBleICon : R.color.redBleICon));
    }
}
