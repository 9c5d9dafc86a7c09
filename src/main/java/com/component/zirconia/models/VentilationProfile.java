package com.component.zirconia.models;

/**
 * One slot of a custom ventilation profile: the controller's profile row (when it starts, in
 * seconds after midnight, on which days, bit 0 = Monday ... bit 6 = Sunday, and the level and mode
 * it runs) with the end the screens work out from the next slot.
 */
public class VentilationProfile extends com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.VentilationProfile {

    private int endTime;

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}
