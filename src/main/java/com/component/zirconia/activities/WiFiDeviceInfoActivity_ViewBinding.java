/*
 * Assigns each of the six bound views of WiFiDeviceInfoActivity by looking up its id under a root
 * view and checking its type, and unbind sets them back to null. The one-argument constructor uses
 * the window's decor view as that root.
 */
package com.component.zirconia.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.zirconia.R;

/**
 * Привязка представлений для WiFiDeviceInfoActivity.
 */
public class WiFiDeviceInfoActivity_ViewBinding implements Unbinder {
    private WiFiDeviceInfoActivity target;

    public WiFiDeviceInfoActivity_ViewBinding(WiFiDeviceInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WiFiDeviceInfoActivity_ViewBinding(WiFiDeviceInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found or the view has another type, and
        // the message names the field.
        target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceName'", TextView.class);
        target.mNetworkName = Utils.findRequiredViewAsType(source, R.id.network_name, "field 'mNetworkName'", TextView.class);
        target.mIPAddress = Utils.findRequiredViewAsType(source, R.id.ip_address, "field 'mIPAddress'", TextView.class);
        target.mSignalStrength = Utils.findRequiredViewAsType(source, R.id.signal_strength, "field 'mSignalStrength'", TextView.class);
        target.mImageItem = Utils.findRequiredViewAsType(source, R.id.image_item, "field 'mImageItem'", ImageView.class);
        target.mSignalStrengthIcon = Utils.findRequiredViewAsType(source, R.id.signal_strength_image, "field 'mSignalStrengthIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        WiFiDeviceInfoActivity target = this.target;
        // unbind works once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDeviceName = null;
        target.mNetworkName = null;
        target.mIPAddress = null;
        target.mSignalStrength = null;
        target.mImageItem = null;
        target.mSignalStrengthIcon = null;
    }
}
