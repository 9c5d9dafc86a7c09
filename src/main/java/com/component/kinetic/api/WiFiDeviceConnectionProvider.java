package com.component.kinetic.api;

import com.component.kinetic.function.Consumer;
import com.component.kinetic.model.WifiDeviceInfo;
import com.selvitia.module.business.VolutionBusinessModule;

import java.util.List;

/**
 * The screens' way to the units: each call binds the process-wide MagnaSdkAdapter first (to the
 * application context). Call from the main thread.
 */
public class WiFiDeviceConnectionProvider {
    private static final DeviceAPI sDeviceAPI = new DeviceAPI();

    public static DeviceAPI getDeviceAPI() {
        return sDeviceAPI;
    }

    public static class DeviceAPI {

        /**
         * Finds a unit with discovery (any unit when deviceId is empty) and connects to it with
         * the security key; the WifiDevice carries the unit's address and port as found.
         */
        public void connectToDevice(String deviceId, String securityKey, Consumer<WifiDevice> onSuccess, Runnable onError) {
            boundAdapter().connectToDevice(deviceId, securityKey, onSuccess, onError);
        }

        /**
         * Connects to a known unit and hands over its WifiDevice once the unit's values came.
         */
        public void connectToDevice(WifiDeviceInfo deviceInfo, Consumer<WifiDevice> onSuccess, Runnable onError) {
            boundAdapter().connectToDevice(deviceInfo, onSuccess, onError);
        }

        /**
         * Succeeds when discovery sees the unit and a session with its key opens (then closed).
         */
        public void checkDeviceIsAvailable(WifiDeviceInfo deviceInfo, Runnable onSuccess, Runnable onError) {
            boundAdapter().checkDeviceIsAvailable(deviceInfo, onSuccess, onError);
        }

        /**
         * The units discovery sees now.
         */
        public List<WifiDeviceInfo> getAvailableWifiDevices() {
            return boundAdapter().getAvailableDevices();
        }

        private MagnaSdkAdapter boundAdapter() {
            MagnaSdkAdapter adapter = MagnaSdkAdapter.getInstance();
            adapter.bindToService(VolutionBusinessModule.getInstance().getContext());
            return adapter;
        }
    }
}
