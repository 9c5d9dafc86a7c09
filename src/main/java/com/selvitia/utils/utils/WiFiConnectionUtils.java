package com.selvitia.utils.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.text.TextUtils;

import com.selvitia.utils.events.DeviceConnectedToSSIDEvent;
import com.selvitia.utils.events.DeviceConnectionErrorEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Joins the phone to a device's own Wi-Fi network (open, no password) and reports the outcome on
 * EventBus, on the main thread: DeviceConnectedToSSIDEvent or DeviceConnectionErrorEvent.
 * From Android 10 this is a network request for that SSID (the system asks the user to agree),
 * and the app's sockets are bound to that network while it lasts; before it the network is added
 * to the phone's Wi-Fi list and enabled.
 */
public final class WiFiConnectionUtils {
    private static final int CONNECT_TIMEOUT_MILLIS = 30000;

    /**
     * The pending or granted request of the last connectToSSID (Android 10 and later).
     */
    private static ConnectivityManager.NetworkCallback sNetworkCallback;
    /**
     * The network added by the last connectToSSID before Android 10, or -1.
     */
    private static int sLegacyNetworkId = -1;
    private static BroadcastReceiver sLegacyReceiver;

    private WiFiConnectionUtils() {
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * The SSID of the current Wi-Fi network without quotes; Android gives "<unknown ssid>" when
     * it may not tell (no location permission) or none is connected.
     */
    @SuppressWarnings("deprecation")
    public static String getSSID(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        return info != null ? unquote(info.getSSID()) : "";
    }

    /**
     * Signal strength of the current Wi-Fi network in dBm.
     */
    @SuppressWarnings("deprecation")
    public static int getRSSIValue(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        return info != null ? info.getRssi() : 0;
    }

    /**
     * True for a channel frequency (MHz) in the 5 GHz band, which the devices cannot join.
     */
    public static boolean is5GHz(int frequency) {
        return frequency > 4900 && frequency < 5900;
    }

    public static boolean isWifiConnectedToSSID(Context context, String ssid) {
        if (TextUtils.isEmpty(ssid) || !isWifiEnabled(context)) {
            return false;
        }
        return unquote(ssid).equals(getSSID(context));
    }

    /**
     * Asks to join the open network ssid. A former request is dropped first.
     */
    @SuppressWarnings("deprecation")
    public static void connectToSSID(Context context, String ssid) {
        Context appContext = context.getApplicationContext();
        disconnect(appContext);
        if (TextUtils.isEmpty(ssid)) {
            postError();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .setNetworkSpecifier(new WifiNetworkSpecifier.Builder().setSsid(unquote(ssid)).build())
                    .build();
            ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // The device network has no internet, so sockets must be sent to it on purpose.
                    cm.bindProcessToNetwork(network);
                    ThreadUtils.runOnMainThread(() -> EventBus.getDefault().post(new DeviceConnectedToSSIDEvent()));
                }

                @Override
                public void onUnavailable() {
                    synchronized (WiFiConnectionUtils.class) {
                        if (sNetworkCallback == this) {
                            sNetworkCallback = null;
                        }
                    }
                    postError();
                }

                @Override
                public void onLost(Network network) {
                    cm.bindProcessToNetwork(null);
                }
            };
            synchronized (WiFiConnectionUtils.class) {
                sNetworkCallback = callback;
            }
            cm.requestNetwork(request, callback, CONNECT_TIMEOUT_MILLIS);
        } else {
            WifiManager wifiManager = getWifiManager(appContext);
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = "\"" + unquote(ssid) + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            int networkId = wifiManager != null ? wifiManager.addNetwork(config) : -1;
            if (networkId == -1) {
                postError();
                return;
            }
            sLegacyNetworkId = networkId;
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    if (isWifiConnectedToSSID(appContext, ssid)) {
                        appContext.unregisterReceiver(this);
                        sLegacyReceiver = null;
                        EventBus.getDefault().post(new DeviceConnectedToSSIDEvent());
                    }
                }
            };
            sLegacyReceiver = receiver;
            appContext.registerReceiver(receiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
            ThreadUtils.getMainThreadHandler().postDelayed(() -> {
                if (sLegacyReceiver == receiver) {
                    disconnect(appContext);
                    postError();
                }
            }, CONNECT_TIMEOUT_MILLIS);
            wifiManager.disconnect();
            if (!wifiManager.enableNetwork(networkId, true)) {
                disconnect(appContext);
                postError();
                return;
            }
            wifiManager.reconnect();
        }
    }

    /**
     * Leaves the network joined by connectToSSID; the phone goes back to its usual networks.
     */
    @SuppressWarnings("deprecation")
    public static void disconnect(Context context) {
        Context appContext = context.getApplicationContext();
        ConnectivityManager.NetworkCallback callback;
        synchronized (WiFiConnectionUtils.class) {
            callback = sNetworkCallback;
            sNetworkCallback = null;
        }
        if (callback != null) {
            ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.bindProcessToNetwork(null);
            cm.unregisterNetworkCallback(callback);
        }
        if (sLegacyReceiver != null) {
            appContext.unregisterReceiver(sLegacyReceiver);
            sLegacyReceiver = null;
        }
        if (sLegacyNetworkId != -1) {
            WifiManager wifiManager = getWifiManager(appContext);
            if (wifiManager != null) {
                wifiManager.removeNetwork(sLegacyNetworkId);
            }
            sLegacyNetworkId = -1;
        }
    }

    private static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static void postError() {
        ThreadUtils.runOnMainThread(() -> EventBus.getDefault().post(new DeviceConnectionErrorEvent()));
    }

    private static String unquote(String ssid) {
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
