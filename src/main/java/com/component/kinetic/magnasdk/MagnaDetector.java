/*
 * Wraps MagnaDetectorImpl behind a small public interface. Each constructor creates the
 * implementation, registers service filters and starts it, either with the default brand filter or
 * with a caller's list. Every other method forwards directly to the implementation, so observers,
 * searches, ping settings and the device list all come from it.
 */
package com.component.kinetic.magnasdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.UUID;

public class MagnaDetector {

    static final int VENT_AXIA_BRAND_ID = 2;
    private MagnaDetectorImpl impl_;

    /**
     * Every brand shares one device-type UUID and differs only in the service string. Brand 0 gets
     * a fixed name, and any other id is formatted into a generic one, so brand 2 gives
     * "_tcp.mhvr.wifi.2".
     */
    static MagnaDeviceServiceFilter createServiceFilterForBrand(int brand_id) {
        UUID device_type = UUID.fromString("0fb970ce-13e3-453b-93cb-ce35143d8c1f");
        String requestOrAdvertisement;
        if (brand_id == 0)
            requestOrAdvertisement = "_tcp.VentAxia.KineticAdvance";
        else
            requestOrAdvertisement = String.format("_tcp.mhvr.wifi.%d", brand_id);
        return new MagnaDeviceServiceFilter(device_type, requestOrAdvertisement);
    }

    public MagnaDetector(Context context) {
        impl_ = new MagnaDetectorImpl(context);
        // Filters must be added before start, so this constructor registers only the default
        // brand's filter first.
        impl_.addServiceFilter(createServiceFilterForBrand(VENT_AXIA_BRAND_ID));
        impl_.start();
    }

    /**
     * Adds each filter in list order before starting. An empty list starts the detector with no
     * filters at all.
     */
    public MagnaDetector(Context context, ArrayList<MagnaDeviceServiceFilter> filters) {
        impl_ = new MagnaDetectorImpl(context);
        for (MagnaDeviceServiceFilter filter : filters)
            impl_.addServiceFilter(filter);
        impl_.start();
    }

    /**
     * Forwards to the implementation. Calling methods on this object afterwards depends on how
     * MagnaDetectorImpl handles them.
     */
    public void shutdown() {
        impl_.shutdown();
    }

    public void addObserver(MagnaDetectorDelegate observer) {
        impl_.addObserver(observer);
    }

    public void removeObserver(MagnaDetectorDelegate observer) {
        impl_.removeObserver(observer);
    }

    public void issueSearch() {
        impl_.issueSearch();
    }

    public void setPingInterval(int ping_interval_millis) {
        impl_.setPingInterval(ping_interval_millis);
    }

    public void setAllowableMissedPings(int allowable_missed_pings) {
        impl_.setAllowableMissedPings(allowable_missed_pings);
    }

    public void clear() {
        impl_.clear();
    }

    public ArrayList<MagnaDeviceInfo> deviceList() {
        return impl_.deviceList();
    }
}
