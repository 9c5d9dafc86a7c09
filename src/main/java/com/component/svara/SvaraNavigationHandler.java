/*
 * Opens a stored device by starting ModeActivity with the device's id as an extra.
 */
package com.component.svara;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.component.svara.activities.calima.ModeActivity;
import com.selvitia.module.business.interfaces.VolutionNavigator;
import com.selvitia.module.business.models.VolutionDevice;

/**
 * Opens a stored Bluetooth device: ModeActivity connects it and routes to its mode screen.
 */
public class SvaraNavigationHandler implements VolutionNavigator {

    @Override
    public void openDevice(Context context, VolutionDevice device) {
        Intent intent = new Intent(context, ModeActivity.class).putExtra(SvaraConstants.EXTRA_DATABASE_DEVICE_ID, device.getId());
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
