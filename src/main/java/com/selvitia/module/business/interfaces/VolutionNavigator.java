package com.selvitia.module.business.interfaces;

import android.content.Context;

import com.selvitia.module.business.models.VolutionDevice;

/**
 * Opens a component's screens for one of its added devices (a device-list row).
 */
public interface VolutionNavigator {

    void openDevice(Context context, VolutionDevice device);
}
