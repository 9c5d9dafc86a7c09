package com.selvitia.utils.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ZirconiaUtils {
    private ZirconiaUtils() {
    }

    /**
     * True when the phone's active connection is a connected Wi-Fi network, so a zone controller
     * can be reached over Wi-Fi instead of Bluetooth.
     */
    @SuppressWarnings("deprecation")
    public static boolean isWiFiConnectionActive(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
