package com.selvitia.wrapper.event;

import com.selvitia.module.business.models.VolutionDevice;

/**
 * A device row of the device list was clicked.
 */
public class OpenDeviceEvent {
    private final VolutionDevice mVolutionDevice;

    public OpenDeviceEvent(VolutionDevice volutionDevice) {
        mVolutionDevice = volutionDevice;
    }

    public VolutionDevice getVolutionDevice() {
        return mVolutionDevice;
    }
}
