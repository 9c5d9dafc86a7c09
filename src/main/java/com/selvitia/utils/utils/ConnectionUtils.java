package com.selvitia.utils.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;

import com.selvitia.utils.BaseActivity;
import com.selvitia.utils.R;

public final class ConnectionUtils {
    /**
     * Network mode a kinetic unit reports when it has joined the home network (station mode);
     * the same value is written to it when its home Wi-Fi is set up. In any other mode the phone
     * talks to the unit's own access point, which has no internet.
     */
    public static final int CONNECTION_TYPE_HOME_NETWORK = 4;

    private ConnectionUtils() {
    }

    /**
     * True when some network (Wi-Fi, mobile, ...) is connected.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when the phone's Wi-Fi is switched on.
     */
    public static boolean isWiFiAvailable(Context context) {
        if (context == null) {
            return false;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * Opens the web page of the string resource urlRes. When the unit is not on the home network
     * the phone may be on the unit's access point without internet, so a warning comes first and
     * the page opens once it is closed.
     */
    public static void openUrl(Activity activity, int urlRes, int connectionType) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(urlRes)));
        if (connectionType == CONNECTION_TYPE_HOME_NETWORK) {
            BaseActivity.startActivitySafely(activity, intent);
        } else {
            new AlertManager(activity).showAlertDialog(activity.getString(R.string.warning_title),
                    activity.getString(R.string.external_link_connection_warning),
                    () -> BaseActivity.startActivitySafely(activity, intent));
        }
    }
}
