package com.component.zirconia.event;

/**
 * A ventilation profile chosen for a zone; the profile value is the one sent to the device.
 */
public class UpdateVentilationProfileEvent {

    private final int mZoneId;
    private final int mVentilationProfile;

    public UpdateVentilationProfileEvent(int zoneId, int ventilationProfile) {
        this.mZoneId = zoneId;
        this.mVentilationProfile = ventilationProfile;
    }

    public int getZoneId() {
        return mZoneId;
    }

    public int getVentilationProfile() {
        return mVentilationProfile;
    }
}
