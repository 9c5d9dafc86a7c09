package com.component.kinetic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.component.kinetic.activity.MagnaControlActivity;
import com.component.kinetic.magnasdk.MagnaDeviceInfo;
import com.component.kinetic.model.KineticDevice;
import com.component.kinetic.model.WifiDeviceInfo;
import com.selvitia.module.business.interfaces.VolutionNavigator;
import com.selvitia.module.business.models.VolutionDevice;

/**
 * Opens a stored unit on the control screen, which connects to it at its stored address with its
 * security key. Opened from a context that is no activity, it starts a new task.
 */
public class KineticNavigationHandler implements VolutionNavigator {

    @Override
    public void openDevice(Context context, VolutionDevice device) {
        MagnaDeviceInfo stored = new MagnaDeviceInfo();
        stored.deviceId = device.getDeviceId();
        stored.address = device.getAddress();
        stored.port = device.getPort();
        stored.displayName = device.getDisplayName();
        WifiDeviceInfo deviceInfo = new WifiDeviceInfo(stored, ((KineticDevice) device).getSecretKey());
        deviceInfo.setTemperatureFormat(device.getTemperatureFormat());

        Intent intent = new Intent(context, MagnaControlActivity.class);
        intent.putExtra(MagnaControlActivity.EXTRA_WIFI_DEVICE_INFO, deviceInfo);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
