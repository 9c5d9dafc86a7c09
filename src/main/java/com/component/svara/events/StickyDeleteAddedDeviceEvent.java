package com.component.svara.events;

import com.selvitia.module.business.models.SvaraDevice;

/**
 * Posted sticky after a device was deleted, so the device list can drop it when it opens.
 */
public class StickyDeleteAddedDeviceEvent {

    private final SvaraDevice device;

    public StickyDeleteAddedDeviceEvent(SvaraDevice device) {
        this.device = device;
    }
}
